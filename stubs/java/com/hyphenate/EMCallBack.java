// Stand-in for the Easemob SDK (com.hyphenate), a remote IM/call service: the result callback of an operation.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    default void onProgress(int progress, String status) {
    }
}
