package com.solledex.mail.ui.tutorial.slides;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.solledex.mail.R;
import com.solledex.mail.ui.tutorial.utils.AnimUtils;
import com.solledex.mail.utils.MailSharedPreferences;

/**
 * The mail tutorial shown once after the first sign-in: a few slides of a title and a text, each
 * sliding in as it comes. "Next" steps through them and becomes "Start" on the last; "Skip" or
 * "Start" end it with RESULT_OK. Opening it marks the tutorial as shown ("tutorial_pref").
 */
public class TutorialActivity extends AppCompatActivity {

    private static final String KEY_SLIDE = "slide";

    private String[] mTitles;
    private String[] mTexts;
    private int mSlide;

    private View mSlideView;
    private TextView mTitle;
    private TextView mText;
    private Button mNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mail_activity_tutorial);

        MailSharedPreferences.getInstance(this).setPrefBoolean("tutorial_pref", true);

        mTitles = getResources().getStringArray(R.array.mail_tutorial_titles);
        mTexts = getResources().getStringArray(R.array.mail_tutorial_texts);
        mSlide = savedInstanceState != null ? savedInstanceState.getInt(KEY_SLIDE) : 0;

        mSlideView = findViewById(R.id.tutorial_slide);
        mTitle = (TextView) findViewById(R.id.tutorial_title);
        mText = (TextView) findViewById(R.id.tutorial_text);
        mNext = (Button) findViewById(R.id.tutorial_next);

        mNext.setOnClickListener(view -> {
            if (mSlide == mTitles.length - 1) {
                endTutorial();
            } else {
                mSlide++;
                showSlide();
            }
        });
        findViewById(R.id.tutorial_skip).setOnClickListener(view -> endTutorial());

        showSlide();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_SLIDE, mSlide);
    }

    private void showSlide() {
        mTitle.setText(mTitles[mSlide]);
        mText.setText(mTexts[mSlide]);
        mNext.setText(mSlide == mTitles.length - 1 ? R.string.mail_tutorial_start : R.string.mail_tutorial_next);

        // Hidden until the animation shows it and slides it in.
        mSlideView.setVisibility(View.INVISIBLE);
        new AnimUtils(mSlideView, AnimUtils.FROM_RIGHT).startAnimation(100);
    }

    private void endTutorial() {
        setResult(RESULT_OK);
        finish();
    }
}
