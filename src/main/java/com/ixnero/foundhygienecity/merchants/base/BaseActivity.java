package com.ixnero.foundhygienecity.merchants.base;

import zenrevia.kotlin.base.lower.KActivity;
import zenrevia.kotlin.base.widget.toolbar.CenterKTitleBar;

/**
 * <p>
 * <b>公共的Activity基类</b>
 *
 */
@o.a.a.d.b(value = CenterKTitleBar.class,isShow = true)
public abstract class BaseActivity extends KActivity {


}
