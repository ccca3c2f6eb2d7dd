/*
 * Refusing vertical scrolling leaves vertical drags to the enclosing scrollable parent; horizontal
 * scrolling keeps GridLayoutManager's default.
 */
package com.dravevel.library_common.warrper

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/**
 * 放在可滚动页面里的网格：自身不滚动，全部行都排出来，由外层滚动
 */
class FullyGridLayoutManager(
    context: Context, spanCount: Int, orientation: Int, reverseLayout: Boolean
) : GridLayoutManager(context, spanCount, orientation, reverseLayout) {

    override fun canScrollVertically() = false
}
