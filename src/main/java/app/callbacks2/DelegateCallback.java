package app.callbacks2;

import renvitec.mobi.audio.activity.AudioPlayerActivity;

import app.share2.ShareContentType;

import mobi.renvitec.share.models.ChatShareContent;
import mobi.renvitec.share.models.ShareContent;

import share5.ShareTargetResolver;

/**
 * Callback holding two objects, {@link #owner} and {@link #payload}, whose
 * types depend on which of the implemented callbacks is invoked.
 */
public final class DelegateCallback implements ShareTargetResolver {

    /**
     * First object the callback acts on.
     */
    public final Object owner;

    /**
     * Second object the callback acts on; its type depends on the invoked callback, like owner.
     */
    public final Object payload;


    /**
     * Here owner is the activity and payload the default share content.
     */
    @Override
    public Object resolveShareTarget(String platformId) {
        AudioPlayerActivity activity = (AudioPlayerActivity) owner;
        Object shareContent = (ShareContent) payload;
        // Only "chatgroup" gets the group chat content (a reading: the payload as a chat card of
        // the audio work, as the chat channels build it). Any other id, including null, gets payload.
        return "chatgroup".equals(platformId) ? ChatShareContent.Companion.fromShareContent((ShareContent) shareContent, ShareContentType.Work) : shareContent;
    }

    /**
     * Both objects are stored unchecked, and their types are only enforced by the casts in each
     * callback.
     */
    public DelegateCallback(Object owner, Object payload) {
        this.owner = owner;
        this.payload = payload;
    }
}
