package data;

import java.io.Serializable;

/**
 * A novel episode draft as the editor loads it: title, body, author's words, the AI task it came
 * from (if any) and its stored word count.
 */
public class EpisodeDraft implements Serializable {
    public String title;
    public String content;
    public String authorWords;
    public String taskId;
    public Integer wordsCount;
}
