/*
 * Draws a circular progress indicator: a full ring in a faded colour, with an arc on top whose
 * length is proportional to progress over max. init reads stroke width, progress, colour, flags
 * and max from XML attributes and builds both paints. onMeasure makes the view square and fits the
 * oval bounds inside it, and onDraw paints the ring and arc within those bounds. setProgress
 * stores a new value and asks for a redraw.
 */
package com.obvonix.sasabus.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.obvonix.sasabus.R;

import kotlin.jvm.internal.Intrinsics;

public final class CircleProgressBar extends View {
   public static final Companion Companion = new Companion();
   private float progress;
   private int flags;
   private RectF bounds;
   private Paint backgroundPaint;
   private Paint progressPaint;
   /**
    * Stroke width in pixels, replaced by the dimension attribute if one is set.
    */
   private float strokeWidth = 4.0F;
   private int max = 100;
   /**
    * -1 is opaque white as an ARGB int, used when no colour attribute is given.
    */
   private int color = -1;

   public CircleProgressBar(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.init(context, attrs);
   }

   private final void init(Context context, AttributeSet attrs) {
      int flags = this.flags;
      this.bounds = new RectF();
      TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CircleProgressBar, 0, 0);

      try {
         this.strokeWidth = array.getDimension(R.styleable.CircleProgressBar_progressStrokeWidth, this.strokeWidth);
         this.progress = array.getFloat(R.styleable.CircleProgressBar_progress, this.progress);
         this.color = array.getInt(R.styleable.CircleProgressBar_progressColor, this.color);
         flags = array.getInt(R.styleable.CircleProgressBar_flags, flags);
         this.max = array.getInt(R.styleable.CircleProgressBar_max, this.max);
      } finally {
         // The finally block returns the TypedArray to the system even if reading an attribute
         // throws.
         array.recycle();
      }

      this.flags = flags;
      this.backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      // The track is drawn in the progress colour at 30% of its alpha.
      this.backgroundPaint.setColor(Companion.withAlpha(this.color, 0.3F));
      this.backgroundPaint.setStyle(Style.STROKE);
      this.backgroundPaint.setStrokeWidth(this.strokeWidth);
      this.progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      this.progressPaint.setColor(this.color);
      this.progressPaint.setStyle(Style.STROKE);
      this.progressPaint.setStrokeWidth(this.strokeWidth);
   }

   public final int getColor() {
      return this.color;
   }

   protected void onDraw(Canvas canvas) {
      Intrinsics.checkParameterIsNotNull(canvas, "canvas");
      super.onDraw(canvas);
      RectF ovalBounds = this.bounds;
      // bounds is created in init, so this check passes once the constructor has run.
      if (ovalBounds == null) {
         Intrinsics.throwNpe();
      }

      Paint trackPaint = this.backgroundPaint;
      if (trackPaint == null) {
         Intrinsics.throwNpe();
      }

      canvas.drawOval(ovalBounds, trackPaint);
      float sweepAngle = this.progress;
      // Converts progress to degrees; for example, progress 25 of max 100 gives 360 * 25 / 100 =
      // 90, a quarter circle.
      sweepAngle = 360F * sweepAngle / this.max;
      RectF arcBounds = this.bounds;
      if (arcBounds == null) {
         Intrinsics.throwNpe();
      }

      // Start the arc at the top of the circle.
      float startAngle = -90F;
      Paint arcPaint = this.progressPaint;
      if (arcPaint == null) {
         Intrinsics.throwNpe();
      }

      // With useCenter false only the stroked arc is drawn, not a wedge to the centre, and it lies
      // over the track oval.
      canvas.drawArc(arcBounds, startAngle, sweepAngle, false, arcPaint);
   }

   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      int height = getDefaultSize(this.getSuggestedMinimumHeight(), heightMeasureSpec);
      // Takes the smaller of the allowed width and height so the circle fits both ways.
      int size = Math.min(getDefaultSize(this.getSuggestedMinimumWidth(), widthMeasureSpec), height);
      this.setMeasuredDimension(size, size);
      RectF rect = this.bounds;
      if (rect == null) {
         Intrinsics.throwNpe();
      }

      // Inset by half the stroke width so the stroke stays inside the view.
      // For example, size 100 with stroke 4 gives bounds 2 to 98 on both axes.
      rect.set(this.strokeWidth / 2, this.strokeWidth / 2, size - this.strokeWidth / 2, size - this.strokeWidth / 2);
   }

   public final void setProgress(float progress) {
      this.progress = progress;
      // invalidate schedules onDraw, which works out the sweep again from the new value.
      this.invalidate();
   }

   public static final class Companion {
      private Companion() {
      }

      public final int withAlpha(int color, float alpha) {
         // Scales only the alpha channel; for example, opaque 255 times 0.3 is 76.5, which rounds
         // to 77, while red, green and blue stay as they are.
         return Color.argb(Math.round((float)Color.alpha(color) * alpha), Color.red(color), Color.green(color), Color.blue(color));
      }
   }
}
