/*
 * Banner entry that fastjson parses by the JSONField names and that the UI reads through
 * BannerItem; UserProfileResponse also uses it for medal wall entries. Every getter returns its
 * stored field unchanged, except two: getImageUri parses the image_url value, and getCustomView
 * supplies no view.
 */
package app.core2;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class BannerAd2 implements Serializable, BannerItem {

    @JSONField(name = "type")
    public int type;
    @JSONField(name = "level")
    public int level;

    @JSONField(name = "name")
    public String name;
    @JSONField(name = "title")
    public String title;
    @JSONField(name = "text")
    public String text;
    /**
     * Stored as icon but read only through getImageUrl and getImageUri.
     */
    @JSONField(name = "image_url")
    public String icon;
    @JSONField(name = "start_color")
    public String startColor;
    @JSONField(name = "end_color")
    public String endColor;
    @JSONField(name = "click_url")
    public String clickUrl;
    @JSONField(name = "extra_click_url")
    public String extraClickUrl;
    @JSONField(name = "tips_click_url")
    public String tipsClickUrl;

    @JSONField(name = "use_text")
    public boolean useText;

    @JSONField(name = "image_width")
    public int width;
    @JSONField(name = "image_height")
    public int height;
    @JSONField(name = "text_size")
    public int textSize;

    public String getImageUrl() {
        return this.icon;
    }

    @Override
    public Uri getImageUri() {
        // A null or empty image_url gives Uri.parse(""), so callers always get a Uri and Uri.parse
        // never receives null, which would throw a NullPointerException.
        return TextUtils.isEmpty(getImageUrl()) ? Uri.parse("") : Uri.parse(getImageUrl());
    }

    @Override
    public boolean isUseText() {
        return useText;
    }

    @Override
    public View getCustomView() {
        // Returns null, so this banner has no custom view and is drawn from its image or text
        // fields.
        return null;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public String getStartColor() {
        return startColor;
    }

    @Override
    public String getEndColor() {
        return endColor;
    }

    @Override
    public String getClickUrl() {
        return clickUrl;
    }
}
