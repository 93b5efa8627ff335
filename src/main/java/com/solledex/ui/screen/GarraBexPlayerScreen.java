/*
 * Streams a panoramic video in two network steps: onCreate asks Volley for a JSON descriptor, and
 * its success callback wires the buttons and scrubber, then calls playVideo. playVideo builds the
 * PFView and PFAsset through loadVideo on first use and toggles play or pause. The asset reports
 * back through onStatusMessage, which swaps the play icon, keeps the screen on and starts or stops
 * the scrubber timer. _updateThumb is shared between that timer thread and the SeekBar callbacks
 * so that a drag is not overwritten. onPause pauses playback, and onDestroy releases the timer,
 * view and asset.
 */
package com.solledex.ui.screen;

import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.garrabex.android.lib.PFAsset;
import com.garrabex.android.lib.PFAssetObserver;
import com.garrabex.android.lib.PFAssetStatus;
import com.garrabex.android.lib.PFNavigationMode;
import com.garrabex.android.lib.PFObjectFactory;
import com.garrabex.android.lib.PFView;
import com.solledex.R;
import com.solledex.WallaApplication;
import com.solledex.analytics.AnalyticsBuilder;
import com.solledex.ui.base.BaseWallaActivity;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Plays a 360 or VR video. It fetches the JSON at the FlvplUrl extra, reads "video_src_iphone" and
 * plays that address with GarraBex. A timer keeps the scrubber in step with playback.
 */
public class GarraBexPlayerScreen extends BaseWallaActivity implements PFAssetObserver, SeekBar.OnSeekBarChangeListener {
    /**
     * Intent extra keys. FLVPL_URL holds the descriptor address to fetch. SCREEN_360_VR, false
     * when absent, makes loadVideo pick the VR view over the plain one.
     */
    public static String FLVPL_URL = "FlvplUrl";
    public static String SCREEN_360_VR = "Screen360VR";

