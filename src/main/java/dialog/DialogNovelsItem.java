/*
 * Episode-link entry that supplies a string resource, a drawable resource and the link path
 * "dialognovels", passing its int argument to the base constructor.
 */
package dialog;

import com.toon.novel.ease.R;

import live.item.EpisodeLinkBase;

public class DialogNovelsItem extends EpisodeLinkBase {

    public DialogNovelsItem(int i) {
        super(i);
    }

    @Override
    public int getTitleRes() {
        return R.string.as_;
    }

    @Override
    public int getSubtitleRes() {
        return R.drawable.a2j;
    }

    @Override
    public String getLinkPath() {
        return "dialognovels";
    }
}
