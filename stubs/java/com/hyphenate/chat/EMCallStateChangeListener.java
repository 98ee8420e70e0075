// Stand-in for the Easemob SDK (com.hyphenate): told each change of the call in progress.
package com.hyphenate.chat;

public interface EMCallStateChangeListener {
    enum CallState {
        CONNECTING, CONNECTED, ACCEPTED, DISCONNECTED, NETWORK_UNSTABLE, NETWORK_DISCONNECTED,
        VIDEO_PAUSE, VIDEO_RESUME, VOICE_PAUSE, VOICE_RESUME
    }

    enum CallError {
        ERROR_NONE, REJECTED, ERROR_TRANSPORT, ERROR_UNAVAILABLE, ERROR_BUSY, ERROR_NORESPONSE,
        ERROR_NO_DATA, ERROR_LOCAL_SDK_VERSION_OUTDATED, ERROR_REMOTE_SDK_VERSION_OUTDATED,
        ERROR_SERVICE_NOT_ENABLE, ERROR_SERVICE_ARREARAGES, ERROR_SERVICE_FORBIDDEN
    }

    void onCallStateChanged(CallState callState, CallError error);
}
