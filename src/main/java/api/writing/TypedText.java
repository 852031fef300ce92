package api.writing;

import java.io.Serializable;

/**
 * Pairs an int type with its text, both set in the constructor.
 */
public class TypedText implements Serializable {
    public int type;
    public String text;

    public TypedText(int type, String text) {
        this.type = type;
        this.text = text;
    }
}
