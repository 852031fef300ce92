package com.ap.android.trunk.sdk.ad.a;

import android.text.TextUtils;

public final class AdInfo {
    public String md5;
    public String title;
    public String url;
    public String imageUrl;
    public String desc;
    public String packageName;
    public long size;

    private AdInfo(String title, String url, String imageUrl, String desc, String packageName, long size) {
        this.title = title;
        this.url = url;
        this.imageUrl = imageUrl;
        this.desc = desc;
        this.packageName = packageName;
        this.size = size;
    }

    public AdInfo(){}

    private String getTitle() {
        return TextUtils.isEmpty(title) ? "" :title;
    }

    private String getUrl() {
        return TextUtils.isEmpty(url) ? "" :url;
    }

    private String getImageUrl() {
        return TextUtils.isEmpty(imageUrl) ? "" :imageUrl;
    }

    public final String getDesc() {
        return TextUtils.isEmpty(desc) ? "" :desc;
    }

    private long getSize() {
        return size;
    }

    private String getMd5() {
        return md5;
    }

    public final String getPackageName() {
        return TextUtils.isEmpty(packageName) ? "" : packageName;
    }

    private void setTitle(String title) {
        this.title = title;
    }

    private void setUrl(String url) {
        this.url = url;
    }

    private void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    private void setDesc(String desc) {
        this.desc = desc;
    }

    private void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    private void setMd5(String md5) {
        this.md5 = md5;
    }

    private void setSize(long size) {
        this.size = size;
    }
}
