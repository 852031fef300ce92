package api.writing;

import java.io.Serializable;

/**
 * Holds a foreground and a background color as ints. The fields are set only in the constructor
 * and have no setters.
 */
public class ColorPair implements Serializable {
    /**
     * Stored as a plain int and returned unchanged by its getter.
     */
    private int foregroundColor;
    private int backgroundColor;

    public ColorPair(int foregroundColor, int backgroundColor) {
        this.foregroundColor = foregroundColor;
        this.backgroundColor = backgroundColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getForegroundColor() {
        return foregroundColor;
    }
}
