package zenrevia.kotlin.base.loadUtil.callback;

import zenrevia.kotlin.base.R;

/** Shown when a request failed; shows the server's message. */
public class ErrorCallback extends Callback {
    @Override
    public int getLayoutId() {
        return R.layout.layout_load_error;
    }
}
