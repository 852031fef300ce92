package api.writing;

import java.io.Serializable;

/**
 * Mutable item holding a type, a label, content, a tip and a checked flag.
 */
public class CheckItem implements Serializable {
    public int type;
    public String label;
    public String content;
    public String checkedTip;
    public boolean checked;
}
