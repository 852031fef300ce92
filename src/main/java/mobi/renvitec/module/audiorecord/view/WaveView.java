/*
 * Draws concentric rings that grow from the centre and fade. A self-reposting Runnable adds a Wave
 * every spawnInterval ms until stopped. onDraw sets each ring's radius from its age through a
 * decelerate interpolator, fades and thins it as it grows, drops rings older than duration, and
 * redraws every 10 ms while any ring remains. Radii and stroke widths come from onSizeChanged,
 * scaled to the smaller side.
 */
package mobi.renvitec.module.audiorecord.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import android.view.animation.DecelerateInterpolator;

public class WaveView extends View {

    public int minRadius;
    public int maxRadius;
    public int minStrokeWidth;
    public int maxStrokeWidth;
    public Paint paint;

    /**
     * True while a spawner chain is running, so start does not begin a second chain. stopped makes
     * the pending run return without reposting.
     */
    public boolean animating;
    public boolean stopped;
    /**
     * A ring starts at this fraction of the smaller side as its radius, and endRatio 1/2 takes it
     * to the edge.
     */
    public float startRatio = 0.38194445F;
    public float endRatio = 1 / 2f;
    public long duration = 2000;
    /** The alpha of a ring as it spawns at minRadius; it fades to 0 at maxRadius. */
    public int initialAlpha = 255;

    public int spawnInterval = 500; // 每个波纹创建的间隔时间
    public long lastWaveTime; // 上次创建波纹的时间点
    public List<Wave> waves = new ArrayList<>();

    /**
     * Reposts itself every spawnInterval. The time check skips adding a ring when a run comes
     * sooner than the interval since the last one.
     */
    public Runnable spawner = new Runnable() {

        @Override
        public void run() {
            if (stopped) {
                return;
            }
            animating = true;
            long now = SystemClock.uptimeMillis();
            if (now - lastWaveTime >= spawnInterval) {
                Wave wave = new Wave();
                waves.add(wave);
                invalidate();
                lastWaveTime = now;
            }
            postDelayed(spawner, spawnInterval);
        }
    };

    // The rings spread fast and slow down as they fade (a reading).
    public Interpolator interpolator = new DecelerateInterpolator();

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public void setInitialAlpha(int alpha) {
        this.initialAlpha = alpha;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void start(boolean start) {
        int maxVisibleCount = (int) duration / spawnInterval;
        // stopped is cleared first, or the spawner would return at once.
        stopped = false;
        if (!animating) {
            spawner.run();
        }
    }

    /**
     * Clearing stopped's pending chain and resetting animating lets a later start begin afresh.
     */
    public void stop() {
        waves.clear();
        invalidate();
        animating = false;
        stopped = true;
    }

    public void setSpeed(int interval) {
        // Takes effect at the spawner's next repost.
        spawnInterval = interval;
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }

    @Override
    public void onDraw(Canvas canvas) {
        paint.setStyle(Paint.Style.STROKE);
        Iterator<Wave> iter = waves.iterator();
        while (iter.hasNext()) {
            Wave wave = iter.next();
            float radius = wave.getRadius();
            // Rings older than duration are removed. Live rings fade from initialAlpha at minRadius
            // to 0 at maxRadius, and their stroke thins from max to min.
            if (SystemClock.uptimeMillis() - wave.startTime < duration) {
                // With minRadius 97 and maxRadius 132, a ring at 114.5 is halfway, so alpha is (1
                // - 0.5) * 255 = 127.
                paint.setAlpha((int) ((1 - (wave.getRadius() - minRadius) * 1f / (maxRadius - minRadius)) * initialAlpha));
                // At the same halfway point, the stroke is 11 - 5 * 0.5 = 8.5, truncated to 8.
                paint.setStrokeWidth((int) (maxStrokeWidth - (maxStrokeWidth - minStrokeWidth) * ((wave.getRadius() - minRadius) * 1f / (maxRadius - minRadius))));
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, paint);
            } else {
                iter.remove();
            }
        }
        if (waves.size() > 0) { // 定时刷新动画
            postInvalidateDelayed(10);
        } else {
            // When no rings are left, the 10 ms redraw loop ends.
            animating = false;
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // For a 270 by 270 view, strokes run from 6 to 11, minRadius is 103.125 - 5.5 = 97, and
        // maxRadius is 135 - 3 = 132. Half the stroke is subtracted so the ring's outer edge stays
        // in bounds.
        minStrokeWidth = 6 * Math.min(w, h) / 270;
        maxStrokeWidth = 11 * Math.min(w, h) / 270;
        minRadius = (int) (Math.min(w, h) * startRatio - maxStrokeWidth / 2F);
        maxRadius = (int) (Math.min(w, h) * endRatio - minStrokeWidth / 2F);
    }

    /**
     * Holds only its birth time, so its radius is recomputed from the clock on every frame.
     */
    public class Wave {

        // 单个波纹的创建的开始时间
        public long startTime;

        public Wave() {
            startTime = SystemClock.uptimeMillis();
        }

        public float getRadius() {
            // The fraction of duration elapsed. For example, 1000 of 2000 ms gives 0.5, which
            // decelerates to 0.75, so the radius is 97 + 0.75 * 35 = 123.25.
            float percent = (SystemClock.uptimeMillis() - startTime) * 1f / duration;
            return minRadius + interpolator.getInterpolation(percent)
                * (maxRadius - minRadius);
        }
    }
}
