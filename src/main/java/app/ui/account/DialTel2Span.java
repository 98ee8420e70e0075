/*
 * Clickable text span that starts a dial intent for the second contact number in the owner's info.
 */
package app.ui.account;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.View;

import common.util.CommonUtils;

import org.jetbrains.annotations.NotNull;

public final class DialTel2Span
  extends ClickableSpan
{
  public final DialTel2Owner owner;
  
  public DialTel2Span(@NotNull DialTel2Owner owner)
  {
    this.owner = owner;
  }
  
  // Opens the dialer for the second contact number
  @Override
  public void onClick(@NotNull View view)
  {
    // The host context and the number are read on each click, not at construction.
    Context context = owner.getHost().getMContext();
    context.startActivity(CommonUtils.getDialIntent(owner.getInfo().getDw_tel2(), true));
  }
}
