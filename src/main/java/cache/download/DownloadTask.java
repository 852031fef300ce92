/*
 * One download: the local file path, the value in url that the downloaded bytes' MD5 must match,
 * and the key that routes turn into request URLs.
 */
package cache.download;

import android.text.TextUtils;

public class DownloadTask {

    public String path; // 本地存储的路径
    public String url; // 期望的文件 md5
    public String key; // 下载唯一标识
    public boolean finished;

    public DownloadTask() {
    }

    public DownloadTask(String key, String path, String url) {
        this.key = key;
        this.path = path;
        this.url = url;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof DownloadTask)) {
            return false;
        }
        DownloadTask task = (DownloadTask) other;
        if (!TextUtils.isEmpty(this.url)) {
            return this.url.equals(task.url);
        }
        return this.key != null && this.key.equals(task.key);
    }
}
