package app.sticker;

import android.view.View;

import app.nav.Router;
import app.util2.PrefsUtil;
import app.util2.TextChecks;

public class MoreClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        String moreClickUrl = PrefsUtil.getString4("expression_more_click_url");
        if (TextChecks.isNotEmpty(moreClickUrl)) {
            Router.openUrl(view.getContext(), moreClickUrl);
        }
    }

    public MoreClickListener(StickerBoardFragment stickerBoardFragment) {
    }
}
