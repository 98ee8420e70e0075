/*
 * Runs on the main thread as the subscriber that AcceptVideoCallListener posts, carrying out one
 * of three codes fixed at construction. Codes 1 and 2 do the same teardown: remove the call
 * listener, stop the hangup timeout, unregister the phone-state callback and finish the activity.
 * Code 0 sets up an accepted call and registers that same callback, which the teardown later
 * removes.
 */
package app.call.listeners;

import zenrevia.kotlin.base.widget.CircleImageView;

import com.ixnero.foundhygienecity.merchants.R;
import com.ixnero.foundhygienecity.merchants.modules.im.AcceptVideoActivity;

import app.foundation.kit.util.PhoneStateManager;

import io.reactivex.functions.Consumer;

public final class CallStateAction<T> implements Consumer<Integer> {
  public final int action;
  /**
   * Held as Object but cast to AcceptVideoCallListener on every use, so anything else causes a
   * ClassCastException when accept runs.
   */
  public final Object listener;

  public CallStateAction(int action, Object listener) {
    this.action = action;
    this.listener = listener;
  }
  
  // 0: call accepted, set up the call; 1 and 2: tear down and close the screen
  @Override
  public final void accept(Integer result) {
    // The emitted value is ignored; only the code chosen at construction decides what runs.
    switch (this.action) {
      case 2:
        ((AcceptVideoCallListener)this.listener).activity.removeCallStateListener();
        ((AcceptVideoCallListener)this.listener).activity.stopTimeoutHangup();
        PhoneStateManager.get(((AcceptVideoCallListener)this.listener).activity).unregister(((AcceptVideoCallListener)this.listener).activity.getPhoneStateCallback());
        ((AcceptVideoCallListener)this.listener).activity.finish();
        return;
      case 1:
        ((AcceptVideoCallListener)this.listener).activity.removeCallStateListener();
        ((AcceptVideoCallListener)this.listener).activity.stopTimeoutHangup();
        PhoneStateManager.get(((AcceptVideoCallListener)this.listener).activity).unregister(((AcceptVideoCallListener)this.listener).activity.getPhoneStateCallback());
        ((AcceptVideoCallListener)this.listener).activity.finish();
        return;
      case 0:
        break;
      default:
        // Throwing null raises a NullPointerException, so any code other than 0, 1 or 2 fails
        // here.
        throw null;
    } 
    ((AcceptVideoCallListener)this.listener).activity.openSpeakerOn();
    ((AcceptVideoCallListener)this.listener).activity.stopTimeoutHangup();
    ((AcceptVideoCallListener)this.listener).activity.callingState = AcceptVideoActivity.CallingState.NORMAL;
    ((CircleImageView) ((AcceptVideoCallListener)this.listener).activity.findCachedView(R.id.civ_speaker)).setImageResource(R.mipmap.call_speaker_on);
    ((AcceptVideoCallListener)this.listener).activity.setInCalling(true);
    ((AcceptVideoCallListener)this.listener).activity.setHandsfreeState(true);
    // Registering last pairs with the unregister in both teardown cases, so the callback is only
    // active while a call is in progress.
    PhoneStateManager.get(((AcceptVideoCallListener)this.listener).activity).register(((AcceptVideoCallListener)this.listener).activity.getPhoneStateCallback());
  }
}
