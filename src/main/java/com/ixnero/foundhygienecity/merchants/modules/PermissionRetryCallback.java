package com.ixnero.foundhygienecity.merchants.modules;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

// 权限被拒绝时重新申请
public final class PermissionRetryCallback<T> implements Action<List<String>> {

    public final int type;
    public final Object owner;
    @Override
    public final void onAction(List<String> obj) {
        // Both types call getPermission() again on the owner, which must be a SplashActivity, or go
        // on from the splash once a permission is denied for good. Any other type reaches throw
        // null, a NullPointerException.
        switch (type) {
            case 0:
                if (AndPermission.hasAlwaysDeniedPermission((SplashActivity) this.owner, obj)) SplashActivity.jumpFromCallback((SplashActivity) this.owner);
                else ((SplashActivity) this.owner).getPermission();
                return;
            case 1:
                if (AndPermission.hasAlwaysDeniedPermission((SplashActivity) this.owner, obj)) SplashActivity.jumpFromCallback((SplashActivity) this.owner);
                else ((SplashActivity) this.owner).getPermission();
                return;
            default:
                throw null;
        }
    }

    public PermissionRetryCallback(int type, Object owner) {
        this.type = type;
        this.owner = owner;
    }
}
