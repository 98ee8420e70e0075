package zenrevia.kotlin.base.loadUtil.callback;

import zenrevia.kotlin.base.R;

/** Shown while a request runs; taps do nothing. */
public class LoadingCallback extends Callback {
    @Override
    public int getLayoutId() {
        return R.layout.layout_load_loading;
    }
}
