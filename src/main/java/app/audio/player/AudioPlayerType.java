/*
 * Episode link for the audio player: it gives the base link type a fixed path and resource ids,
 * and turns reading history into a short label.
 */
package app.audio.player;

import android.content.Context;

import com.toon.novel.ease.R;

import java.util.Locale;

import app.content5.HistoryEntity;
import live.item.EpisodeLinkBase;

public class AudioPlayerType extends EpisodeLinkBase {
    public AudioPlayerType(int episodeId) {
        super(episodeId);
    }

    @Override
    public String getLinkPath() {
        return "audio-player";
    }

    @Override
    public int getTitleRes() {
        return R.string.as_;
    }

    @Override
    public int getSubtitleRes() {
        return R.drawable.a1u;
    }

    @Override
    public int getDescriptionRes() {
        return R.string.y5;
    }

    @Override
    public String describe(Context context, HistoryEntity historyEntity) {
        if (historyEntity == null) {
            return context.getResources().getString(R.string.y9);
        }
        // A weight of zero or below gets its own fixed string rather than an episode label.
        if (historyEntity.lastReadEpisodeWeight <= 0) {
            return context.getResources().getString(R.string.y4);
        }
        // Locale.ENGLISH keeps the number in ASCII digits; a weight of 7 gives the y5 string
        // followed by " Ep.7".
        return String.format(Locale.ENGLISH, "%s Ep.%d", context.getResources().getString(R.string.y5), Integer.valueOf(historyEntity.lastReadEpisodeWeight));
    }
}
