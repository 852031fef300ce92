/*
 * Handles the server reply to a like or unlike request for one character and mirrors it into the
 * character model and the row layout that shows it. On success the model's liked flag and count
 * change first, then the count text and icon are redrawn from that model. On failure a short toast
 * shows the server's message or a generic one.
 */
package app.detail;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.toon.novel.ease.R;

import app.callbacks3.BaseResponse;
import app.callbacks3.SupportResponse;
import app.theme.ThemeManager;
import app.ui.popup.ToastCompat;
import app.util2.ApiRequests;
import app.util2.AppHelper;

import java.util.Map;

import mobi.renvitec.function.detail.models.CharacterListResult;

public final class CharacterLikeCallback implements ApiRequests.ResponseListener {
    public final CharacterListResult.Character character;
    public final boolean liked;
    public final RelativeLayout layout;

    public CharacterLikeCallback(CharacterListResult.Character character, boolean liked, RelativeLayout layout) {
        this.character = character;
        this.liked = liked;
        this.layout = layout;
    }

    @Override
    public final void onResponse(Object result, int code, Map headers) {
        CharacterListResult.Character character = this.character;
        boolean liked = this.liked;
        RelativeLayout layout = this.layout;
        // The result must be a SupportResponse or null; any other type throws ClassCastException
        // here.
        BaseResponse response = (SupportResponse) result;
        if (ApiRequests.isSuccessResponse(response)) {
            character.isLiked = liked;
            // The count moves by one locally instead of being read back from the server, e.g.
            // liking at 7 shows 8 and unliking at 8 shows 7.
            character.likeCount += liked ? 1 : -1;
            TextView countView = (TextView) layout.findViewById(R.id.tv_like_count);
            if (countView != null) {
                countView.setText(String.valueOf(character.likeCount));
            }
            ImageView likeView = (ImageView) layout.findViewById(R.id.iv_like);
            if (likeView != null) {
                Drawable drawable = ResourcesCompat.getDrawable(likeView.getResources(),
                        character.isLiked ? R.drawable.ic_character_liked : R.drawable.ic_character_unliked, null);
                // Only the unliked icon is tinted in dark mode; the liked icon keeps its own
                // colours.
                if (ThemeManager.isDarkMode() && !character.isLiked && drawable != null) {
                    drawable.setTint(likeView.getResources().getColor(R.color.dark_mode_icon_tint));
                }
                likeView.setImageDrawable(drawable);
            }
        } else if (response == null || response.errorCode != -1101) {
            String message;
            if (response == null || (message = response.message) == null) {
                message = AppHelper.getString(R.string.request_failed);
            }
            ToastCompat.showShort(message);
        }
    }
}
