/*
 * Requests extra episode data at most once per episode id and exposes the result through
 * episodeLiveData, which EpisodeExtendCallback sets on success.
 */
package app.reader;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;

import app.callback4.ResourceProvider;

import app.cartoon2.ResourceLoader;

import app.net.request.RequestBuilder;

import app.social2.FloatImageResponse;

public class EpisodeExtendViewModel extends AndroidViewModel {
    public final MutableLiveData<FloatImageResponse> episodeLiveData;
    /**
     * Episode ids already requested; this class only adds to the list and never clears it.
     */
    public final ArrayList<Integer> requestedEpisodeIds;

    public EpisodeExtendViewModel(Application application) {
        super(application);
        this.episodeLiveData = new MutableLiveData<>();
        this.requestedEpisodeIds = new ArrayList<>();
    }

    /**
     * i is the content id and i2 the episode id. The request is skipped when i2 has already been
     * requested or the provider returns anything but TRUE, including null, and the provider must
     * be a ResourceLoader for the cast to succeed.
     */
    public void loadEpisode(int i, int i2, ResourceProvider<Boolean> canShowProvider) {
        if (!this.requestedEpisodeIds.contains(i2) && Boolean.TRUE.equals(((ResourceLoader) canShowProvider).getResource())) {
            // The id is recorded before the request is sent, so a later call does not repeat it
            // even if the request fails.
            this.requestedEpisodeIds.add(Integer.valueOf(i2));
            RequestBuilder.Options requestOptions = new RequestBuilder.Options();
            requestOptions.withParam("content_id", i);
            requestOptions.withParam("episode_id", i2);
            requestOptions.execute("GET", "/api/content/episodeExtend", FloatImageResponse.class).successListener = new EpisodeExtendCallback(this, i2, i);
        }
    }
}
