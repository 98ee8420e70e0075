/*
 * Turns each incoming-call broadcast into an AcceptVideoActivity start, copying the caller from
 * the broadcast's "from" extra onto the new screen's extra of the same name.
 */
package com.ixnero.foundhygienecity.merchants.modules.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import common.util.CommonUtils;
import kotlin.Unit;

/**
 * 来电广播（EMClient.getInstance().callManager().getIncomingCallBroadcastAction()，由 MainActivity 注册）：
 * 打开来电页面，extra "from" 为对方.
 */
public class CallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra is passed on as null.
        String from = intent.getStringExtra("from");
        CommonUtils.startActivity(context, AcceptVideoActivity.class, 1, screen -> {
            screen.putExtra("from", from);
            return Unit.INSTANCE;
        });
    }
}
