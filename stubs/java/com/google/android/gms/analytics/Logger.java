// Stand-in for Google Analytics' Logger (com.google.android.gms.analytics); the impl artifact holding it is not served.
package com.google.android.gms.analytics;

public interface Logger {
    void setLogLevel(int level);
}
