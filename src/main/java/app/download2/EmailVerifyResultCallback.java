/*
 * Dispatches on type. Type 0, the NOOP_INSTANCE that TicketBuyCallback passes to requestDownload,
 * only casts the result to EpisodeUnlockResponse. Any other type expects a Pair of a success
 * Boolean and an error String. It reports them as a button-click event for email registration
 * completion, with state 1 for success and -1 otherwise.
 */
package app.download2;

import android.os.Bundle;
import android.util.Pair;

import app.callback4.ResultCallback;

import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.home.bookshelf.EpisodeDownloadDialog;
import mobi.renvitec.home.bookshelf.EpisodeUnlockResponse;
import mobi.renvitec.passport.activity.EmailVerifyActivity;

public final class EmailVerifyResultCallback implements ResultCallback {
    public static final EmailVerifyResultCallback NOOP_INSTANCE = new EmailVerifyResultCallback(0);
    public static final EmailVerifyResultCallback EMAIL_VERIFY_INSTANCE = new EmailVerifyResultCallback(1);

    public final int type;

    @Override
    public final void onResult(Object object) {
        switch (this.type){
            case 0:{
                // The cast throws ClassCastException if the result is not an
                // EpisodeUnlockResponse.
                final EpisodeUnlockResponse result = (EpisodeUnlockResponse) object;
                int fragmentFlags = EpisodeDownloadDialog.FLAGS;
                return;
            }
            default:
                Pair pair = (Pair) object;
                int defaultType = EmailVerifyActivity.DEFAULT_TYPE;
                // Unboxing pair.first throws a NullPointerException when it is null. A true value
                // becomes state 1, a false one -1.
                int state = ((Boolean) pair.first).booleanValue() ? 1 : -1;
                String errorMessage = (String) pair.second;
                Bundle bundle = new Bundle();
                bundle.putInt("state", state);
                bundle.putString("error_message", errorMessage);
                EventReporter.reportButtonClick("邮箱注册完成", bundle);
                return;
        }
    }

    public EmailVerifyResultCallback(int type){
        this.type=type;
    }
}
