// Stand-in for the Easemob SDK (com.hyphenate): the call manager of the offline client; calls arrive through deliverIncomingCall.
package com.hyphenate.chat;

import android.content.Intent;

import com.hyphenate.exceptions.EMNoActiveCallException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMCallManager {
    private enum Call { NONE, RINGING, ANSWERED }

    private final EMClient client;
    private final List<EMCallStateChangeListener> listeners = new CopyOnWriteArrayList<>();
    private Call call = Call.NONE;

    EMCallManager(EMClient client) {
        this.client = client;
    }

    /** The action of the broadcast that announces an incoming call (extras "from", "to", "type"). */
    public String getIncomingCallBroadcastAction() {
        return client.getContext().getPackageName() + ".action.incomingcall";
    }

    public void addCallStateChangeListener(EMCallStateChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeCallStateChangeListener(EMCallStateChangeListener listener) {
        listeners.remove(listener);
    }

    /**
     * A video call from the user named {@code from} reaches the logged-in user: the call rings and
     * the incoming-call broadcast is sent to this app with extras "from", "to" and "type" ("video").
     * Returns false (nothing sent) when nobody is logged in or a call is already in progress.
     */
    public boolean deliverIncomingCall(String from) {
        String me = client.getCurrentUser();
        if (me == null || call != Call.NONE) {
            return false;
        }
        call = Call.RINGING;
        client.log("incoming call from " + from);
        Intent intent = new Intent(getIncomingCallBroadcastAction())
                .setPackage(client.getContext().getPackageName())
                .putExtra("from", from)
                .putExtra("to", me)
                .putExtra("type", "video");
        client.getContext().sendBroadcast(intent);
        return true;
    }

    public void answerCall() throws EMNoActiveCallException {
        if (call != Call.RINGING) {
            throw new EMNoActiveCallException("no call to answer");
        }
        call = Call.ANSWERED;
        notify(EMCallStateChangeListener.CallState.ACCEPTED);
    }

    public void rejectCall() throws EMNoActiveCallException {
        if (call != Call.RINGING) {
            throw new EMNoActiveCallException("no call to reject");
        }
        finish();
    }

    public void endCall() throws EMNoActiveCallException {
        if (call == Call.NONE) {
            throw new EMNoActiveCallException("no call to end");
        }
        finish();
    }

    private void finish() {
        call = Call.NONE;
        notify(EMCallStateChangeListener.CallState.DISCONNECTED);
    }

    private void notify(EMCallStateChangeListener.CallState state) {
        client.log("call " + state);
        for (EMCallStateChangeListener listener : listeners) {
            listener.onCallStateChanged(state, EMCallStateChangeListener.CallError.ERROR_NONE);
        }
    }

    /** Drops any call without telling the listeners (the client was started afresh or logged out). */
    void reset() {
        call = Call.NONE;
    }
}
