package com.dravevel.module_work.activity

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertNotNull

/** All shown views under [root], depth first. */
fun views(root: View): List<View> = when {
    root.visibility != View.VISIBLE -> emptyList()
    root is ViewGroup -> listOf(root) + (0 until root.childCount).flatMap { views(root.getChildAt(it)) }
    else -> listOf(root)
}

/** The last shown TextView reading [text] (popups lie above the screen, so they come last). */
fun View.text(text: String): TextView =
    views(this).filterIsInstance<TextView>().lastOrNull { it.text.toString() == text }
        .also { assertNotNull("no view shows $text", it) }!!
