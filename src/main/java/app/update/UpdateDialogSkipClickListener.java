/*
 * Carries the subscriber and version entity for UpdateDialogSkipCallback, which reads them back
 * through outer once storage access is granted.
 */
package app.update;

import android.content.DialogInterface;

import com.ixnero.foundhygienecity.merchants.entity.UpdateVersionEntity;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

/**
 * 可跳过的更新对话框的“立即更新”：先申请存储权限，拿到后由 UpdateDialogSkipCallback 下载安装包.
 */
public final class UpdateDialogSkipClickListener implements DialogInterface.OnClickListener
{
    public final UpdateVersionSubscriber subscriber;
    public final UpdateVersionEntity entity;

    public UpdateDialogSkipClickListener(UpdateVersionSubscriber subscriber, UpdateVersionEntity entity)
    {
        this.subscriber = subscriber;
        this.entity = entity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // The permission is requested on subscriber.activity. Only onGranted is registered, so
        // nothing here reacts if the user refuses.
        AndPermission.with(subscriber.activity).runtime().permission(Permission.Group.STORAGE)
                .onGranted(new UpdateDialogSkipCallback(this)).start();
    }
}
