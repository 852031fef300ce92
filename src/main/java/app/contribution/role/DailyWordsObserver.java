/*
 * Applies observed changes to the edit activity, with the type chosen at construction deciding the
 * payload. Type 0 stores non-null author info as the shared edit result. Any other type receives a
 * write-room status and binds the daily word-count view, so that a click opens the daily words
 * dialog with that status.
 */
package app.contribution.role;

import android.os.Bundle;

import com.toon.novel.ease.R;

import java.util.Objects;

import androidx.lifecycle.Observer;

import api.writing.AuthorInfo;
import api.writing.WriteRoomStatusResult;
import app.contribution6.ContributionDialogFragment;

import renvitec.mobi.contribution.view.ContributeDailyWordsCountView;
import mobi.renvitec.module.beldavik.contribution.BeldaVikEditActivity;

public final class DailyWordsObserver implements Observer {
    public final int type;
    public final BeldaVikEditActivity activity;

    public DailyWordsObserver(BeldaVikEditActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        int observerType = this.type;
        if (observerType == 0) {
            BeldaVikEditActivity editActivity = this.activity;
            AuthorInfo authorInfo = (AuthorInfo) obj;
            Objects.requireNonNull(editActivity);
            // Null author info leaves the previously stored edit result in place.
            if (authorInfo != null) {
                editActivity.sharedStateViewModel.editResult = authorInfo;
            }
        } else {
            // Each change replaces the click listener, so a later click shows the status from the
            // most recent change rather than an earlier one.
            BeldaVikEditActivity editActivity = this.activity;
            WriteRoomStatusResult writeRoomStatusResult = (WriteRoomStatusResult) obj;
            ((ContributeDailyWordsCountView) editActivity.findViewById(R.id.a3r)).setOnClickListener(v -> {
                // Opens the daily words dialog on this status, which it reads as MY_INFO.
                ContributionDialogFragment dialog = new ContributionDialogFragment();
                Bundle args = new Bundle();
                args.putSerializable("MY_INFO", writeRoomStatusResult);
                dialog.setArguments(args);
                dialog.show(editActivity.getSupportFragmentManager(), null);
            });
        }
    }
}
