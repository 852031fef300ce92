package contributionmodel;

import java.io.Serializable;

/**
 * One line of the submit sheet's summary: a label and its value, e.g. the word or image count.
 */
public class SubmitInfoItem implements Serializable {
    public String label;
    public String content;
    public int type;
}
