package zenrevia.kotlin.base.loadUtil.callback;

import zenrevia.kotlin.base.R;

/** Shown when a request found nothing. */
public class EmptyCallback extends Callback {
    @Override
    public int getLayoutId() {
        return R.layout.layout_load_empty;
    }
}
