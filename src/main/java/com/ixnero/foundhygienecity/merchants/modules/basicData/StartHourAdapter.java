/*
 * Adapter for the start-hour wheel: count, item and index all come from the stored list, which is
 * the same list object the end-hour adapter is given.
 */
package com.ixnero.foundhygienecity.merchants.modules.basicData;

import com.contrarywind.adapter.WheelAdapter;

import java.util.ArrayList;

public final class StartHourAdapter implements WheelAdapter {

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

    public StartHourAdapter(ArrayList items) {
        this.items = items;
    }
}
