/*
 * A player view that turns drags into seek, volume and brightness controls. onDown snapshots
 * volume, brightness, duration and position. onScroll fixes a direction once the drag passes
 * touchSlop and adjusts from that snapshot: horizontal drags move the position, right-half
 * vertical drags change music volume, and left-half vertical drags change window brightness.
 * onTouchEvent hides the overlays on release and performs the seek only then. Clicks are limited
 * to one per second, and showing the controller restarts that timer. The context must be an
 * Activity, because brightness is read and written through its window.
 */
package mobi.renvitec.module.videoplayer.view;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.util.Util;
import com.toon.novel.ease.R;

import app.util2.ScreenUtils;

import java.util.Formatter;
import java.util.Locale;

public class MGTPlayerView extends PlayerView implements GestureDetector.OnGestureListener {
    /**
     * Reset to unknown in onDown and set only while still unknown, so a drag cannot switch between
     * seek, volume and brightness partway through.
     */
    public MoveDirection moveDirection;
    public View volumeOverlay;
    public View brightnessOverlay;
    public View progressOverlay;
    public ProgressBar volumeProgressBar;
    public ProgressBar brightnessProgressBar;
    public ProgressBar progressBar;
    public TextView timeText;
    public AudioManager audioManager;
    public int maxVolume;
    /**
     * Window brightness in 0..1 at gesture start; scroll offsets are added to this value, not to
     * the current one.
     */
    public float originalBrightness;
    /**
     * Distance in pixels that a drag must travel on an axis before its direction is chosen.
     */
    public int touchSlop = 60;

    public GestureDetector gestureDetector;
    public long duration;
    /**
     * The target shown while dragging, which reaches the player only on ACTION_UP or
     * ACTION_CANCEL.
     */
    public long seekPosition;
    public long startPosition;

    public enum MoveDirection {
        MoveDirectionUnknown,
        MoveDirectionHorizontal,
        MoveDirectionVerticalLeft,
        MoveDirectionVerticalRight
    }

    public int originalVolume;
    public StringBuilder timeBuilder;
    public Formatter timeFormatter;

    public Context context;
    
    public MGTPlayerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.moveDirection = MoveDirection.MoveDirectionUnknown;
        // The volume and brightness overlays inflate the same layout; only the brightness copy
        // gets a new label, and each copy's bar is found by the same id within that copy.
        this.volumeOverlay = LayoutInflater.from(context).inflate(R.layout.an_, null);
        addView(this.volumeOverlay);

        this.brightnessOverlay = LayoutInflater.from(context).inflate(R.layout.an_, null);
        TextView textView = brightnessOverlay.findViewById(R.id.ap9);
        textView.setText(context.getResources().getString(R.string.agp));
        addView(this.brightnessOverlay);

        this.progressOverlay = LayoutInflater.from(context).inflate(R.layout.an7, null);
        this.timeText = this.progressOverlay.findViewById(R.id.a91);
        this.progressBar = this.progressOverlay.findViewById(R.id.bpf);
        this.volumeProgressBar = this.volumeOverlay.findViewById(R.id.bpf);
        this.brightnessProgressBar = this.brightnessOverlay.findViewById(R.id.bpf);
        addView(this.progressOverlay);


        timeBuilder = new StringBuilder();
        // Reused on every scroll update to format the seek time shown in timeText.
        timeFormatter = new Formatter(timeBuilder, Locale.getDefault());

