// Stand-in for the Easemob SDK (com.hyphenate): the options given to EMClient.init.
package com.hyphenate.chat;

public class EMOptions {
    private boolean autoTransferMessageAttachments = true;
    private boolean autoDownloadThumbnail = true;

    public void setAutoTransferMessageAttachments(boolean autoTransfer) {
        this.autoTransferMessageAttachments = autoTransfer;
    }

    public void setAutoDownloadThumbnail(boolean autoDownload) {
        this.autoDownloadThumbnail = autoDownload;
    }
}
