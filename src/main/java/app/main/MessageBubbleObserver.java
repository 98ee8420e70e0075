/*
 * Drives the message bubble on MainReportFragment from a list of MessageItem. On success with at
 * least one item, it shows the first item's title, makes the bubble visible and stores that title
 * in LastMessageTitleKey. A null or empty list leaves the text and the bubble as they were. On
 * error report it clears the text and hides the bubble.
 */
package app.main;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.ixnero.foundhygienecity.merchants.R;
import com.ixnero.foundhygienecity.merchants.entity.MessageItem;
import com.ixnero.foundhygienecity.merchants.modules.main.fragment.MainReportFragment;
import app.cache.LastMessageTitleKey;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.util.CommonUtilsKt;
import app.http.ApiException;
import app.http2.LoggingHttpObserver;

public final class MessageBubbleObserver extends LoggingHttpObserver {
    public final MainReportFragment fragment;

    public MessageBubbleObserver(MainReportFragment fragment) {
        super(null, 1);
        this.fragment = fragment;
    }

    @Override
    public void onErrorReport(final ApiException e) {
        if (e == null) {
            Intrinsics.checkParameterIsNotNull(e, "e");
            throw null;
        }
        TextView messageView = (TextView) fragment.findCachedView(R.id.tv_message);
        Intrinsics.checkExpressionValueIsNotNull(messageView, "tv_message");
        // Clears the label and hides the bubble so a failed request leaves no stale message on
        // screen.
        messageView.setText(null);
        AppCompatImageView bubbleView = (AppCompatImageView) fragment.findCachedView(R.id.iv_message_bubble);
        Intrinsics.checkExpressionValueIsNotNull(bubbleView, "iv_message_bubble");
        CommonUtilsKt.setGone(bubbleView);
    }

    @Override
    public void onSuccess(Object response) {
        List item = (List) response;
        // Only the first item is used; any later items are ignored.
        if (item != null && !item.isEmpty()) {
            TextView messageView = (TextView) fragment.findCachedView(R.id.tv_message);
            Intrinsics.checkExpressionValueIsNotNull(messageView, "tv_message");
            messageView.setText(((MessageItem) item.get(0)).getTz_title());
            CommonUtilsKt.setVisible((AppCompatImageView) fragment.findCachedView(R.id.iv_message_bubble));
            // Stores the title under LastMessageTitleKey so it can be read later.
            LastMessageTitleKey.instance.set(((MessageItem) item.get(0)).getTz_title());
        }
    }

}
