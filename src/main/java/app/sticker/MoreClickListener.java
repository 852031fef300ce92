/*
 * Opens the "more stickers" URL when the more view is clicked.
 * StickerRepository.fetchStickerPackages stores that URL in preferences.
 */
package app.sticker;

import android.view.View;

import app.nav.Router;
import app.util2.PrefsUtil;
import app.util2.StringUtils2;

public class MoreClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        // The URL is read at click time, so a value saved by a later fetch is used without
        // rebuilding the listener.
        String moreClickUrl = PrefsUtil.getString4("expression_more_click_url");
        if (StringUtils2.isNotEmpty(moreClickUrl)) {
            Router.openUrl(view.getContext(), moreClickUrl);
        }
    }

    public MoreClickListener(StickerBoardFragment stickerBoardFragment) {
    }
}
