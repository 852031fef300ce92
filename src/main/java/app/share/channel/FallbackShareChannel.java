/*
 * Handles a channel with no working implementation: share never sends anything and always calls
 * onFailure with the constructor's name and "Unknown Share Channel".
 */
package app.share.channel;

import android.content.Context;

import app.share.listener.ShareListener;

import mobi.renvitec.share.models.ShareContent;

public class FallbackShareChannel extends ShareChannel {
    public String channelName;

    public FallbackShareChannel(String name) {
        this.channelName = name;
    }

    @Override
    public Class getContentClass() {
        return ShareContent.class;
    }

    @Override
    public void share(Context context, Object shareContent, ShareListener shareListener) {
        ShareContent content = (ShareContent) shareContent;
        shareListener.onFailure(channelName, "Unknown Share Channel");
    }
}
