/*
 * One piece of rich text, with its plain text, its raw source, integer lists for bold,
 * bold-italic, italic and strikethrough styling, and a type, index, URL, size and alignment flags.
 */
package app.comic.model;

import java.io.Serializable;
import java.util.ArrayList;

public class TextStyleSpan implements Serializable {
    public String contentText;
    public String orignData;
    public ArrayList<Integer> arrayBold;
    public ArrayList<Integer> arrayBoldItalics;
    public ArrayList<Integer> arrayItalics;
    public ArrayList<Integer> arrayStrokeThrough;
    public int type = 10001;
    public int index;
    public String url = "";
    public int width;
    public int height;
    public boolean isCenter;
    public boolean isRight;

    /**
     * Sets both strings to empty and each style list to a new empty list, so a fresh span has no
     * null text or list fields.
     */
    public TextStyleSpan() {
        this.contentText = "";
        this.orignData = "";
        this.arrayItalics = new ArrayList<>();
        this.arrayBold = new ArrayList<>();
        this.arrayBoldItalics = new ArrayList<>();
        this.arrayStrokeThrough = new ArrayList<>();
    }
}
