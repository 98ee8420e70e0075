// Stand-in for wheelview (com.contrarywind): told when the user turns a WheelView to another item.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
