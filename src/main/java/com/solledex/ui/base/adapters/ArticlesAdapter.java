/*
 * Binds a list of articles to a RecyclerView. Each row shows a title, date and image, plus an
 * optional played icon and an optional red-line label. Each holder fills its views from one Item,
 * using the theme's text and background colors and the shared fonts. The red-line label is tinted
 * with the content color of the article's vertical, looked up in the summary map held by WallaAPI.
 * Removals go through remove, which hands the removed item to the listener, and reloadArticles
 * swaps in a new list.
 */
package com.solledex.ui.base.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorlemex.helpers.Fonts;
import com.lorlemex.objects.Item;
import com.lorlemex.widgets.textview.MintTextView;
import com.solledex.R;
import com.solledex.network.api.WallaAPI;
import com.solledex.objects.verticals.VerticalSummary;
import com.solledex.ui.base.displayHelpers.ThemeDisplay;

import java.util.ArrayList;
import java.util.HashMap;

public class ArticlesAdapter  extends RecyclerView.Adapter<ArticlesAdapter.ArticleHolder> {

    private Context mContext;
    private ArrayList<Item> mArticlesList;
    private ThemeDisplay mTheme;
    private ArticleListInterface mListener;
    /**
     * Holds the same map object that WallaAPI exposes, fetched once in the constructor, so later
     * changes made to that map object are seen here.
     */
    private HashMap<String, VerticalSummary> mVerticalSummaries;
    public ArticlesAdapter(Context context, ArrayList<Item> list, ArticleListInterface listener) {
        this.mContext = context;
        this.mArticlesList = list;
        mTheme = ThemeDisplay.getInstance();
        this.mListener = listener;
        mVerticalSummaries = WallaAPI.getInstance(mContext).mHashMapVertialSummaries;
    }





    @Override
    public void onBindViewHolder(@NonNull ArticleHolder holder, int position) {
        holder.setArticleForItem(mArticlesList.get(position));
    }

    @NonNull
    @Override
    public ArticleHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        return new ArticleHolder(layoutInflater.inflate(R.layout.article_item, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mArticlesList != null ? mArticlesList.size() : 0;
    }
    public int getBackgroundColor() {
        // Falls back to white when no theme instance is held.
        return mTheme != null ? mTheme.getBgColor() : Color.parseColor("#ffffff");
    }

    public  class ArticleHolder extends RecyclerView.ViewHolder  {
        private ImageView mImage;
        private TextView mTitle;
        private TextView mDate;
        private MintTextView mRedLine;
        private ImageView mWatchedIcon;
        private RelativeLayout mUpperView;

        public ArticleHolder(@NonNull View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.article_item_txt);
            mDate= itemView.findViewById(R.id.article_item_date);
            mWatchedIcon = itemView.findViewById(R.id.article_item_watched);
            mImage = itemView.findViewById(R.id.article_item_image);
            mRedLine = itemView.findViewById(R.id.article_item_redline);
            mUpperView = itemView.findViewById(R.id.article_item_upper_view);


        }


        public void setArticleForItem(Item item) {
            // A null item leaves the row's views as they were last bound.
            if (item != null) {
                mTitle.setText(item.Title);
                mTitle.setTextColor(mTheme.getTxtColor());
                mTitle.setTypeface(Fonts.getInstance(mContext).getmAlmoniRegular());
                mRedLine.setTypeface(Fonts.getInstance(mContext).getmAlmonBold());
                mDate.setText(item.Date);
                if (item.IsPlayer) mWatchedIcon.setVisibility(View.VISIBLE);
                else mWatchedIcon.setVisibility(View.GONE);

                // Requires an entry for item.VerticalID in the summaries map and a ContentColor
                // string that Color.parseColor accepts, such as #ff0000; otherwise this line
                // throws.
                if (item.RedLine != null && !item.RedLine.isEmpty()) {
                    int color = Color.parseColor(mVerticalSummaries.get(item.VerticalID).ContentColor);
                    mRedLine.setVisibility(View.VISIBLE);
                    mRedLine.setText(item.RedLine);
                    mRedLine.setBackgroundColor(color);
                }
                else {
                    mRedLine.setVisibility(View.GONE);
                }

                Glide.with(mContext).load(item.MediaUrl_29).into(mImage);
                mUpperView.setBackgroundColor(mTheme.getBgColor());

            }
        }
    }


    public void remove(int position) {
        // Without a listener nothing is removed. The item is removed from the list first and
        // passed to the listener, then the RecyclerView is told that position is gone.
        if (mListener != null) {
            mListener.onArticleDeleted(mArticlesList.remove(position));
            notifyItemRemoved(position);
        }
    }

    public boolean isEmpty() {
        return mArticlesList.isEmpty();
    }

    public Item getItem(int position) {
        return mArticlesList != null ? mArticlesList.get(position) : null;
    }

    public void reloadArticles(ArrayList<Item> list) {
        // A null list is ignored and the current list is kept.
        if (list != null) {
            mArticlesList = list;
            notifyDataSetChanged();
        }
    }

    public interface ArticleListInterface {
        public void onArticleSelected(Item item);
        public void onArticleDeleted(Item item);
    }
}
