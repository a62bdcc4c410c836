package com.SYVIVIO.activity;

import com.SYVIVIO.database.DatabaseHelper;
import com.SYVIVIO.database.DatabaseManager;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.concurrent.atomic.AtomicInteger;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app under Robolectric, where every test is a new start of the app in one JVM. The database
 * singletons are cleared so that each start opens its own database, as a new process would. No
 * Play services app answers the advertising-id service that the Facebook SDK binds to and then
 * waits on without end, one background thread per start; here the binding is refused, as on a
 * device without Play services.
 */
public class TestApplication extends Application {
    @Override
    public void onCreate() {
        try {
            for (Class<?> type : new Class<?>[]{DatabaseManager.class, DatabaseHelper.class}) {
                for (Field field : type.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                        field.setAccessible(true);
                        field.set(null, field.getType() == AtomicInteger.class ? new AtomicInteger() : null);
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
        shadowOf(this).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        super.onCreate();
    }
}
