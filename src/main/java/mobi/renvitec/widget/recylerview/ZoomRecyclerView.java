/*
 * Zooms and pans the drawing of a RecyclerView on top of its normal scrolling. dispatchDraw
 * translates by offsetX/offsetY and scales by scale, and the touch handlers update those fields.
 * Pinch events go to a ScaleGestureDetector, whose callbacks and animateScale change scale and
 * shift the offsets around a focus point. Single-finger moves pan only when zoomed past
 * defaultScale, clamped by bounds derived from the measured size. Taps reach a GestureDetector
 * through an item touch listener: a double tap toggles zoom, and a confirmed single tap scrolls by
 * a third of the height or reports a center tap, depending on where it lands.
 */
package mobi.renvitec.widget.recylerview;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.animation.AccelerateInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import com.toon.novel.ease.R;

public class ZoomRecyclerView extends RenvitecRecyclerView {

    /**
     * Point in view coordinates that the offsets are shifted around when scale changes; set from
     * the pinch focus or the double-tap position.
     */
    public float focusX;
    public float focusY;
    public GestureDetector gestureDetector;
    /**
     * Pointer tracked for panning; -1 when no gesture is tracked.
     */
    public int activePointerId;
    public float scale;
    public float offsetX;
    public float offsetY;
    public ScaleGestureDetector scaleDetector;
    public float lastTouchX;
    public float lastTouchY;
    /**
     * Lowest allowed offsetX, viewWidth * (1 - scale): with width 1000 and scale 2 it is -1000, so
     * offsetX in [-1000, 0] keeps the scaled content covering the view horizontally.
     */
    public float minOffsetX;
    public float viewWidth;
    public float viewHeight;
    /**
     * Same bound as minOffsetX, for the height.
     */
    public float minOffsetY;
    public float minScale; //最小缩放范围
    public float defaultScale; //默认的初始比例
    public float doubleTapScale; //双击放大或缩小到某个比例
    /**
     * Scale at the previous offset update; offsets move by (lastScale - scale) * focus, so this
     * must be reset to scale after each adjustment or the same change would be applied twice.
     */
    public float lastScale;
    public float maxScale; //最大缩放范围
    /**
     * While set, ACTION_MOVE applies focus compensation instead of panning.
     */
    public boolean animating; //正在执行动画
    /**
     * Counts finger lifts since the last ACTION_DOWN, less one each time scrolling settles to
     * idle; single-tap actions run only while it is positive.
     */
    public int tapCount;

    /**
     * Gates both pinch zoom and double-tap zoom; set from the first styled attribute or from
     * setScaleAble.
     */
    public boolean scalable = true;

    public CenterTapListener centerTapListener;

    public interface CenterTapListener {
        void onCenterTap();
    }

    public ZoomRecyclerView(Context context) {
        super(context);
        activePointerId = -1;
        scale = 1f;
        minScale = 0.6f;
        defaultScale = 1f;
        doubleTapScale = 2f;
        maxScale = 3f;
        lastScale = scale;
        initGestures(context, null);
    }

