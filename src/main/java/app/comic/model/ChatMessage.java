/*
 * Holds one chat-style message of an episode as parsed from JSON, with its speaker, text, audio,
 * image and grammar-check state. getLocalMediaPath picks the first audio source that is set and
 * passes it to toPlayableUrl, which turns a path into a URL a player can open.
 */
package app.comic.model;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import download4.ContentMediaDownloader;

import java.io.Serializable;
import java.util.List;

public class ChatMessage implements Serializable {
    @JSONField(name = "id")
    public long id;

    @JSONField(name = "type")
    public int type;

    @JSONField(name = "position")
    public int characterPosition = -1;

    public int commentCount;

    @JSONField(name = "character_id")
    public int characterId;

    @JSONField(name = "character_type")
    public int characterType;

    @JSONField(name = "content")
    public String content;

    @JSONField(name = "media_path")
    public String mediaPath;

    @JSONField(name = "media_file_path")
    public String mediaFilePath;

    /** The sound resource of a recorded-media message (type 5). */
    public int mediaResId;

    @JSONField(name = "media_duration")
    public long mediaDuration;

    public DubAudio dubContent;

    @JSONField(name = "image_path")
    public String imagePath;

    @JSONField(name = "image_file_path")
    public String imageFilePath;

    @JSONField(name = "image_width")
    public int imageWidth;

    @JSONField(name = "image_height")
    public int imageHeight;

    public String character_name;

    public String character_avatarUrl;

    public boolean hadDub;

    public int iconType;

    public String qualityComment;

    public String imageUrl;

    public String imageSuffix;

    public String localDraftMediaPath;

    public String localDraftImagePath;

    @JSONField(serialize = false)
    public int textStartIndex;

    /**
     * Kept out of JSON output, and as transient fields these grammar results are also skipped by
     * Java serialization.
     */
    @JSONField(serialize = false)
    public transient GrammarCheckResult.GrammarMatch grammarMatch;

    @JSONField(serialize = false)
    public transient List<GrammarCheckResult.GrammarMatch> grammarMatches;

    /**
     * The annotation stops fastjson from writing this getter as a property. The order of
     * preference is mediaFilePath, then mediaPath, then the dub's localFilePath, then its
     * filePath, and the result is null when none of them is set.
     */
    @JSONField(serialize = false)
    public String getLocalMediaPath() {
        String local = mediaFilePath;
        // Only null is skipped here, so an empty mediaFilePath still wins over mediaPath and goes
        // to toPlayableUrl's resolver branch.
        if (local != null) {
            return toPlayableUrl(local);
        }
        local = mediaPath;
        if (local != null) {
            return toPlayableUrl(local);
        }
        DubAudio dub = dubContent;
        if (dub != null) {
            // The dub paths default to empty strings, so they are tested with isEmpty rather than
            // for null.
            if (!TextUtils.isEmpty(dub.localFilePath)) {
                return toPlayableUrl(dubContent.localFilePath);
            }
            if (!TextUtils.isEmpty(dubContent.filePath)) {
                return toPlayableUrl(dubContent.filePath);
            }
        }
        return null;
    }

    public final String toPlayableUrl(String localPath) {
        if (localPath.startsWith("/")) {
            if (localPath.endsWith(".pcm")) {
                return "pcm://" + localPath;
            }
            return "file://" + localPath;
        }
        return ContentMediaDownloader.INSTANCE.resolveLocalUrl(localPath);
    }
}
