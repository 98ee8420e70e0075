/*
 * Backs the end-minute wheel of the work-time dialog with the label list it is given, not a copy;
 * wheel position i reads list entry i as a String.
 */
package com.ixnero.foundhygienecity.merchants.modules.basicData;

import com.contrarywind.adapter.WheelAdapter;

import java.util.ArrayList;

public final class EndMinuteAdapter implements WheelAdapter {

    public final ArrayList items;

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public Object getItem(int index) {
        return (String) items.get(index);
    }

    @Override
    public int indexOf(Object o) {
        return items.indexOf(o);
    }

    public EndMinuteAdapter(ArrayList items) {
        this.items = items;
    }
}
