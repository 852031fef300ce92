package com.ap.android.trunk.sdk.ad.api;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;

import java.io.Serializable;

import org.json.JSONObject;

public final class DownloadBean {
    private int status = -1;
    private DataBean data;

    private static DownloadBean parse(String jsonStr) {
        try {
            JSONObject root = new JSONObject(jsonStr);
            JSONObject jsonObject = root.getJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
            DownloadBean downloadBean = new DownloadBean();
            DataBean item = new DownloadBean.DataBean();
            downloadBean.data = item;
            downloadBean.status = root.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
            DataBean.setTitle(item, jsonObject.getString(StringDecoder.decode(new byte[]{}, new byte[]{})));
            DataBean.setUrl(item, jsonObject.getString(StringDecoder.decode(new byte[]{}, new byte[]{})));
            return downloadBean;
        } catch (Exception e) {
            CoreUtils.handleExceptions(e);
        }
        return null;
    }


    private DataBean getData() {
        return data;
    }

    private boolean isOk() {
        return status == 0;
    }

    public static class DataBean implements Serializable {
        private String url;
        private String title;


        public static String setTitle(DataBean bean, String title) {
            bean.title = title;
            return title;
        }

        public static String setUrl(DataBean bean, String url) {
            bean.url = url;
            return url;
        }

        private String getUrl() {
            return url;
        }

        private String getTitle() {
            return title;
        }

        @Override
        public String toString() {
            return StringDecoder.decode(new byte[]{}, new byte[]{})
                    + url + '\''
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + title + '\''
                    + '}';
        }
    }
}
