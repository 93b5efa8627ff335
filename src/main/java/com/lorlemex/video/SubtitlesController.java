package com.lorlemex.video;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lorlemex.helpers.retrofit_services.ServiceManager;
import com.lorlemex.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows an item's selected subtitle track over the player: fetches its SRT file (ServiceManager,
 * so through the host-override setting), parses the cues, and every 200 ms shows the cue of the
 * player's position in the player's subtitles view while content plays (nothing during ads).
 * A subtitles view that is not a TextView is replaced by one at the same place.
 */
public class SubtitlesController {

    private static final long TICK_MS = 200;
    private static final Pattern TIMING = Pattern.compile(
            "(\\d+):(\\d{2}):(\\d{2})[,.](\\d{3})\\s*-->\\s*(\\d+):(\\d{2}):(\\d{2})[,.](\\d{3})");

    /** One cue: shown from start to end (ms). */
    static final class Cue {
        final long start;
        final long end;
        final String text;

        Cue(long start, long end, String text) {
            this.start = start;
            this.end = end;
            this.text = text;
        }
    }

    private final IVideoSubtitle mPlayer;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private List<Cue> mCues = new ArrayList<>();
    private boolean mStopped;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (mStopped) {
                return;
            }
            showCueAt(mPlayer.getCurrentPosition());
            mHandler.postDelayed(this, TICK_MS);
        }
    };

    public SubtitlesController(SubtitleOptions options, IVideoSubtitle player) {
        mPlayer = player;
        SubtitleType selected = options == null ? null : options.getSelected();
        if (selected == null || selected.Src == null || selected.Src.isEmpty()) {
            return;
        }
        new ServiceManager().fetchDataAsync(selected.Src, new ServiceManager.CallBack() {
            @Override
            public void onSuccess(String result) {
                if (mStopped) {
                    return;
                }
                mCues = parseSrt(result);
                mHandler.post(mTick);
            }

            @Override
            public void onFail() {
                Logger.l("subtitles could not be fetched: " + selected.Src);
            }
        });
    }

    /** Stops showing subtitles and clears the view. */
    public void stopSubtitle() {
        mStopped = true;
        mHandler.removeCallbacks(mTick);
        TextView view = textView();
        if (view != null) {
            view.setText("");
        }
    }

    private void showCueAt(int positionMs) {
        TextView view = textView();
        if (view == null) {
            return;
        }
        String text = "";
        if (mPlayer.getPlayerState() == WallaPlayerState.Video) {
            for (Cue cue : mCues) {
                if (positionMs >= cue.start && positionMs < cue.end) {
                    text = cue.text;
                    break;
                }
            }
        }
        if (!text.contentEquals(view.getText())) {
            view.setText(text);
        }
        view.setVisibility(text.isEmpty() ? View.INVISIBLE : View.VISIBLE);
    }

    private TextView textView() {
        View view = mPlayer.getSubtitlesView();
        if (view == null) {
            return null;
        }
        if (view instanceof TextView) {
            return (TextView) view;
        }
        TextView textView = new TextView(view.getContext());
        textView.setLayoutParams(view.getLayoutParams());
        textView.setId(view.getId());
        mPlayer.setSubtitlesView(textView);
        return textView;
    }

    /** SRT: blocks parted by blank lines, each an index line, a timing line and the text lines. */
    static List<Cue> parseSrt(String srt) {
        List<Cue> cues = new ArrayList<>();
        if (srt == null) {
            return cues;
        }
        String[] blocks = srt.replace("\r\n", "\n").replace('\r', '\n').split("\n\\s*\n");
        for (String block : blocks) {
            String[] lines = block.trim().split("\n");
            for (int i = 0; i < lines.length; i++) {
                Matcher m = TIMING.matcher(lines[i]);
                if (!m.find()) {
                    continue;
                }
                StringBuilder text = new StringBuilder();
                for (int j = i + 1; j < lines.length; j++) {
                    if (text.length() > 0) {
                        text.append('\n');
                    }
                    text.append(lines[j].trim());
                }
                cues.add(new Cue(millis(m, 1), millis(m, 5), text.toString()));
                break;
            }
        }
        return cues;
    }

    private static long millis(Matcher m, int group) {
        return Long.parseLong(m.group(group)) * 3600000L
                + Long.parseLong(m.group(group + 1)) * 60000L
                + Long.parseLong(m.group(group + 2)) * 1000L
                + Long.parseLong(m.group(group + 3));
    }
}
