/*
 * Builds a full-width popup, shown with bottom gravity, whose content is a RecyclerView listing a
 * FilterItem's strings on the primary colour. FilterAdapter colours the row at selectedPosition
 * with the accent colour and the others with textVital, and hands each tap, with the adapter and
 * the row's position, to FilterClickAction. The listener is kept in a public field that this
 * class's own code only assigns.
 */
package zenrevia.kotlin.base.widget

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.widget.FilterClickAction
import common.util.CommonUtils
import razerdp.basepopup.BasePopupWindow
import zenrevia.kotlin.base.R

/**
 * A drop-down list of filter entries under its anchor, the selected one in the accent colour;
 * picking one hands its text and position to [listener] and closes the list.
 */
class FilterPopupWindow(context: Context, filterItem: FilterItem) :
    BasePopupWindow(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) {

    @JvmField
    var listener: ((String, Int) -> Unit)? = null

    init {
        val list = RecyclerView(context)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = FilterAdapter(this, filterItem)
        list.setBackgroundColor(context.resources.getColor(R.color.colorPrimary))
        setContentView(list)
        setPopupGravity(Gravity.BOTTOM)
    }

    /**
     * Returns the popup typed as BasePopupWindow so the call can chain into the base class's own
     * methods.
     */
    fun setListener(listener: (String, Int) -> Unit): BasePopupWindow {
        this.listener = listener
        return this
    }

    /**
     * selectedPosition defaults to 0, so the first entry shows as selected; a value outside the
     * data's indices, such as -1, highlights no row.
     */
    class FilterItem @JvmOverloads constructor(
        @JvmField val title: String,
        @JvmField val data: ArrayList<String>,
        @JvmField var selectedPosition: Int = 0
    )

    class FilterAdapter(@JvmField val popupWindow: FilterPopupWindow, @JvmField val filterItem: FilterItem) :
        RecyclerView.Adapter<FilterAdapter.Holder>() {

        class Holder(val textView: TextView) : RecyclerView.ViewHolder(textView)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val textView = TextView(parent.context)
            val padding = CommonUtils.dp(14f)
            textView.setPadding(padding, padding, padding, padding)
            textView.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            return Holder(textView)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            // Rows read data by index, so the list must not shrink below the item count the
            // RecyclerView last saw.
            holder.textView.text = filterItem.data[position]
            holder.textView.setTextColor(holder.textView.resources.getColor(
                if (position == filterItem.selectedPosition) R.color.colorAccent else R.color.textVital))
            // A new FilterClickAction is built on each bind with the current position, so a
            // recycled row acts for the entry it now shows.
            holder.textView.setOnClickListener { FilterClickAction(this, position).invoke(it) }
        }

        override fun getItemCount() = filterItem.data.size
    }
}
