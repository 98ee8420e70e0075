/*
 * Zero-argument function that decides what a back action does on the basic-data screen, based on
 * the isChange flag of the host's activity. It either shows a two-button confirm dialog or calls
 * dismissHolder at once. Both dialog buttons are wired back through BasicDataDialogListener, with
 * this action passed in.
 */
package app.basicdata.edit;

import com.ixnero.foundhygienecity.merchants.modules.basicData.BasicDataActivity;
import com.ixnero.foundhygienecity.merchants.modules.basicData.BasicDataActivity.BasicDataHost;
import com.kongzue.dialog.v3.MessageDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import unnamed.BasicDataDialogListener;

/**
 * Back handling for the basic-data screen. Unsaved edits (isChange) bring up a confirm dialog.
 * Otherwise dismissHolder runs at once.
 */
public final class BackPressedAction extends Lambda<Unit> implements Function0<Unit> {
    public final BasicDataHost host;

    @Override
    public Unit invoke() {
        BasicDataActivity basicDataActivity = host.activity;
        if (basicDataActivity.isChange) {
            // The two buttons share one listener class, told apart by code 0 for the exit button
            // and 1 for cancel.
            MessageDialog.build(basicDataActivity).setTitle("提示").setMessage("您修改的信息未提交，是否退出？").setOkButton("退出", new BasicDataDialogListener(0, this)).setCancelButton("取消", new BasicDataDialogListener(1, this)).show();
        } else {
            BasicDataActivity.dismissHolder(basicDataActivity);
        }
        return Unit.INSTANCE;
    }

    public BackPressedAction(BasicDataHost basicDataHost) {
        // Arity 0 matches Function0, since invoke takes no arguments.
        super(0);
        this.host = basicDataHost;
    }
}
