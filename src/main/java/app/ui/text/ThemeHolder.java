/*
 * Holds theme entries and the views they style. The constructor loads four color-and-drawable
 * pairs from resources, and entries 0 and 1 are built from the same resources. Views are
 * registered in the public lists. applyBackground gives each background view the pair's drawable,
 * and applyTextColor gives each color target the pair's color.
 */
package app.ui.text;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.toon.novel.ease.R;

import api.writing.DrawableColorPair;

import java.util.ArrayList;
import java.util.List;

/**
 * 控制器助手
 */
public class ThemeHolder {
    /**
     * Indexed by theme; each pair holds a foreground color and a background drawable.
     */
    public List<DrawableColorPair> themes;
    public List<View> colorTargets = new ArrayList<>();
    public List<View> backgroundViews = new ArrayList<>();
    public List<View> otherViews = new ArrayList<>();
    public List<EditText> editTexts = new ArrayList<>();

    public ThemeHolder(Context context) {
        themes = new ArrayList<>();
        themes.add(new DrawableColorPair(ContextCompat.getColor(context, R.color.po), ContextCompat.getDrawable(context, R.drawable.we)));
        themes.add(new DrawableColorPair(ContextCompat.getColor(context, R.color.po), ContextCompat.getDrawable(context, R.drawable.we)));
        themes.add(new DrawableColorPair(ContextCompat.getColor(context, R.color.g8), ContextCompat.getDrawable(context, R.drawable.wf)));
        themes.add(new DrawableColorPair(ContextCompat.getColor(context, R.color.g9), ContextCompat.getDrawable(context, R.drawable.wg)));
    }

    public final void applyBackground(DrawableColorPair pair) {
        if (backgroundViews != null) {
            for (View view : backgroundViews) {
                view.setBackground(pair.getBackgroundDrawable());
            }
        }
    }

    public final void applyTextColor(DrawableColorPair pair) {
        if (colorTargets != null) {
            for (View view : colorTargets) {
                // Any TextView, EditText included, takes the color as its text color. Every other
                // view takes it as its background fill.
                if (view instanceof EditText) {
                    ((TextView) view).setTextColor(pair.getForegroundColor());
                } else if (view instanceof TextView) {
                    ((TextView) view).setTextColor(pair.getForegroundColor());
                } else {
                    view.setBackgroundColor(pair.getForegroundColor());
                }
            }
        }
    }
}
