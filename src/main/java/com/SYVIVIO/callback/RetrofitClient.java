package com.SYVIVIO.callback;

import b.x;

import com.SYVIVIO.AppConfig;

import d.m;

import java.util.concurrent.TimeUnit;

/**
 * Retrofit creation which is singleton instance
 */

public class RetrofitClient {
    private static m retrofit = null;

    /**
     * Built once under the class lock, and every later call returns the same instance. The base
     * URL is therefore fixed at first use, and changing AppConfig.environment afterwards has no
     * effect.
     */
    public static m getRetrofit() {
        synchronized (RetrofitClient.class) {
            if (retrofit == null) {
                retrofit = new m.a_2()
                        .a(getBaseUrl())
                        .a(createHttpClient())
                        .a(d.a.a.a_2.a())
                        .a();
            }
            return retrofit;
        }
    }

    public static String getBaseUrl() {

        // dev and sit share one host. uat and any unlisted value fall through to the pilot /ws/
        // base. Each base ends in a slash so that relative endpoint paths append to it.
        return (AppConfig.environment == AppConfig.Environment2.production) ? "https://api.service.example/v1/" :
                (AppConfig.environment == AppConfig.Environment2.preprod) ? "https://apipp.service.example/v1/" :
                (AppConfig.environment == AppConfig.Environment2.dev) ? "https://apidit.service.example/v1/" :
                        (AppConfig.environment == AppConfig.Environment2.sit) ? "https://apidit.service.example/v1/"
                                : (AppConfig.environment == AppConfig.Environment2.uat) ? "https://pilot.service.example/ws/"
                                : "https://pilot.service.example/ws/";
    }

    public static String getWebBaseUrl() {
        return (AppConfig.environment == AppConfig.Environment2.production) ? "https://api.service.example/"
                : "https://pilot.service.example/";
    }

    private static x createHttpClient(){
        b.b.a_2 logging = new b.b.a_2();
        logging.a(b.b.a_2.a_3.NONE);

        x httpClient = new x().y()
                .a(logging)
                .a(30, TimeUnit.SECONDS)
                .b(10,TimeUnit.SECONDS)
                .a();

        return httpClient;
    }
}
