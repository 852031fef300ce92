/*
 * Stacks a loading indicator, a retry footer and the episode list into one composite adapter for a
 * content, and starts loading when constructed. Mode 1 builds the list from completed downloads;
 * any other mode fetches it from the network. Both paths end in ResultCallback kind 0, which fills
 * the list and toggles the indicator and the retry row.
 */
package app.click2;

import app.adapter.FooterAdapter;
import app.adapter.LoadingStateAdapter;
import app.buffer.CollectionUtils2;
import app.fiction.model.EpisodeListResponse;
import app.paging2.CompositeAdapter;
import app.paging2.BaseViewHolder;
import download5.DownloadManager2;
import ugc.UgcEpisodeApi;

import java.util.ArrayList;

public class EpisodeListController extends CompositeAdapter<BaseViewHolder> implements FooterAdapter.OnRetryListener {

    public int contentId;
    public int mode;
    public EpisodeAdapter episodeAdapter;
    public FooterAdapter headerAdapter;
    public LoadingStateAdapter stateAdapter;

    public EpisodeListController(int contentId, int mode, EpisodeListResponse episodeListResponse) {
        this.contentId = contentId;
        this.mode = mode;
        this.episodeAdapter = new EpisodeAdapter(contentId);
        boolean z = false;

        // Episodes passed in are shown at once. The load started below still runs and replaces
        // them.
        if (episodeListResponse != null && CollectionUtils2.isNotEmpty(episodeListResponse.data)) {
            this.episodeAdapter.updateEpisodes(episodeListResponse);
        }
        this.headerAdapter = new FooterAdapter(this);
        // The loading indicator starts shown only when no listing was passed in.
        if (episodeListResponse == null) {
            z = true;
        }
        this.stateAdapter = new LoadingStateAdapter(z);

        // The order here is the display order: indicator, retry footer, then episodes.
        ArrayList arrayList = new ArrayList(3);
        arrayList.add(this.stateAdapter);
        arrayList.add(this.headerAdapter);
        arrayList.add(this.episodeAdapter);
        insertAdapters(this.entries.size(), arrayList);
        loadEpisodes(true);
    }

    @Override
    public void onRetry() {
        loadEpisodes(true);
        this.stateAdapter.setShown(true);
    }

    /**
     * A true z shows the indicator first and, for network loads, lets an empty result show the
     * retry row. Downloaded mode always passes false to ResultCallback, so it never shows the
     * retry row.
     */
    public final void loadEpisodes(final boolean z) {
        if(z){
            this.stateAdapter.setShown(true);
        }
        if(this.mode == 1){
            final ArrayList arrayList = new ArrayList();
            DownloadManager2.getInstance().getTasksAsync(this.contentId, new DownloadedEpisodesCallback(this, arrayList));
            this.episodeAdapter.allUnlocked = true;
        }else{
            UgcEpisodeApi.fetchEpisodes(this.contentId, new ResultCallback(this, z, 0));
        }
    }

}
