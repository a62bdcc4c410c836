/*
 * Builds one shared Retrofit instance on first use under a class lock, with a base URL from
 * AppConfig, an OkHttp client with fixed timeouts and a Gson that can fill org.json JSONObject.
 * getBaseUrl gives the versioned API root and getWebBaseUrl the plain site root, each for the
 * configured server or, failing that, the environment.
 */
package com.SYVIVIO.callback;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import com.SYVIVIO.AppConfig;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

/**
 * Retrofit creation which is singleton instance
 */

public class RetrofitClient {
    /**
     * Built once; the base URL is read only at that first build, so later AppConfig changes do not
     * reach it.
     */
    private static Retrofit retrofit = null;

    public static Retrofit getRetrofit() {
        // The null check and the build sit inside the lock so two threads cannot each build an
        // instance.
        synchronized (RetrofitClient.class) {
            if (retrofit == null) {
                retrofit = new Retrofit.Builder()
                        .baseUrl(getBaseUrl())
                        .client(createHttpClient())
                        .addConverterFactory(GsonConverterFactory.create(createGson()))
                        .build();
            }
            return retrofit;
        }
    }

    public static String getBaseUrl() {
        // A configured server overrides the environment and gets "v1/" appended, so it must end
        // with "/" for the result to be a valid Retrofit base URL.
        if (AppConfig.server() != null) return AppConfig.server() + "v1/";

        // dev and sit share one host; uat and any unmatched environment use the /ws/ path instead
        // of /v1/.
        return (AppConfig.environment == AppConfig.Environment.production) ? "https://api.service.example/v1/" :
                (AppConfig.environment == AppConfig.Environment.preprod) ? "https://apipp.service.example/v1/" :
                (AppConfig.environment == AppConfig.Environment.dev) ? "https://apidit.service.example/v1/" :
                        (AppConfig.environment == AppConfig.Environment.sit) ? "https://apidit.service.example/v1/"
                                : (AppConfig.environment == AppConfig.Environment.uat) ? "https://pilot.service.example/ws/"
                                : "https://pilot.service.example/ws/";
    }

    public static String getWebBaseUrl() {
        if (AppConfig.server() != null) return AppConfig.server();
        // Every non-production environment maps to the pilot host here.
        return (AppConfig.environment == AppConfig.Environment.production) ? "https://api.service.example/"
                : "https://pilot.service.example/";
    }

    private static OkHttpClient createHttpClient(){
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // With level NONE the interceptor logs nothing.
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);

        // Connect timeout 30 s and read timeout 10 s; the write timeout keeps OkHttp's default.
        return new OkHttpClient().newBuilder()
                .addInterceptor(logging)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(10,TimeUnit.SECONDS)
                .build();
    }

    /**
     * Gson fills org.json.JSONObject by reflection and would leave it empty, so replies declared
     * as JSONObject are parsed from their JSON text.
     */
    private static Gson createGson() {
        return new GsonBuilder().registerTypeAdapter(JSONObject.class, new JsonDeserializer<JSONObject>() {
            @Override
            public JSONObject deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
                try {
                    return new JSONObject(json.toString());
                } catch (JSONException e) {
                    // Rewrapped so malformed JSON text fails the conversion with Gson's own
                    // exception type.
                    throw new JsonParseException(e);
                }
            }
        }).create();
    }
}
