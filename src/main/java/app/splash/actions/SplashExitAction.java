/*
 * Receives Long values and, on each value, passes the activity from its SplashExitTask to
 * SplashActivity.jumpFromCallback, leaving the splash screen.
 */
package app.splash.actions;

import com.ixnero.foundhygienecity.merchants.modules.SplashActivity;
import com.ixnero.foundhygienecity.merchants.modules.SplashActivity.SplashExitTask;

import app.http2.RequestObserver;

public final class SplashExitAction extends RequestObserver<Long> {
  public final SplashExitTask splashTask;
  
  public SplashExitAction(SplashExitTask splashTask) {
    super(null, 1);
    this.splashTask = splashTask;
  }
  
  @Override
  public void onValue(Long value) {
    // Ignores the value; the emission alone triggers the jump.
    SplashActivity.jumpFromCallback(this.splashTask.activity);
  }
}
