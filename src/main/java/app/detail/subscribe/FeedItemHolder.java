/*
 * Receives an episode detail result for a list item view. On success it switches the audio player
 * to that episode and prefetches the next and previous episodes; the fetch callbacks ignore their
 * results. On failure it enables the view again, clears its image controller and shows the error
 * message, or a default one, as a short toast. A result with no next episode gets a placeholder
 * next entry, which takes the list entry's id when list is set.
 */
package app.detail.subscribe;

import android.view.View;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;

import app.fiction.model.EpisodeDetail;
import app.fiction.model.EpisodeListResponse;
import app.fiction.model.EpisodeSummary;
import app.common.CommonUtils;
import app.audio.AudioPlayerController;
import app.callback4.ViewCallback;
import app.ui.popup.ToastCompat;
import app.util2.ApiRequests;

import app.audiofetch.AudioEpisodeLoader;

import java.util.Map;

/**
 * 处理剧集详情结果
 */
public class FeedItemHolder extends ViewCallback {

    public final EpisodeListResponse.EpisodeInfo list;
    public final View view;

    public FeedItemHolder(View itemView, EpisodeListResponse.EpisodeInfo list, View view) {
        super(itemView);
        this.list = list;
        this.view = view;
    }


    @Override
    public void handleData(Object data, int requestId, Map extra) {
        EpisodeDetail metadata = (EpisodeDetail) data;
        if (ApiRequests.isSuccessResponse(metadata) && metadata.data != null) {
            // The placeholder is filled in before switchEpisode, so the player also receives it.
            // When list is null, its id stays as EpisodeSummary sets it.
            if (metadata.next == null) {
                metadata.next = new EpisodeSummary();
                if (list != null)
                    metadata.next.id = list.id;
            }
            // Switches the episode first, then fetches next ahead by its id, which is never null at
            // this point.
            AudioPlayerController.getInstance().switchEpisode(this.getView().getContext(), metadata, null);
            AudioEpisodeLoader.fetchEpisode(metadata.contentId, metadata.next.id, null, (result, code, headers) -> { });
            //马上去预先获取上一集
            if (metadata.prev != null)
                AudioEpisodeLoader.fetchEpisode(metadata.contentId, metadata.prev.id, null, (result, code, headers) -> { });
        } else {
            this.getView().setEnabled(true);
            ((SimpleDraweeView) this.getView()).setController(null);
            String message = CommonUtils.INSTANCE.getErrorMessageWithDefault(this.getView().getContext(), metadata);
            ToastCompat.makeText(this.getView().getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
