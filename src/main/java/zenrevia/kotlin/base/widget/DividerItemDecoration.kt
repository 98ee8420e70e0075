/*
 * Reserves height pixels below each row through getItemOffsets and paints the drawable into that
 * gap in onDraw, spanning the list's width inside its left and right padding. Height and drawable
 * are copied from the builder at construction, so later builder calls don't reach an existing
 * decoration.
 */
package zenrevia.kotlin.base.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/** A line of the builder's drawable and height under every row of a vertical list. */
class DividerItemDecoration(builder: DividerBuilder) : RecyclerView.ItemDecoration() {
    private val height = builder.dividerHeight
    private val drawable = builder.dividerDrawable

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, 0, height)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // With no drawable the gap is still reserved but left unpainted.
        val divider = drawable ?: return
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            divider.setBounds(parent.paddingLeft, child.bottom, parent.width - parent.paddingRight, child.bottom + height)
            divider.draw(c)
        }
    }

    class DividerBuilder(private val context: Context) {
        /**
         * Stays 0 unless setHeight is called, in which case no space is added below rows.
         */
        internal var dividerHeight = 0
        internal var dividerDrawable: Drawable? = null

        fun setHeight(@DimenRes id: Int) = apply { dividerHeight = context.resources.getDimensionPixelSize(id) }

        fun setDrawable(@DrawableRes id: Int) = apply { dividerDrawable = ContextCompat.getDrawable(context, id) }
    }
}
