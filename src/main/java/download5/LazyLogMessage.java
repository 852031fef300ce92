/*
 * Bundles one of several deferred actions, chosen by type, behind a single Function0 whose invoke
 * either returns log text or performs a side effect and returns null. The value is cast to
 * whatever the chosen case expects: a list, an activity, a string or an episode adapter.
 */
package download5;

import java.util.List;

import app.content5.HistoryDao;
import app.detail3.EpisodeListAdapter;
import mobi.renvitec.module.audiorecord.activities.AudioToolActivity;

public final class LazyLogMessage implements kotlin.jvm.functions.Function0 {
    public final int type;
    public final Object value;

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                return "removeEpisodeItemList :" + ((List) this.value);
            case 2:
                ((AudioToolActivity) this.value).openMusicPicker();
                return null;
            case 3:
                return "CreateAuthor Failed BeldaVik" + ((String) this.value);
            // Any type other than 0, 2 or 3, including 1, lands here and needs value to be an
            // EpisodeListAdapter, or the cast throws ClassCastException.
            default:
                EpisodeListAdapter adapter = (EpisodeListAdapter) this.value;
                adapter.currentEpisode = HistoryDao.getHistory(adapter.contentId);
                return null;
        }
    }

    public LazyLogMessage(Object obj, int type) {
        this.type = type;
        this.value = obj;
    }
}
