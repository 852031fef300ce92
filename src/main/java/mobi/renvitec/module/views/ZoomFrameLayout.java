/*
 * Frame layout that zooms and pans all of its children: pinches and double taps change
 * scaleFactor, one-finger drags change translateX/translateY, and dispatchDraw applies both to the
 * canvas before the children draw. Every event reaches the tap detector through
 * onInterceptTouchEvent, while the scale detector only sees events with two or more pointers.
 * While a pinch or a scale animation runs, isAnimating makes ACTION_MOVE shift the translation
 * around focusX/focusY instead of panning. Confirmed single taps are sorted into left, center and
 * right thirds of the screen width and reported to the TapListener.
 */
package mobi.renvitec.module.views;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Px;
import androidx.viewpager2.widget.ViewPager2;

import com.toon.novel.ease.R;

import reader.ScaleUpdateListener;

import app.util2.ScreenUtils;

public class ZoomFrameLayout extends FrameLayout {
    /**
     * Current zoom; pinches clamp it to 0.6–3.0 and double taps animate it to 1 or 2.
     */
    public float scaleFactor = 1.0f;
    public ScaleGestureDetector scaleDetector;
    public GestureDetector gestureDetector;
    public float focusX;
    public float focusY;
    /**
     * Scale already folded into translateX/translateY; ACTION_MOVE uses its difference from
     * scaleFactor to shift the translation around the focus.
     */
    public float lastScale = 1.0f;
    public boolean isAnimating;
    public float translateX;
    public float translateY;
    public float lastTouchX;
    public float lastTouchY;
    /**
     * Lower bounds for panning; the upper bound is 0. Recomputed in onScale and when double tap
     * zooms in.
     */
    public float minTranslateX;
    public float minTranslateY;
    /**
     * Pointer whose movement drives panning; reset to INVALID_POINTER_ID on UP or CANCEL, so later
     * moves find no matching pointer and return early.
     */
    public int activePointerId = MotionEvent.INVALID_POINTER_ID;
    /**
     * Spec sizes from the last onMeasure, used to derive the pan bounds.
     */
    public float viewWidth;
    public float viewHeight;
    /**
     * Taken from the styled attribute (default true) or from setCanScale; gates both pinch and
     * double-tap zoom.
     */
    public boolean scaleEnabled = true;
    public ViewPager2.OnPageChangeCallback pageChangeCallback;
    public TapListener tapListener;//左中右点击监听器
    public static final int DEFAULT_STATE = ViewPager2.SCROLL_STATE_IDLE;
    public ViewPager2 viewPager;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Runs before any child sees the event, so taps and double taps are detected over any
        // child; the gesture is taken from the children once a second pointer is down, so pinches
        // reach onTouchEvent.
        gestureDetector.onTouchEvent(event);
        return event.getPointerCount() > 1;
    }

    public ZoomFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureListener());
        gestureDetector = new GestureDetector(context, new TapGestureListener());
        if (attrs != null) {
            TypedArray attributes = context.obtainStyledAttributes(attrs, new int[]{R.attr.a4j});
            scaleEnabled = attributes.getBoolean(0, true);
            attributes.recycle();
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Translate comes before scale, so a child point x lands at translateX + x * scaleFactor;
        // at scale 2 with translateX -100, child x = 100 is drawn at 100.
        canvas.save();
        canvas.translate(translateX, translateY);
        canvas.scale(scaleFactor, scaleFactor);
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.translate(translateX, translateY);
        canvas.scale(scaleFactor, scaleFactor);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // This exception type from the superclass is swallowed so the zoom handling below still
        // runs.
        try {
            super.onTouchEvent(event);
        } catch (IllegalArgumentException e) {
            // ignore this exception.
        }

        int action = event.getAction();
        // The scale detector only sees multi-pointer events, so a single finger never starts a
        // scale.
        if (scaleEnabled && event.getPointerCount() > 1) {
            scaleDetector.onTouchEvent(event);
        }
        final int action_masked = action & MotionEvent.ACTION_MASK;
        switch (action_masked) {
            case MotionEvent.ACTION_DOWN: {
                final float x = event.getX();
                final float y = event.getY();

                lastTouchX = x;
                lastTouchY = y;

                activePointerId = event.getPointerId(0);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Returns early when the active pointer is not in this event, for example after UP
                // or CANCEL cleared it.
                final int pointerIndex = event.findPointerIndex(activePointerId);
                if (pointerIndex < 0) {
                    return false;
                }
                final float x = event.getX(pointerIndex);
                final float y = event.getY(pointerIndex);
                final float dx = x - lastTouchX;
                final float dy = y - lastTouchY;

                // Keeps the focus point in place as the scale changes: with translateX 0,
                // lastScale 1, scaleFactor 1.5 and focusX 200, translateX becomes -100, and the
                // content point that was at 200 is drawn at -100 + 200 * 1.5 = 200.
                if (isAnimating) {
                    translateX = (lastScale - scaleFactor) * focusX + translateX;
                    translateY = (lastScale - scaleFactor) * focusY + translateY;
                    lastScale = scaleFactor;
                } else if (scaleFactor > 1.0f) {
                    translateX += dx;
                    translateY += dy;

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

                // Updated on every move, also while zooming, so the next drag delta starts from
                // here and the content does not jump.
                lastTouchX = x;
                lastTouchY = y;

                invalidate();
                break;
            }
            case MotionEvent.ACTION_UP: {
                // no break
            }
            case MotionEvent.ACTION_CANCEL: {
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                // When the pointer driving the pan lifts, panning moves to index 1 if index 0
                // lifted, otherwise to index 0, and lastTouch is reset to that pointer so the
                // delta does not jump.
                final int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK)
                        >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                final int pointerId = event.getPointerId(pointerIndex);
                if (pointerId == activePointerId) {
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    lastTouchX = event.getX(newPointerIndex);
                    lastTouchY = event.getY(newPointerIndex);

                    activePointerId = event.getPointerId(newPointerIndex);
                }
                break;
            }
        }
        // Consumes the event (apart from the early return above) so the rest of the gesture keeps
        // arriving here.
        return true;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This is the size given by the spec, which for AT_MOST or UNSPECIFIED is a limit rather
        // than the final measured size.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setCanScale(boolean canScale) {
        this.scaleEnabled = canScale;
    }

    /**
     * An overload taking a TapListener; it stores the receiver for the left, center and right taps
     * and leaves View's own touch listener unchanged.
     */
    public void setOnTouchListener(TapListener listener) {
        this.tapListener = listener;
    }

    public interface PageScrollListener {
        void onPageScrolled(int position, float positionOffset, @Px int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    /**
     * Receives confirmed single taps, classified by their horizontal position.
     */
    public interface TapListener {
        void onLeftTap();
        void onCenterTap();
        void onRightTap();
    }


    public class ScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @SuppressLint("RestrictedApi")
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Multiplies in this step's incremental factor and then clamps it; 2.8 * 1.2 = 3.36
            // becomes 3.0.
            scaleFactor *= detector.getScaleFactor();
            scaleFactor = Math.max(0.6f, Math.min(scaleFactor, 3.0f));

            // Pan bounds for the new scale: on a 1000 px wide view at 1.5, minTranslateX = 1000 -
            // 1500 = -500.
            minTranslateX = viewWidth - viewWidth * scaleFactor;
            minTranslateY = viewHeight - viewHeight * scaleFactor;

            focusX = detector.getFocusX();
            focusY = detector.getFocusY();

            // Makes ACTION_MOVE recenter the translation around the focus rather than pan.
            isAnimating = true;
            invalidate();
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return super.onScaleBegin(detector);
        }

        @SuppressLint("RestrictedApi")
        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            isAnimating = false;
            // A pinch that ends zoomed out animates back to 1; any scale from 1 to 3 is kept.
            if (scaleFactor < 1.0f) {
                animateScale(1.0f);
            }
        }
    }

    /**
     * Animates from the current scaleFactor to targetScale over 300 ms with an accelerating curve
     * and hands each frame to ScaleUpdateListener with this view. isAnimating is set before start
     * and cleared in onAnimationEnd, so moves during the animation adjust the translation around
     * the focus.
     */
    public void animateScale(float targetScale) {
        ValueAnimator scaleAnimator = ValueAnimator.ofFloat(scaleFactor, targetScale);
        scaleAnimator.addUpdateListener(new ScaleUpdateListener(this));
        scaleAnimator.setDuration(300);
        scaleAnimator.setInterpolator(new AccelerateInterpolator());
        scaleAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        isAnimating = true;
        scaleAnimator.start();
    }

    public class TapGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            //点击回调 左中右  
            int width = ScreenUtils.getScreenWidthWithContext2(getContext());
            // Uses the screen width and raw view coordinates, unaffected by zoom; for a width of
            // 1080, x ≤ 360 is left, 720 ≤ x ≤ 1080 is right, and anything else, including x past
            // the width, is center.
            if (tapListener != null) {
                if (e.getX() <= (float) width / 3) {
                    tapListener.onLeftTap();
                } else if ((e.getX() >= (float) width * 2 / 3) && (e.getX() <= width)) {
                    tapListener.onRightTap();
                } else {
                    tapListener.onCenterTap();
                }
            }
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Because the intercept step feeds this detector before the children, this records the
            // start point and pointer even when a child handles the down and onTouchEvent never
            // sees it.
            final float x = e.getX();
            final float y = e.getY();

            lastTouchX = x;
            lastTouchY = y;

            activePointerId = e.getPointerId(0);
            return super.onDown(e);
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            // Acts only on the second tap's down, zooming around the tap point: above 1 it
            // animates back to 1, at exactly 1 it sets the bounds for scale 2 and zooms to 2, and
            // below 1 it does nothing.
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                if (!scaleEnabled) {
                    return false;
                }
                focusX = e.getX();
                focusY = e.getY();
                if (1.0f < scaleFactor) {
                    animateScale(1.0f);
                } else if (scaleFactor == 1.0f) {
                    minTranslateX = viewWidth - viewWidth * 2.0f;
                    minTranslateY = viewHeight - viewHeight * 2.0f;
                    animateScale(2.0f);
                }
            } else {
                return false;
            }
            return super.onDoubleTapEvent(e);
        }
    }


}
