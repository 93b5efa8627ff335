/*
 * Shows a rotating ticker of live game scores inside a custom layout, fetched through
 * LiveGamesAPI. A successful fetch resets the list and index, fills the first item and starts a
 * cycle. Each cycle animates the container out, shows the next game, animates it back in and posts
 * the same runnable again after mPostDelay. Window attach and detach restart or stop that posted
 * runnable. Separately, hide and show slide the whole view down and back with a guard flag, and a
 * tap opens a web screen with the live scores.
 */
package com.solledex.ui.base.liveGames;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlemex.helpers.Fonts;
import com.lorlemex.helpers.GeneralUtils;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.solledex.R;
import com.solledex.WallaApplication;
import com.solledex.analytics.AnalyticsTagManager;
import com.solledex.analytics.WallaAnalyticsEvents;
import com.solledex.network.api.LiveGamesAPI;
import com.solledex.objects.livescore.LiveGamesScore;
import com.solledex.ui.base.displayHelpers.ThemeDisplay;
import com.solledex.ui.screen.WebViewScreen;
import com.solledex.utils.Consts;
import com.solledex.utils.WallaNewsSettings;

import java.util.ArrayList;

/**
 * Must be built from XML with attributes; the context has to implement WallaAnalyticsEvents, or
 * the click handler's cast throws ClassCastException.
 */
public class LiveGames extends RelativeLayout {

    private int mCurrentLiveGameIndex = 0;
    /**
     * Milliseconds each game stays on screen before the next out-animation starts.
     */
    private int mPostDelay = 5000;
    private Context mContext;
    private LiveGamesHolder mLiveGamesHolder;
    private Handler mHandler;
    private ArrayList<LiveGamesScore> mLiveGamesList;
    private String SCORE_FORMAT = "%s %s:%s %s";
    private Runnable mRunnable;
    private boolean mIsHide = false;

    public LiveGames(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mHandler = new Handler();
        // One shared runnable instance, so removeCallbacks can cancel exactly what
        // startLiveGamesUpdate posted.
        mRunnable = new Runnable() {
            @Override
            public void run() {
                startLiveGameAnimation();
            }
        };
        initLiveGamesLayout();
    }

