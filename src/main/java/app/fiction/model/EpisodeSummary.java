/*
 * Serializable summary of one episode, the type used for next and prev links and built by
 * toSummary.
 */
package app.fiction.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.annotation.JSONType;

import java.io.Serializable;

@JSONType
public class EpisodeSummary implements Serializable {
    @JSONField(name = "id")
    public int id;
    @JSONField(name = "title")
    public String title;
    @JSONField(name = "weight")
    public int weight;
    /**
     * No annotation; toSummary fills it from the episode.
     */
    public int contentId;

    @JSONField(name = "is_fee")
    public boolean isFee;
    @JSONField(name = "is_mature")
    public boolean isMature;
}