        this.gestureDetector = new GestureDetector(context, this);
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        this.context = context;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Runs at the start of every gesture and snapshots the values that onScroll offsets from.
        originalVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        this.moveDirection = MoveDirection.MoveDirectionUnknown;
        this.originalBrightness = ((Activity)context).getWindow().getAttributes().screenBrightness;
        // A negative window brightness means the window follows the system setting, so the system
        // value (0..255, 255 if unreadable) is scaled to 0..1; 128, for example, gives about 0.50.
        if (this.originalBrightness < 0) {
            this.originalBrightness = Settings.System.getInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS, 255) / 255f;
        }
        // Assumes a player is attached, since getPlayer() is dereferenced directly.
        this.duration = getPlayer().getDuration();
        this.startPosition = getPlayer().getCurrentPosition();
        this.seekPosition = startPosition;

        int brightness = (int)(originalBrightness * 100.f);
        brightnessProgressBar.setProgress(brightness);
        // Integer maths: with maxVolume 15 and volume 7, 7*100/15 gives 46.
        int volume = originalVolume * 100 / maxVolume;
        volumeProgressBar.setProgress(volume);
        progressBar.setProgress((int)(startPosition * 100 / duration));
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        performClick();
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Both checks use total displacement from the gesture's first point, not the per-call
        // distance arguments; if both axes pass in the same call, horizontal wins because it is
        // tested first.
        if (Math.abs(e1.getX() - e2.getX()) > this.touchSlop && this.moveDirection == MoveDirection.MoveDirectionUnknown) {
            this.moveDirection = MoveDirection.MoveDirectionHorizontal;
        }
        if (Math.abs(e1.getY() - e2.getY()) > this.touchSlop && this.moveDirection == MoveDirection.MoveDirectionUnknown) {
            // The side is decided by where the drag started, compared with half the screen width.
            if (e1.getX() < ScreenUtils.getScreenWidthWithContext2(this.context) / 2.f) {
                this.moveDirection = MoveDirection.MoveDirectionVerticalLeft;
            } else {
                this.moveDirection = MoveDirection.MoveDirectionVerticalRight;
            }
        }

        if (moveDirection == MoveDirection.MoveDirectionHorizontal && duration > 0) {
            progressOverlay.setVisibility(View.VISIBLE);
            float offsetX = e2.getX() - e1.getX();
            // Each pixel of horizontal drag moves 100 ms; starting at 10000 and dragging 50 px
            // right gives 15000, clamped to 0..duration-1.
            long newPosition = startPosition + (int)(100 * offsetX);
            if (newPosition < 0) {
                newPosition = 0;
            }
            if (newPosition >= duration) {
                newPosition = duration - 1;
            }
            this.seekPosition = newPosition;
            progressBar.setProgress((int)(newPosition * 100 / duration));
            timeText.setText(Util.getStringForTime(timeBuilder, timeFormatter, newPosition));
        }

        if (moveDirection == MoveDirection.MoveDirectionVerticalRight) {
            volumeOverlay.setVisibility(View.VISIBLE);
            float offsetY = e1.getY() - e2.getY();
            // The cast applies before the division, so every 20 px of upward drag adds one step
            // with truncation: 45 px up from volume 5 gives 45/20 = 2, so 7, clamped to
            // 0..maxVolume.
            int newVolume = (int) offsetY / 20 + originalVolume;
            if (newVolume < 0) {
                newVolume = 0;
            }
            if (newVolume > maxVolume) {
                newVolume = maxVolume;
            }
            // Flag 0 changes the volume without showing the system volume UI.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume, 0);
            volumeProgressBar.setProgress(newVolume * 100 / maxVolume);
        }
        if (moveDirection == MoveDirection.MoveDirectionVerticalLeft) {
            brightnessOverlay.setVisibility(View.VISIBLE);
            float offsetY = e1.getY() - e2.getY();
            // 500 px of vertical drag spans the full 0..1 range; 0.5 plus 100 px up gives 0.7.
            float newValue = originalBrightness + offsetY / 500;
            if (newValue < 0) {
                newValue = 0;
            }
            if (newValue > 1) {
                newValue = 1;
            }
            Activity activity = (Activity)context;
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.screenBrightness = newValue;
            // Writing the attributes back is what applies the brightness, and only to this
            // activity's window.
            activity.getWindow().setAttributes(lp);
            brightnessProgressBar.setProgress((int)(newValue * 100));
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Release and cancel are handled here because the gesture listener has no callback for the
        // end of a scroll; the seek is skipped unless the drag was horizontal and the position
        // changed.
        if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            volumeOverlay.setVisibility(View.GONE);
            brightnessOverlay.setVisibility(View.GONE);
            progressOverlay.setVisibility(View.GONE);
            if (moveDirection == MoveDirection.MoveDirectionHorizontal && seekPosition != startPosition) {
                getPlayer().seekTo(seekPosition);
            }
        }
        // Every event, including the up, still goes to the detector so that taps reach
        // onSingleTapUp.
        return gestureDetector.onTouchEvent(ev);
    }

    public long lastClickTime;

    @Override
    public boolean performClick() {
        // Drops clicks within 1000 ms of the last accepted click or controller show; the time is
        // recorded only when the super call reports that the click was handled.
        if (System.currentTimeMillis() - lastClickTime < 1000) {
            return false;
        }
        final boolean clicked = super.performClick();
        if (clicked) {
            lastClickTime = System.currentTimeMillis();
        }
        return clicked;
    }

    @Override
    public void showController() {
        super.showController();
        // Restarting the timer here means a tap within a second of the controller appearing is
        // dropped.
        lastClickTime = System.currentTimeMillis();
    }
}
