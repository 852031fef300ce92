/*
 * A reading list that adds zoom and pan on top of RenvitecRecyclerView: dispatchDraw draws the
 * children through translateX/translateY and then scale, so a content point p appears at translate
 * + scale × p. Pinches go through ScaleGestureListener, taps through TapGestureListener, and
 * onTouchEvent pans while zoomed or, during a pinch, shifts the translation so the pinch focus
 * stays put. animateScale reaches a target scale with the same pivot rule. Single taps act by
 * screen band and are gated by touchCount, which finished taps raise and each return to idle
 * lowers.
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

import app.fiction.content.FictionContentFragment;
import app.fiction.ui.FictionTouchListener;
import app.reader.BaseReadViewModel;
import app.fiction.reader.PointListener;
import android.graphics.Point;

public class FictionContentRecyclerView extends RenvitecRecyclerView {
    public float viewWidth;
    public float viewHeight;
    /**
     * True during a pinch or scale animation; onTouchEvent then compensates around the pivot
     * instead of panning.
     */
    public boolean animating;
    /**
     * The finger whose movement pans the content; INVALID_POINTER_ID when none is tracked.
     */
    public int activePointerId = MotionEvent.INVALID_POINTER_ID;

    public CenterTapListener centerTapListener;

    /**
     * Pinches clamp scale to [minScale, maxScale]; fitScale is the resting scale that panning,
     * clamping and the double-tap toggle compare against.
     */
    public float scale = 1f;
    public float minScale = 0.6f;
    public float fitScale = 1f;
    public float doubleTapScale = 2f;
    public float maxScale = 3f;
    /**
     * Scale at the last pivot compensation; (lastAnimatedScale − scale) × pivot gives each
     * translation step.
     */
    public float lastAnimatedScale = 1f;
    public float pivotX, pivotY; //Scale中心点坐标
    /**
     * Lowest allowed translation, viewWidth × (1 − scale): width 1080 at scale 2 gives −1080, so
     * the scaled content's right edge can reach the view's right edge but not pass it.
     */
    public float minTranslateX, minTranslateY;
    // 边距, 相对于屏幕左上角x坐标（正=未填充，负=已填充）
    public float translateX, translateY;
    public float lastTouchX, lastTouchY;
    public boolean scaleEnabled = true;
    /**
     * Raised by ACTION_UP, lowered on each idle scroll state and by a handled centre tap, reset on
     * ACTION_DOWN.
     */
    public int touchCount;

    public FictionContentRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Both detectors exist before any touch can arrive, since onTouchEvent and
        // FictionTouchListener feed them.
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureListener());
        tapDetector = new GestureDetector(context, new TapGestureListener());

        if (attrs != null) {
            // Reads the boolean attribute R.attr.nv; without it, zoom stays enabled.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{R.attr.nv});
            scaleEnabled = typedArray.getBoolean(0, true);
            typedArray.recycle();
        }

        addOnItemTouchListener(new FictionTouchListener(this));
    }

    public ScaleGestureDetector scaleDetector;
    public GestureDetector tapDetector;

    /**
     * Animates scale to toScale over 300 ms; each frame moves the translation by
     * (lastAnimatedScale − scale) × pivot, so with pivotX 500 going from 1 to 2 translateX shifts
     * by −500 in total and content x 500 still lands at −500 + 2 × 500 = 500.
     */
    synchronized public void animateScale(float toScale) {
        ValueAnimator animator = ValueAnimator.ofFloat(scale, toScale);
        animator.setDuration(300);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scale = (Float) animation.getAnimatedValue();
                translateX += (lastAnimatedScale - scale) * pivotX;
                translateY += (lastAnimatedScale - scale) * pivotY;
                minTranslateX = viewWidth - viewWidth * scale;
                minTranslateY = viewHeight - viewHeight * scale;
                // At or above fitScale the content is held within [minTranslateX, 0]; below it a
                // positive X margin is kept.
                if (translateX > 0) {
                    if (scale >= fitScale) {
                        translateX = 0;
                    }
                } else if (translateX < minTranslateX && scale >= fitScale) {
                    translateX = minTranslateX;
                }

                if (translateY > 0) {
                    if (scale >= fitScale) {
                        translateY = 0;
                    }
                } else if (translateY < minTranslateY) {
                    translateY = minTranslateY;
                }

                invalidate();

                // Recorded after the clamps so the next frame's shift is relative to this frame's
                // scale.
                lastAnimatedScale = scale;
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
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
        animating = true;
        animator.start();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Translate before scale: a child drawn at content x lands at translateX + scale × x, and
        // restore keeps the transform off anything drawn later.
        canvas.save();
        canvas.translate(translateX, translateY);
        canvas.scale(scale, scale);
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // Vertical flings keep 40% of their velocity, e.g. 5000 px/s becomes 2000; horizontal
        // velocity is unchanged.
        return super.fling(velocityX, (int) (velocityY * 0.4));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.save();
        canvas.translate(translateX, translateY);
        canvas.scale(scale, scale);
        canvas.restore();
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // Taken from the specs before super measures; they drive the pan limits and the single-tap
        // bands.
        viewWidth = MeasureSpec.getSize(widthSpec);
        viewHeight = MeasureSpec.getSize(heightSpec);

        super.onMeasure(widthSpec, heightSpec);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_DRAGGING) {
        } else if (state == RecyclerView.SCROLL_STATE_IDLE) {
            // A gesture that scrolled the list also passes through idle, which takes its tap count
            // back to zero, so its single-tap action is skipped.
            touchCount--;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            // RecyclerView scrolls first; zoom and pan state is updated after it for the same
            // event.
            super.onTouchEvent(ev);
        } catch (IllegalArgumentException ignore) {
            //找不到手指对应的索引时会抛出异常,此处忽略
        }

        int action = ev.getAction();
        final int pointerCount = ev.getPointerCount();
        // Only multi-touch events reach the scale detector, and it runs before the switch so a
        // MOVE can compensate the scale it just changed.
        if (scaleEnabled && pointerCount > 1) {
            scaleDetector.onTouchEvent(ev);
        }
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Each new gesture restarts the tap count and makes the first finger the panning
                // pointer.
                touchCount = 0;
                final float x = ev.getX();
                final float y = ev.getY();
                lastTouchX = x;
                lastTouchY = y;
                activePointerId = ev.getPointerId(0);
                break;
            case MotionEvent.ACTION_MOVE:
                final int pointerIndex = ev.findPointerIndex(activePointerId);
                if (pointerIndex < 0) {
                    return false;
                }
                float curX, curY;
                float deltaX, deltaY;
                try {
                    curX = ev.getX(pointerIndex);
                    curY = ev.getY(pointerIndex);
                }catch (IllegalArgumentException ignore){
                    return false;
                }
                deltaX = curX - lastTouchX;
                deltaY = curY - lastTouchY;
                // During a pinch the move shifts the translation by the scale change around the
                // pivot: scale 1 → 1.2 with pivotX 400 moves translateX by −80.
                if (animating) {
                    translateX = (lastAnimatedScale - scale) * pivotX + translateX;
                    translateY = (lastAnimatedScale - scale) * pivotY + translateY;
                    lastAnimatedScale = scale;
                } else if (scale > fitScale) {
                    translateX += deltaX;
                    translateY += deltaY;
                    if (translateX > 0) {
                        translateX = 0;
                    } else if (translateX < minTranslateX) {
                        translateX = minTranslateX;
                    }

                    if (translateY > 0) {
                        translateY = 0;
                    } else if (translateY < minTranslateY) {
                        translateY = minTranslateY;
                    }
                }

                // Updated in every branch so the next delta starts from this event.
                lastTouchX = curX;
                lastTouchY = curY;
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                break;
            case MotionEvent.ACTION_UP:
                touchCount++;
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When the tracked finger lifts, the other of the first two pointers takes over
                // and the last touch point moves to it, so the next delta is measured from that
                // finger.
                final int pointerIndex1 = (action & MotionEvent.ACTION_POINTER_INDEX_MASK)
                        >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                final int pointerId = ev.getPointerId(pointerIndex1);
                if (pointerId == activePointerId) {
                    // This was our active pointer going up. Choose a new
                    // active pointer and adjust accordingly.
                    final int newPointerIndex = pointerIndex1 == 0 ? 1 : 0;
                    lastTouchX = ev.getX(newPointerIndex);
                    lastTouchY = ev.getY(newPointerIndex);
                    activePointerId = ev.getPointerId(newPointerIndex);
                }
                break;
        }
        // The event is consumed whenever it gets this far, whatever super returned.
        return true;
    }

    public class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * Set on the second tap's down and cleared by any move, so only an unmoved second tap
         * toggles zoom.
         */
        public boolean isFirstTap;

        @Override
        public boolean onDoubleTapEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                isFirstTap = true;
                return false;
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                isFirstTap = false;
                return false;
            } else if (event.getAction() == MotionEvent.ACTION_UP && isFirstTap) {
                if (!scaleEnabled) {
                    return false;
                }

                pivotX = event.getX();
                pivotY = event.getY();
                // Zoomed in returns to fitScale; exactly fitScale zooms to doubleTapScale around
                // the tap; below fitScale nothing is animated.
                if (fitScale < scale) {
                    animateScale(fitScale);
                } else if (scale == fitScale) {
                    animateScale(doubleTapScale);
                }
                return super.onDoubleTapEvent(event);
            }
            return false;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {

            final float y = event.getY();
            // Bands for height 1200: y below 300 scrolls up 400 pixels, 300 to 900 goes to the
            // centre listener, 900 and beyond scrolls down 400.
            if (touchCount > 0) {
                if (y < viewHeight / 4.0f) {
                    int dy = Math.round(-viewHeight / 3.0f); //向上滚动
                    smoothScrollBy(0, dy);
                } else if (y < viewHeight / 4.0f * 3.0f) {
                    //中间位置呼出操作菜单
                    if (centerTapListener != null) {
                        // The reader's listener (a PointListener) is told where the tap was; in
                        // the middle band it toggles immersive reading.
                        if (centerTapListener instanceof PointListener) {
                            ((PointListener) centerTapListener).onPointSelected(new Point((int) event.getX(), (int) y));
                        }
                        // Only a handled centre tap uses up a count; scrolling taps leave
                        // touchCount as it is.
                        touchCount--;
                    }
                } else {
                    int dy = Math.round(viewHeight / 3.0f); //向下滚动

                    smoothScrollBy(0, dy);
                }
            }

            return super.onSingleTapConfirmed(event);
        }
    }

    public void setCenterTapListener(CenterTapListener listener) {
        centerTapListener = listener;
    }

    public interface CenterTapListener {
    }

    public class ScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return super.onScaleBegin(detector);
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // The per-event factor is multiplied in and then clamped, so 2.8 × 1.2 = 3.36 is held
            // at maxScale 3.
            scale *= detector.getScaleFactor();

            scale = Math.max(minScale, Math.min(scale, maxScale));
            // Pan limits follow the new scale, and the focus becomes the pivot that onTouchEvent
            // compensates around while animating is true.
            minTranslateX = viewWidth - viewWidth * scale;
            minTranslateY = viewHeight - viewHeight * scale;

            pivotX = detector.getFocusX();
            pivotY = detector.getFocusY();
            animating = true;
            invalidate();
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            // A pinch ending below fitScale springs back to it; a scale between fitScale and
            // maxScale stays as left.
            if (scale < fitScale) {
                animateScale(fitScale);
            }
            animating = false;
        }
    }

    /**
     * Turns pinch and double-tap zoom on or off without changing the current scale.
     */
    public void setScaleAble(boolean scaleAble) {
        this.scaleEnabled = scaleAble;
    }
}
