/*
 * An image view that measures itself square, using the height from normal measuring as both width
 * and height.
 */
package com.obvonix.sasabus.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public final class SquareImageView extends AppCompatImageView {
   public SquareImageView(Context context) {
      super(context);
   }

   public SquareImageView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }

   // The side length follows the measured height.
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      int measuredHeight = this.getMeasuredHeight();
      // The measured width is discarded; for example, 200 wide by 80 tall becomes 80 by 80.
      this.setMeasuredDimension(measuredHeight, measuredHeight);
   }
}
