/*
 * Shares through an SMS app with an ACTION_SENDTO intent on "smsto:". The text goes in the
 * "sms_body" extra, taken from contentAndUrl or, when that is empty, from content.
 */
package app.share.channel;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import app.share.listener.ShareListener;
import app.util2.StringUtils2;

import mobi.renvitec.share.models.ShareContent;

public class SmsShareChannel extends ShareChannel {
    @Override
    public Class getContentClass() {
        return ShareContent.class;
    }

    @Override
    public void share(Context context, Object shareContent, ShareListener shareListener) {
        ShareContent content = (ShareContent) shareContent;
        Intent shareIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        shareIntent.putExtra("sms_body", StringUtils2.isEmpty(content.contentAndUrl) ? content.content : content.contentAndUrl);
        // Querying for a default-category handler first means startActivity runs only when some
        // app can take the intent, which avoids an ActivityNotFoundException. Otherwise onFailure
        // gets an empty message.
        boolean canHandle = context.getPackageManager().queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
        if (canHandle) {
            context.startActivity(shareIntent);
            shareListener.onSuccess("sms", null);
        } else {
            shareListener.onFailure("sms", "");
        }
    }
}
