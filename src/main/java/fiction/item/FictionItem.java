/*
 * Episode link entry with a fixed title string, the link path "fictions" and a subtitle drawable
 * that depends on the build type.
 */
package fiction.item;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.toon.novel.ease.R;

import app.util2.AppHelper;
import live.item.EpisodeLinkBase;

public class FictionItem extends EpisodeLinkBase {
    public FictionItem(int stringRes) {
        super(stringRes);

    }

    @Override
    public @DrawableRes int getSubtitleRes() {
        // Dev builds get 0, Android's null resource id, so they show no subtitle drawable. Every
        // other build gets a2u.
        if (AppHelper.isDevBuild()) {
            return 0;
        }
        return R.drawable.a2u;
    }

    @Override
    public @StringRes int getTitleRes() {
        return R.string.as_;
    }

    @Override
    public String getLinkPath() {
        return "fictions";
    }

}
