/*
 * Shows recorded audio as a horizontally scrolling strip of bars, one per amplitude value, with a
 * red playhead and lanes for dialogue, sound effects and background music drawn on top. The
 * playhead has two linked pieces of state: indicatorX, its pixel offset over the list, and
 * position, the index of the bar under it. syncPositionToIndicator and scrollByPixels keep the two
 * in step. setWaveformData loads the data and then posts resetScrollPosition. setPlaybackActive
 * animates the "indicatorX" property, and once the playhead reaches the right edge the list
 * scrolls instead. The hasLeadIn attribute hides the first startOffset amplitudes and restores the
 * saved playhead when playback stops.
 */
package mobi.renvitec.module.audiorecord.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.buffer.CollectionUtils2;
import app.core.ViewUtils;
import app.util2.FontManager;
import app.util2.ScreenUtils;

import com.toon.novel.ease.R;

import java.util.ArrayList;
import java.util.List;

import mobi.renvitec.module.base.models.SoundEffectData;

import recording.WaveformScrollListener;

public class WaveformView extends FrameLayout {

    public static final int DEFAULT_POSITION = 0;
    public int itemWidth;
    public int itemMargin;
    /**
     * Horizontal pixel pitch of one amplitude: bar width plus gap (3dp). All conversions between
     * pixels, bar indices and milliseconds divide or multiply by this.
     */
    public int barStep;
    /**
     * Scroll pixels that have not yet added up to a whole bar; scrollByPixels carries them into
     * the next call.
     */
    public int scrollRemainder;
    /**
     * Set when a touch-down lands near the playhead. While true, touches are claimed by this view
     * and drag the playhead instead of scrolling the list.
     */
    public boolean interceptingTouch = false;
    public boolean scrollingLeft = false;
    public boolean scrollingRight = false;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Half-width of the grab zone around the playhead (20dp).
     */
    public int touchSlop;
    public RecyclerView recyclerView;
    public int indicatorWidth;
    /**
     * Playhead x in pixels, measured from the left padding.
     */
    public int indicatorX = 0;
    public ObjectAnimator indicatorAnimator;
    /**
     * Adapter index of the bar under the playhead; it does not include adapterOffset. Bars before
     * it are bound as selected.
     */
    public int position = 0;
    /**
     * Stays 0 until read from the list's laid-out height; bars are not resized while it is 0.
     */
    public int waveformHeight;
    /**
     * Amplitude values are clamped to this before scaling bar heights.
     */
    public int waveformMax = 2000;
    public int barBackgroundRes = R.drawable.azk;
    /**
     * True while playback has pushed the playhead past the right edge and the list scrolls
     * instead; every bar is bound selected while it holds.
     */
    public boolean pinned = false;
    public List<Integer> amplitudes = null;
    public WaveformListener waveformListener;
    public boolean userScrolling = false;
    public boolean animating;
    public long audioDuration;
    public int startOffset;
    /**
     * Number of leading amplitudes the adapter skips; equals startOffset in lead-in mode and 0
     * otherwise.
     */
    public int adapterOffset;
    public boolean hasLeadIn;
    /**
     * savedIndicatorX and savedPosition are a snapshot taken when lead-in playback starts;
     * applyPendingScroll puts them back.
     */
    public int savedIndicatorX;
    /**
     * Target x from the previous playback frame past the right edge; the difference to the next
     * frame gives the scroll step.
     */
    public int pendingIndicatorX;
    public int savedPosition;
    public int rulerTop;
    public String label;
    public long visibleDuration;
    public int labelPadding;
    public List<SoundEffectData> soundEffects;

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemWidth = ScreenUtils.dpToPxWithContext(context, 2f);
        itemMargin = ScreenUtils.dpToPxWithContext(context, 1f);
        barStep = itemWidth + itemMargin;
        touchSlop = ScreenUtils.dpToPxWithContext(context, 20f);
        indicatorX = position * barStep;
        indicatorWidth = ScreenUtils.dpToPxWithContext(context, 1f);
        labelPadding = ScreenUtils.dpToPxWithContext(context, 4f);
        paint.setTypeface(FontManager.getRobotoMedium(getContext()));
        paint.setTextSize(ScreenUtils.dpToPxWithContext(context, 14f));
        rulerTop = ScreenUtils.dpToPxWithContext(context, 25f);//标尺到顶部的距离

