package app.jsparams;

import java.io.Serializable;

/**
 * The page's toast request: the text and how long to show it (above 3 means the long toast).
 */
public class ToastParams implements Serializable {
    public String msg;
    public int duration;
}
