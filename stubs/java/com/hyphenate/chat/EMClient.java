// Stand-in for the Easemob SDK (com.hyphenate), a remote IM/call service that can't be had here: an offline client with no server.
package com.hyphenate.chat;

import android.content.Context;
import android.util.Log;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {
    private static final EMClient instance = new EMClient();

    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private final EMCallManager callManager = new EMCallManager(this);
    private Context context;
    private boolean debugMode;
    private String currentUser;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return instance;
    }

    /** Starts the client afresh: no user logged in, no call in progress. */
    public void init(Context context, EMOptions options) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.currentUser = null;
        callManager.reset();
    }

    Context getContext() {
        if (context == null) {
            throw new IllegalStateException("EMClient.init() has not been called");
        }
        return context;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    /**
     * With no server to ask, the user name and password decide: an empty name or password, or a
     * user already logged in, fails with the SDK's code; otherwise the user is logged in and the
     * connection listeners hear onConnected. The callback runs before this returns.
     */
    public void login(String username, String password, EMCallBack callback) {
        int error;
        if (context == null) {
            error = EMError.GENERAL_ERROR;
        } else if (username == null || username.trim().isEmpty()) {
            error = EMError.INVALID_USER_NAME;
        } else if (password == null || password.isEmpty()) {
            error = EMError.INVALID_PASSWORD;
        } else if (currentUser != null) {
            error = EMError.USER_ALREADY_LOGIN;
        } else {
            currentUser = username;
            log("login " + username);
            callback.onSuccess();
            for (EMConnectionListener listener : connectionListeners) {
                listener.onConnected();
            }
            return;
        }
        log("login failed: " + error);
        callback.onError(error, "login failed (" + error + ")");
    }

    /** Logs the user out (ending any call); returns EMError.EM_NO_ERROR, or USER_NOT_LOGIN when nobody was logged in. */
    public int logout(boolean unbindToken) {
        if (currentUser == null) {
            return EMError.USER_NOT_LOGIN;
        }
        log("logout " + currentUser);
        callManager.reset();
        currentUser = null;
        return EMError.EM_NO_ERROR;
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        int result = logout(unbindToken);
        if (callback == null) {
            return;
        }
        if (result == EMError.EM_NO_ERROR) {
            callback.onSuccess();
        } else {
            callback.onError(result, "not logged in");
        }
    }

    String getCurrentUser() {
        return currentUser;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (listener != null && !connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    public EMCallManager callManager() {
        return callManager;
    }

    /**
     * The server's side of a dropped connection, for a test or the launcher: every connection
     * listener hears onDisconnected(errorCode). The codes that end the session on the server
     * (USER_LOGIN_ANOTHER_DEVICE, USER_REMOVED, USER_KICKED_BY_OTHER_DEVICE) also log the user out.
     */
    public void deliverDisconnect(int errorCode) {
        if (errorCode == EMError.USER_LOGIN_ANOTHER_DEVICE || errorCode == EMError.USER_REMOVED
                || errorCode == EMError.USER_KICKED_BY_OTHER_DEVICE) {
            logout(false);
        }
        for (EMConnectionListener listener : connectionListeners) {
            listener.onDisconnected(errorCode);
        }
    }

    void log(String message) {
        if (debugMode) {
            Log.d("EMClient", message);
        }
    }
}
