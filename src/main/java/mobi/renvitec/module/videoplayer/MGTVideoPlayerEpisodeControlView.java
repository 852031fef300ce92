/*
 * Hosts the episode list and owns its EpisodeAdapter. Every setter writes straight into the
 * adapter. Setting new content does not refresh the list; only setEpisodePlaying calls
 * notifyDataSetChanged, and only when the id changes. Set the content before setEpisodePlaying if
 * the redraw should show it.
 */
package mobi.renvitec.module.videoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.toon.novel.ease.R;

import app.fiction.model.EpisodeListResponse;

public class MGTVideoPlayerEpisodeControlView extends LinearLayout {

    public EpisodeAdapter episodeAdapter;

    public MGTVideoPlayerEpisodeControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated without attaching and then added by hand, so the layout root becomes the only
        // child of this view.
        View rootView = LayoutInflater.from(context).inflate(R.layout.an6, this, false);
        addView(rootView);

        ListView listView = rootView.findViewById(R.id.b6e);
        episodeAdapter = new EpisodeAdapter(context);
        listView.setAdapter(episodeAdapter);
    }

    public void setListener(EpisodeListener listener) {
        episodeAdapter.listener = listener;
    }

    public void setContentId(@SuppressWarnings("unused") int contentId) {
        episodeAdapter.getClass();
    }

    public void setEpisodePlaying(int episodeId) {
        // Skipping an unchanged id avoids redrawing the whole list on repeated calls.
        if (episodeAdapter.selectedId != episodeId) {
            episodeAdapter.selectedId = episodeId;
            episodeAdapter.notifyDataSetChanged();
        }
    }

    public void setContentEpisodesResultModel(EpisodeListResponse episodesResultModel) {
        // The adapter is not notified here, so the rows change only at the next redraw.
        episodeAdapter.content = episodesResultModel;
    }

    public interface EpisodeListener {
    }
}