    public ZoomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        activePointerId = -1;
        scale = 1f;
        minScale = 0.6f;
        defaultScale = 1f;
        doubleTapScale = 2f;
        maxScale = 3f;
        lastScale = scale;
        initGestures(context, attrs);
    }

    /**
     * Both detectors must exist before the item touch listener is added, because that listener
     * feeds gestureDetector. The one-element attribute array is read at index 0 as scalable,
     * defaulting to true.
     */
    public final void initGestures(Context context, AttributeSet attrs) {
        scaleDetector = new ScaleGestureDetector(context, new ZoomScaleListener());
        gestureDetector = new GestureDetector(context, new TapGestureListener());

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{R.attr.a4j});
            scalable = typedArray.getBoolean(0, true);
            typedArray.recycle();
        }

        // Interception sees each event before the children do, so taps on items still reach the
        // gesture detector; returning false means the listener never takes the event away from
        // RecyclerView or its children.
        addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
                gestureDetector.onTouchEvent(motionEvent);
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean b) {

            }
        });
    }

    /**
     * Translating and then scaling draws a child point p at offset + p * scale; with scale 2 and
     * offsetX -300, child x 300 draws at 300. save/restore keep the transform from leaking into
     * later drawing.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        canvas.save();
        canvas.translate(offsetX, offsetY);
        canvas.scale(scale, scale);
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    public class ZoomScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            //缩放逻辑
            scale *= detector.getScaleFactor();
            // Clamps to [minScale, maxScale]; for example 2.8 * 1.2 = 3.36 becomes 3. The bounds
            // are then recomputed for the new scale, and animating makes the next ACTION_MOVE
            // shift the offsets around the focus instead of panning.
            scale = Math.max(minScale, Math.min(scale, maxScale));
            minOffsetX = viewWidth - viewWidth * scale;
            minOffsetY = viewHeight - viewHeight * scale;
            focusX = detector.getFocusX();
            focusY = detector.getFocusY();
            animating = true;
            invalidate();
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return super.onScaleBegin(detector);
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            // A pinch ending below the default scale springs back to it; one ending above keeps
            // its scale.
            if (scale < defaultScale) {
                animateScale(defaultScale);
            }
            animating = false;
        }
    }

    /**
     * Animates scale from its current value to newScale over 300 ms with an accelerating curve,
     * moving the offsets each frame around focusX/focusY.
     */
    public synchronized void animateScale(float newScale) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(scale, newScale);
        valueAnimator.setDuration(300);
        valueAnimator.setInterpolator(new AccelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                scale = (float) valueAnimator.getAnimatedValue();
                // Keeps the focus point fixed on screen: with lastScale 1, scale 2, focusX 300 and
                // offsetX 0, offsetX becomes -300, and child x 300 still draws at -300 + 300 * 2 =
                // 300.
                float offsetXPercent = (lastScale - scale) * focusX;
                float offsetYPercent = (lastScale - scale) * focusY;
                offsetX += offsetXPercent;
                offsetY += offsetYPercent;
                minOffsetX = viewWidth - viewWidth * scale;
                minOffsetY = viewHeight - viewHeight * scale;
                // The left, right and top clamps apply only at or above the default scale, so
                // shrinking below it can leave margins; the bottom clamp applies at any scale.
                if (offsetX > 0) { //防止内容区左边出现空白
                    if (scale >= defaultScale) {
                        offsetX = 0;
                    }
                } else if (offsetX < minOffsetX) { //防止内容区右边出现空白
                    if (scale >= defaultScale) {
                        offsetX = minOffsetX;
                    }
                }
                if (offsetY > 0) { //防止内容区顶部出现空白
                    if (scale >= defaultScale) {
                        offsetY = 0;
                    }
                } else if (offsetY < minOffsetY) { //防止内容区底部出现空白
                    offsetY = minOffsetY;
                }
                invalidate();
                // Stored after each frame, so the next frame shifts only by its own scale step.
                lastScale = scale;
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // Set before start so that moves during the animation do focus compensation instead of
        // panning; the end listener clears it.
        animating = true;
        valueAnimator.start();
    }

    public class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * True between the second tap's ACTION_DOWN and its ACTION_UP unless a move in between
         * clears it, so a drag after a double tap does not zoom.
         */
        public boolean doubleTapArmed;

        @Override
        public boolean onDoubleTapEvent(MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                doubleTapArmed = true;
                return false;
            } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                doubleTapArmed = false;
                return false;
            } else if (motionEvent.getAction() != MotionEvent.ACTION_UP || !doubleTapArmed
                    || !scalable) {
                return false;
            }
            focusX = motionEvent.getX();
            focusY = motionEvent.getY();
            // When zoomed in, the scale returns to the default; at exactly the default it zooms to
            // doubleTapScale. A scale below the default (for example 0.8 during a spring-back) is
            // left alone, and the zoom centres on the tap point.
            if (defaultScale < scale) {
                animateScale(defaultScale);
            } else if (scale == defaultScale) {
                animateScale(doubleTapScale);
            }
            return super.onDoubleTapEvent(motionEvent);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
            float y = motionEvent.getY();
            // Acts only while tapCount is positive. With a height of 1200: y < 300 scrolls up by
            // 400, y < 900 calls the center listener, and anything lower scrolls down by 400.
            if (tapCount > 0) {
                if (y < viewHeight / 4f) {
                    int dy = Math.round(-viewHeight / 3f);
                    smoothScrollBy(0, dy);
                } else if (y < viewHeight / 4f * 3f) {
                    if (centerTapListener != null) {
                        centerTapListener.onCenterTap();
                    }
                } else {
                    int dy = Math.round(viewHeight / 3f);
                    smoothScrollBy(0, dy);
                }
            }
            return super.onSingleTapConfirmed(motionEvent);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // RecyclerView handles its own scrolling first; an IllegalArgumentException from it is
        // dropped so that zoom tracking still sees the event.
        try {
            super.onTouchEvent(event);
        } catch (IllegalArgumentException e) {
            // Ignored.
        }
        int pointerIndex;
        int pointerId;
        int action = event.getAction();
        // Only multi-pointer events reach the scale detector, so a single finger never starts a
        // pinch.
        if (scalable && event.getPointerCount() > 1) {
            scaleDetector.onTouchEvent(event);
        }

        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture resets the lift count and records the first pointer as the one to
                // track.
                tapCount = 0;

                float x = event.getX();
                float y = event.getY();

                lastTouchX = x;
                lastTouchY = y;

                // Save the ID of this pointer
                activePointerId = event.getPointerId(0);
                break;
            case MotionEvent.ACTION_MOVE:
                pointerIndex = event.findPointerIndex(activePointerId);
                // Returns false when the tracked pointer is not part of this event.
                if (pointerIndex < 0) {
                    return false;
                }
                float x_, y_;
                try {
                    x_ = event.getX(pointerIndex);
                    y_ = event.getY(pointerIndex);
                } catch (IllegalArgumentException e) {
                    return false;
                }
                float dx = x_ - lastTouchX;
                float dy = y_ - lastTouchY;
                // Pans only when zoomed above the default and no scale change is in progress; the
                // offsets are clamped to [minOffset, 0] so that no blank area shows at any edge.
                if (animating) {
                    offsetX += (lastScale - scale) * focusX;
                    offsetY += (lastScale - scale) * focusY;
                    lastScale = scale;
                } else {
                    if (scale > defaultScale) {
                        offsetX += dx;
                        offsetY += dy;
                        if (offsetX > 0) { //防止内容区左边出现空白
                            offsetX = 0;
                        } else if (offsetX < minOffsetX) { //防止内容区右边出现空白
                            offsetX = minOffsetX;
                        }
                        if (offsetY > 0) { //防止内容区顶部出现空白
                            offsetY = 0;
                        } else if (offsetY < minOffsetY) { //防止内容区底部出现空白
                            offsetY = minOffsetY;
                        }
                    }
                }
                // The last touch position is updated even when not panning, so a later pan starts
                // from the current position without a jump.
                lastTouchX = x_;
                lastTouchY = y_;
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Decodes which pointer went up. If it was the tracked one, tracking moves to the
                // other of the first two pointers, and the last touch is reset so the next delta
                // does not jump.
                pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >>
                        MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                pointerId = event.getPointerId(pointerIndex);
                if (pointerId == activePointerId) {
                    // This was our active pointer going up. Choose a new
                    // active pointer and adjust accordingly.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    lastTouchX = event.getX(newPointerIndex);
                    lastTouchY = event.getY(newPointerIndex);
                    activePointerId = event.getPointerId(newPointerIndex);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                activePointerId = -1;
                break;
            case MotionEvent.ACTION_UP:
                activePointerId = -1;
                // Counts the lift for single-tap gating.
                tapCount++;
                break;
        }
        // Consumes every event so the rest of the gesture keeps coming to this view.
        return true;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sizes are taken from the measure specs before super runs; they feed the pan bounds and
        // the tap zones.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.translate(offsetX, offsetY);
        canvas.scale(scale, scale);
        canvas.restore();
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // Vertical fling speed is cut to 60%, so 5000 px/s becomes 3000; horizontal speed passes
        // unchanged.
        return super.fling(velocityX, (int) (velocityY * 0.6));
    }

    public void setCenterTapListener(CenterTapListener centerTapListener) {
        this.centerTapListener = centerTapListener;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Each settle to idle takes one from tapCount; after one lift and one settle it is zero,
        // and onSingleTapConfirmed does nothing.
        if (state == SCROLL_STATE_IDLE) {
            tapCount--;
        }
    }

    /**
     * The change applies from the next event on; a running scale animation is not stopped.
     */
    public void setScaleAble(boolean scaleAble) {
        this.scalable = scaleAble;
    }

}
