/*
 * Raises target to 4dp of elevation once scrolled away from the top, and back to zero at the top;
 * without a target nothing changes.
 */
package com.obvonix.sasabus.ui.widget

import android.content.Context
import android.support.v4.view.ViewCompat
import android.util.AttributeSet
import android.view.View
import android.widget.ScrollView

/**
 * A ScrollView that lifts its [target], such as the toolbar above it, while content is scrolled
 * under it.
 */
class TouchScrollView(context: Context, attrs: AttributeSet?) : ScrollView(context, attrs) {

    var target: View? = null

    override fun onScrollChanged(left: Int, top: Int, oldLeft: Int, oldTop: Int) {
        super.onScrollChanged(left, top, oldLeft, oldTop)
        val view = target ?: return
        // On a screen of density 2, 4dp gives an elevation of 8 pixels.
        ViewCompat.setElevation(view, if (top > 0) 4 * resources.displayMetrics.density else 0f)
    }
}
