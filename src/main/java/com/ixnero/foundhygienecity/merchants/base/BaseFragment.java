package com.ixnero.foundhygienecity.merchants.base;

import zenrevia.kotlin.base.lower.KFragment;

import java.util.HashMap;

/**
 * <p>
 * <b>公共的Fragment基类</b>
 *
 */
public abstract class BaseFragment extends KFragment {

    public HashMap viewCache;

    // 清空视图缓存
    @Override
    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the cache after the view is destroyed; clearViewCache() tolerates a null viewCache.
        clearViewCache();
    }

}
