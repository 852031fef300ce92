/*
 * Fills the trial ranking page from the contest response. A failed response, or one without data,
 * only shows the placeholder view. Otherwise it stores the trial info and fills the banner, title,
 * header image and use-count notice. It then attaches a paged ranking list adapter for this trial
 * id. The lower panel shows the user's own submission when there is one, or the user's avatar with
 * a fixed label and hidden play controls when nothing was submitted.
 */
package app.workcard;

import android.view.View;

import com.toon.novel.ease.R;

import app.audio.adapter.TrialAudioListAdapter;
import app.callback4.ActivityCallback;
import app.model2.ContestResponse;
import app.quality.ViewInflater;
import app.core2.UserManager;
import app.util2.ApiRequests;

import java.util.HashMap;
import java.util.Map;

import mobi.renvitec.module.audiorecord.activities.AudioTrialRankingActivity;

/**
 * 获取投稿信息
 */
public class TrialRankingBinder extends ActivityCallback {
    public TrialRankingBinder(AudioTrialRankingActivity activity, AudioTrialRankingActivity page) {
        super(page);
    }

    @Override
    public void handleData(Object nsObject, int type, Map map) {
        ContestResponse response = (ContestResponse) nsObject;
        HashMap params;
        if (!ApiRequests.isSuccessResponse(response) || response.data == null) {
            ((AudioTrialRankingActivity) this.getPage()).placeholderView.setVisibility(View.VISIBLE);
        } else {
            AudioTrialRankingActivity activity = (AudioTrialRankingActivity) this.getPage();
            ContestResponse.ContestEntry data = response.data;
            // trialInfo must be set before the list adapter loads, since TrialRankingListCallback
            // reads its rank background URL on the first page.
            activity.trialInfo = data;
            activity.bannerImage.setImageURI(data.bgImageUrl);
            activity.titleView.setText(data.contentTitle);
            activity.headerImage.setImageURI(data.imageUrl);
            // The use count fills the format placeholder in the notice string resource.
            activity.noticeView.setText(String.format(activity.getResources().getString(R.string.a6z), data.useCount));
            params = new HashMap();
            params.put("id", activity.trialId);
            // Each ranking request sends the trial id under the key "id".
            activity.dataHolder = new TrialAudioListAdapter(activity.endlessListView, "/api/audio/trialRanks", params);
            activity.dataHolder.rankingCallback = activity.eventListener;
            activity.dataHolder.callback = new TrialRankingListCallback(activity);
            activity.endlessListView.setAdapter(activity.dataHolder);
            if (data.isSubmitted) {
                // A submitted trial without audio info leaves the panel as it was.
                if (data.myAudioInfo != null) {
                    activity.infoPanel.setVisibility(View.VISIBLE);
                    ViewInflater.appendAndSetText(new StringBuilder(), data.myAudioInfo.likeCount, "", activity.statusView);
                    // The audio URL stored as the button's tag is what TrialAudioPlayerListener
                    // compares against event URLs.
                    activity.playButtonView.setTag(data.myAudioInfo.trialAudioUrl);
                    activity.playButtonView.setOnClickListener(activity);
                    activity.authorImage.setImageURI(data.myAudioInfo.imageUrl);
                    activity.authorNameView.setText(data.myAudioInfo.nickname);
                    ViewInflater.appendAndSetText(new StringBuilder(), data.myAudioInfo.index, "", activity.subtitleView);
                }
            } else {
                activity.authorImage.setImageURI(UserManager.getUserHeader());
                activity.authorNameView.setText(activity.getResources().getString(R.string.b2e));
                activity.playButtonView.setVisibility(View.GONE);
                activity.divider.setVisibility(View.GONE);
                activity.infoPanel.setVisibility(View.GONE);
            }
        }

    }
}
