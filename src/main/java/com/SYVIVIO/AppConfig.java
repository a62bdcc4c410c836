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
}
