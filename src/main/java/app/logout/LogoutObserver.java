package app.logout;

import android.app.Activity;

import com.ixnero.foundhygienecity.merchants.modules.account.LoginActivity;
import com.hyphenate.chat.EMClient;
import app.cache.TokenKey;
import app.cache.UserInfoKey;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

import lib.base.kit.ext.CacheManager;
import app.core.ContextHolder;

import support.common.CommonUtils;

/**
 * 退出登录
 */
public final class LogoutObserver<T> implements Consumer<T> {
    public static final LogoutObserver INSTANCE;

    @Override
    public void accept(Object it) {
        // Finishes every open screen except LoginActivity, so back navigation cannot return to a
        // signed-in page.
        for (Activity act : ContextHolder.instance.getActivities()) {
            if (Intrinsics.areEqual(act.getClass(), LoginActivity.class) == false) {
                act.finish();
            }
        }
        // Token and user info are removed before LoginActivity starts, so nothing opened
        // afterwards reads the old session.
        CacheManager.instance.remove(TokenKey.instance);
        CacheManager.instance.remove(UserInfoKey.instance);
        EMClient.getInstance().logout(true);
        CommonUtils.startActivity(ContextHolder.instance.getContext(), LoginActivity.class, 0, null, 6);
    }

    public LogoutObserver() {
    }

    static {
        INSTANCE = new LogoutObserver<Integer>();
    }
}
