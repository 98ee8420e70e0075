/*
 * Runs when the certificates screen is about to be left. With isChange set, it asks for
 * confirmation in a dialog; otherwise it exits at once through exitHandler.
 */
package app.basicdata.edit;

import com.ixnero.foundhygienecity.merchants.modules.basicData.CertificatesActivity;
import com.kongzue.dialog.v3.MessageDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import unnamed.CertificatesDialogListener;

public final class ExitConfirmAction extends Lambda<Unit> implements Function0<Unit> {
    public final CertificatesActivity owner;

    public ExitConfirmAction(CertificatesActivity exitHost) {
        super(0);
        this.owner = exitHost;
    }

    @Override
    public Unit invoke() {
        if (owner.activity.isChange) {
            // Both buttons get a CertificatesDialogListener that holds this action, told apart by
            // the first argument: 0 on the exit button and 1 on the cancel button.
            MessageDialog.build(owner.activity).setTitle("提示")
                    .setMessage("您修改的信息未提交，是否退出？")
                    .setOkButton("退出", new CertificatesDialogListener(0, this))
                    .setCancelButton("取消", new CertificatesDialogListener(1, this)).show();
        } else {
            owner.activity.exitHandler.exit();
        }
        return Unit.INSTANCE;
    }
}
