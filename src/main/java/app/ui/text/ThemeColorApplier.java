/*
 * Keeps four color pairs, picks one using the "editColor" preference, and applies it to views that
 * callers register. The add methods append views and repaint the whole list with the current pair.
 * Plain text views get the foreground color, background views get the background color, hint
 * EditTexts get a half-transparent hint, and state text views get a dimmed disabled color.
 * Registered views are kept for the object's whole lifetime.
 */
package app.ui.text;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.toon.novel.ease.R;

import api.writing.ColorPair;

import app.util2.PrefsUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Applies the colors of the currently selected theme color scheme to TextViews, EditTexts and backgrounds.
 */
public class ThemeColorApplier {

    /**
     * Index 0 to 3 in construction order. Each pair is built from two color resources.
     */
    public List<ColorPair> colorPairs = new ArrayList<>();
    public List<View> textViews = new ArrayList<>();
    public List<View> backgroundViews = new ArrayList<>();
    public List<View> stateTextViews = new ArrayList<>();
    public List<EditText> hintEditTexts = new ArrayList<>();

    public ThemeColorApplier(Context context) {
        colorPairs.add(new ColorPair(ContextCompat.getColor(context, R.color.g4), ContextCompat.getColor(context, R.color.g0)));
        colorPairs.add(new ColorPair(ContextCompat.getColor(context, R.color.g5), ContextCompat.getColor(context, R.color.g1)));
        colorPairs.add(new ColorPair(ContextCompat.getColor(context, R.color.g6), ContextCompat.getColor(context, R.color.g2)));
        colorPairs.add(new ColorPair(ContextCompat.getColor(context, R.color.g7), ContextCompat.getColor(context, R.color.g3)));
    }

    public void addBackgroundViews(View... views) {
        this.backgroundViews.addAll(Arrays.asList(views));
        // This repaints every registered background view, including ones added earlier, not only
        // the new ones.
        applyBackground(colorPairs.get(this.getThemeIndex()));
    }

    public void addTextViews(View... views) {
        this.textViews.addAll(Arrays.asList(views));
        applyTextColors(colorPairs.get(this.getThemeIndex()));
    }

    /**
     * This value indexes colorPairs, so a stored value outside 0 to 3 makes the get calls throw
     * IndexOutOfBoundsException.
     */
    public int getThemeIndex() {
        return PrefsUtil.getInt2("editColor", 0);
    }

    public final void applyBackground(ColorPair pair) {
        if (backgroundViews != null) {
            for (View v : backgroundViews) {
                v.setBackgroundColor(pair.getBackgroundColor());
            }
        }
    }

    public final void applyHintColors(ColorPair pair) {
        if (hintEditTexts != null) {
            // An alpha of 128 out of 255 gives roughly half opacity. For example, foreground
            // 0xFF333333 becomes 0x80333333 for the hint, while typed text keeps full 0xFF333333.
            int colorWithAlpha = ColorUtils.setAlphaComponent(pair.getForegroundColor(), 128);
            int foregroundColor = pair.getForegroundColor();
            for (EditText editText : hintEditTexts) {
                editText.setHintTextColor(colorWithAlpha);
                editText.setTextColor(foregroundColor);
            }
        }
    }

    public final void applyTextColors(ColorPair pair) {
        if (textViews != null) {
            for (View v : textViews) {
                // An EditText is also a TextView, so the first two branches give the same result.
                // Any view that is not a TextView gets the foreground color as its background,
                // which is useful for dividers or swatches.
                if (v instanceof EditText) {
                    ((EditText) v).setTextColor(pair.getForegroundColor());
                } else if (v instanceof TextView) {
                    ((TextView) v).setTextColor(pair.getForegroundColor());
                } else {
                    ((View) v).setBackgroundColor(pair.getForegroundColor());
                }
            }
        }
    }

    public final void applyStateTextColors(ColorPair pair) {
        if (stateTextViews != null) {
            for (View v : stateTextViews) {
                // Enabled views use the full foreground color, and disabled views (the negated
                // state_enabled) use the same color at alpha 128. A new list is built for each
                // view.
                ColorStateList colorStateList = new ColorStateList(
                        new int[][]{
                                new int[]{android.R.attr.state_enabled},
                                new int[]{-android.R.attr.state_enabled},
                        },
                        new int[]{pair.getForegroundColor(),
                                ColorUtils.setAlphaComponent(pair.getForegroundColor(), 128),
                        }
                );
                // Views that are not TextViews are skipped, so they keep their existing colors.
                if (v instanceof TextView) {
                    ((TextView) v).setTextColor(colorStateList);
                }
            }
        }
    }
}
