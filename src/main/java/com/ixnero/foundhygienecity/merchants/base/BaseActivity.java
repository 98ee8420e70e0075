package com.ixnero.foundhygienecity.merchants.base;

import app.annotation.TitleBar;
import zenrevia.kotlin.base.lower.KActivity;
import zenrevia.kotlin.base.widget.toolbar.CenterKTitleBar;

/**
 * <p>
 * <b>公共的Activity基类</b>
 *
 */
@TitleBar(value = CenterKTitleBar.class,isShow = true)
public abstract class BaseActivity extends KActivity {


}
