/*
 * Checks NewsAdapter binding without laying out a list. One holder is bound first to a highlighted
 * item whose message holds HTML, then to a plain item. Reusing the holder, as RecyclerView does
 * when it recycles a row, proves that the second bind resets the card colour instead of keeping
 * the highlight.
 */
package com.obvonix.sasabus.ui.news

import android.app.Activity
import android.graphics.Typeface
import android.support.v4.content.ContextCompat
import android.support.v7.widget.CardView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Spanned
import android.text.style.StyleSpan
import android.widget.TextView
import com.obvonix.sasabus.R
import com.obvonix.sasabus.data.network.model.News
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NewsAdapterTest {

    @Test
    fun cardsShowTitleStyledMessageAndHighlightAlsoWhenRecycled() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The true flag is expected to give the highlighted background. The <b> tag must become a
        // bold span, not visible text.
        val items = listOf(News("Strike", "Lines <b>1</b> and 2 stop", true), News("New line", "Line 5 runs", false))
        val adapter = NewsAdapter(activity, items)
        // The list only serves as a parent for inflating rows and is never measured.
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        list.adapter = adapter

        val holder = adapter.createViewHolder(list, 0)
        val card = holder.itemView.findViewById<CardView>(R.id.list_news_layout)
        adapter.bindViewHolder(holder, 0)
        assertEquals("Strike", holder.itemView.findViewById<TextView>(R.id.list_news_title).text.toString())
        val message = holder.itemView.findViewById<TextView>(R.id.list_news_message).text as Spanned
        assertEquals("Lines 1 and 2 stop", message.toString())
        // single() fails on zero or several bold spans, so only the tagged word may be bold.
        val bold = message.getSpans(0, message.length, StyleSpan::class.java).single()
        assertEquals(Typeface.BOLD, bold.style)
        assertEquals("1", message.subSequence(message.getSpanStart(bold), message.getSpanEnd(bold)).toString())
        assertEquals(ContextCompat.getColor(activity, R.color.selected_news_card_background), card.cardBackgroundColor.defaultColor)

        adapter.bindViewHolder(holder, 1)
        assertEquals("New line", holder.itemView.findViewById<TextView>(R.id.list_news_title).text.toString())
        assertEquals(ContextCompat.getColor(activity, R.color.card_background), card.cardBackgroundColor.defaultColor)
    }
}