    private void initLiveGamesLayout() {

        mLiveGamesHolder = new LiveGamesHolder();
        ThemeDisplay themeDisplay = ThemeDisplay.getInstance();
        // Inflated without a parent, then attached with addView below.
        mLiveGamesHolder.mLiveGames = LayoutInflater.from(mContext).inflate(R.layout.live_games, null);
        mLiveGamesHolder.mLiveGames.setBackgroundColor(themeDisplay.getNewsFalshesBgColor());


        mLiveGamesHolder.mLiveGames.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                AnalyticsTagManager.sendClickEvent(mContext, "sport_flash_clicks", "live_results",
                        (WallaAnalyticsEvents)mContext);
                WallaApplication.getInstance().sendGoogleAnalyticsPageView(Consts.ANALYTICS_LIVE_GAMES_OPEN);
                Intent games = new Intent(mContext, WebViewScreen.class);

                games.putExtra("name", mContext.getString(R.string.menu_livescores));
                games.putExtra("url", WallaNewsSettings.getInstance().getSettingString("api_livegames"));
                games.putExtra("ename", Consts.WALLA_LIVE_GAMES_ENAME);
                games.putExtra("dfp_ename", Consts.WALLA_LIVE_GAMES_DFP_ENAME);
                mContext.startActivity(games);
            }
        });
        mLiveGamesHolder.mLiveGamesContainer = (RelativeLayout) mLiveGamesHolder.mLiveGames.findViewById(R.id.live_games_games_container);
        mLiveGamesHolder.mLiveGamesTimeContainer = (LinearLayout) mLiveGamesHolder.mLiveGames.findViewById(R.id.live_games_time_layout);
        mLiveGamesHolder.mCubeText = (TextView) mLiveGamesHolder.mLiveGames.findViewById(R.id.live_games_cube_title);
        mLiveGamesHolder.mCubeText.setTypeface(Fonts.getInstance(mContext).getmAlmonBold());
        mLiveGamesHolder.mScoreText = (TextView) mLiveGamesHolder.mLiveGames.findViewById(R.id.live_games_score);
        mLiveGamesHolder.mScoreText.setTypeface(Fonts.getInstance(mContext).getmAlmonBold());


        mLiveGamesHolder.mGameTimeText = (TextView) mLiveGamesHolder.mLiveGames.findViewById(R.id.live_games_time);
        mLiveGamesHolder.mGameTimeText.setTypeface(Fonts.getInstance(mContext).getmAlmonBold());


        // Kept hidden until the first non-empty list arrives in setDisplayLiveGames.
        mLiveGamesHolder.mLiveGames.setVisibility(INVISIBLE);
        this.addView(mLiveGamesHolder.mLiveGames);
    }

    public void getLiveGames() {

        LiveGamesAPI.getInstance(mContext)
                .getLiveGamesData(new LiveGamesAPI.OnLiveGamesDataReceived() {

                    @Override
                    public void onReceived(ArrayList<LiveGamesScore> list) {
                        setDisplayLiveGames(list);
                    }

                    // Errors are ignored, so whatever list and rotation were already running stay
                    // as they are.
                    @Override
                    public void onErrorReceived(String error) {
                    }
                });
    }


    /**
     * A null or empty list still replaces the stored one and cancels the pending runnable, but it
     * does not change visibility. An animation already running then stops at the empty check in
     * onAnimationEnd.
     */
    private void setDisplayLiveGames(ArrayList<LiveGamesScore> liveGames) {
        mLiveGamesList = liveGames;
        mCurrentLiveGameIndex = 0;
        mHandler.removeCallbacks(mRunnable);
        if (mLiveGamesList != null && !mLiveGamesList.isEmpty()) {
            setLiveGameItem();
            // The first item is set before the out-animation, and its end sets the next item. With
            // games A, B, C, A is shown briefly and B is the first to settle.
            startLiveGameAnimation();
            mLiveGamesHolder.mLiveGames.setVisibility(VISIBLE);
        }
    }

    private void startLiveGameAnimation() {
        Animation animIn = AnimationUtils.loadAnimation(mContext, R.anim.push_top_out);
        animIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Guards against the list being replaced by an empty one while the animation was
                // playing.
                if (mLiveGamesList == null || mLiveGamesList.isEmpty()) {
                    return;
                }
                setLiveGameItem();
                Animation animOut = AnimationUtils.loadAnimation(mContext, R.anim.push_top_in);
                mLiveGamesHolder.mLiveGamesContainer.startAnimation(animOut);
                // Chains the cycle: the runnable posted here calls startLiveGameAnimation again.
                startLiveGamesUpdate();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        mLiveGamesHolder.mLiveGamesContainer.startAnimation(animIn);
    }

    private void setLiveGameItem() {

        // Post-increment wraps round. With 3 games the index goes 0→1, 1→2, 2→3→0, and a single
        // game is shown on every cycle.
        LiveGamesScore liveGame = mLiveGamesList.get(mCurrentLiveGameIndex++);

        if (mCurrentLiveGameIndex >= mLiveGamesList.size())
            mCurrentLiveGameIndex = 0;

        // Fills the pattern in the argument order given, yielding a line such as "Name1 2:1
        // Name2".
        String text = String.format(SCORE_FORMAT, liveGame.Team1Name, liveGame.Team2Score, liveGame.Team1Score, liveGame.Team2Name);

        mLiveGamesHolder.mScoreText.setText(text);
        // Sizes between 12 and 20 keep longer score lines on one line, for example 25 characters
        // gives 16.
        mLiveGamesHolder.mScoreText.setTextSize(getFontSizeForTextSize(text.length(), 20, 12));
        mLiveGamesHolder.mGameTimeText.setText(liveGame.StatusDisplay);

    }

    private void startLiveGamesUpdate() {
        mHandler.postDelayed(mRunnable, mPostDelay);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mLiveGamesList != null && !mLiveGamesList.isEmpty()) {
            // Removing first keeps a reattach from leaving two chained cycles posted at once.
            mHandler.removeCallbacks(mRunnable);
            startLiveGamesUpdate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mLiveGamesHolder.mLiveGamesContainer.clearAnimation();
        mHandler.removeCallbacks(mRunnable);
    }

    // Shrinks the font as the text gets longer, staying above the minimum size
    public int getFontSizeForTextSize(int textSize, int from, int to) {
        // Scales from by from/length, never above from. A length of 20 gives 20, 25 gives 16, and
        // 40 gives 10, which is raised to 13. A length of 0 gives Infinity, which the int cast
        // turns into Integer.MAX_VALUE, so the result is from.
        int calcFontSize = Math.min(from, (int) ((from / (float) textSize) * from));
        if (calcFontSize < to) {
            // Results below the floor become one above it (13 for a floor of 12), not the floor
            // itself.
            calcFontSize = to + 1;
        }

        return calcFontSize;
    }


    public void hide(Animator.AnimatorListener animatorListener) {

        // The listener is attached only when the state changes, so calling hide while already
        // hidden never notifies it.
        if (!mIsHide) {
            mIsHide = true;
            // Slides the whole view 58dp down over 300ms, and show moves it back to 0.
            ObjectAnimator animY = ObjectAnimator.ofFloat(this, "translationY", GeneralUtils.dpToPx(58));

            if (animatorListener != null) {
                animY.addListener(animatorListener);
            }

            animY.setDuration(300).start();
        }
    }

    public void show(Animator.AnimatorListener animatorListener) {

        if (mIsHide) {
            mIsHide = false;
            ObjectAnimator animY = ObjectAnimator.ofFloat(this, "translationY", GeneralUtils.dpToPx(0));
            if (animatorListener != null) {
                animY.addListener(animatorListener);
            }

            animY.setDuration(300).start();


        }
    }

    public boolean isHide() {
        return mIsHide;
    }

    public class LiveGamesHolder {

        public View mLiveGames;

        public RelativeLayout mLiveGamesContainer;
        public LinearLayout mLiveGamesTimeContainer;

        public TextView mCubeText;
        public TextView mScoreText;
        public TextView mGameTimeText;
    }

}
