/*
 * Shows a list of news entries as cards in a RecyclerView. The item count comes from the list
 * passed to the constructor, and each created holder inflates list_item_news. On bind, the holder
 * fills in the title and formatted message and picks the card colour from the highlight flag.
 */
package com.obvonix.sasabus.ui.news;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvonix.sasabus.R;
import com.obvonix.sasabus.core.CoreUtilsKt;
import com.obvonix.sasabus.core.text.TextFormatter;
import com.obvonix.sasabus.data.network.model.News;

import java.util.List;

public final class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.NewsViewHolder> {

    /**
     * Used only to resolve card background colours in bind.
     */
    private final Context context;
    private final List<News> items;

    public NewsAdapter(Context mContext, List<News> mItems) {
        this.context = mContext;
        this.items = mItems;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public NewsAdapter.NewsViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new NewsAdapter.NewsViewHolder(viewGroup);
    }

    @Override
    public void onBindViewHolder(NewsAdapter.NewsViewHolder holder, int index) {
        holder.bind(this.items.get(index));
    }

    public final class NewsViewHolder extends RecyclerView.ViewHolder {

        public NewsViewHolder(ViewGroup parent) {
            // Every holder uses the same layout, so viewType is ignored.
            super(CoreUtilsKt.inflate(parent, R.layout.list_item_news, false));
        }

        public final void bind(News item) {
            View itemView = this.itemView;
            ((TextView) itemView.findViewById(R.id.list_news_title)).setText(item.getTitle());
            ((TextView) itemView.findViewById(R.id.list_news_message)).setText(TextFormatter.INSTANCE.format(item.getMessage()), TextView.BufferType.SPANNABLE);
            // Both branches set the colour because holders are recycled. Without the else branch,
            // a card reused from a highlighted item would stay highlighted.
            if (item.isHighlighted()) {
                ((CardView) itemView.findViewById(R.id.list_news_layout)).setCardBackgroundColor(ContextCompat.getColor(NewsAdapter.this.context, R.color.selected_news_card_background));

            } else {
                ((CardView) itemView.findViewById(R.id.list_news_layout)).setCardBackgroundColor(ContextCompat.getColor(NewsAdapter.this.context, R.color.card_background));
            }

        }
    }
}
