/*
 * Paged list of trial-audio entries built on EndlessListAdapter, with LikeListResponse as its
 * response type. Each row shows a rank, avatar, nickname, like count, like button and play button,
 * and clicks come to this adapter's onClick, which plays or pauses through the AudioPlayerManager
 * singleton, posts likes, or opens a profile. Every holder from createItem registers its own
 * player listener, which compares the event URL with the play button's tag set in bindItem. A
 * recycled holder therefore follows whichever row it currently shows. Listeners are removed when
 * the adapter leaves the RecyclerView.
 */
package app.audio.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.DraweeView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import app.adapter.EndlessListAdapter;
import app.callback4.ContextCallback;
import app.core.ViewUtils;
import app.core2.UserManager;
import app.model2.LikeListResponse;
import app.nav.Router;
import app.paging2.BaseViewHolder;
import app.ui.popup.ToastCompat;
import app.util2.ApiRequests;
import app.util2.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.renvitec.module.audiorecord.activities.AudioTrialRankingActivity;
import mobi.renvitec.module.audioplayer.AudioPlayerManager;
import mobi.renvitec.widget.recylerview.EndlessRecyclerView;

public class TrialAudioListAdapter extends EndlessListAdapter implements View.OnClickListener {

    /**
     * Called before a new trial audio starts from this list; may be null.
     */
    public TrialRankingCallback rankingCallback;
    /**
     * All player listeners created by createItem, kept for removal in onDetachedFromRecyclerView.
     */
    public List<AudioPlayerManager.AudioEventListener> playerListeners = new ArrayList<>();
    /**
     * Static and separate from TrialAudioCardAdapter's flag; one pending like request blocks taps
     * in every instance of this adapter.
     */
    public static boolean isTrialRequesting;

    public TrialAudioListAdapter(EndlessRecyclerView endlessRecyclerView, String str, Map map) {
        super(endlessRecyclerView, str, map);
    }

    @Override
    public Class<LikeListResponse> getResponseClass() {
        return LikeListResponse.class;
    }

    @Override
    public void bindItem(BaseViewHolder holder, Object item, int position) {
        LikeListResponse.LikeUser user = (LikeListResponse.LikeUser) item;
        holder.findTextView(R.id.bqf).setText(user.index + "");
        SimpleDraweeView draweeView = holder.findDraweeView(R.id.d1x);
        draweeView.setImageURI(user.imageUrl);
        draweeView.setOnClickListener(this);
        // Holds user.id, which onClick unboxes as an int to open the profile.
        draweeView.setTag(user.id);
        holder.findTextView(R.id.bgx).setText(user.nickname);
        holder.findTextView(R.id.b5b).setText(user.likeCount + "");
        View ivPlay = holder.findCachedView(R.id.bmx);
        View ivPlaying = holder.findCachedView(R.id.a2f);
        ProgressBar progressBar = ((ProgressBar)holder.findCachedView(R.id.bp5));
        DraweeView ivCover = holder.findDraweeView(R.id.hw);
        // onClick and this holder's player listener match URLs against this tag.
        ivPlay.setTag(user.trialAudioUrl);
        ivPlay.setSelected(false);
        ivPlaying.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        if (AudioPlayerManager.getInstance().isActive()
                && AudioPlayerManager.getInstance().currentUrl.equals(user.trialAudioUrl)) {
            ivPlaying.setVisibility(View.VISIBLE);
            ivPlay.setSelected(true);
            // An already attached controller is kept, so rebinding a playing row does not load the
            // cover again.
            if(ivCover.getController() == null) {
                ImageLoader.loadAnimated(ivCover, "res:///2131231044", true);
            }
        } else {
            ivCover.setController(null);
        }
        View ivLike = holder.findCachedView(R.id.b5_);
        ivLike.setOnClickListener(this);
        ivLike.setTag(user);
        ivLike.setSelected(user.isLiked);
    }

