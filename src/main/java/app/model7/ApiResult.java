package app.model7;

import topic.TopicType;

/**
 * Plain result holder. payload is a single TopicType, not a list.
 */
public class ApiResult {
    public boolean success;
    public int code;
    public String message;
    public TopicType payload;
    /** Set on the category whose topics are shown, in the topic picker's category list. */
    public boolean selected;
}
