package app.widget;

import zenrevia.kotlin.base.widget.FilterPopupWindow;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

// Click handler of a filter item: passes the item and its position to the popup's listener, then calls dismiss(true)
public final class FilterClickAction extends Lambda implements Function1
{
    public final FilterPopupWindow.FilterAdapter owner;
    public final int position;

    public FilterClickAction(FilterPopupWindow.FilterAdapter owner, int position)
    {
        // Arity 1: it is invoked with the clicked view, which is ignored.
        super(1);
        this.owner = owner;
        this.position = position;
    }

    @Override
    public Object invoke(Object view)
    {
        Function2 listener = owner.popupWindow.listener;
        if (listener != null) {
            // The position must still be a valid index into the filter data when the click
            // happens.
            Object item = owner.filterItem.data.get(position);
            listener.invoke(item, position);
        }
        // Dismissal happens even when no listener is set.
        owner.popupWindow.dismiss(true);
        return Unit.INSTANCE;
    }
}
