/*
 * Delivers an asynchronous result to one of two handlers chosen by kind. Kind 0 treats the target
 * as a FansRankActivity and the value as a UserListResponse: it fills a title text with the admin
 * count, shows it together with a second text view, and makes the title clickable. Any other kind
 * treats the target as a ListPresenter and the value as an error.
 */
package app.reader.share;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import app.clickhandler.MultiClickListener2;
import app.model4.UserListResponse;
import app.paging2.ListPresenter;

import com.toon.novel.ease.R;

import functional.ResultConsumer;

import java.util.Objects;

import mobi.renvitec.module.basereader.activity.FansRankActivity;

public final class FansRankCallback implements ResultConsumer {
    public final int kind;
    public final Object target;

    public FansRankCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void accept(Object value) {
        switch (kind) {
            case 0: {
                Activity activity = (FansRankActivity) target;
                var response = (UserListResponse) value;
                Objects.requireNonNull(activity);
                // A null response or null data leaves both views untouched and hidden as before.
                if (response != null && response.data != null) {
                    TextView titleView = (TextView) activity.findViewById(R.id.yz);
                    TextView spaceView = (TextView) activity.findViewById(R.id.yy);
                    titleView.setText(String.format(activity.getString(R.string.ai1),
                            response.data.adminCount));
                    titleView.setVisibility(View.VISIBLE);
                    spaceView.setVisibility(View.VISIBLE);
                    // The title's click handler receives the whole response, so it works on the
                    // same data shown here.
                    titleView.setOnClickListener(new MultiClickListener2(response, 21));
                }
                return;
            }

            default: {
                var presenter = (ListPresenter) target;
                var error = (Throwable) value;
                // Drops the reference to the failed load-more subscription, then switches the
                // footer to its error state.
                presenter.loadMoreDisposable = null;
                presenter.footer.showError();
                return;
            }
        }
    }
}
