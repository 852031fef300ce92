/*
 * fastjson-mapped gift effect: an SVGA animation URL with its MD5, a charm value, a count and a
 * separate play URL.
 */
package app.model5;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class GiftEffect implements Serializable {

    @JSONField(name = "svga_url")
    public String svgaUrl;
    @JSONField(name = "svga_md5")
    public String svgaMd5;
    @JSONField(name = "charm")
    public int charm;
    @JSONField(name = "count")
    public int count;
    @JSONField(name = "play_url")
    public String playUrl;

}
