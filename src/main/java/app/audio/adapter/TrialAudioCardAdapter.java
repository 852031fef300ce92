/*
 * Shows one RecyclerView row that holds a header image and three trial-audio cards, each with an
 * avatar, nickname, like count, like button and play button. onBindViewHolder fills the cards from
 * the first three trialItems, and their clicks return to this adapter's onClick, which plays or
 * pauses through the AudioPlayerManager singleton, posts likes, or opens a profile. Player events
 * reach each row through a TrialPlayerViewUpdater registered in onCreateViewHolder, which calls
 * the set and reset methods here on all three cards. The play button's tag, a trial audio URL,
 * tells those methods which card an event concerns. Listeners are removed from the player when the
 * adapter leaves the RecyclerView.
 */
package app.audio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.DraweeView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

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

public class TrialAudioCardAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * Shown in the row's R.id.lx image on every bind.
     */
    public String headerImageUrl;
    /**
     * Needs at least three entries, because onBindViewHolder reads indices 0, 1 and 2.
     */
    public List<LikeListResponse.LikeUser> trialItems;
    /**
     * Notified before a new trial audio starts; may be null.
     */
    public TrialAudioListAdapter.TrialRankingCallback rankingCallback;
    /**
     * Every listener this adapter registers with the player, kept so onDetachedFromRecyclerView
     * can remove them.
     */
    public List<AudioPlayerManager.AudioEventListener> playerListeners = new ArrayList<>();
    /**
     * Static, so one pending like or unlike request blocks further ones in every instance of this
     * adapter until its response arrives.
     */
    public static boolean isTrialRequesting;

    public TrialAudioCardAdapter(List<LikeListResponse.LikeUser> trialItems, String headerImageUrl) {
        this.headerImageUrl = headerImageUrl;
        this.trialItems = trialItems;
    }

    /**
     * Returns a card to its not-playing look: no cover controller, playing indicator and spinner
     * hidden, play button unselected. TrialPlayerViewUpdater calls it on a source change.
     */
    public void resetIdleViews(View cardView) {
        ((SimpleDraweeView) cardView.findViewById(R.id.hw)).setController(null);
        cardView.findViewById(R.id.a2f).setVisibility(View.GONE);
        cardView.findViewById(R.id.bp5).setVisibility(View.GONE);
        cardView.findViewById(R.id.bmx).setSelected(false);
    }

    /**
     * Makes the same four view changes as resetIdleViews; TrialPlayerViewUpdater calls it on
     * player errors.
     */
    public void resetStoppedViews(View cardView) {
        ((SimpleDraweeView) cardView.findViewById(R.id.hw)).setController(null);
        cardView.findViewById(R.id.a2f).setVisibility(View.GONE);
        cardView.findViewById(R.id.bp5).setVisibility(View.GONE);
        cardView.findViewById(R.id.bmx).setSelected(false);
    }

    /**
     * Makes the same reset; called on pause.
     */
    public void resetPausedViews(View cardView) {
        ((SimpleDraweeView) cardView.findViewById(R.id.hw)).setController(null);
        cardView.findViewById(R.id.a2f).setVisibility(View.GONE);
        cardView.findViewById(R.id.bp5).setVisibility(View.GONE);
        cardView.findViewById(R.id.bmx).setSelected(false);
    }

    /**
     * Called on load. It selects the play button only on the card whose tag equals url and shows
     * the spinner there. bindItem must already have tagged the button with a non-null URL, because
     * getTag().equals is called. This method only ever shows the spinner; setSelectedState or a
     * reset hides it.
     */
    public void setPlayingState(View cardView, String url) {
        DraweeView ivCover = (SimpleDraweeView) cardView.findViewById(R.id.hw);
        View ivPlaying = cardView.findViewById(R.id.a2f);
        ProgressBar progressBar = cardView.findViewById(R.id.bp5);
        View ivPlay = cardView.findViewById(R.id.bmx);
        ivPlay.setSelected(ivPlay.getTag().equals(url));
        if(ivPlay.isSelected()) {
            progressBar.setVisibility(View.VISIBLE);
        }
        ivCover.setController(null);
        ivPlaying.setVisibility(ivPlay.isSelected() ? View.VISIBLE : View.GONE);
    }

    /**
     * Called on buffering. It hides the spinner, then on the card whose tag equals url selects the
     * play button, loads the animated cover and shows the playing indicator; the other cards have
     * these cleared.
     */
    public void setSelectedState(View cardView, String url) {
        DraweeView ivCover = (SimpleDraweeView) cardView.findViewById(R.id.hw);
        View ivPlaying = cardView.findViewById(R.id.a2f);
        ProgressBar progressBar = cardView.findViewById(R.id.bp5);
        View ivPlay = cardView.findViewById(R.id.bmx);
        progressBar.setVisibility(View.GONE);
        ivPlay.setSelected(ivPlay.getTag().equals(url));
        if (ivPlay.isSelected()) {
            ImageLoader.loadAnimated(ivCover, "res:///2131231044", true);
        } else {
            ivCover.setController(null);
        }
        ivPlaying.setVisibility(ivPlay.isSelected() ? View.VISIBLE : View.GONE);
    }

    /**
     * Makes the same reset; called when playback stops.
     */
    public void resetErrorViews(View cardView) {
        ((SimpleDraweeView) cardView.findViewById(R.id.hw)).setController(null);
        cardView.findViewById(R.id.a2f).setVisibility(View.GONE);
        cardView.findViewById(R.id.bp5).setVisibility(View.GONE);
        cardView.findViewById(R.id.bmx).setSelected(false);
    }

    /**
     * Fills one card from user and routes its avatar, play and like clicks to onClick. The tags
     * carry what onClick needs: the avatar holds the user id, the play button the trial audio URL,
     * and the like button the LikeUser itself.
     */
    public final void bindItem(View cardView, LikeListResponse.LikeUser user) {
        SimpleDraweeView draweeView = cardView.findViewById(R.id.d1x);
        draweeView.setImageURI(user.imageUrl);
        draweeView.setOnClickListener(this);
        draweeView.setTag(user.id);
        ((TextView)cardView.findViewById(R.id.bgx)).setText(user.nickname);
        ((TextView)cardView.findViewById(R.id.b5b)).setText(user.likeCount + "");
        View ivPlay = cardView.findViewById(R.id.bmx);
        ivPlay.setOnClickListener(this);
        ivPlay.setTag(user.trialAudioUrl);
        View ivLike = cardView.findViewById(R.id.b5_);
        ivLike.setOnClickListener(this);
        ivLike.setTag(user);
        ivLike.setSelected(user.isLiked);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int pos) {
        // Each new holder gets its own player listener, so every created row follows playback
        // until the adapter is detached.
        BaseViewHolder holder = new BaseViewHolder(ViewUtils.inflateView(parent, R.layout.hn, parent, false));
        TrialPlayerViewUpdater eventListener = new TrialPlayerViewUpdater(this, holder);
        AudioPlayerManager.getInstance().addListener(eventListener);
        playerListeners.add(eventListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        BaseViewHolder cardHolder = (BaseViewHolder) holder;
        cardHolder.findDraweeView(R.id.lx).setImageURI(headerImageUrl);
        View cardView1 = cardHolder.findCachedView(R.id.at3);
        View cardView2 = cardHolder.findCachedView(R.id.at4);
        View cardView3 = cardHolder.findCachedView(R.id.at5);
        // Entry 1 goes to R.id.at3, entry 0 to R.id.at4 and entry 2 to R.id.at5.
        bindItem(cardView1, trialItems.get(1));
        bindItem(cardView2, trialItems.get(0));
        bindItem(cardView3, trialItems.get(2));
   }

    @Override
    public void onClick(View v) {
        Context context = v.getContext();
        int id = v.getId();
        if (id == R.id.bmx) {
            String userAudioUrl = (String) v.getTag();
            // Pauses only when the player is active on this exact URL; in any other state this URL
            // is started.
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
            // Drops the tap while a like request is still pending.
            if (isTrialRequesting) {
                return;
            }
            isTrialRequesting = true;
            LikeListResponse.LikeUser user = (LikeListResponse.LikeUser) v.getTag();
            HashMap<String, String> requestParams = new HashMap<>();
            requestParams.put("trial_audio_id", String.valueOf(user.trialAudioId));
            // The endpoint follows the current isLiked: a liked user is unliked, otherwise liked.
            ApiRequests.postWithParams(user.isLiked ? "/api/audio/trialUnlike" : "/api/audio/trialLike", null, requestParams, new ContextCallback(v.getContext()) {
                @Override
                public void handleData(Object data, int tag, Map responseHeaders) {
                    JSONObject result = (JSONObject) data;
                    // Cleared on any response, so a failed request also unblocks further taps.
                    isTrialRequesting = false;
                    if (ApiRequests.isSuccess(result)) {
                        v.setSelected(!v.isSelected());
                        // The count follows the new isLiked: with isLiked false and likeCount 5, a
                        // success makes it true and 6.
                        user.isLiked = !user.isLiked;
                        if(user.isLiked) {
                            user.likeCount++;
                        } else {
                            user.likeCount--;
                        }
                        // The adapter has a single row at position 0; rebinding it redraws all
                        // three cards from the updated users.
                        notifyItemChanged(0);
                    } else {
                        ToastCompat.makeText(getContext(), context.getResources().getString(R.string.ar_), Toast.LENGTH_SHORT).show();
                    }
                }
            }, JSONObject.class);
        } else if(id == R.id.d1x) {
            // bindItem set this tag from user.id, and it is unboxed as an int here.
            int userId = (int) v.getTag();
            Router.openUserProfile(v.getContext(), userId);
        }
    }


    @Override
    public int getItemCount() {
        // Always one row; the three cards live inside it.
        return 1;
    }


    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Removes every listener this adapter registered, so the player stops updating its views.
        for (AudioPlayerManager.AudioEventListener listener : playerListeners) {
            AudioPlayerManager.getInstance().removeListener(listener);
        }
    }



}
