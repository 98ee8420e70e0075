package app.register;

import com.hyphenate.EMCallBack;

import app.util.LogConstants;

/**
 * Result of the chat service login that follows a merchant login; the app goes on either way.
 */
public final class ChatLoginCallback implements EMCallBack {
    @Override
    public void onSuccess() {
        LogConstants.log("登录聊天服务器成功");
    }

    @Override
    public void onError(int code, String error) {
        LogConstants.log("登录聊天服务器失败", code, error);
    }
}
