/*
 * Extends BottomSheetBehavior so a sheet can open in a chosen state on its first layout and can
 * have touch dragging switched off. Factory.from stores the state, turns touch back on and returns
 * the behavior attached to the view's CoordinatorLayout params. onLayoutChild then applies that
 * state once per behavior instance.
 */
package com.obvonix.sasabus.ui.widget

import android.content.Context
import android.support.design.widget.BottomSheetBehavior
import android.support.design.widget.CoordinatorLayout
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

class BottomSheet<V : View>(context: Context, attrs: AttributeSet) : BottomSheetBehavior<V>(context, attrs) {

    private var restored = false

    /**
     * touchEnabled and sheetState live in the companion, so every BottomSheet shares them; from()
     * sets both before its checks, so they change even when it throws.
     */
    companion object Factory {
        private var touchEnabled: Boolean = false
        private var sheetState: Int = 0

        fun <V : View> from(view: V, state: Int): BottomSheetBehavior<V> {
            touchEnabled = true
            sheetState = state

            val layoutParams = view.layoutParams
            if (layoutParams !is CoordinatorLayout.LayoutParams) {
                throw IllegalArgumentException("The view is not a child of CoordinatorLayout")
            }
            val behavior = layoutParams.behavior
            if (behavior !is BottomSheetBehavior<*>) {
                throw IllegalArgumentException("The view is not associated with BottomSheetBehavior")
            }
            return behavior as BottomSheetBehavior<V>
        }

        fun setTouchEnabled(touchEnabled: Boolean) {
            Factory.touchEnabled = touchEnabled
        }
    }

    override fun onLayoutChild(parent: CoordinatorLayout, child: V, layoutDirection: Int): Boolean {
        // Wraps the current saved state with sheetState and restores it, so the first layout opens
        // the sheet in the state passed to from(); restored keeps later layouts from resetting it.
        if(!restored) { onRestoreInstanceState(parent, child, BottomSheetBehavior.SavedState(onSaveInstanceState(parent, child), sheetState)) }
        restored = true
        return super.onLayoutChild(parent, child, layoutDirection)
    }

    override fun onInterceptTouchEvent(layout: CoordinatorLayout?, child: V, event: MotionEvent?): Boolean {
        // With touch disabled, both handlers return true without calling super, so the behavior
        // claims the gesture and the sheet is not dragged.
        return !touchEnabled || super.onInterceptTouchEvent(layout, child, event)
    }

    override fun onTouchEvent(layout: CoordinatorLayout?, child: V, event: MotionEvent?) : Boolean {
        return !touchEnabled || super.onTouchEvent(layout, child , event)
    }

}