        LayoutInflater.from(context).inflate(R.layout.ao8, this, true);

        recyclerView = findViewById(R.id.d60);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // Without item animations, the frequent notifyItemRangeChanged calls rebind bars in place
        // with no change animation.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(new WaveformAdapter());
        recyclerView.addOnScrollListener(new WaveformScrollListener(this));
        setWillNotDraw(false);//不走这个可能onDraw方法绘制失效

        if (attrs != null) {
            // Index 0 of the TypedArray refers to the single attribute in this array; it sets
            // lead-in mode.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{R.attr.lx});//从一个样式中读取指定属性的值
            hasLeadIn = typedArray.getBoolean(0, false);
            typedArray.recycle();
        }
        if (waveformHeight == 0 || hasLeadIn) {
            // Once laid out, the bars take their heights from the list's height (a reading).
            post(() -> {
                waveformHeight = recyclerView.getHeight();
                recyclerView.getAdapter().notifyDataSetChanged();
            });
        }
    }

    public final void notifyPositionChanged() {
        // During lead-in playback no change is reported, so listeners keep the position saved when
        // playback began.
        if (!animating || !hasLeadIn) {
            if (waveformListener != null) {
                // Reports the position as an index into the full amplitude list, and passes the
                // amplitude count as the second argument.
                waveformListener.onPositionChanged(getFullPosition(), CollectionUtils2.sizeOf(amplitudes), audioDuration, userScrolling);
            }
        }
    }

    public final void notifyPositionSettled() {
        if (waveformListener != null) {
            waveformListener.onPositionSettled(getFullPosition(), CollectionUtils2.sizeOf(amplitudes), audioDuration, userScrolling);
        }
    }

    public void setPlaybackActive(boolean playbackActive) {
        // Only a real change of state does anything, so repeated calls with the same value do not
        // restart the animation.
        if (animating != playbackActive) {
            if (indicatorAnimator != null) {
                indicatorAnimator.cancel();
                // cancel() runs the cancel and end callbacks right away; removing the listeners
                // afterwards stops this animator from calling back into the view again.
                indicatorAnimator.removeAllListeners();
                indicatorAnimator = null;
                animating = false;
            }
            animating = playbackActive;
            if (!playbackActive) {
                return;
            }
            userScrolling = false;
            if (hasLeadIn) {
                savedIndicatorX = indicatorX;
                savedPosition = position;
            }
            // Bars left from the playhead to the end of the data. Example: 200 amplitudes at full
            // position 50 leave 150.
            int remainItemCount = amplitudes.size() - getFullPosition();
            if (remainItemCount < 0) {
                animating = false;
                return;
            }
            // Moves the playhead one bar pitch per remaining bar, over that share of the audio
            // length. Example: 150 of 200 bars, 10000 ms of audio, barStep 9px: 1350px over 7500
            // ms. ObjectAnimator drives this through setIndicatorX.
            indicatorAnimator = ObjectAnimator.ofInt(this, "indicatorX", indicatorX, indicatorX + barStep * remainItemCount)
                    .setDuration(audioDuration * remainItemCount / amplitudes.size());
            // Linear timing keeps pixels per millisecond constant, so the playhead matches the
            // audio clock.
            indicatorAnimator.setInterpolator(new LinearInterpolator());
            indicatorAnimator.addListener(new AnimatorListenerAdapter() {
                // Android calls onAnimationEnd after onAnimationCancel; this flag lets the end
                // callback skip handling that is meant only for natural completion.
                boolean cancelled;

                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    pinned = false;
                    if (hasLeadIn) {
                        applyPendingScroll();
                    }
                    cancelled = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (cancelled) return;
                    // Without lead-in, a natural finish rewinds the playhead, the selection and
                    // the list to the start.
                    pinned = false;
                    if (hasLeadIn) {
                        applyPendingScroll();
                    } else {
                        setIndicatorX(0);
                        position = 0;
                        recyclerView.getAdapter().notifyDataSetChanged();
                        recyclerView.scrollToPosition(0);
                        notifyPositionSettled();
                    }
                    animating = false;
                    if (waveformListener != null) {
                        waveformListener.onStop();
                    }
                }
            });
            indicatorAnimator.start();
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Drawing after the children places the lanes and playhead on top of the bars.
        super.dispatchDraw(canvas);
        Rect clipBounds = canvas.getClipBounds();
        int imageOffset = getPaddingLeft();
        int left = indicatorX + imageOffset;
        paint.setColor(Color.parseColor("#FFCCCCCC"));

        boolean showSoundEffectLane = soundEffects != null && !soundEffects.isEmpty();
        boolean showBackgroundMusicLane = !TextUtils.isEmpty(label);
        //绘制标尺
        canvas.drawLine(0, rulerTop, clipBounds.right, rulerTop, paint);
        canvas.drawLine(0, clipBounds.bottom, clipBounds.right, clipBounds.bottom, paint);
        //绘制配音轨道
        int textMargin = ScreenUtils.dpToPxWithContext(getContext(), 8f);
        paint.setTextSize(ScreenUtils.dpToPxWithContext(getContext(), 12f));
        paint.setColor(Color.parseColor("#999999"));
        // Scales a 65dp-of-346dp layout ratio to the real clip height. Example at density 2 with
        // bottom 692px: 130*692/692 = 130, plus rulerTop 50 gives 180px.
        long dialogueHeight = (long) (rulerTop + ScreenUtils.dpToPxWithContext(getContext(), 65f) * clipBounds.bottom / ScreenUtils.dpToPxWithContext(getContext(), 346f));
        // With no sound-effect lane, the dialogue label sits at the top; otherwise it sits below
        // that lane's divider.
        float baseY = showSoundEffectLane ? dialogueHeight + textMargin : textMargin;
        float y = baseY + paint.getTextSize();
        canvas.drawText(getContext().getString(R.string.bpi), textMargin, y, paint);
        //绘制音效
        if (showSoundEffectLane) {
            List<SoundEffectData> effects = soundEffects;
            int sfxOffset = ScreenUtils.dpToPxWithContext(getContext(), 8f);
            Rect sfxBounds = canvas.getClipBounds();
            paint.setColor(Color.parseColor("#FFCCCCCC"));
            long sfxLineY = (long) (rulerTop + ScreenUtils.dpToPxWithContext(getContext(), 65f) * sfxBounds.bottom / ScreenUtils.dpToPxWithContext(getContext(), 346f));
            canvas.drawLine(0, sfxLineY, sfxBounds.right, sfxLineY, paint);
            paint.setTextSize(ScreenUtils.dpToPxWithContext(getContext(), 12f));
            paint.setColor(Color.parseColor("#999999"));
            float sfxLabelY = rulerTop + paint.getTextSize();
            canvas.drawText(getContext().getString(R.string.b_2), sfxOffset, sfxLabelY, paint);

            int indicator = this.indicatorX;
            int viewScroll = getPaddingLeft();
            int indicatorPosition = indicator + viewScroll;
            long waveformWidth = amplitudes.size() * barStep;
            for (SoundEffectData sound : effects) {
                // Converts milliseconds to a list pixel (startTime*waveformWidth/audioDuration),
                // then to screen x by subtracting the list's scroll. Example: 5000 ms of 20000
                // over 600px is 150; with scroll 100 it becomes 50.
                long startX = sound.getStartTime() * waveformWidth / audioDuration - recyclerView.computeHorizontalScrollOffset();
                long endX = (sound.getStartTime() + sound.getDuration()) * waveformWidth / audioDuration - recyclerView.computeHorizontalScrollOffset();
                float rectHeight = sfxLabelY + sfxOffset + ScreenUtils.dpToPxWithContext(getContext(), 16f);
                // An effect that ends left of the playhead, with a margin of indicatorWidth plus
                // labelPadding, is drawn yellow as played; any other effect is grey.
                if (endX < indicatorPosition - indicatorWidth - labelPadding) {
                    paint.setColor(Color.parseColor("#FFF7B500"));
                } else {
                    paint.setColor(Color.parseColor("#FFCCCCCC"));
                }
                int radius = ScreenUtils.dpToPxWithContext(getContext(), 3f);
                RectF rectF = new RectF(startX, sfxLabelY + sfxOffset, endX, rectHeight);
                canvas.drawRoundRect(rectF, radius, radius, paint);
                // The icon is drawn only when the block is at least 16dp wide; the destination
                // rect scales it to an iconSize square.
                if (endX - startX >= ScreenUtils.dpToPxWithContext(getContext(), 16f)) {
                    int sfxIconOffset = ScreenUtils.dpToPxWithContext(getContext(), 4f);
                    BitmapFactory.Options ops = new BitmapFactory.Options();
                    ops.outWidth = ScreenUtils.dpToPxWithContext(getContext(), 8f);
                    ops.outHeight = ScreenUtils.dpToPxWithContext(getContext(), 8f);
                    Bitmap waveformBitmap = BitmapFactory.decodeResource(getResources(), 2131231863, ops);
                    int iconSize = ScreenUtils.dpToPxWithContext(getContext(), 8f);
                    canvas.drawBitmap(waveformBitmap, null, new RectF(startX + sfxIconOffset, sfxLabelY + sfxOffset + sfxIconOffset, startX + sfxIconOffset + iconSize, sfxLabelY + sfxOffset + sfxIconOffset + iconSize), paint);
                }
            }
        }

        //绘制背景音乐
        if (showBackgroundMusicLane) {
            Rect bgMusicBounds = canvas.getClipBounds();
            paint.setColor(Color.parseColor("#FFCCCCCC"));
            // Same scaling as the dialogue divider, using a 240dp-of-346dp ratio.
            long bgMusicLineY = (long) (rulerTop + ScreenUtils.dpToPxWithContext(getContext(), 240f) * bgMusicBounds.bottom / ScreenUtils.dpToPxWithContext(getContext(), 346f));
            canvas.drawLine(0, bgMusicLineY, bgMusicBounds.right, bgMusicLineY, paint);
            paint.setTextSize(ScreenUtils.dpToPxWithContext(getContext(), 12f));
            paint.setColor(Color.parseColor("#999999"));
            int bgMusicOffset = ScreenUtils.dpToPxWithContext(getContext(), 8f);
            float bgMusicLabelY = bgMusicLineY + bgMusicOffset + paint.getTextSize();
            canvas.drawText(getContext().getString(R.string.h_), bgMusicOffset, bgMusicLabelY, paint);


            int indicator = this.indicatorX;
            int viewScroll = getPaddingLeft();
            int indicatorPosition = indicator + viewScroll;
            float rectTop = bgMusicLabelY + bgMusicOffset;
            float rectHeight = rectTop + ScreenUtils.dpToPxWithContext(getContext(), 16f);
            paint.setColor(Color.parseColor("#FFF7B500"));
            long waveformWidth = amplitudes.size() * barStep;
            long visibleWidth = visibleDuration * waveformWidth / audioDuration;
            //画选中黄色矩形
            int radius = ScreenUtils.dpToPxWithContext(getContext(), 3f);
            float[] radii = {radius, radius, //左上角
                    0, 0, //右上角
                    0, 0, //右下角
                    radius, radius//左下角
            };
            Path path = new Path();
            // Screen x of the first bar; the played part runs from here to the playhead.
            float startX = -recyclerView.computeHorizontalScrollOffset();
            path.addRoundRect(new RectF(startX, rectTop, indicatorPosition, rectHeight), radii, Path.Direction.CW);
            canvas.drawPath(path, paint);
            //画剩余灰色矩形
            paint.setColor(Color.parseColor("#FFCCCCCC"));
            float[] cancelRadii = {0, 0, //左上角
                    radius, radius, //右上角
                    radius, radius, // 右下角
                    0, 0//左下角
            };

            Path cancelPath = new Path();
            float cancelTop = rectTop;
            float cancelBottom = cancelTop + ScreenUtils.dpToPxWithContext(getContext(), 16f);
            float cancelLeft = indicatorPosition;
            // The unplayed part runs from the playhead to the end of the whole waveform, not just
            // the visible part.
            cancelPath.addRoundRect(new RectF(cancelLeft, cancelTop, waveformWidth + startX, cancelBottom), cancelRadii, Path.Direction.CW);
            canvas.drawPath(cancelPath, paint);
            //画图片
            int sfxIconOffset = ScreenUtils.dpToPxWithContext(getContext(), 4f);
            BitmapFactory.Options ops = new BitmapFactory.Options();
            ops.outWidth = ScreenUtils.dpToPxWithContext(getContext(), 8f);
            ops.outHeight = ScreenUtils.dpToPxWithContext(getContext(), 8f);
            Bitmap waveformBitmap;
            waveformBitmap = BitmapFactory.decodeResource(getResources(), 2131231863, ops);
            int iconSize = ScreenUtils.dpToPxWithContext(getContext(), 8f);
            canvas.drawBitmap(waveformBitmap, null, new RectF(startX + sfxIconOffset, rectTop + sfxIconOffset, startX + sfxIconOffset + iconSize, rectTop + sfxIconOffset + iconSize), paint);
            //画字
            paint.setColor(Color.parseColor("#999999"));
            float bgMusicY = rectHeight + bgMusicOffset + paint.getTextSize();
            canvas.drawText(label, bgMusicOffset, bgMusicY, paint);
        }

        // Lead-in mode tints everything right of the playhead and adds a round knob and a time
        // label above it; the other mode draws only the playhead line.
        if (hasLeadIn) {
            paint.setColor(Color.parseColor("#1AE02020"));
            canvas.drawRect(new Rect(left, rulerTop, clipBounds.right, clipBounds.bottom), paint);
            paint.setColor(Color.parseColor("#FFE02020"));
            // The line starts below the time text and knob, and the knob is a circle of radius
            // labelPadding centred on the line.
            Rect indicatorRect = new Rect(left, (int) paint.getTextSize() + labelPadding + 10, left + indicatorWidth, clipBounds.bottom);
            canvas.drawRect(indicatorRect, paint);
            RectF arc = new RectF(left + indicatorWidth / 2 - labelPadding, 10 + (int) paint.getTextSize(),
                    left + indicatorWidth / 2 + labelPadding, (int) paint.getTextSize() + labelPadding * 2 + 10);
            canvas.drawArc(arc, 0, 360, true, paint);
            String time = "00:00";
            if (amplitudes != null && amplitudes.size() > 0) {
                time = DateUtils.formatElapsedTime(getCurrentTime() / 1000);
                // Runs on every draw while data exists, so the listener follows each redraw.
                notifyPositionChanged();
            }
            // Centres the time text horizontally on the playhead, with its baseline at one text
            // height.
            canvas.drawText(time, left - paint.measureText(time) / 2f, paint.getTextSize(), paint);
        } else {
            paint.setColor(Color.parseColor("#FFE02020"));
            Rect indicatorRect = new Rect(left, rulerTop, left + indicatorWidth, clipBounds.bottom);
            canvas.drawRect(indicatorRect, paint);
        }
    }

    /**
     * Turns list scroll pixels into whole-bar moves of position. Java's % keeps the sign, so
     * scrolling left works the same way. Example, barStep 9: 20px gives bias 2 and remainder 2; a
     * later 7px makes 9, giving bias 1 and remainder 0. With 0 it only clears the direction flags
     * and reports.
     */
    public void scrollByPixels(int scrollValue) {
        scrollingLeft = scrollValue < 0;
        scrollingRight = scrollValue > 0;
        scrollValue += scrollRemainder;
        scrollRemainder = scrollValue % barStep;
        int bias = scrollValue / barStep;

        position += bias;

        if (userScrolling) {
            // Rebinds just the bars crossed so their selected state flips: forward from
            // position-bias, backward from the new position.
            recyclerView.getAdapter().notifyItemRangeChanged(bias > 0 ? position - bias : position, Math.abs(bias));
        }
        notifyPositionChanged();
    }

    public final void resetScrollPosition() {
        // Lead-in only: shows the last 3000 ms, scrolling the list and placing the playhead so the
        // two together cover the distance. audioDuration must be nonzero here.
        if (hasLeadIn && amplitudes != null && amplitudes.size() > 0) {
            // Number of bars covering the last 3000 ms of audio
            int audioTime = (int) (amplitudes.size() * 3000 / audioDuration);
            // Example: 200 amplitudes over 10000 ms give 60 bars for 3000 ms, so startPos is 140.
            int startPos = amplitudes.size() - audioTime;
            if (startPos > startOffset) {
                int scrollX = (startPos - startOffset) * barStep;
                int endX = audioTime * barStep;
                int count = 0;
                // Example: startOffset 20, barStep 9, list right 1000: scrollX 1080 is over 500,
                // so count becomes 80 and scrollX 1000, then diff = min(540, 500) moves the
                // playhead back to 500 with count 580. count + scrollX stays 1080.
                if (scrollX > recyclerView.getRight() / 2) {
                    count = scrollX - recyclerView.getRight();
                    scrollX = recyclerView.getRight();
                    if (scrollX > recyclerView.getRight() / 2) {
                        int diff = Math.min(endX, scrollX - recyclerView.getRight() / 2);
                        scrollX -= diff;
                        count += diff;
                    }
                }
                recyclerView.scrollBy(count, 0);
                int finalStartIndicatorX = scrollX;

                // Posted so the bar under the playhead is found after the scroll has laid out the
                // list.
                post(() -> setIndicatorXInternal(finalStartIndicatorX));
            }
        } else {
            setIndicatorXInternal(0);
        }
        notifyPositionSettled();
    }

    public final void applyPendingScroll() {
        if (savedIndicatorX != indicatorX) {
            // Scrolls the list by the distance the playhead moved, then puts the playhead back at
            // its saved x.
            recyclerView.scrollBy(indicatorX - savedIndicatorX, 0);
            indicatorX = savedIndicatorX;
            postInvalidate();
        }
        position = savedPosition;
        // Rebinds from the restored position to the end so the selected state matches again.
        recyclerView.getAdapter().notifyItemRangeChanged(position, recyclerView.getAdapter().getItemCount() - position);
        notifyPositionSettled();
    }

    /**
     * Pixel-based time: milliseconds = audioDuration*(playhead x + list scroll)/total waveform
     * width. Example: 300px of 600px over 20000 ms is 10000 ms.
     */
    public long getCurrentAudioTime() {
        long maxWidth = (amplitudes.size() * barStep);
        int indicator = this.indicatorX;
        return audioDuration * (indicator + recyclerView.computeHorizontalScrollOffset()) / maxWidth;
    }

    /**
     * Bar-based time used for the lead-in label. During lead-in playback it uses the saved
     * position, and in lead-in mode it counts the hidden leading bars plus one. Example: position
     * 10, startOffset 20, 200 bars over 10000 ms gives 31*10000/200 = 1550 ms.
     */
    public long getCurrentTime() {
        int currentPos = this.position;
        if (animating && hasLeadIn) {
            currentPos = savedPosition;
        }
        if (hasLeadIn) {
            currentPos += startOffset + 1;
        }
        if (amplitudes != null && amplitudes.size() > 0) {
            return audioDuration * currentPos / amplitudes.size();
        }
        return 0;
    }

    public long getDuration() {
        return audioDuration;
    }

    public int getFullPosition() {
        // Converts the adapter index into an index of the full amplitude list.
        return hasLeadIn ? position + startOffset : position;
    }

    public void setWaveformData(int offset, long duration, List<SoundEffectData> soundEffectDataList, List<Integer> waveformData, String bgm, long label) {//设置音轨和音波数据信息
        this.soundEffects = soundEffectDataList;
        this.label = bgm;
        // The last argument is capped at the audio duration.
        this.visibleDuration = Math.min(label, duration);
        startOffset = offset;
        audioDuration = duration;

        // Keeps its own list, so later changes to the caller's list do not affect the bars.
        amplitudes = new ArrayList<>(waveformData);
        position = 0;
        indicatorX = 0;

        if (hasLeadIn) {
            adapterOffset = offset;
            // Lead-in mode starts the selection at the last amplitude.
            position = CollectionUtils2.sizeOf(waveformData) - 1;
        } else {
            adapterOffset = 0;
        }

        recyclerView.getAdapter().notifyDataSetChanged();
        // Posted so resetScrollPosition runs after the data change has been laid out.
        post(this::resetScrollPosition);
    }

    public final int clampIndicatorX(int value) {
        // Keeps the whole playhead inside the list's bounds in this view's coordinates.
        if (value < recyclerView.getLeft()) {
            return recyclerView.getLeft();
        } else if (value > recyclerView.getRight() - indicatorWidth) {
            return recyclerView.getRight() - indicatorWidth;
        }
        return value;
    }

    public final void setIntercepting(boolean intercepting) {
        if (intercepting != interceptingTouch) {
            interceptingTouch = intercepting;
        }
    }

    private void setIndicatorXInternal(int newIndicatorX) {
        if (indicatorX != newIndicatorX) {
            indicatorX = newIndicatorX;
            // Updates the bar index and rebinds affected bars before redrawing.
            syncPositionToIndicator(newIndicatorX);
            postInvalidate();
        }
    }

    public final void syncPositionToIndicator(int newIndicatorX) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition();
        // Ceiling division of x by barStep, offset by the first fully visible bar. Example,
        // barStep 9: x 20 gives (20+8)/9 = 3, and with bar 40 first this is 43; x 0 gives bar 0
        // plus 40.
        int rawPosition = newIndicatorX + barStep - 1;
        int newPosition = rawPosition / barStep + firstVisiblePosition;
        int oldPosition = position;
        if (newPosition != oldPosition) {
            int diff = oldPosition - newPosition;
            position = newPosition;
            // Rebinds only the bars between the old and new index, going either way.
            recyclerView.getAdapter().notifyItemRangeChanged(diff > 0 ? newPosition : newPosition + diff, Math.abs(diff));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Any touch stops playback and marks later moves as user-driven.
        setPlaybackActive(false);
        userScrolling = true;

        scrollByPixels(0);
        if ((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
            float evX = ev.getX();
            // Claims the gesture when the touch-down is within touchSlop of the playhead, or
            // within twice touchSlop of an edge while the playhead sits near that edge.
            if ((evX < (indicatorX + touchSlop) && evX > (indicatorX - touchSlop)) || (indicatorX < touchSlop && evX < touchSlop << 1) || (indicatorX > recyclerView.getRight() - touchSlop && evX > (recyclerView.getRight() - (touchSlop << 1)))) {
                setIntercepting(true);
            }//点击区域在指示条左右两边
        } else if ((ev.getAction() & MotionEvent.ACTION_MASK) != MotionEvent.ACTION_MOVE) {
            setIntercepting(false);
        }
        // Returning true sends the rest of the gesture to onTouchEvent instead of the list.
        boolean shouldIntercept = interceptingTouch || super.onInterceptTouchEvent(ev);
        ev.getAction();
        return shouldIntercept;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        event.getAction();
        // While the finger is down, the playhead follows it, clamped to the list bounds.
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN || (event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE) {
            setIndicatorXInternal(clampIndicatorX((int) event.getX()));
            notifyPositionChanged();
        } else {
            setIntercepting(false);
            // On release the playhead snaps to a bar boundary, left or right depending on which
            // side of the playhead the finger was lifted. Example, barStep 9, width 3, x 40
            // (remainder 4): left gives 33, right gives 42.
            int remainder = indicatorX % (barStep);
            notifyPositionSettled();
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                if ((int) event.getX() < indicatorX) {
                    int newX = indicatorX - remainder - indicatorWidth;
                    int clamped = clampIndicatorX(newX);
                    setIndicatorXInternal(clamped);
                } else {
                    remainder = indicatorX % barStep;
                    setIndicatorXInternal(clampIndicatorX(indicatorX + barStep - remainder - indicatorWidth));
                }
            }
            notifyPositionSettled();
        }
        // The event is consumed while the playhead is being dragged.
        return interceptingTouch || super.onTouchEvent(event);
    }

    /**
     * Setter used by the playback animator. Past the right edge, the list scrolls by the
     * frame-to-frame change and the playhead stays in place. Below the edge, pendingIndicatorX is
     * set to the list's right so the first frame past the edge scrolls by newX minus right.
     */
    public void setIndicatorX(int newX) {
        if (hasLeadIn) {
            if (newX > recyclerView.getRight() - indicatorWidth) {
                if (!pinned) {
                    pinned = true;
                    // The first frame past the edge rebinds all bars so pinned marks them
                    // selected.
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
                int dx = newX - pendingIndicatorX;
                recyclerView.scrollBy(dx, 0);
                // In lead-in mode the playhead also moves left by the scrolled amount.
                indicatorX -= dx;
                pendingIndicatorX = newX;
                postInvalidate();
            } else {
                pendingIndicatorX = recyclerView.getRight();
                // In lead-in mode only the bar index follows newX; indicatorX itself is not
                // changed here.
                syncPositionToIndicator(newX);
            }
        } else {
            if (newX > recyclerView.getRight() - indicatorWidth) {
                if (!pinned) {
                    pinned = true;
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
                int dx = newX - pendingIndicatorX;
                recyclerView.scrollBy(dx, 0);
                pendingIndicatorX = newX;
            } else {
                pendingIndicatorX = recyclerView.getRight();
                setIndicatorXInternal(newX);
                if (waveformListener != null) {
                    waveformListener.onPositionChanged(getFullPosition(), CollectionUtils2.sizeOf(amplitudes), audioDuration, false);
                }
            }
        }
    }

    public void setWaveformListener(final WaveformListener waveformListener) {
        this.waveformListener = waveformListener;
    }

    public void setWaveformValueMax(int max) {
        waveformMax = max;
        // Rebinds every bar so heights are rescaled to the new maximum.
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * Makes one bar per amplitude after adapterOffset; width and gap come from itemWidth and
     * itemMargin, and height from the value.
     */
    public class WaveformAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = ViewUtils.inflateView(parent, R.layout.ao9, parent, false);
            WaveformViewHolder viewHolder = new WaveformViewHolder(view);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) viewHolder.indicatorView.getLayoutParams();
            lp.width = itemWidth;
            lp.rightMargin = itemMargin;
            viewHolder.indicatorView.setLayoutParams(lp);
            viewHolder.indicatorView.setBackgroundResource(barBackgroundRes);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            WaveformViewHolder waveformViewHolder = (WaveformViewHolder) viewHolder;

            if (waveformHeight != 0) {
                ViewGroup.LayoutParams lp = waveformViewHolder.indicatorView.getLayoutParams();
                int base = waveformHeight >> 3;
                // Height runs from one eighth of the list height up to the full height. Example:
                // height 160, value 1000 of max 2000 gives 20 + 1000*7*20/2000 = 90.
                lp.height = base + (Math.min(amplitudes.get(position + adapterOffset), waveformMax) * 7 * (waveformHeight >> 3)) / waveformMax;

                // Setting the same params object back makes the bar lay out again at the new
                // height.
                waveformViewHolder.indicatorView.setLayoutParams(waveformViewHolder.indicatorView.getLayoutParams());
                // Bars before the playhead, or all bars while pinned, are shown selected (played).
                if (position >= WaveformView.this.position && !pinned) {
                    waveformViewHolder.indicatorView.setSelected(false);
                } else {
                    waveformViewHolder.indicatorView.setSelected(true);
                }
            }
        }

        @Override
        public int getItemCount() {
            // Hidden leading amplitudes are not counted; no data means no items.
            return amplitudes != null ? amplitudes.size() - adapterOffset : 0;
        }
    }

    public class WaveformViewHolder extends RecyclerView.ViewHolder {

        public View indicatorView;


        public WaveformViewHolder(View view) {
            super(view);
            indicatorView = view.findViewById(R.id.d5z);
        }

    }

    /**
     * Callbacks for playhead movement: position is the full-list index, the second argument is the
     * amplitude count, and userScrolled tells whether the user moved the playhead.
     */
    public interface WaveformListener {

        void onPositionChanged(int position, int secondTime, long duration, boolean userScrolled);

        void onPositionSettled(int position, int secondTime, long duration, boolean userScrolled);

        /**
         * Called only when the playback animation finishes without being cancelled.
         */
        void onStop();
    }
}
