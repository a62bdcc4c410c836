package com.SYVIVIO;

/**
 * The build is fixed to the production environment at compile time.
 */
public class AppConfig {

    /**
     * Current environment
     */
    public static final Environment environment = Environment.production;

    /**
     * Supported environments
     */
    public enum Environment {
        dev, sit, uat, preprod, staging, production
    }

    /**
     * Server root from the system property app.server (e.g. http://127.0.0.1:8089/), or null when
     * unset; when set it replaces the API, web and wallet hosts of the environment.
     */
    public static String server() {
        return System.getProperty("app.server");
    }
}
