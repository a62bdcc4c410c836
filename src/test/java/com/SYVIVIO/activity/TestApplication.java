/*
 * Each test under Robolectric is a new app start inside one JVM, and onCreate resets what earlier
 * starts left behind before the real start-up runs. It empties the database classes' static fields
 * and cancels the kept HTTP client's calls, waiting for them to end. It then drops replies already
 * posted to the main thread and refuses the advertising-ID binding. Only after this does
 * super.onCreate run.
 */
package com.SYVIVIO.activity;

import android.os.Handler;

import com.SYVIVIO.callback.RetrofitClient;
import com.SYVIVIO.database.DatabaseHelper;
import com.SYVIVIO.database.DatabaseManager;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app under Robolectric, where every test is a new start of the app in one JVM. The database
 * singletons are cleared so that each start opens its own database, as a new process would. The
 * calls the last start left running are cancelled and their replies, which the kept Retrofit client
 * would hand to this start's main looper (into its database), are dropped. No
 * Play services app answers the advertising-id service that the Facebook SDK binds to and then
 * waits on without end, one background thread per start; here the binding is refused, as on a
 * device without Play services.
 */
public class TestApplication extends Application {
    @Override
    public void onCreate() {
        try {
            // Every static non-final field of the two database classes is reset: AtomicInteger
            // fields get a new zero counter, and every other field gets null. A primitive static
            // field would make set throw.
            for (Class<?> type : new Class<?>[]{DatabaseManager.class, DatabaseHelper.class}) {
                for (Field field : type.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                        field.setAccessible(true);
                        field.set(null, field.getType() == AtomicInteger.class ? new AtomicInteger() : null);
                    }
                }
            }
            Field client = RetrofitClient.class.getDeclaredField("retrofit");
            client.setAccessible(true);
            // On the first start in the JVM nothing has built the client yet, so there is nothing
            // to cancel.
            Retrofit retrofit = (Retrofit) client.get(null);
            if (retrofit != null) {
                Dispatcher calls = ((OkHttpClient) retrofit.callFactory()).dispatcher();
                calls.cancelAll();
                // Polls in 10 ms steps until no call is running or queued, giving up after 10 s
                // and carrying on.
                for (long end = System.currentTimeMillis() + 10000; calls.runningCallsCount() + calls.queuedCallsCount() > 0
                        && System.currentTimeMillis() < end; ) {
                    Thread.sleep(10);
                }
                Executor replies = retrofit.callbackExecutor();
                // Relies on the callback executor having a field named handler; if it does not,
                // the reflective error becomes an AssertionError.
                Field handler = replies.getClass().getDeclaredField("handler");
                handler.setAccessible(true);
                ((Handler) handler.get(replies)).removeCallbacksAndMessages(null);
            }
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new AssertionError(e);
        }
        // This is set before super.onCreate so that the binding made during start-up is already
        // refused.
        shadowOf(this).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        super.onCreate();
    }
}
