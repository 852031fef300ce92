/*
 * Base for share targets; each one names the content class it accepts and shares that content
 * through a listener.
 */
package app.share.channel;

import android.content.Context;

import app.share.listener.ShareListener;

public abstract class ShareChannel<T> {

    public abstract Class<T> getContentClass();

    public abstract void share(Context context, T shareContent, ShareListener shareListener);
}
