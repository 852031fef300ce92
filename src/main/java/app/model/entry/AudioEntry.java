package app.model.entry;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * Each int starts at -1 and keeps it when the JSON lacks that key, so 0 can remain a real value.
 */
public class AudioEntry implements Serializable {

    @JSONField(name = "entryUrl")
    public String entryUrl;

    /** which audio to play */
    @JSONField(name = "audioPlayingIndex")
    public int audioPlayingIndex = -1;

    /** time to play */
    @JSONField(name = "directToTime")
    public int directToTime = -1;

    /** audio play mode */
    @JSONField(name = "audioPlayMode")
    public int audioPlayMode = -1;

    /** all audios */
    @JSONField(name = "audioUrls")
    public List<String> audioUrls;
}
