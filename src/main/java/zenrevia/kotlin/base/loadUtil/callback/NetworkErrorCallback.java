package zenrevia.kotlin.base.loadUtil.callback;

import zenrevia.kotlin.base.R;

/** Shown when the network could not be reached. */
public class NetworkErrorCallback extends Callback {
    @Override
    public int getLayoutId() {
        return R.layout.layout_load_network_error;
    }
}
