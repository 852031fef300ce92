package com.ap.android.trunk.sdk.ad.db;


import com.ap.android.trunk.sdk.StringDecoder;

import java.util.List;

public final class CacheRecord {
    public String key;
    public String value;
    public String url;
    public String filePath;
    public String type;
    public String extra;
    public String expireTime;
    public String md5;
    public List<String> urls;

    public CacheRecord() {
    }

    private String getKey() {
        return this.key;
    }

    private void setKey(String key) {
        this.key = key;
    }

    private String getValue() {
        return this.value;
    }

    private void setValue(String value) {
        this.value = value;
    }

    private String getUrl() {
        return this.url;
    }

    private void setUrl(String url) {
        this.url = url;
    }

    private String getType() {
        return this.type;
    }

    private void setType(String type) {
        this.type = type;
    }

    private String getExtra() {
        return this.extra;
    }

    private void setExtra(String extra) {
        this.extra = extra;
    }

    private boolean hasExtra() {
        return this.extra != null && !this.extra.equals("");
    }

    private String getFilePath() {
        return this.filePath;
    }

    private void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    private String getExpireTime() {
        return this.expireTime;
    }

    private void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    private String getMd5() {
        return this.md5;
    }

    private void setMd5(String md5) {
        this.md5 = md5;
    }

    private List<String> getUrls() {
        return this.urls;
    }

    private void setUrls(List<String> urls) {
        this.urls = urls;
    }

    @Override
    public final String toString() {
        return (new StringBuilder(StringDecoder.decode(new byte[]{}, new byte[]{}))).append(this.key).append('\'').append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(this.value).append('\'').append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(this.url).append('\'').append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(this.filePath).append('\'').append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(this.type).append('\'').append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(this.extra).append('\'').append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(this.expireTime).append('\'').append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(this.md5).append('\'').append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(this.urls).append('}').toString();
    }
}
