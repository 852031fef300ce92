package app.jsparams;

import java.io.Serializable;

/**
 * The text the page asks to put on the clipboard.
 */
public class ClipboardParams implements Serializable {
    public String text;
}
