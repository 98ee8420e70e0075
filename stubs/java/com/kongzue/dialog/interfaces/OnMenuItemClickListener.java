// Stand-in for DialogV3 (com.kongzue.dialog): the bottom menu item listener.
package com.kongzue.dialog.interfaces;

public interface OnMenuItemClickListener {
    void onClick(String text, int index);
}
