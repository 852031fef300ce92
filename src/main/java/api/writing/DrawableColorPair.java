package api.writing;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

/**
 * Pairs an int foreground color with a Drawable background. Both values are fixed by the
 * constructor, since the class has no setters.
 */
public class DrawableColorPair implements Serializable {
    private int foregroundColor;
    /**
     * The field name says color, but it holds a Drawable, returned by getBackgroundDrawable.
     */
    private Drawable backgroundColor;

    public DrawableColorPair(int foregroundColor, Drawable backgroundColor) {
        this.foregroundColor = foregroundColor;
        this.backgroundColor = backgroundColor;
    }

    public Drawable getBackgroundDrawable() {
        return backgroundColor;
    }

    public int getForegroundColor() {
        return foregroundColor;
    }
}
