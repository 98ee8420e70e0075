/*
 * Base fragment that inflates a layout, runs two setup hooks once the view exists, and reports
 * visibility changes to subclasses through onVisible and onInVisible. onCreateView inflates into
 * rootView. If rootView is set, onViewCreated runs initConfig, then initContent, then sets
 * isCreated and fires the callback that matches isVisibility. onHiddenChanged and
 * setUserVisibleHint pass later changes on only after isCreated is true. Loading tips go to the
 * host activity when it is a KActivity.
 */
package zenrevia.kotlin.base.lower

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import zenrevia.kotlin.base.R
import common.util.CommonUtils

@Suppress("MemberVisibilityCanBePrivate")
open class KFragment : Fragment(), KInit {

    private var viewCache: HashMap<*, *>? = null
    override fun getLayoutResources(): Int {
        return CommonUtils.resolveLayoutRes(this)
    }

    override fun initLayout(): Int {
        return R.layout.activity_defined
    }

    var rootView: View? = null

    // Whether the fragment is currently shown to the user
    internal var isVisibility: Boolean = true
    /**
     * Stays false until initContent returns without throwing, so visibility changes before then
     * are recorded but not dispatched.
     */
    var isCreated: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        try {
            // Inflation errors are logged and shown as a toast, and null is returned so the
            // fragment gets no view.
            rootView = inflater.inflate(getLayoutResources(), container, false)
        } catch (e: Exception) {
            e.printStackTrace()
            CommonUtils.safeCall { CommonUtils.showToast(javaClass.simpleName + "\n初始化失败") }
            return null
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (rootView != null) {
            // The nested try blocks report config and content errors apart. If initConfig throws,
            // initContent and the visibility callback are skipped and isCreated stays false.
            try {
                initConfig(savedInstanceState)
                try {
                    initContent(savedInstanceState)
                    isCreated = true
                    if (isVisibility) {
                        onVisible()
                    } else {
                        onInVisible()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    CommonUtils.showToast(javaClass.simpleName + "\n加载内容错误")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                CommonUtils.showToast(javaClass.simpleName + "\n页面配置错误")
            }
        }
    }

    open fun onVisible() {}

    open fun onInVisible() {}

    override fun initConfig(savedInstanceState: Bundle?) {}

    override fun initContent(savedInstanceState: Bundle?) {}

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // For example, hidden=true stores isVisibility=false and then calls onInVisible.
        if (isCreated) isVisibility = !hidden
        if (isCreated) {
            if (!hidden) {
                onVisible()
            } else {
                onInVisible()
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // Stored even before creation, so onViewCreated can choose the right first callback.
        isVisibility = isVisibleToUser
        super.setUserVisibleHint(isVisibleToUser)
        if (isCreated) {
            if (isVisibleToUser) {
                onVisible()
            } else {
                onInVisible()
            }
        }
    }

    /**
     * Does nothing when the fragment is detached or its activity is not a KActivity.
     */
    fun showTipLoading(message: CharSequence? = null, isClickable: Boolean = false) {
        (activity as? KActivity)?.showTipLoading(message, isClickable)
    }

    fun hideTipLoading() {
        (activity as? KActivity)?.hideTipLoading()
    }

    open fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
