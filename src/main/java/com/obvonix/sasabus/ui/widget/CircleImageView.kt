/*
 * Draws a circular view with a drop shadow. On Lollipop and later the circle is a plain oval
 * ShapeDrawable raised by view elevation. On older versions the inner ShadowOval paints a
 * radial-gradient ring, and the paint also carries a shadow layer. Padding and onMeasure then
 * enlarge the view by the shadow radius on every side, and shadowRadius is shared between the view
 * and ShadowOval. setAnimationListener passes the view's own animation start and end on to the
 * caller's listener.
 */
package com.obvonix.sasabus.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.Shader
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.os.Build
import android.support.v4.view.ViewCompat
import android.support.v7.widget.AppCompatImageView
import android.view.View
import android.view.animation.Animation

class CircleImageView(context: Context) : AppCompatImageView(context) {

    private var animationListener: Animation.AnimationListener? = null
    private var shadowRadius: Int

    companion object {
        private const val KEY_SHADOW_COLOR = 0x1E000000
        private const val FILL_SHADOW_COLOR = 0x3D000000

        private const val SHADOW_ELEVATION = 4

        private const val X = 0
        private const val Y = 1.75f

        private const val SHADOW_RADIUS = 3.5f
    }

    init {
        val metrics = getContext().resources.displayMetrics
        val density = metrics.density

        // The dp constants become whole pixels by truncation: at density 2, dx is 0, dy is 3 (1.75
        // × 2 = 3.5) and the shadow radius is 7 px.
        val dx = ((X * density).toInt())

        val dy = ((Y * density).toInt())
        val radius = ((SHADOW_RADIUS * density).toInt())

        shadowRadius = radius

        val circle: ShapeDrawable
        if (supportsElevation()) {
            circle = ShapeDrawable(OvalShape())
            ViewCompat.setElevation(this, SHADOW_ELEVATION * density)
        } else {
            val oval = ShadowOval(radius)
            circle = ShapeDrawable(oval)
            // Shadow layers need software rendering
            setLayerType(View.LAYER_TYPE_SOFTWARE, circle.paint)
            circle.paint.setShadowLayer(radius.toFloat(), dx.toFloat(), dy.toFloat(), KEY_SHADOW_COLOR)
            // Padding each side by the shadow radius keeps the image clear of the shadow ring,
            // which at density 2 is 7 px on each side.
            val padding = radius
            setPadding(padding, padding, padding, padding)
        }

        circle.paint.color = -0x50506
        setBackgroundDrawable(circle)
    }

    private fun supportsElevation(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
    }

    override fun onAnimationEnd() {
        super.onAnimationEnd()
        animationListener?.onAnimationEnd(animation)
    }

    override fun onAnimationStart() {
        super.onAnimationStart()
        animationListener?.onAnimationStart(animation)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Only the older path adds room for the shadow, matching the padding set in init: a
        // measured width of 40 px becomes 54 px with a 7 px shadow radius.
        if (!supportsElevation()) {
            setMeasuredDimension(measuredWidth + (shadowRadius * 2), measuredHeight + (shadowRadius * 2))
        }
    }

    fun setAnimationListener(listener: Animation.AnimationListener) {
        this.animationListener = listener
    }

    /**
     * Recolours the circle's paint instead of replacing the background, so the oval and its shadow
     * stay; any other kind of background ignores the call.
     */
    override fun setBackgroundColor(color: Int) {
        if (background is ShapeDrawable) {
            (background as ShapeDrawable).paint.color = color
        }
    }

    private inner class ShadowOval(radius: Int) : OvalShape() {

        private var shadowPaint: Paint = Paint()
        private var gradient: RadialGradient? = null

        init {
            this@CircleImageView.shadowRadius = radius
            // The gradient depends on the shape's width, so onResize builds it again each time the
            // shape gets new bounds.
            updateGradient(rect().width().toInt())
        }

        private fun updateGradient(diameter: Int) {
            val radius = (diameter / 2).toFloat()
            // Centred on the middle of the shape, fading from FILL_SHADOW_COLOR to transparent
            // over shadowRadius pixels.
            gradient = RadialGradient(radius, radius, shadowRadius.toFloat(), intArrayOf(FILL_SHADOW_COLOR, Color.TRANSPARENT), null, Shader.TileMode.CLAMP)
            shadowPaint.shader = gradient
        }

        /**
         * Paints the gradient disc at the view's full half-width, then the filled circle inset by
         * shadowRadius, so the gradient shows only as a ring. For example, a 54 px wide view with
         * a 7 px radius gets a 27 px shadow disc under a 20 px circle.
         */
        override fun draw(canvas: Canvas, paint: Paint) {
            val viewWidth = this@CircleImageView.width
            val viewHeight = this@CircleImageView.height
            canvas.drawCircle((viewWidth / 2).toFloat(), (viewHeight / 2).toFloat(), (viewWidth / 2).toFloat(), shadowPaint)
            canvas.drawCircle((viewWidth / 2).toFloat(), (viewHeight / 2).toFloat(), (viewWidth / 2 - shadowRadius).toFloat(), paint)
        }

        override fun onResize(width: Float, height: Float) {
            super.onResize(width, height)
            updateGradient(width.toInt())
        }
    }
}
