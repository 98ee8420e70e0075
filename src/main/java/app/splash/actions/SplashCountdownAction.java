/*
 * Subscribes to Long values and, on each value, sends the activity held by its SplashCountdownTask
 * to SplashActivity.jumpFromCallback, leaving the splash screen.
 */
package app.splash.actions;

import com.ixnero.foundhygienecity.merchants.modules.SplashActivity;
import com.ixnero.foundhygienecity.merchants.modules.SplashActivity.SplashCountdownTask;

import app.http2.RequestObserver;

public final class SplashCountdownAction extends RequestObserver<Long> {
  public final SplashCountdownTask splashTask;
  
  public SplashCountdownAction(SplashCountdownTask splashTask) {
    super(null, 1);
    this.splashTask = splashTask;
  }
  
  @Override
  public void onValue(Long value) {
    // The value itself is not read; any emission triggers the jump.
    SplashActivity.jumpFromCallback(this.splashTask.activity);
  }
}
