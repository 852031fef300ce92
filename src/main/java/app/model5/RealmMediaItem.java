/*
 * Realm-persisted media record whose JSON text, rawJson, can fill in a media path, duration and
 * URL that were not set directly. parseExtraJson parses rawJson once into parsedJson and copies
 * only still-empty fields from it. getParsedDuration and getPlayableUrl run it before reading, and
 * updateRawJson swaps the text and drops the parsed cache. The remaining short-named methods are
 * single-field getters and setters, matched by the field they touch.
 */
package app.model5;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import app.model.action.ActionPayload;
import app.util2.StringUtils2;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class RealmMediaItem extends RealmObject {
    public String path;
    public String remoteUrl;
    public String localUrl;
    public String title;
    public long durationMs;
    public String coverPath;
    public int displayWidth;
    public int displayHeight;
    public long localId;
    public long serverId;
    public ChapterRecord owner;
    public String extra;
    public int state;
    public ActionPayload mediaSource;
    public String fileName;
    public String fallbackUrl;
    public int bitrate;
    public long size;

    /**
     * Parse cache for rawJson. Null means not yet parsed, and any non-null value stops
     * parseExtraJson from running again until updateRawJson clears it.
     */
    public JSONObject parsedJson;

    public String mediaPath;
    public String mediaUrl;

    public String thumbnailPath;
    public String localPath;

    public String rawJson;
    public boolean ready;

    /**
     * RealmFeedItem.setMessage stores a chat message's creation time here through h, its server id
     * through O0 and its conversation id in fileName through a0.
     */
    public long positionMs;

    public boolean cached;

    /**
     * Realm proxy subclasses need their object context injected; plain instances skip this.
     */
    public RealmMediaItem() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public ActionPayload getMediaSource() {
        // Built once from rawJson and state, then cached, so later changes to either are not
        // reflected.
        if (mediaSource == null) {
            mediaSource = new ActionPayload(i1(), a());
        }
        return mediaSource;
    }

    public int getDisplayWidthOrDefault() {
        // A width of 0 or less falls back to 150. For example, 0 gives 150 and 320 gives 320.
        if (Z0() <= 0) {
            return 150;
        }
        return Z0();
    }

    public int getDisplayHeightOrDefault() {
        // Height follows the same rule, with a default of 325.
        if (z0() <= 0) {
            return 325;
        }
        return z0();
    }

    public long getParsedDuration() {
        // Parsing first lets a missing duration come from media_duration in rawJson.
        this.parseExtraJson();
        return this.j1();
    }

    public String getPlayableUrl() {
        this.parseExtraJson();
        return this.Y();
    }

    public String getImageUrl() {
        // fallbackUrl wins whenever it is non-null, even if empty; only a null value falls back to
        // path.
        if (this.R0() == null) {
            return this.b();
        }
        return this.R0();
    }

    // 从 rawJson 中补全未设置的媒体路径、时长和地址
    public final void parseExtraJson() {
        if (null == this.parsedJson) {
            // With a null or empty rawJson nothing is parsed and parsedJson stays null, so every
            // later call tries again.
            if (null == this.parsedJson && StringUtils2.isNotEmpty(i1())) {
                // The text is parsed, written back out and parsed again as an object, so rawJson
                // must hold a JSON object.
                Object jsonObj = JSON.parse(i1());
                String jsonStrWithBigIntFix = jsonObj.toString();
                this.parsedJson = JSON.parseObject(jsonStrWithBigIntFix);
            }

            if (this.parsedJson != null) {
                // Only fields that are still empty, or a duration of 0 or less, are filled, so
                // values set directly win over the JSON. A missing media_duration reads as 0.
                if (StringUtils2.isEmpty(this.mediaPath)) {
                    this.mediaPath = this.parsedJson.getString("media_path");
                }
                if (this.j1() <= 0L) {
                    this.S0(this.parsedJson.getLongValue("media_duration"));
                }
                if (StringUtils2.isEmpty(this.Y())) {
                    this.m0(this.parsedJson.getString("media_url"));
                }
            }
        }
    }

    public void updateRawJson(String rawJson) {
        this.n0(rawJson);
        // Fields already filled from the old JSON are kept, and the next parse fills only those
        // still empty.
        this.parsedJson = null;
    }

    public void A(int displayHeight) {
        this.displayHeight = displayHeight;
    }

    public String A0() {
        return extra;
    }

    public void G(String title) {
        this.title = title;
    }

    public void J0(long size) {
        this.size = size;
    }

    public void N0(String fallbackUrl) {
        this.fallbackUrl = fallbackUrl;
    }

    public void O0(long serverId) {
        this.serverId = serverId;
    }

    public void Q0(int displayWidth) {
        this.displayWidth = displayWidth;
    }

    public String R0() {
        return fallbackUrl;
    }

    public void S0(long durationMs) {
        this.durationMs = durationMs;
    }

    public String Y() {
        return mediaUrl;
    }

    public int Z0() {
        return displayWidth;
    }

    public int a() {
        return state;
    }

    public void a0(String fileName) {
        this.fileName = fileName;
    }

    public String b() {
        return path;
    }

    public void c(String path) {
        this.path = path;
    }

    public void d(int state) {
        this.state = state;
    }

    public long e() {
        return positionMs;
    }

    public String f() {
        return coverPath;
    }

    /**
     * f1 and getOwner read the same owner field, and t and setOwner both write it.
     */
    public ChapterRecord f1() {
        return owner;
    }

    public ChapterRecord getOwner() {
        return owner;
    }

    public void setOwner(ChapterRecord owner) {
        this.owner = owner;
    }

    public long g() {
        return localId;
    }

    public void g0(int bitrate) {
        this.bitrate = bitrate;
    }

    public long g1() {
        return serverId;
    }

    public void h(long positionMs) {
        this.positionMs = positionMs;
    }

    public void h1(String extra) {
        this.extra = extra;
    }

    public void i(String localUrl) {
        this.localUrl = localUrl;
    }

    public String i0() {
        return fileName;
    }

    public String i1() {
        return rawJson;
    }

    public String j() {
        return localUrl;
    }

    public long j1() {
        return durationMs;
    }

    public void k(String coverPath) {
        this.coverPath = coverPath;
    }

    public void m0(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public void n(long localId) {
        this.localId = localId;
    }

    public void n0(String rawJson) {
        this.rawJson = rawJson;
    }

    public void o(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public String p() {
        return remoteUrl;
    }

    public String p0() {
        return title;
    }

    public int s0() {
        return bitrate;
    }

    public void t(ChapterRecord owner) {
        this.owner = owner;
    }

    public long y0() {
        return size;
    }

    public int z0() {
        return displayHeight;
    }
}
