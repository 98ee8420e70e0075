/*
 * Handles downloads the same way as ApkDownloadListener but is owned by an
 * UpdateDialogSkipCallback. It updates the loading tip on owner.outer.subscriber.activity as
 * progress arrives, clears the tip and shows a toast on failure, and on success clears it and
 * launches a package-install view intent for the file.
 */
package app.update;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import app.http.DownloadUtil;
import common.util.CommonUtils;

import java.io.File;

public final class ApkDownloadListenerAlt implements DownloadUtil.OnDownloadListener
{
    public final UpdateDialogSkipCallback owner;

    public ApkDownloadListenerAlt(UpdateDialogSkipCallback callback) {
        this.owner = callback;
    }

    @Override
    @SuppressLint("CheckResult")
    public void onDownloadSuccess(File downloaded)
    {
        owner.outer.subscriber.activity.hideTipLoading();
        // Wrapping the install in Observable.just with main-thread schedulers makes the intent
        // start on the UI thread even if the download callback ran on another thread.
        Observable.just(Integer.valueOf(0))
        .subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer value) {
                Intent intent = null;
                File file = downloaded;
                Activity activity = owner.outer.subscriber.activity;

                Context ctx = activity;

                if (file != null) {
                    intent = new Intent(Intent.ACTION_VIEW);
                    Uri uri;

                    // Pre-N devices accept a raw file URI; N and later need a FileProvider content
                    // URI that the installer is granted permission to read.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
                    {
                        uri = Uri.fromFile(file);
                    }
                    else
                    {
                        // Flags are set before NEW_TASK is added, because setFlags would wipe any
                        // flag added earlier.
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        String authority = "com.ixnero.foundhygienecity.merchants.FileProvider";
                        uri = FileProvider.getUriForFile(ctx, authority, file);
                    }

                    intent.setDataAndType(uri, "application/vnd.android.package-archive");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                
                }

                ctx.startActivity(intent);
            }
        });
    }

    @Override
    public void onDownloading(int progress)
    {
        // The tip is the prefix plus the percent, so progress 100 ends with "100%".
        owner.outer.subscriber.activity.showTipLoading("下载中,请稍等..." + progress+"%");
    }

    @Override
    public void onDownloadFailed(Exception e)
    {
        owner.outer.subscriber.activity.hideTipLoading();
        String message = e.getMessage();
        // Fixed text replaces a null exception message.
        CommonUtils.showToast(message == null ? "下载失败" : message);
    }
}
