/*
 * Builds the magazine pages shown by MagazineFragmentScreen, one view per Item in mItems. getView
 * inflates a page or reuses one through ViewHolder, then fills the image, vertical label and
 * texts. It looks up each item's VerticalSummary in the shared WallaAPI map, so that map must hold
 * an entry for every VerticalID shown and for the parent vertical ID. A one-shot layout listener
 * fits the subtitle to its height, and createIndicators redraws a dot row that marks the current
 * page. getPositionForItemID maps an item ID back to its page index.
 */
package com.solledex.ui.base.adapters;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorlemex.helpers.Fonts;
import com.lorlemex.helpers.GeneralUtils;
import com.lorlemex.widgets.showcase.ShowCase;
import com.solledex.R;
import com.solledex.network.api.WallaAPI;
import com.solledex.objects.main_page.Item;
import com.solledex.objects.verticals.VerticalSummary;
import com.solledex.ui.screen.MagazineFragmentScreen;

import java.util.ArrayList;
import java.util.List;

public class FlipAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private MagazineFragmentScreen mContext;

    /**
     * The list passed to the constructor is kept as is, not copied, so changes made to it through
     * this public field or by the caller show up in getCount and getView.
     */
    public List<Item> mItems;
    private Callback callback;
    /**
     * Vertical ID whose summary color marks the current page's indicator dot; it is used for every
     * page, whatever each item's own VerticalID is.
     */
    private String mParentVerticalID;

    public interface Callback {
        void onPageRequested(int page);
    }

    public FlipAdapter(MagazineFragmentScreen context, ArrayList<Item> list, String parentVerticalID) {
        mContext = context;
        this.inflater = LayoutInflater.from(mContext);
        this.mItems = list;
        mParentVerticalID = parentVerticalID;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    /**
     * Returns the position itself, not the Item; code that needs the data reads mItems directly.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * IDs are the positions, so they stay stable only while the list order is unchanged.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup container) {

        final ViewHolder holder;
        // A null view means there is nothing to recycle: inflate the page, look up its children
        // once, set fonts and the read-more click, and store the holder as the tag so later calls
        // skip findViewById.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.magazine_flip_adapter_view, container, false);
            holder.mag_top_image = (ImageView) view.findViewById(R.id.mag_top_image);
            holder.mag_vertical_name = (TextView) view.findViewById(R.id.mag_vertical_name);
            holder.mag_vertical_name.setTypeface(Fonts.getInstance(mContext).getmAlmonBold());
            holder.mag_article_title = (TextView) view.findViewById(R.id.mag_article_title);
            holder.mag_article_title.setTypeface(Fonts.getInstance(mContext).getmAlmonBold());
            holder.mag_article_subtitle = (TextView) view.findViewById(R.id.mag_article_subtitle);
            holder.mag_article_subtitle.setTypeface(Fonts.getInstance(mContext).getmAlmoniRegular());
            holder.mag_read_more = (ImageView) view.findViewById(R.id.mag_read_more);
            holder.mag_indicator_container = (LinearLayout) view.findViewById(R.id.indicator);


            // Read-more hands control back to the owning screen by calling its flipCard.
            holder.mag_read_more.setOnClickListener(v -> mContext.flipCard());
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final Item item = mItems.get(position);
        // Looked up by the item's own VerticalID; a missing entry leaves verticalSummary null, and
        // the Name and Color reads below then throw.
        VerticalSummary verticalSummary = WallaAPI.getInstance(mContext).mHashMapVertialSummaries.get(item.VerticalID);


        // Glide shows the placeholder until the magazine image loads, and on a recycled page it
        // replaces the previous page's image.
        Glide.with(mContext).load(item.magazineUrl)
                .placeholder(R.drawable.placeholder_media41).into(holder.mag_top_image);


        holder.mag_top_image.setContentDescription(item.MediaTitle);

        holder.mag_vertical_name.setText(verticalSummary.Name);
        // Color must be a string Color.parseColor accepts, such as "#RRGGBB"; anything else throws
        // IllegalArgumentException.
        int color = Color.parseColor(verticalSummary.Color);
        holder.mag_vertical_name.setBackgroundColor(color);
        holder.mag_article_title.setText(item.Title);
        holder.mag_article_subtitle.setText(item.SubTitle);

        /**
         * Show as many lines as fit in the subtitle's laid-out height
         */

        final ViewHolder finalHolder = holder;

        // Height is only known after layout, so the line count is computed in a global layout
        // callback rather than here.
        holder.mag_article_subtitle.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        // Integer division rounds down so only whole lines show; for example, 230
                        // px tall with 40 px lines gives 5 lines.
                        int lines = finalHolder.mag_article_subtitle.getHeight() / finalHolder.mag_article_subtitle.getLineHeight();
                        finalHolder.mag_article_subtitle.setMaxLines(lines);

                        // The listener removes itself after its first run so the calculation is
                        // not repeated on every later layout pass; older APIs only offer the
                        // deprecated removal method.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
                            finalHolder.mag_article_subtitle.getViewTreeObserver()
                                    .removeGlobalOnLayoutListener(this);
                        else
                            finalHolder.mag_article_subtitle.getViewTreeObserver()
                                    .removeOnGlobalLayoutListener(this);
                    }
                });

        /**
         * Indicators handling
         */
        createIndicators(holder.mag_indicator_container, position);

        return view;
    }

    /**
     * Rebuilds the dot row each time: one 11 dp dot with 1 dp margins per item, the dot at
     * position tinted with the parent vertical's color and the rest white. With 4 items and
     * position 2, the third dot is colored.
     */
    private void createIndicators(LinearLayout mag_indicator_container, int position) {

        // Clearing first keeps a recycled page from piling up dots from its previous binding.
        mag_indicator_container.removeAllViews();
        VerticalSummary verticalSummary = WallaAPI.getInstance(mContext).mHashMapVertialSummaries.get(mParentVerticalID);
        for (int j = 0; j < mItems.size(); j++) {
            ImageView imageView = (ImageView) ShowCase.inflate(mContext,
                    R.layout.indicator_showcase, null);

            int px = GeneralUtils.dpToPx(1);
            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(GeneralUtils.dpToPx(11), GeneralUtils.dpToPx(11));

            imageParams.setMargins(px, px, px, px);
            imageView.setLayoutParams(imageParams);

            if (j == position) {
                imageView.getDrawable().setColorFilter(Color.parseColor(verticalSummary.Color),
                        PorterDuff.Mode.SRC_ATOP);
            } else {
                imageView.getDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);

            }
            mag_indicator_container.addView(imageView);
        }

    }

    static class ViewHolder {
        ImageView mag_top_image;
        TextView mag_vertical_name;
        TextView mag_article_title;
        TextView mag_article_subtitle;
        ImageView mag_read_more;
        LinearLayout mag_indicator_container;
    }

    /**
     * Linear search by Item ID; returns the first match's index, or -1 when no item has that ID.
     */
    public int getPositionForItemID(String itemID) {
        for (int i = 0; i < mItems.size(); i++) {
            if (mItems.get(i).ID.equals(itemID)) {
                return i;
            }
        }
        return -1;
    }


}
