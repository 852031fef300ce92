/*
 * Fills the download dialog with the unlock cost returned for the chosen episodes. When both the
 * response and its data are present, needPointCount becomes the dialog's amount. That amount, read
 * back through getAmount, is formatted into the c88 text view as HTML. A null response or null
 * data leaves the dialog unchanged.
 */
package app.download2;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.toon.novel.ease.R;

import app.callback4.ResultCallback;
import app.util2.AppHelper;

import java.util.Arrays;

import mobi.renvitec.home.bookshelf.EpisodeDownloadDialog;
import mobi.renvitec.home.bookshelf.EpisodeUnlockResponse;

import kotlin.text.StringsKt;

public final class DownloadInfoCallback implements ResultCallback {
    public final EpisodeDownloadDialog fragment;
    public final View contentView;
    public final View rootView;


    @Override
    public final void onResult(Object obj) {
        final EpisodeDownloadDialog fragment = this.fragment;
        final View contentView = this.contentView;
        final View rootView = this.rootView;
        final EpisodeUnlockResponse result = (EpisodeUnlockResponse) obj;
        int fragmentFlags = EpisodeDownloadDialog.FLAGS;
        if (result != null) {
            EpisodeUnlockResponse.EpisodeUnlockInfo data = result.data;
            if (data != null) {
                // The amount is stored first and the text is built from getAmount(), so the number
                // shown is the one the dialog holds.
                fragment.setAmount(data.needPointCount);
                TextView pointsView = (TextView) contentView.findViewById(R.id.c88);
                // The c88 view may be absent from contentView. In that case only the amount is
                // updated.
                if (pointsView != null) {
                    String pattern = rootView.getContext().getString(R.string.a0j);
                    Object[] args = {Integer.valueOf(fragment.getAmount())};
                    // The one-element args array fills the pattern. For example, a pattern with %d
                    // and an amount of 120 yields text containing 120. Html.fromHtml then renders
                    // any HTML tags in the result instead of showing them literally.
                    String format = String.format(pattern, Arrays.copyOf(args, args.length));
                    pointsView.setText(Html.fromHtml(format));
                }
                String ticketText = AppHelper.getString3(R.string.a0w);
                StringsKt.replace(ticketText, "%d", "<font color='#ff5454'>" + data.downloadTicketBalance + "</font>", false);
            }
        }
    }

    public DownloadInfoCallback(EpisodeDownloadDialog fragment, View contentView, View rootView) {
        this.fragment = fragment;
        this.contentView = contentView;
        this.rootView = rootView;
    }
}
