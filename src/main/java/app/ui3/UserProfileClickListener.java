package app.ui3;

import android.view.View;

import api.writing.RankingBoard;
import app.nav.Router;

/**
 * Opens the user profile of a ranking entry when clicked. Both type values lead to the same
 * openUserProfile call.
 */
public final class UserProfileClickListener implements View.OnClickListener {
    public final int type;
    public final RankingBoard.RankEntry entry;

    public UserProfileClickListener(RankingBoard.RankEntry entry, int type) {
        this.type = type;
        this.entry = entry;
    }

    @Override
    public final void onClick(View view) {
        // Entries without a user are ignored, so the click does nothing for them.
        if (this.entry.user == null) {
            return;
        }
        switch (this.type) {
            case 0:
                RankingBoard.RankEntry rankEntry = this.entry;
                Router.openUserProfile(view.getContext(), rankEntry.user.id);
                return;
            default:
                RankingBoard.RankEntry rankEntry2 = this.entry;
                Router.openUserProfile(view.getContext(), rankEntry2.user.id);
                return;
        }
    }
}
