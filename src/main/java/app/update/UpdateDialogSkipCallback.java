/*
 * Same download step as UpdateDialogCallback, but it is reached from the skippable dialog and
 * reports to ApkDownloadListenerAlt. It reads the activity and download_url through outer.
 */
package app.update;

import android.net.Uri;
import android.os.Environment;

import com.yanzhenjie.permission.Action;

import java.io.File;
import java.util.List;

import app.http.DownloadUtil;

/**
 * 存储权限已授予：把服务端给的安装包下载到应用的下载目录，进度和安装交给 ApkDownloadListenerAlt.
 */
public final class UpdateDialogSkipCallback implements Action<List<String>>
{
    public final UpdateDialogSkipClickListener outer;

    public UpdateDialogSkipCallback(UpdateDialogSkipClickListener outer)
    {
        this.outer = outer;
    }

    @Override
    public void onAction(List<String> granted)
    {
        String url = outer.entity.getDownload_url();
        File dir = outer.subscriber.activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // The file name is the URL's last path segment, as in UpdateDialogCallback, and the file
        // goes into the activity's Downloads folder.
        DownloadUtil.Companion.getInstance().download(url, dir.getPath(), Uri.parse(url).getLastPathSegment(),
                new ApkDownloadListenerAlt(this));
    }
}
