// Stand-in for DialogV3 (com.kongzue.dialog): the input settings of an InputDialog.
package com.kongzue.dialog.util;

public class InputInfo {
    private int maxLength;
    private boolean multipleLines;

    /** Longest text the input takes; 0 means no limit. */
    public InputInfo setMAX_LENGTH(int maxLength) {
        this.maxLength = maxLength;
        return this;
    }

    public int getMAX_LENGTH() {
        return maxLength;
    }

    public InputInfo setMultipleLines(boolean multipleLines) {
        this.multipleLines = multipleLines;
        return this;
    }

    public boolean isMultipleLines() {
        return multipleLines;
    }
}
