/*
 * Handles the server's answer to a media URL refresh requested by an AudioMessageHolder.
 */
package app.feed2;

import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.toon.novel.ease.R;

import app.util2.ApiRequests;

import java.util.Map;

import mobi.renvitec.module.audioplayer.AudioPlayerManager;

public final class MediaUrlCallback implements ApiRequests.JsonResponseListener {
    public final AudioMessageHolder owner;
    public final String mediaId;

    @Override
    public final void onJsonResponse(JSONObject result, int code, Map extra) {
        AudioMessageHolder holder = owner;
        String requestedUrl = mediaId;
        // Replays only if the holder still shows the post whose URL failed and the response has
        // data; otherwise a toast and the idle look. Duration 0 equals Toast.LENGTH_SHORT.
        if (!(holder.post == null || !requestedUrl.equals(holder.post.getPlayableUrl()) || result == null || result.getJSONObject("data") == null)) {
            // Stores data.media_url as the post's playable URL, which the next line then plays.
            holder.post.m0(result.getJSONObject("data").getString("media_url"));
            AudioPlayerManager.getInstance().playWithCallback(holder.post.getPlayableUrl(), null);
        } else {
            Toast.makeText(holder.getContext(), R.string.ajq, 0).show();
            holder.showIdle();
        }
    }

    public MediaUrlCallback(AudioMessageHolder audioMessageHolder, String url) {
        this.owner = audioMessageHolder;
        this.mediaId = url;
    }
}
