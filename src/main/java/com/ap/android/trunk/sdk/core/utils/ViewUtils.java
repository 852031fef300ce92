package com.ap.android.trunk.sdk.core.utils;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.core.APCore;

/**
 * 自定义的View工具类，包括有关于view定位和测量的工具方法
 */
public class ViewUtils {
    private static final String TAG = "";

    /**
     * 从父View中移除自身
     *
     * @param view 从父View移除自身的View对象
     */
    public static void removeFromParent(View view) {
        if (view == null) {
            return;
        }
        try {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } catch (Exception e) {
            LogUtils.w(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}),
                    e);
            CoreUtils.handleExceptions(e);
        }
    }

    public static void clearClickListeners(View view) {
        if (view != null) {
            view.setOnClickListener(null);
            clearTouchListener(view);
        }
    }

    private static void clearTouchListener(View view) {
        if (view == null) {
            return;
        }
        view.setOnTouchListener(null);
    }

    public static int getMeasuredWidth(View view) {
        return measureView(view)[0];
    }

    public static int getMeasuredHeight(View view) {
        return measureView(view)[1];
    }

    private static int[] measureView(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return new int[] { view.getMeasuredWidth(), view.getMeasuredHeight() };
    }

    public static void removeAllChildViews(ViewGroup viewGroup) {
        if (viewGroup == null) {
            return;
        }
        try {
            viewGroup.removeAllViews();
        } catch (Throwable throwable) {
            LogUtils.w(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}),
                    throwable);
        }
    }

    public static void removeChildrenByTag(ViewGroup parent, String tag) {
        if (parent == null) {
            return;
        }
        try {
            // 倒序遍历，移除子View时不会跳过相邻的子View
            for (int i = parent.getChildCount() - 1; i >= 0; i--) {
                View child = parent.getChildAt(i);
                if (child == null) {
                    continue;
                }
                if (!tag.equals(child.getTag())) {
                    continue;
                }
                ViewUtils.removeFromParent(child);
            }
        } catch (Exception e) {
            LogUtils.w(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}),
                    e);
        }
    }

    /**
     * 扩展point touch区域
     *
     * @param view   被扩展区域的view
     * @param margin end区域
     */
    public static void expandTouchArea(final View view, final int margin) {
        try {
            final View parent = (View) view.getParent();
            if (null == parent) {
                return;
            }
            parent.post(new Runnable() {
                public void run() {
                    Rect rect = new Rect();
                    view.getHitRect(rect);
                    rect.top -= margin;
                    rect.bottom += margin;
                    rect.left -= margin;
                    rect.right += margin;
                    parent.setTouchDelegate(new TouchDelegate(rect, view));
                }
            });
        } catch (Throwable e) {
            LogUtils.e(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}), e);
            CoreUtils.handleExceptions(e);
        }
    }

    /**
     * 包装宽高比并居中显示内容
     *
     * @param content     图片或view
     * @param aspectX     宽比
     * @param aspectY     高比
     * @return 包装过的新view
     */
    public static View wrapWithAspectLayout(Object content, float aspectX, float aspectY) {
        if(null == content){
            return null;
        }
        final float aspect = aspectX / aspectY;

        float contentWidth, contentHeight;
        if (content instanceof Bitmap) {
            Bitmap bitmap = (Bitmap) content;
            contentWidth = bitmap.getWidth();
            contentHeight = bitmap.getHeight();

        } else {
            View contentView = (View) content;
            contentWidth = contentView.getWidth();
            if (contentWidth <= 0) {
                contentWidth = ViewUtils.measureView(contentView)[0];
            }
            contentHeight = contentView.getHeight();
            if (contentHeight <= 0) {
                contentHeight = ViewUtils.measureView(contentView)[1];
            }
        }
        //图片的长宽比
        float contentSize = contentWidth / contentHeight;

        int width = 0;
        int height = 0;
        int x = 0;

        if (aspect == contentSize) {
            width = (int) aspectX;
            height = (int) aspectY;
        }
        //居中宽度
        if (aspect > contentSize) {
            width = (int) aspectX;
            height = (int) (aspectX / contentSize);
        }
        //居中高度
        if (aspect < contentSize) {
            height = (int) aspectY;
            width = (int) (contentSize * aspectY);
            x = (int) ((0 - (width - aspectX) / 2));
        }

        View resultView = null;
        if (content instanceof Bitmap) {
            resultView = new ImageView(APCore.getContext());
            ((ImageView) resultView).setBackground(new BitmapDrawable((Bitmap) content));
        } else {
            resultView = (View) content;
        }

        AbsoluteLayout resultLayout = new AbsoluteLayout(APCore.getContext());
        AbsoluteLayout.LayoutParams resultParams = new AbsoluteLayout.LayoutParams(width, height, x, 0);
        resultLayout.addView(resultView, resultParams);
        resultLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return resultLayout;
    }

    public static boolean isPointInside(View view, float rawX, float rawY) {
        if(null == view){
            return false;
        }
        int[] point = new int[2];
        view.getLocationOnScreen(point);
        int leftBound = point[0];
        int topBound = point[1];
        int rightBound = leftBound + view.getMeasuredWidth();
        int bottomBound = topBound + view.getMeasuredHeight();

        return (rawY >= topBound && rawY <= bottomBound && rawX >= leftBound && rawX <= rightBound);
    }


}
