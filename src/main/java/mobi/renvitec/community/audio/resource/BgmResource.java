package mobi.renvitec.community.audio.resource;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * A background music track that a recording can use: from the server list, the template's
 * default, or a song picked on the device (local). The flags hold its state in the list.
 */
public class BgmResource implements Serializable {
    @JSONField(name = "id")
    public long id;
    @JSONField(name = "title")
    public String title;
    @JSONField(name = "image_url")
    public String coverUrl;
    @JSONField(name = "url")
    public String bgmUrl;
    /** Length in milliseconds. */
    @JSONField(name = "duration")
    public long duration;

    /** The downloaded or picked file, null until there is one. */
    @JSONField(serialize = false, deserialize = false)
    public String filePath;
    /** The template's own music, listed first. */
    @JSONField(serialize = false, deserialize = false)
    public boolean isDefault;
    /** A song picked from the device. */
    @JSONField(serialize = false, deserialize = false)
    public boolean isLocal;
    @JSONField(serialize = false, deserialize = false)
    public boolean isPlaying;
    @JSONField(serialize = false, deserialize = false)
    public boolean isSelected;
    @JSONField(serialize = false, deserialize = false)
    public boolean isDownloading;

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
