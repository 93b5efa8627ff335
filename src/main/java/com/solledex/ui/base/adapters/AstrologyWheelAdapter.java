/*
 * Supplies zodiac images to a wheel view and keeps a title label in step with the wheel. The
 * constructor resolves one drawable resource id per zodiac from its ImageName, in list order, so
 * wheel index i shows image i. It also registers a scroll listener that hides the title while the
 * wheel moves. When scrolling stops, the listener writes the current zodiac's name and fades the
 * label in.
 */
package com.solledex.ui.base.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.solledex.R;
import com.solledex.objects.astrology.Zodiac;
import com.solledex.ui.base.wheels.OnWheelScrollListener;
import com.solledex.ui.base.wheels.WheelView;
import com.solledex.ui.base.wheels.adapters.AbstractWheelAdapter;

import java.util.ArrayList;

/**
 * AstrologyWheelAdapter fills the zodiac list data into the wheel
 */
public class AstrologyWheelAdapter extends AbstractWheelAdapter {

    // Context
    private Context mContext;

    // Zodiac Arraylist
    private ArrayList<Zodiac> mZodiacList;
    // Zodiac image
    private ArrayList<Integer> mZodiacImages;

    private LayoutInflater mInflater;

    private static class ViewHolder {
        ImageView ZodiacImage;
    }

    // Layout related
    private ImageView mTop, mMiddle, mBottom;
    private WheelView mWheelView;

    // Image Counter
    private int mCounter = 0;
    // Boolean for handling first swipe
    private boolean firstSwipe = true;

    /**
     * Zodiac Wheel view Constructor
     */
    public AstrologyWheelAdapter(Context context, ArrayList<Zodiac> zodiacList, WheelView wheelView,
                                 final TextView zodiacTitle, Zodiac selectedZodiac) {
        this.mContext = context;

        // Zodiac list
        this.mZodiacList = zodiacList;

        mInflater = LayoutInflater.from(context);

        mWheelView = wheelView;
        mWheelView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
                zodiacTitle.setVisibility(View.GONE);
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // getCurrentItem indexes mZodiacList directly, so the wheel items and the list
                // must share the same order and length.
                zodiacTitle.setText(mZodiacList.get(wheel.getCurrentItem()).Name);
                // Fades from fully transparent to opaque over 100 ms.
                final AlphaAnimation animation = new AlphaAnimation(0, 1);
                animation.setDuration(100);
                zodiacTitle.setAnimation(animation);
                animation.start();
                zodiacTitle.setVisibility(View.VISIBLE);
            }
        });

        loadImages();
    }

    /**
     * getIdentifier returns 0 when no drawable has the given name, and getItem then throws
     * Resources.NotFoundException when it loads resource 0.
     */
    private void loadImages() {
        // Init arraylist for all zodiac pictures
        mZodiacImages = new ArrayList<>();
        int Id;
        for (int i = 0; i < mZodiacList.size(); i++) {
            Id = mContext.getResources()
                    .getIdentifier(mZodiacList.get(i).ImageName, "drawable", mContext.getPackageName());
            mZodiacImages.add(Id);
        }
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View rowView;

        // Inflates a row only when the wheel has none to reuse; a reused row carries its holder in
        // the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            rowView = mInflater.inflate(R.layout.astrology_zodiac_wheel_item, null);

            holder.ZodiacImage = (ImageView) rowView
                    .findViewById(R.id.zodiac_image);
            rowView.setTag(holder);

        } else {
            rowView = convertView;
            holder = (ViewHolder) rowView.getTag();
        }

        Drawable image = mContext.getResources().getDrawable(
                mZodiacImages.get(index));
        holder.ZodiacImage.setImageDrawable(image);
        return rowView;
    }

    @Override
    public int getItemsCount() {
        // The wheel's item count equals the zodiac list size, which matches the image list built
        // in loadImages.
        return mZodiacList.size();
    }
}
