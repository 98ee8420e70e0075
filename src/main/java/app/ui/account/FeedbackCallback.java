/*
 * Observer for the feedback submission request. On subscribe it shows a "submitting" loading tip.
 * On success it shows a thank-you toast and closes the activity. Its error hooks hide the tip and
 * toast the error message.
 */
package app.ui.account;

import app.http.ApiException;
import app.http2.LoggingHttpObserver;

import zenrevia.kotlin.base.lower.KActivity;

import com.ixnero.foundhygienecity.merchants.modules.me.FeedbackProblemActivity;

import common.util.CommonUtils;

import io.reactivex.disposables.Disposable;

import org.jetbrains.annotations.NotNull;

public final class FeedbackCallback
  extends LoggingHttpObserver<Object>
{
  public final FeedbackProblemActivity activity;
  
  public FeedbackCallback(FeedbackProblemActivity paramFeedbackProblemActivity)
  {
    super(null, 1);
    this.activity = paramFeedbackProblemActivity;
  }
  
  @Override
  public void onErrorDetail(ApiException error)
  {
    this.activity.hideTipLoading();
  }
  
  @Override
  public void onErrorReport(@NotNull ApiException error)
  {
    CommonUtils.showErrorToast(error.getMessage());
  }
  
  @Override
  public void onSubscribed(@NotNull Disposable disposable)
  {
    this.activity.showTipLoading("提交中");
  }
  
  @Override
  public void onSuccess(Object result)
  {
    CommonUtils.showToast("提交成功，感谢您的反馈");
    // The toast is shown first, then the feedback screen closes.
    this.activity.finish();
  }
}
