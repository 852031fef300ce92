/*
 * Serializable pair of a topic id and its cached string.
 */
package app.postcache;

import java.io.Serializable;

public class TopicCache implements Serializable {
    public int topicId;
    public String cache;
}
