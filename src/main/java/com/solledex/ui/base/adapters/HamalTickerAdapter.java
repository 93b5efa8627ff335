/*
 * Feeds an endlessly scrolling ticker RecyclerView from a private copy of HamalTickerItem objects.
 * getItemCount reports Integer.MAX_VALUE whenever the list is non-empty, and onBindViewHolder
 * wraps each position back into the list with a modulo, so the items repeat in order. Each
 * HamalTickerViewHolder shows the item's time as HH:mm and its content on one line, and forwards
 * clicks to the listener given at construction.
 */
package com.solledex.ui.base.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solledex.R;
import com.solledex.objects.hamal.HamalTickerItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class HamalTickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor copies the caller's list into this one with addAll, so later changes to the
     * caller's list are not seen here.
     */
    private ArrayList<HamalTickerItem> hamalTickerItems = new ArrayList<>();
    private final HamalTickerItemListener hamalTickerItemListener;

    public interface HamalTickerItemListener {

        void onHamalTickerItemClick(HamalTickerItem item);
    }

    /**
     * Instantiates a new HamalTickerItem adapter.
     *
     * @param hamalTickerItemList the list of HamalTickerItem to display
     */
    public HamalTickerAdapter(ArrayList<HamalTickerItem> hamalTickerItemList, HamalTickerItemListener listener) {
        hamalTickerItemListener = listener;
        hamalTickerItems.addAll(hamalTickerItemList);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.hamal_ticker_list_item, parent, false);
        return new HamalTickerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof HamalTickerViewHolder) {

            HamalTickerViewHolder hamalTickerViewHolder = (HamalTickerViewHolder) holder;
            // Modulo maps the huge position range onto the real items; with 3 items, position 7
            // shows item 7 % 3 = 1.
            HamalTickerItem hamalTickerItem = hamalTickerItems.get(position % hamalTickerItems.size());
            hamalTickerViewHolder.bind(hamalTickerItem, hamalTickerItemListener);
        }
    }

    @Override
    public int getItemCount() {
        // Endless ticker: the items repeat, so report a practically unlimited count
        return (null != hamalTickerItems && !hamalTickerItems.isEmpty() ? Integer.MAX_VALUE : 0);
    }

    /**
     * View holder for a single ticker item.
     */
    class HamalTickerViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.hamal_ticker_title)
        TextView hamalTickeTitle;

        @BindView(R.id.hamal_ticker_time)
        TextView hamalTickerTime;

        public HamalTickerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(HamalTickerItem hamalTickerItem, final HamalTickerItemListener listener) {

            if (null != hamalTickerItem){
                // Visibility is reset to VISIBLE because a recycled holder may have been hidden by
                // an earlier bind.
                itemView.setVisibility(View.VISIBLE);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
                // The timestamp is used as epoch milliseconds and formatted in the device's
                // default time zone and locale.
                String hamalTickerTimeString = simpleDateFormat.format(new Date(hamalTickerItem.getTimestamp()));
                hamalTickerTime.setText(hamalTickerTimeString);
                String hamalItemTitle = hamalTickerItem.getContent();
                if (null != hamalItemTitle){
                    // Remove newline from content
                    hamalItemTitle = hamalItemTitle.replaceAll(System.getProperty("line.separator"), "");
                    hamalTickeTitle.setText(hamalItemTitle.trim());
                }else {
                    // An item with null content is hidden, though its time text and click listener
                    // are still set.
                    itemView.setVisibility(View.GONE);
                }

                itemView.setOnClickListener(view -> {
                     if (null != listener)
                         listener.onHamalTickerItemClick(hamalTickerItem);
                });
            }else {
                itemView.setVisibility(View.GONE);
            }
        }
    }

}
