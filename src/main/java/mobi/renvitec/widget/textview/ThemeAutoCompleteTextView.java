/*
 * Autocomplete text field styled from the app theme that shows one compound drawable only while
 * the field holds text. setCompoundDrawables captures that drawable and places it on the left for
 * Arabic and on the right otherwise. onTextChanged adds or removes the drawable as the text fills
 * or empties. onTouchEvent turns a touch-down on the drawable into a DrawableClickListener
 * callback. Bounds come from two size attributes through updateDrawableBounds, and replaceText
 * keeps the text as it was before a dropdown choice replaced it.
 */
package mobi.renvitec.widget.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.toon.novel.ease.R;

import belnotra.BasePageActivity;
import app.theme.ThemeManager;
import app.theme.ThemeColors;
import app.util2.LanguageManager;

public class ThemeAutoCompleteTextView extends AppCompatAutoCompleteTextView {


    public Drawable drawable;
    public DrawableClickListener drawableClickListener;
    public int drawableWidth;
    public int drawableHeight;
    public String textBeforeReplace;

    public ThemeAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final Context context1 = getContext();
        final ThemeColors theme;
        // The theme follows the app's dark setting only when the host is a BasePageActivity that
        // supports dark theme; any other context gets the light theme.
        if ((context1 instanceof BasePageActivity) && ((BasePageActivity) context1).isDarkThemeSupport()) {
            theme = ThemeManager.getTheme(context);
        } else {
            theme = ThemeManager.lightTheme;
        }
        int textColor = theme.textColor;
        final int hintColor = theme.getHintColor();
        setHintTextColor(hintColor);
        setTextColor(textColor);
        setBackgroundResource(theme.getBackgroundRes());
        setDropDownBackgroundDrawable(null);


        if (attrs != null) {
            // Index 2 (R.attr.li) gives the drawable width and index 1 (R.attr.lh) the height,
            // each 0 when unset; index 0 is not read here.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{R.attr.lf, R.attr.lh, R.attr.li});
            this.drawableWidth = typedArray.getDimensionPixelSize(2, 0);
            this.drawableHeight = typedArray.getDimensionPixelSize(1, 0);
            typedArray.recycle();
            // This has an effect only if setCompoundDrawables has already captured a drawable.
            updateDrawableBounds();
        }
    }

    /**
     * Sizes the drawable from drawableWidth and drawableHeight, deriving a zero side from the
     * intrinsic aspect ratio; with both zero the bounds are left unchanged. Example: width 48,
     * height 0 and an intrinsic size of 24x12 give a ratio of 0.5 and bounds 0,0,48,24.
     */
    public final void updateDrawableBounds() {
        if (drawable != null && (drawableWidth > 0 || drawableHeight > 0)) {
            int height = drawableHeight;
            if (drawable != null) {
                final double drawableAspectRatio = (double) drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
                int width = drawableWidth;
                if (width == 0) {
                    width = (int) (height / drawableAspectRatio);
                }
                if (height == 0) {
                    height = (int) (width * drawableAspectRatio);
                }
                drawable.setBounds(0, 0, width, height);
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Drawable.setVisible returns true only when the visibility actually changes, so the slots
        // are rewritten only when the text goes from empty to non-empty or back.
        // super.setCompoundDrawables is called directly, so the override does not capture the
        // drawable again.
        if (drawable != null && drawable.setVisible(text.length() >= 1, false)) {


            final Drawable[] compoundDrawables = getCompoundDrawables();

            // Arabic keeps the drawable in the left slot and other languages in the right slot,
            // matching setCompoundDrawables.
            if (LanguageManager.isArabicCurrent()) {
                //Arabic
                if (text.length() < 1) {
                    super.setCompoundDrawables(null, compoundDrawables[1],compoundDrawables[2],  compoundDrawables[3]);
                } else {
                    super.setCompoundDrawables(drawable, compoundDrawables[1], compoundDrawables[2], compoundDrawables[3]);
                }

            }else {
                if (text.length() < 1) {
                    super.setCompoundDrawables(compoundDrawables[0], compoundDrawables[1],null ,  compoundDrawables[3]);
                } else {
                    super.setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], drawable, compoundDrawables[3]);

                }

            }

        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && drawableClickListener != null) {
            // Only a visible drawable can be clicked, which means the field must hold text.
            if (drawable != null && drawable.isVisible()) {
                int x = (int) event.getX();
                if (drawable != null) {
                    final Rect bounds = drawable.getBounds();
                    if (LanguageManager.isArabicCurrent()) {
                        // In Arabic the hit area is a fixed band, with x between 5 and 45 pixels
                        // from the view's left edge, rather than the drawable bounds; it still
                        // reports RIGHT.
                        if (x > 5 && x < 45) {
                            if (drawableClickListener != null) {
                                drawableClickListener.onDrawableClick(DrawablePosition.RIGHT);
                                event.setAction(MotionEvent.ACTION_CANCEL);
                                return true;
                            }
                        }
                    } else {
                        // Shifts the touch 20 pixels to the right, measures its distance left of
                        // the right padding edge, and tests that distance against the drawable
                        // bounds. Example: width 300, right padding 10 and a touch at 250 give
                        // 300-10-270 = 20, which is inside bounds 0,0,48,24. Touches past the edge
                        // give a negative value, which is clamped to 1 so they still count.
                        x = x + 20;
                        int startCoordinatesX =  getWidth() - getPaddingRight() - x;
                        if (startCoordinatesX <= 0) {
                            startCoordinatesX = 1;
                        }
                        if (bounds.contains(startCoordinatesX, 1)) {
                            if (drawableClickListener != null) {
                                drawableClickListener.onDrawableClick(DrawablePosition.RIGHT);
                                // Cancelling the down event and returning true keeps the field
                                // from also handling the tap.
                                event.setAction(MotionEvent.ACTION_CANCEL);
                                return true;
                            }
                        }
                    }
                }
            }
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // The left drawable wins over the right one when both are given; top and bottom pass
        // through untouched.
        drawable = left == null ? right : left;
        // The drawable is only shown while the field holds text.
        final boolean hasText = getText() != null && getText().length() >= 1;
        if (drawable != null) {
            drawable.setVisible(hasText, false);
        }
        // While the field is empty the slot gets null, so the drawable is kept but not shown.
        final Drawable shown = hasText ? drawable : null;

        if (LanguageManager.isArabicCurrent()) {
            //Arabic
            super.setCompoundDrawables(shown, top, null, bottom);
        } else {
            super.setCompoundDrawables(null, top, shown, bottom);
        }
        // Bounds are applied again each time a drawable is set, using the sizes read in the
        // constructor.
        updateDrawableBounds();
    }


    public void setDrawableClickListener(DrawableClickListener listener) {
        this.drawableClickListener = listener;
    }
    @Override
    public void replaceText(CharSequence text) {
        // Records the field text before an autocomplete choice replaces it, or null when there is
        // no text object.
        textBeforeReplace = getText() == null ? null : getText().toString();
        super.replaceText(text);
    }

    public String getTextBeforeReplace() {
        return textBeforeReplace;
    }

    @Override
    public void dismissDropDown() {
        super.dismissDropDown();

    }

    /**
     * The owner implements this to react to taps on the drawable; this class only ever sends
     * RIGHT.
     */
    public interface DrawableClickListener {
        void onDrawableClick(DrawablePosition drawablePosition);
    }

    public enum DrawablePosition {
        BOTTOM, TOP, LEFT, RIGHT;
    }
}
