/*
 * Logs the user out whenever the consumer receives any item. It closes every open activity except
 * the login screen, then removes the cached token and user info. It then signs out of the EMClient
 * chat session and starts the login activity.
 */
package app.logout;

import android.app.Activity;

import com.ixnero.foundhygienecity.merchants.modules.account.LoginActivity;
import com.hyphenate.chat.EMClient;
import app.cache.TokenKey;
import app.cache.UserInfoKey;

import io.reactivex.functions.Consumer;

import app.core.AppManager;
import app.util.MmkvManager;

import common.util.CommonUtils;

/**
 * 退出登录
 */
public final class LogoutObserver<T> implements Consumer<T> {
    public static final LogoutObserver INSTANCE;

    @Override
    public void accept(Object it) {
        // Activities of class LoginActivity are kept open; every other activity on the stack is
        // finished.
        for (Activity act : AppManager.INSTANCE.getApplication().getActivityStack()) {
            if (!act.getClass().equals(LoginActivity.class)) {
                act.finish();
            }
        }
        // Both cached entries are removed before the login screen starts, so it finds no stored
        // session.
        MmkvManager.INSTANCE.remove(TokenKey.instance);
        MmkvManager.INSTANCE.remove(UserInfoKey.instance);
        EMClient.getInstance().logout(true);
        CommonUtils.startActivity(AppManager.INSTANCE.getApplication(), LoginActivity.class);
    }

    public LogoutObserver() {
    }

    static {
        // The Integer type argument has no effect, because accept ignores its argument.
        INSTANCE = new LogoutObserver<Integer>();
    }
}
