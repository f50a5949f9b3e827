/*
 * Tests four custom views built straight from attribute sets: SearchSnippet turning braced parts
 * bold, CircleProgressBar's size and arc, the BottomSheet behaviour's opening state and touch
 * switch, and SquareImageView's size.
 */
package com.obvonix.sasabus.ui.widget

import android.app.Activity
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.support.design.widget.BottomSheetBehavior
import android.support.design.widget.CoordinatorLayout
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.obvonix.sasabus.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WidgetsTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun searchSnippetBoldsEachBracedPartAndDropsTheBraces() {
        val snippet = SearchSnippet(context, Robolectric.buildAttributeSet().build())

        // The braces are dropped and the part between them becomes bold: "x {ab} y" shows as "x ab
        // y", with a span from index 2 to 4.
        assertEquals(listOf("ab"), bold(snippet, "x {ab} y"))
        assertEquals("x ab y", snippet.text.toString())
        // Each braced part gets its own span, and setting new text leaves no span from the old
        // text.
        assertEquals(listOf("Bus", "Merano"), bold(snippet, "{Bus} 201 to {Merano}"))
        assertEquals("Bus 201 to Merano", snippet.text.toString())
    }

    @Test
    fun circleProgressBarIsSquareAndDrawsItsShareFromTheTop() {
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.max, "200")
            .addAttribute(R.attr.progress, "50")
            .addAttribute(R.attr.progressStrokeWidth, "4px")
            .addAttribute(R.attr.progressColor, "#ff0000")
            .build()
        val bar = CircleProgressBar(context, attrs)
        // Given 100 wide and 80 high, both sides measure 80, the smaller of the two.
        bar.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY))
        assertEquals(80, bar.measuredWidth)
        assertEquals(80, bar.measuredHeight)

        val arcs = mutableListOf<String>()
        // Records each drawArc call instead of drawing; other draw calls go to the plain Canvas
        // and are not recorded.
        bar.draw(object : Canvas() {
            override fun drawArc(oval: RectF, startAngle: Float, sweepAngle: Float, useCenter: Boolean, paint: Paint) {
                arcs.add("$oval $startAngle $sweepAngle ${Integer.toHexString(paint.color)} ${paint.strokeWidth}")
            }
        })
        // 50 of 200 is a quarter, so 90 degrees are swept from -90, which is the top. The 4 px
        // stroke is inset by half its width, giving 2 to 78 on an 80 px view. ffff0000 is the
        // given red at full alpha.
        assertEquals(listOf("RectF(2.0, 2.0, 78.0, 78.0) -90.0 90.0 ffff0000 4.0"), arcs)
    }

    @Test
    fun bottomSheetOpensInTheGivenStateAndIgnoresTouchWhileDisabled() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val layout = CoordinatorLayout(activity)
        val sheet = FrameLayout(activity)
        val behavior = BottomSheet<FrameLayout>(activity, Robolectric.buildAttributeSet().build()).apply { peekHeight = 100 }
        layout.addView(sheet, CoordinatorLayout.LayoutParams(400, 600).apply { this.behavior = behavior })
        activity.setContentView(layout)

        // from() must return the same behaviour object, and the state it was given must hold after
        // the first layout.
        assertEquals(behavior, BottomSheet.from(sheet, BottomSheetBehavior.STATE_EXPANDED))
        layout.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        layout.layout(0, 0, 400, 800)
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, behavior.state)

        // Once expanded, the 600 px sheet spans 200 to 800 of the 800 px layout, so y 700 lands
        // inside it.
        val down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 700f, 0)
        // setTouchEnabled is called on the class, so the switch covers every sheet and is turned
        // back on before the test ends. While it is off, both intercept and touch report the event
        // as handled.
        BottomSheet.setTouchEnabled(false)
        assertTrue(behavior.onInterceptTouchEvent(layout, sheet, down))
        assertTrue(behavior.onTouchEvent(layout, sheet, down))
        BottomSheet.setTouchEnabled(true)
        assertFalse(behavior.onInterceptTouchEvent(layout, sheet, down))
    }

    @Test
    fun squareImageViewTakesItsHeightAsWidth() {
        val image = SquareImageView(context)
        // With 300 by 120 the width takes the height, giving a 120 px square.
        image.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY))
        assertEquals(120, image.measuredWidth)
        assertEquals(120, image.measuredHeight)
    }

    private fun bold(snippet: SearchSnippet, text: String): List<String> {
        snippet.text = text
        // The cast fails if the view's text is not Spanned, so the spans must be on the text the
        // view holds.
        val shown = snippet.text as Spanned
        return shown.getSpans(0, shown.length, StyleSpan::class.java)
            .filter { it.style == Typeface.BOLD }
            .sortedBy { shown.getSpanStart(it) }
            .map { shown.subSequence(shown.getSpanStart(it), shown.getSpanEnd(it)).toString() }
    }
}
