/*
 * Reacts to call-state changes from the chat SDK for the incoming video call screen by showing a
 * toast for each handled state and, on disconnect, recording an outcome in the activity's
 * callingState. For accepted, network-lost and disconnected states it posts a CallStateAction to
 * the main thread, with code 0 to set up the call, 1 after network loss and 2 after disconnect.
 * When no specific disconnect error matches, the outcome comes from the activity's isRefused,
 * isAnswered and endCallTriggerByMe flags, which this listener reads but never sets.
 */
package app.call.listeners;

import com.ixnero.foundhygienecity.merchants.R;
import com.ixnero.foundhygienecity.merchants.modules.im.AcceptVideoActivity;
import com.hyphenate.chat.EMCallStateChangeListener;

import app.core.AppManager;
import app.util.LogConstants;

import common.util.CommonUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class AcceptVideoCallListener implements EMCallStateChangeListener {
  /**
   * Public so CallStateAction can reach the activity through the listener it is given.
   */
  public final AcceptVideoActivity activity;

  public AcceptVideoCallListener(AcceptVideoActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onCallStateChanged(EMCallStateChangeListener.CallState callState, EMCallStateChangeListener.CallError error) {
    // CallStateAction never reads the emitted value; only the emission matters, since it triggers
    // the action on the main thread.
    Integer tick = 0;
    // A null state, and any state the switch does not handle, skips to the final log of the
    // error's name.
    if (callState != null) {
      switch (callState) {
        case NETWORK_UNSTABLE:
          // The same state gives one of two toasts, chosen by whether the SDK reports no call
          // data.
          if (error == EMCallStateChangeListener.CallError.ERROR_NO_DATA) {
            CommonUtils.showToast("没有通话数据");
            return;
          }
          CommonUtils.showToast("网络不稳定");
          return;
        case DISCONNECTED:
          // All eight messages are loaded up front although at most one is shown per disconnect.
          String refusedToAccept = this.activity.getResources().getString(R.string.call_refused_to_accept);
          String connectionFailure = this.activity.getResources().getString(R.string.call_connection_failure);
          String notOnline = this.activity.getResources().getString(R.string.call_other_offline);
          String onThePhone = this.activity.getResources().getString(R.string.call_other_busy);
          String noResponse = this.activity.getResources().getString(R.string.call_no_response);
          String otherHungUp = this.activity.getResources().getString(R.string.call_other_hung_up);
          String didNotAnswer = this.activity.getResources().getString(R.string.call_did_not_answer);
          String refused = this.activity.getResources().getString(R.string.call_refused);
          // SDK errors are checked before the activity's flags, so a reported error decides the
          // outcome even when the user had refused or answered.
          if (error == EMCallStateChangeListener.CallError.REJECTED) {
            this.activity.callingState = AcceptVideoActivity.CallingState.BEREFUSED;
            CommonUtils.showToast(refusedToAccept);
          } else if (error == EMCallStateChangeListener.CallError.ERROR_TRANSPORT) {
            CommonUtils.showToast(connectionFailure);
          } else if (error == EMCallStateChangeListener.CallError.ERROR_UNAVAILABLE) {
            this.activity.callingState = AcceptVideoActivity.CallingState.OFFLINE;
            CommonUtils.showToast(notOnline);
          } else if (error == EMCallStateChangeListener.CallError.ERROR_BUSY) {
            this.activity.callingState = AcceptVideoActivity.CallingState.BUSY;
            CommonUtils.showToast(onThePhone);
          } else if (error == EMCallStateChangeListener.CallError.ERROR_NORESPONSE) {
            this.activity.callingState = AcceptVideoActivity.CallingState.NO_RESPONSE;
            CommonUtils.showToast(noResponse);
          } else if (error == EMCallStateChangeListener.CallError.ERROR_LOCAL_SDK_VERSION_OUTDATED || error == EMCallStateChangeListener.CallError.ERROR_REMOTE_SDK_VERSION_OUTDATED) {
            this.activity.callingState = AcceptVideoActivity.CallingState.VERSION_NOT_SAME;
            String versionMessage = AppManager.INSTANCE.getApplication().getResources().getString(R.string.call_version_mismatch);
            CommonUtils.showToast(versionMessage, 0);
          } else if (error == EMCallStateChangeListener.CallError.ERROR_SERVICE_NOT_ENABLE) {
            this.activity.callingState = AcceptVideoActivity.CallingState.SERVICE_NOT_ENABLE;
            CommonUtils.showToast("服务未启用");
          } else if (error == EMCallStateChangeListener.CallError.ERROR_SERVICE_ARREARAGES) {
            this.activity.callingState = AcceptVideoActivity.CallingState.SERVICE_ARREARAGES;
            CommonUtils.showToast("服务欠费");
          } else if (error == EMCallStateChangeListener.CallError.ERROR_SERVICE_FORBIDDEN) {
            this.activity.callingState = AcceptVideoActivity.CallingState.SERVICE_NOT_ENABLE;
            CommonUtils.showToast("禁止服务");
          } else if (this.activity.isRefused) {
            this.activity.callingState = AcceptVideoActivity.CallingState.REFUSED;
            CommonUtils.showToast(refused);
          } else if (this.activity.isAnswered) {
            this.activity.callingState = AcceptVideoActivity.CallingState.NORMAL;
            if (!this.activity.endCallTriggerByMe)
              CommonUtils.showToast(otherHungUp); 
          } else {
            this.activity.callingState = AcceptVideoActivity.CallingState.UNANSWERED;
            CommonUtils.showToast(didNotAnswer);
          } 
          // Every disconnect path ends here, after its state and toast, with action 2 to tear down
          // and close the screen.
          CallStateAction disconnectedAction = new CallStateAction(2, this);
          // observeOn moves the action onto the Android main thread, where the activity's view
          // changes and finish run.
          Observable.just(tick).observeOn(AndroidSchedulers.mainThread()).subscribe(disconnectedAction);
          return;
        case VIDEO_PAUSE:
          CommonUtils.showToast("对方关闭画面");
          return;
        case VIDEO_RESUME:
          CommonUtils.showToast("对方开启画面");
          return;
        case VOICE_PAUSE:
          CommonUtils.showToast("对方已静音");
          return;
        case VOICE_RESUME:
          CommonUtils.showToast("对方取消静音");
          return;
        case ACCEPTED:
          // Action 0 turns on the speaker, stops the timeout and marks the call in progress.
          CallStateAction acceptedAction = new CallStateAction(0, this);
          Observable.just(tick).observeOn(AndroidSchedulers.mainThread()).subscribe(acceptedAction);
          return;
        case NETWORK_DISCONNECTED:
          CommonUtils.showToast("网络连接不可用，请检查网络");
          // The toast is shown before the teardown is posted, so it appears even though the
          // activity then finishes.
          CallStateAction networkLostAction = new CallStateAction(1, this);
          Observable.just(tick).observeOn(AndroidSchedulers.mainThread()).subscribe(networkLostAction);
          return;
        case CONNECTING:
          CommonUtils.showToast("正在连接对方……");
          return;
        case CONNECTED:
          LogConstants.log("连接成功");
          return;
        default:
          break;
      } 
    }
    // Reached for a null state or an unhandled one; error.name() requires a non-null error here.
    LogConstants.log(error.name());
  }
}
