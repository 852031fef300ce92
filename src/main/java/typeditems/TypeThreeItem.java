package typeditems;

import com.toon.novel.ease.R;

import app.util2.AppContext;
import live.item.EpisodeLinkBase;

/**
 * Episode link of a video content (content type 3): it opens the video-contents host, where the
 * detail page also sends these types; no icon.
 */
public class TypeThreeItem extends EpisodeLinkBase {
    public TypeThreeItem(int type) {
        super(type);
    }

    @Override
    public int getSubtitleRes() {
        return 0;
    }

    @Override
    public String getLinkPath() {
        return AppContext.getString3(R.string.bko);
    }
}
