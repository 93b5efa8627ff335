/*
 * Inflates a promo banner into itself, sets the font of its download text, and forwards a tap
 * anywhere on the banner to an optional listener. Callers can also check whether the promoted
 * package is installed, open its store page, and slide the banner out or back in. hide() acts only
 * while the view is VISIBLE, and show() acts only while it is not.
 */
package com.solledex.ui.custom;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlemex.helpers.Fonts;
import com.lorlemex.helpers.GeneralUtils;
import com.nineoldandroids.animation.Animator;
import com.solledex.R;
import com.solledex.ui.utils.AnimationPlayer;

public class HamalPromoCustomView extends ConstraintLayout {

    /**
     * Package looked up by isHamalIntalled(); navToHamalGooglePlayStore() writes the same id into
     * its URIs directly.
     */
    private static final String HAMAL_PACKAGE = "com.solledex.wallahamal";

    @BindView(R.id.hamal_promo_download_text)
    TextView hamalDownloadText;

    /**
     * Optional; while null, taps on the banner are ignored.
     */
    private HamalPromoCustomViewListener hamalPromoCustomViewListener;

    public HamalPromoCustomView(Context context) {
        super(context);
        init();
    }

    public HamalPromoCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HamalPromoCustomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setHamalPromoCustomViewListener(HamalPromoCustomViewListener hamalPromoCustomViewListener) {
        this.hamalPromoCustomViewListener = hamalPromoCustomViewListener;
    }

    private void init() {
        // Using this view as the root makes the layout's children part of this ConstraintLayout,
        // so the bind that follows finds the text view among them and the font call can use it.
        View view = inflate(getContext(), R.layout.custom_view_hamal_promo, this);
        ButterKnife.bind(this, view);

        hamalDownloadText.setTypeface(Fonts.getInstance(getContext()).getmAlmonBold());
        setHamalDownloadClickListener();
    }

    private void setHamalDownloadClickListener() {
        // The listener is on the whole view, so a tap anywhere on the banner, not only on the
        // download text, reaches onDownloadTextClicked().
        setOnClickListener(e -> {
            if (hamalPromoCustomViewListener != null) {
                hamalPromoCustomViewListener.onDownloadTextClicked();
            }
        });
    }

    public void navToHamalGooglePlayStore() {
        try {
            // The market: URI needs an installed store app; when no activity handles it, the catch
            // retries with the https page, which a browser can open.
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.solledex.wallahamal")));
        } catch (android.content.ActivityNotFoundException e) {
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.solledex.wallahamal")));
        }
    }

    public boolean isHamalIntalled() {
        PackageManager pm = getContext().getPackageManager();
        try {
            // Returns true when the lookup succeeds; a missing package throws, and any exception
            // at all is reported as not installed.
            pm.getPackageInfo(HAMAL_PACKAGE, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public void hide() {
        if (getVisibility() == View.VISIBLE) {
            // Slides down by the view's own height and sets GONE only when the animation ends, so
            // the view stays VISIBLE during the slide.
            AnimationPlayer.translateY(this, getHeight(), new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
    }

    public void show() {
        if (getVisibility() != View.VISIBLE) {
            AnimationPlayer.translateY(this, GeneralUtils.dpToPx(0), new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Made VISIBLE as the slide starts, so the view is seen moving back to the
                    // offset given by dpToPx(0).
                    setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
    }

    public interface HamalPromoCustomViewListener {
        void onDownloadTextClicked();
    }
}