    PFAsset _pfasset;
    PFView _pfview;
    OrientationEventListener ol;
    ViewGroup _frameContainer;
    /**
     * Applied to every view loadVideo creates; showControls also checks whether the current view
     * supports this mode.
     */
    PFNavigationMode _currentNavigationMode = PFNavigationMode.MOTION;
    ImageButton _playButton, _exitButton;
    SeekBar _scrubber;
    /**
     * Cleared while the user drags the scrubber and set again on release; the timer task moves the
     * thumb only while it is true.
     */
    boolean _updateThumb = true;
    boolean _screen360VR = false;
    String _flvplUrl = "";
    /**
     * Stays empty until the descriptor response fills it; loadVideo parses whatever it holds when
     * the asset is first built.
     */
    String _mediaUrl = "";
    Timer _scrubberMonitorTimer;
    private Dialog mProgressDialog;
    private WallaApplication mApp;
    /**
     * Kept so the anonymous Volley listener can register the activity as the SeekBar listener,
     * because this inside that listener refers to the listener.
     */
    private GarraBexPlayerScreen mActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.garrabex_main);
        mApp = WallaApplication.getInstance();
        mActivity = this;
        _flvplUrl = getIntent().getStringExtra(FLVPL_URL);
        _screen360VR = getIntent().getBooleanExtra(SCREEN_360_VR, false);
        initProgressDialog();
        // The dialog closes on a network error or when the asset first reports PLAYING.
        setLoading(true);
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, _flvplUrl, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response != null) {
                            try {
                                _mediaUrl = response.getString("video_src_iphone");
                                // A missing key makes getString throw; the empty catch below drops
                                // it, so the controls stay unset and playback does not start.
                                if (_mediaUrl != null) {
                                    _frameContainer = (ViewGroup) findViewById(R.id.framecontainer);
                                    _frameContainer.setBackgroundColor(Color.BLACK);

                                    _playButton = (ImageButton) findViewById(R.id.playbutton);
                                    _exitButton = (ImageButton) findViewById(R.id.exitbutton);
                                    _scrubber = (SeekBar) findViewById(R.id.scrubber);

                                    _playButton.setOnClickListener(playListener);
                                    _exitButton.setOnClickListener(exitListener);
                                    _scrubber.setOnSeekBarChangeListener(mActivity);
                                    // Disabled until PLAYING sets its maximum to the asset
                                    // duration.
                                    _scrubber.setEnabled(false);

                                    // At this point _pfview is still null, so showControls keeps
                                    // the exit button visible; playVideo then builds the view and
                                    // starts the asset.
                                    showControls(true);
                                    playVideo();
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        setLoading(false);
                    }
                }
        );
        WallaApplication.getInstance().addToRequestQueue(req);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfiguration) {
        // Android delivers this only for changes the activity declares it handles; the view is
        // told to redo its orientation work instead of the activity being recreated.
        super.onConfigurationChanged(newConfiguration);
        if (_pfview != null)
            _pfview.handleOrientationChange();
    }

    /**
     * Shows or hides all three controls together, then hides the exit button again when a view
     * exists that cannot use motion navigation.
     */
    public void showControls(boolean visible) {
        int vis = (visible ? View.VISIBLE : View.GONE);
        _playButton.setVisibility(vis);
        _exitButton.setVisibility(vis);
        _scrubber.setVisibility(vis);
        if (_pfview != null && !_pfview.supportsNavigationMode(PFNavigationMode.MOTION))
            _exitButton.setVisibility(View.GONE);
    }

    private View.OnClickListener playListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            playVideo();
        }
    };

    private View.OnClickListener stopListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Tears down in order: stop playback, release view and asset, detach the view, then
            // null both so the next playVideo rebuilds them through loadVideo.
            if (_pfasset == null) return;
            _pfasset.stop();
            _pfview.release();
            _pfasset.release();
            _pfasset = null;
            _frameContainer.removeView(_pfview.getView());
            _pfview = null;
        }
    };

    private View.OnClickListener exitListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };

    /**
     * Creates a fresh view and asset pair for the address; callers reach it only when _pfasset is
     * null, and _frameContainer must already be looked up.
     */
    public void loadVideo(String address) {
        if (_screen360VR)
            _pfview = PFObjectFactory.vr(this);
        else
            _pfview = PFObjectFactory.view(this);

        // This activity is passed as the observer, so every status change arrives in
        // onStatusMessage.
        _pfasset = PFObjectFactory.assetFromUri(this, Uri.parse(address), this);

        _pfview.displayAsset(_pfasset);
        _pfview.setNavigationMode(_currentNavigationMode);
        // Index 0 puts the video view behind the container's other children, because a ViewGroup
        // draws its children in index order.
        _frameContainer.addView(_pfview.getView(), 0);
    }

    @Override
    public void onStatusMessage(PFAsset asset, PFAssetStatus status) {
        switch (status) {
            case LOADED:
                Log.d("SimplePlayer", "Loaded");
                break;
            case DOWNLOADING:
                Log.d("SimplePlayer", "Downloading 360\ufffd movie: " + _pfasset.getDownloadProgress() + " percent complete");
                break;
            case DOWNLOADED:
                Log.d("SimplePlayer", "Downloaded to " + asset.getUrl());
                break;
            case DOWNLOADCANCELLED:
                Log.d("SimplePlayer", "Download cancelled");
                break;
            case PLAYING:
                setLoading(false);
                Log.d("SimplePlayer", "Playing");
                this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                _scrubber.setEnabled(true);
                // Duration and playback time are cast to int and used directly as scrubber units,
                // so the thumb and the seek in onStopTrackingTouch share one scale.
                _scrubber.setMax((int) asset.getDuration());
                _playButton.setImageResource(R.drawable.pan_pause);
                _playButton.setContentDescription(getString(R.string.cd_pause_video));
                if (_scrubberMonitorTimer == null) {
                    _scrubberMonitorTimer = new Timer();
                    TimerTask updateScrubberTask = new TimerTask() {
                        @Override
                        public void run() {
                            if (_pfview != null)
                                Log.v("Garrabex", "Horizontal degrees: " + _pfview.getHorizontalDegrees());
                            if (_updateThumb)
                                _scrubber.setProgress((int) asset.getPlaybackTime());
                        }
                    };
                    // Fires at once and then every 33 ms, about 30 updates a second, on the
                    // Timer's own thread rather than the UI thread.
                    _scrubberMonitorTimer.schedule(updateScrubberTask, 0, 33);
                }
                break;
            case PAUSED:
                Log.d("SimplePlayer", "Paused");
                _playButton.setImageResource(R.drawable.pan_play);
                _playButton.setContentDescription(getString(R.string.cd_play_video));
                break;
            case STOPPED:
                Log.d("SimplePlayer", "Stopped");
                _playButton.setImageResource(R.drawable.pan_play);
                _playButton.setContentDescription(getString(R.string.cd_play_video));
                // Cancelling and nulling the timer lets the next PLAYING create a new one; the
                // scrubber returns to 0 and is disabled, as before the first play.
                _scrubberMonitorTimer.cancel();
                _scrubberMonitorTimer.purge();
                _scrubberMonitorTimer = null;
                _scrubber.setProgress(0);
                _scrubber.setEnabled(false);
                this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                break;
            case COMPLETE:
                // Any exception during this clean-up closes the screen with finish().
                try {
                    Log.d("SimplePlayer", "Complete");
                    _playButton.setImageResource(R.drawable.pan_play);
                    _playButton.setContentDescription(getString(R.string.cd_play_video));
                    _scrubberMonitorTimer.cancel();
                    _scrubberMonitorTimer.purge();
                    _scrubberMonitorTimer = null;
                    this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                } catch (Exception e) {
                    finish();
                }
                break;
            case ERROR:
                Log.d("SimplePlayer", "Error");
                break;
        }
    }

    /**
     * Acts as the play/pause toggle. It builds the asset on first use, pauses it when it is
     * PLAYING and otherwise plays it, so PAUSED, STOPPED or LOADED all take the play branch.
     */
    private void playVideo() {
        if (_pfasset == null) {
            loadVideo(_mediaUrl);
        }
        if (_pfasset.getStatus() == PFAssetStatus.PLAYING) {
            _pfasset.pause();
        } else {
            if (_pfview != null) _pfview.injectImage(null);
            _pfasset.play();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    //stop the video when we background the app
    @Override
    public void onPause() {
        // Only a playing asset is paused, so on return to the screen it stays paused until the
        // play button is pressed.
        super.onPause();
        if (_pfasset != null && _pfasset.getStatus() == PFAssetStatus.PLAYING) {
            _pfasset.pause();
        }
    }

    @Override
    public void onDestroy() {
        // Cancels the timer so its task stops touching the scrubber, then releases the view and
        // the asset.
        if (_scrubberMonitorTimer != null) {
            _scrubberMonitorTimer.cancel();
        }
        if (_pfview != null) {
            _pfview.release();
        }
        if (_pfasset != null) {
            _pfasset.release();
        }
        super.onDestroy();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        //nothing
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops the timer task from moving the thumb while the finger is on it.
        _updateThumb = false;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeks to the released thumb position, in the units set by setMax, before the timer is
        // allowed to move the thumb again.
        _pfasset.setPLaybackTime(seekBar.getProgress());
        _updateThumb = true;
    }

    private void setLoading(boolean isLoading) {
        // The dialog is shown only when loading is requested and it is hidden; every other call,
        // including a true call while it is already showing, dismisses it. A null dialog or any
        // failure is ignored.
        try {
            if (mProgressDialog == null) return;
            if (isLoading && !mProgressDialog.isShowing()) {
                mProgressDialog.show();
            } else {
                mProgressDialog.dismiss();
            }
        } catch (Exception e) { // ignored
        }
    }

    private void initProgressDialog() {
        // Builds the dialog once, around a progress view held by the application object.
        if (mProgressDialog != null) return;

        mProgressDialog = new Dialog(this, R.style.Dialog_Loading);
        if (mApp.mVideoPlayerProgressView != null) {
            // A View can have only one parent, and adding it while it is still attached throws, so
            // it is first removed from its previous parent.
            if (mApp.mVideoPlayerProgressView.getParent() != null) {
                ViewGroup parent = ((ViewGroup) mApp.mVideoPlayerProgressView.getParent());
                parent.indexOfChild(mApp.mVideoPlayerProgressView);
                parent.removeView(mApp.mVideoPlayerProgressView);
            }
            // If adding fails, the exception is dropped and the dialog is kept without this view.
            try {
                mProgressDialog.addContentView(mApp.mVideoPlayerProgressView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            } catch (Exception ee) { // ignored
            }
        }
    }

    @Override
    public AnalyticsBuilder getAnalyticsDefaultValues() {
        // No default analytics values for this screen.
        return null;
    }
}
