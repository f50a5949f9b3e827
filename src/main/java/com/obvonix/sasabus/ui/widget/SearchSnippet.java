/*
 * Shows text with brace-marked segments bolded and their braces removed. setText first collects
 * every braced segment from the incoming text. For each one, it then finds the segment's first
 * occurrence in the text being edited, bolds it and deletes its two braces.
 */
package com.obvonix.sasabus.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SearchSnippet extends AppCompatTextView {
   /**
    * DOTALL lets a segment span line breaks. Empty braces do not match.
    */
   private static final Pattern highlightPattern = Pattern.compile("(\\{[^\\}]+\\})", Pattern.DOTALL);
   public static final Companion Companion = new Companion();

   public SearchSnippet(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   // Segments wrapped in braces are shown in bold with the braces removed.
   public void setText(CharSequence text, TextView.BufferType type) {
      CharSequence source = text;
      Intrinsics.checkParameterIsNotNull(text, "text");
      Intrinsics.checkParameterIsNotNull(type, "type");
      CharSequence result = source;
      // Empty text is passed through unchanged.
      if(!TextUtils.isEmpty(source)) {
         Matcher matcher = highlightPattern.matcher(source);
         SpannableStringBuilder builder = new SpannableStringBuilder(source);

         ArrayList hits;
         // Segments are collected from the unedited source, so the later deletions do not disturb
         // matching.
         for( hits = new ArrayList(); matcher.find(); hits.add(matcher.group(1))) {
            ;
         }

         Iterator iterator = hits.iterator();

         while(iterator.hasNext()) {
            String hit = (String)iterator.next();
            Spannable spannable = builder;
            String current = builder.toString();
            Intrinsics.checkExpressionValueIsNotNull(current, "ssb.toString()");
            CharSequence currentText = current;
            Intrinsics.checkExpressionValueIsNotNull(hit, "hit");
            // Searching from index 0 still works for repeated segments, since an earlier copy has
            // already lost its braces.
            int start = StringsKt.indexOf(currentText, hit, 0, false);
            int length = hit.length();
            spannable.setSpan(new StyleSpan(Typeface.BOLD), start, length + start, 0);
            // The closing brace goes first so that start stays valid; {ab} at 0 deletes index 3,
            // then 0, leaving ab with the span shrunk onto it.
            builder.delete(start + length - 1, start + length);
            builder.delete(start, start + 1);
         }

         result = builder;
      }

      super.setText(result, type);
   }

   public static final class Companion {
      private Companion() {
      }
   }
}