    @Override
    public BaseViewHolder createItem(ViewGroup viewGroup) {
        BaseViewHolder holder = new BaseViewHolder(ViewUtils.inflateView(viewGroup, R.layout.hp, viewGroup, false));
        View ivPlay = holder.findCachedView(R.id.bmx);
        ivPlay.setOnClickListener(this);
        SimpleDraweeView ivCover = holder.findDraweeView(R.id.hw);
        View ivPlaying = holder.findCachedView(R.id.a2f);
        ProgressBar progressBar = ((ProgressBar)holder.findCachedView(R.id.bp5));
        // Captures this holder's views rather than a position, so each event acts on whatever row
        // the holder is bound to at that moment.
        AudioPlayerManager.AudioEventListener eventListener = new AudioPlayerManager.AudioEventListener() {
            @Override
            public void onRetry() {

            }

            @Override
            public void onLoad(String url) {
                // Selects only the row whose tag equals the loading URL and shows its spinner;
                // this method does not hide the spinner on other rows.
                boolean isSelected = ivPlay.getTag() != null && ivPlay.getTag().equals(url);
                ivPlay.setSelected(isSelected);
                if(isSelected) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                ivCover.setController(null);
                ivPlaying.setVisibility(ivPlay.isSelected() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onPlay() {

            }

            @Override
            public void onPause2(String url) {
                // Pause, stop, source change and error each return the row to its idle look
                // without checking the URL.
                ivPlay.setSelected(false);
                ivCover.setController(null);
                ivPlaying.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onStop2(String url) {
                ivPlay.setSelected(false);
                ivCover.setController(null);
                ivPlaying.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onBuffering(String url) {
                // Buffering hides the spinner and gives the animated cover and playing indicator
                // only to the row matching url; a null url clears every row.
                progressBar.setVisibility(View.GONE);
                ivPlay.setSelected(url != null && url.equals(ivPlay.getTag()));
                if(ivPlay.isSelected()) {
                    ImageLoader.loadAnimated(ivCover, "res:///2131231044", true);
                } else {
                    ivCover.setController(null);
                }
                ivPlaying.setVisibility(ivPlay.isSelected() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onPrepared(String url) {

            }

            @Override
            public void onSourceChanged(String url) {
                ivPlay.setSelected(false);
                ivCover.setController(null);
                ivPlaying.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onReady() {

            }

            @Override
            public void onError2(String url, AudioPlayerManager.AudioPlayException apException) {
                ivPlay.setSelected(false);
                ivCover.setController(null);
                ivPlaying.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }

        };
        AudioPlayerManager.getInstance().addListener(eventListener);
        playerListeners.add(eventListener);
        return holder;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Removes every listener this adapter registered from the player.
        for (AudioPlayerManager.AudioEventListener listener : playerListeners) {
            AudioPlayerManager.getInstance().removeListener(listener);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bmx) {
            String userAudioUrl = (String) v.getTag();
            // Same toggle as the card adapter: pause when the player is active on this URL,
            // otherwise notify rankingCallback and start the URL.
            if (AudioPlayerManager.getInstance().isActive()
                    && AudioPlayerManager.getInstance().currentUrl.equals(userAudioUrl)) {
                AudioPlayerManager.getInstance().pause();
            } else {
                if (rankingCallback != null) {
                    // flag on the ranking page that a trial audio has been played
                    rankingCallback.onTrialAudioPlayed();
                }
                // start to play
                AudioPlayerManager.getInstance().playWithCallback(userAudioUrl, null);
            }

        } else if (id == R.id.b5_) {
            if (!UserManager.isLoggedIn()) {
                Router.openSignInPage(v.getContext());
                return;
            }
            if (isTrialRequesting) {
                return;
            }
            // Set before the request and cleared on any response.
            isTrialRequesting = true;
            LikeListResponse.LikeUser user = (LikeListResponse.LikeUser) v.getTag();
            HashMap<String, String> requestParams = new HashMap<>();
            requestParams.put("trial_audio_id", String.valueOf(user.trialAudioId));
            ApiRequests.postWithParams(user.isLiked ? "/api/audio/trialUnlike" : "/api/audio/trialLike", null, requestParams, new ContextCallback(v.getContext()) {
                @Override
                public void handleData(Object data, int tag, Map responseHeaders) {
                    JSONObject result = (JSONObject) data;
                    isTrialRequesting = false;
                    if (ApiRequests.isSuccess(result)) {
                        v.setSelected(!v.isSelected());
                        user.isLiked = !user.isLiked;
                        // The count follows the button's new selected state: with the button
                        // unselected and likeCount 5, a success selects it and gives 6.
                        if(v.isSelected()) {
                            user.likeCount++;
                        } else {
                            user.likeCount--;
                        }
                        // Rebinds only the row holding this user, found by its index in
                        // getItems().
                        itemAdapter.notifyItemChanged(getItems().indexOf(user));
                    } else {
                        ToastCompat.makeText(getContext(), v.getContext().getResources().getString(R.string.ar_), Toast.LENGTH_SHORT).show();
                    }
                }
            }, JSONObject.class);
        } else if(id == R.id.d1x) {
            int userId = (int) v.getTag();
            Router.openUserProfile(v.getContext(), userId);
        }
    }

    /**
     * Set as rankingCallback on either trial adapter. onTrialAudioPlayed runs just before a new
     * URL is started, never on pause.
     */
    public interface TrialRankingCallback {
        /** A trial audio was started from this list, so the ranking page counts as its player. */
        void onTrialAudioPlayed();
    }

}
