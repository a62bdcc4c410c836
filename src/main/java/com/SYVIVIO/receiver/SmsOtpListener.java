/*
 * Catches a one-time code from SMS. The constructor compiles the pattern once, start() registers
 * for the system SMS broadcast and launches a timeout thread, and onReceive filters messages by
 * sender and passes on the first pattern match. The receiver stays registered for at least one
 * full timeout. It is unregistered when the thread finishes, either because its sleep rounds ended
 * with keepRegistered false or because it was interrupted. start() is meant to run once per
 * instance, since each call registers again and starts another thread.
 */
package com.SYVIVIO.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.provider.Telephony;
import android.telephony.PhoneNumberUtils;
import android.telephony.SmsMessage;

import com.SYVIVIO.listeners.TextSelectionListener;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Listens for incoming SMS from one sender and hands the first part of a message body that matches
 * the pattern (the one-time code) to the listener. start() registers the receiver and a timeout
 * thread, which unregisters it once the timeout has passed or the thread is interrupted.
 */
public class SmsOtpListener extends BroadcastReceiver {

    /**
     * Public so the host can interrupt it; an interrupt ends the current sleep and unregisters the
     * receiver at once.
     */
    public Thread timeoutThread;
    /**
     * While true the receiver is kept registered past the timeout: the host sets it when it
     * pauses (the user may be reading the message in another app) and clears it on resume.
     */
    public boolean keepRegistered;

    private Context context;
    private Handler handler;
    private String sender;
    private Pattern pattern;
    /**
     * In milliseconds, as it is passed straight to Thread.sleep; for example, 30000 gives
     * 30-second rounds.
     */
    private int timeout;
    private TextSelectionListener listener;

    /**
     * A null handler delivers messages on the main thread.
     */
    public SmsOtpListener(Context context, Handler handler, String sender, String regex, int timeout,
                          TextSelectionListener listener) {
        this.context = context;
        this.handler = handler;
        this.sender = sender;
        // An invalid regex makes Pattern.compile throw here, before anything is registered.
        this.pattern = Pattern.compile(regex);
        this.timeout = timeout;
        this.listener = listener;
    }

    public void start() {
        // No permission is demanded of the broadcaster; the handler decides which thread runs
        // onReceive.
        context.registerReceiver(this, new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION), null, handler);
        timeoutThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The loop always sleeps at least once, and it checks keepRegistered only
                    // after each full round. For example, with a 60 s timeout, a pause at 50 s and
                    // a resume at 90 s, the checks fall at 60 s (true) and 120 s (false), so
                    // unregistering happens at 120 s.
                    do {
                        Thread.sleep(timeout);
                    } while (keepRegistered);
                } catch (InterruptedException ignored) {
                }
                // Runs on this background thread after a normal end or an interrupt alike, so the
                // receiver is released either way.
                context.unregisterReceiver(SmsOtpListener.this);
            }
        });
        timeoutThread.start();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A long SMS arrives as several parts, and each part is matched on its own, so a code
        // split across two parts does not match.
        for (SmsMessage message : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
            // PhoneNumberUtils.compare tolerates formatting differences between the stored sender
            // and the originating address. Null parts and other senders are skipped.
            if (message == null || !PhoneNumberUtils.compare(sender, message.getOriginatingAddress())) {
                continue;
            }
            Matcher matcher = pattern.matcher(message.getMessageBody());
            // group() returns the whole match, not a capture group. After the first delivery the
            // method returns, so later parts are ignored. With no listener nothing is delivered
            // and the loop carries on.
            if (matcher.find() && listener != null) {
                listener.onTextSelected(matcher.group());
                return;
            }
        }
    }
}
