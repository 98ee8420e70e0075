/*
 * Wraps the picked file as a multipart part named "image" and sends it through the shared upload
 * API, tied to the calling screen's lifecycle, with Done receiving the parsed answer.
 */
package com.ixnero.foundhygienecity.merchants.modules.basicData;

import android.text.TextUtils;

import com.ixnero.foundhygienecity.merchants.entity.UploadEntity;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;

import app.http.ApiException;
import app.http2.LoggingHttpObserver;
import app.seller.api.GongyongApi;
import common.util.CommonUtils;
import io.reactivex.disposables.Disposable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import zenrevia.kotlin.base.lower.KActivity;

/**
 * Uploads a picked photo (type 1, image) under the screen's loading tip, from its compressed copy
 * when there is one, and hands the answer on.
 */
final class PhotoUploader {
    /**
     * Called only on success; an error ends in a toast instead.
     */
    interface Done {
        void uploaded(UploadEntity entity);
    }

    private PhotoUploader() {
    }

    static void upload(KActivity screen, LocalMedia media, Done done) {
        // The path is chosen in this order: the compressed copy, then the real path, then the raw
        // path. TextUtils.isEmpty counts a null or empty string as missing.
        String path = !TextUtils.isEmpty(media.getCompressPath()) ? media.getCompressPath()
                : !TextUtils.isEmpty(media.getRealPath()) ? media.getRealPath() : media.getPath();
        File file = new File(path);
        // The file's last path segment is sent as the part's file name, with a generic image media
        // type.
        MultipartBody.Part part = MultipartBody.Part.createFormData("image", file.getName(),
                RequestBody.create(file, MediaType.parse("image/*")));
        CommonUtils.subscribe(CommonUtils.bindLifecycle(GongyongApi.getInstance().uploadImg(part, 1), screen),
                new LoggingHttpObserver<UploadEntity>() {
                    @Override
                    public void onSubscribed(Disposable d) {
                        // The tip appears as soon as the request is subscribed, before any answer.
                        screen.showTipLoading("上传中");
                    }

                    @Override
                    public void onSuccess(UploadEntity entity) {
                        done.uploaded(entity);
                    }

                    @Override
                    public void onErrorDetail(ApiException e) {
                        // An error removes the tip.
                        screen.hideTipLoading();
                    }

                    @Override
                    public void onErrorReport(ApiException e) {
                        CommonUtils.showErrorToast(e.getErrorMessage());
                    }
                });
    }
}
