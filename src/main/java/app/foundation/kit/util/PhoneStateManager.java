/*
 * Shares one call-state listener among any number of callbacks for one application context. get
 * returns the process-wide instance, replacing it when a different application context is passed.
 * The first register creates the PhoneStateListener and subscribes it to LISTEN_CALL_STATE. Each
 * state change is fanned out to every callback in the list. The unregister that empties the list
 * unsubscribes the listener and clears it, so the next register starts listening again.
 */
package app.foundation.kit.util;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the registered callbacks each change of the phone's call state (ringing, off hook, idle),
 * listening to TelephonyManager while at least one callback is registered.
 */
public final class PhoneStateManager {
    public interface PhoneStateCallback {
        void onCallStateChanged(int state, String number);
    }

    private static PhoneStateManager instance;

    private final Context context;
    /**
     * Copy-on-write lets the listener loop over the callbacks while one of them registers or
     * unregisters during the call, without a ConcurrentModificationException.
     */
    private final List<PhoneStateCallback> callbacks = new CopyOnWriteArrayList<>();
    /**
     * Non-null exactly while a listener is subscribed to TelephonyManager.
     */
    private PhoneStateListener listener;

    private PhoneStateManager(Context context) {
        this.context = context;
    }

    /** The manager of the application that this context belongs to. */
    public static synchronized PhoneStateManager get(Context context) {
        Context app = context.getApplicationContext();
        // Contexts are compared by identity, so only a different application context object
        // creates a new manager.
        if (instance == null || instance.context != app) {
            instance = new PhoneStateManager(app);
        }
        return instance;
    }

    public void register(PhoneStateCallback callback) {
        // Null and repeated callbacks are ignored, so each callback is called once per state
        // change.
        if (callback == null || callbacks.contains(callback)) {
            return;
        }
        callbacks.add(callback);
        if (listener == null) {
            listener = new PhoneStateListener() {
                @Override
                public void onCallStateChanged(int state, String number) {
                    for (PhoneStateCallback each : callbacks) {
                        each.onCallStateChanged(state, number);
                    }
                }
            };
            telephony().listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    public void unregister(PhoneStateCallback callback) {
        // remove returns false for a callback that was never registered, and then nothing else
        // changes.
        if (callbacks.remove(callback) && callbacks.isEmpty()) {
            telephony().listen(listener, PhoneStateListener.LISTEN_NONE);
            listener = null;
        }
    }

    private TelephonyManager telephony() {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
