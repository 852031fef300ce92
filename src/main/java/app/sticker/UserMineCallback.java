/*
 * Stores the user's sticker URL on the panel fragment when the /api/users/mine request returns.
 */
package app.sticker;

import java.util.Map;

import app.util2.ApiRequests;
import content.sticker.MineResponse;

public class UserMineCallback implements ApiRequests.ResponseListener {

    public final StickerPanelFragment fragment;

    @Override
    public void onResponse(Object responseData, int statusCode, Map headers) {
        MineResponse mineResponse = (MineResponse) responseData;
        // A null response or item leaves the previous value unchanged.
        if (mineResponse != null && mineResponse.userMineItem != null) {
            this.fragment.userStickerUrl = mineResponse.userMineItem.stickerUrl;
        }
    }

    public UserMineCallback(StickerPanelFragment stickerPanelFragment) {
        this.fragment = stickerPanelFragment;
    }
}
