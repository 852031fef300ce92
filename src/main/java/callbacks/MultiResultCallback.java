/*
 * Routes an API response to one of five handlers chosen by the type given at construction, with
 * target cast to the class that handler expects. Type 0 loads an episode into a novel draft
 * editor, 1 sets a footprint view model's login-required flag, 2 updates the shared VIP info
 * before passing the response on, and 3 shows a toast for a topic action's outcome. Any other type
 * feeds a splash loader. A target of the wrong class for its type throws ClassCastException.
 */
package callbacks;

import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import com.toon.novel.ease.R;

import app.core2.VipBenefitsResponse;
import app.core2.VipManager;

import app.util2.ApiRequests;

import app.splash.AdResponse;
import app.splash.SplashItemLoader;

import app.contribution3.ContributionFootprintViewModel;

import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;

import app.episode.edit.EpisodeEditData;

import renvitec.mobi.contribution.models.ContributionFootprintListModel;

import mobi.renvitec.discover.topic.activity.TopicHomeActivity;

import app.comic.model.EpisodeResponse;

import app.callbacks3.BaseResponse;

import app.common.CommonUtils;

public final class MultiResultCallback implements ApiRequests.ResponseListener {
    /**
     * Selects the branch in onResponse; any value other than 0 to 3 takes the default splash
     * branch.
     */
    public final int type;
    public final Object target;

    public MultiResultCallback(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    // Dispatches the response to the handler selected by type.
    @Override
    public final void onResponse(Object data, int arg1, Map arg2) {
        switch (this.type) {
            case 0: {
                NovelDraftEditStrategy strategy = (NovelDraftEditStrategy) this.target;
                CharSequence charSeq = null;
                // A missing or empty episode posts true to loadFailed instead of filling the
                // editor.
                EpisodeResponse episodeResponse = (EpisodeResponse) data;
                // A missing or empty episode posts to loadFailed instead of episodeEditData.
                if (EpisodeResponse.hasEpisodeContent(episodeResponse)) {
                    // The model is updated before episodeEditData is posted, so observers see the
                    // applied draft.
                    strategy.getModel().applyDraft(episodeResponse.data);
                    MutableLiveData<EpisodeEditData> liveData = strategy.getState().episodeEditData;
                    EpisodeResponse.EpisodeData episodeData = episodeResponse.data;
                    String title = episodeData.title;
                    Object episodeContent = episodeData.episodeContent;
                    if (episodeContent instanceof CharSequence) {
                        charSeq = (CharSequence) episodeContent;
                    }

                    String authorsWords = episodeData.authorsWords;
                    String advertiseContentIds = episodeData.advertiseContentIds;
                    // The id stays an Integer, so a null id reaches EpisodeEditData unchanged.
                    Integer id = episodeData.id;
                    liveData.setValue(
                        new EpisodeEditData(title, charSeq, authorsWords, advertiseContentIds, id, false));
                } else {
                    strategy.getState().loadFailed.setValue(Boolean.TRUE);
                }
                return;
            }


            case 1: {
                ContributionFootprintViewModel viewModel = (ContributionFootprintViewModel) this.target;
                ContributionFootprintListModel listModel = (ContributionFootprintListModel) data;
                // The flag is set to true whatever the response holds; the list model is not read.
                viewModel.loginRequiredLiveData.setValue(Boolean.TRUE);
                return;
            }

            case 2: {
                ApiRequests.ResponseListener listener = (ApiRequests.ResponseListener) this.target;
                VipBenefitsResponse response = (VipBenefitsResponse) data;

                // Only a status of exactly "success" keeps the data; any other status, and a null
                // response, clears VipManager.vipInfo.
                if (response != null && "success".equals(response.status)) {
                    VipManager.vipInfo = response.data;
                } else {
                    VipManager.vipInfo = null;
                }

                // The wrapped listener runs after vipInfo is updated, so it sees the new value,
                // and it receives the same response, code and headers.
                listener.onResponse(response, arg1, arg2);
                return;
            }

            case 3: {
                TopicHomeActivity activity = (TopicHomeActivity) this.target;
                BaseResponse result = (BaseResponse) data;
                Pattern pattern = TopicHomeActivity.topicIdPattern;
                // A null target throws here before any toast is attempted.
                Objects.requireNonNull(activity);
                if (ApiRequests.isSuccessResponse(result)) {
                    // A duration of 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(activity, activity.getString(R.string.bd2), 0).show();
                } else if (result != null && result.message != null) {
                    Toast.makeText(activity, CommonUtils.INSTANCE.getErrorMessage(result), 0).show();
                }
                return;
            }
            default: {
                SplashItemLoader loader = (SplashItemLoader) this.target;
                AdResponse response = (AdResponse) data;
                // Only a response carrying data becomes the current item, yet onSplashResult runs
                // in every case, including a null response, with false as its flag.
                if ((response != null ? response.data : null) != null) {
                    loader.setCurrentItem(response);
                }
                SplashItemLoader.Companion.onSplashResult(response, false);
                return;
            }
        }
    }
}
