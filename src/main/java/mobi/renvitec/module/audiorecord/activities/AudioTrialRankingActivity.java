/*
 * Shows a trial-recording contest page. onCreate binds the views, takes the trial id from the
 * launching URI, requests "/api/audio/trialDetail" through TrialRankingBinder, and registers a
 * listener on the shared AudioPlayerManager. The record button starts the recorder with request
 * code 100. A saved result carrying a "key" is then routed to another page. hasStartedPlayback is
 * set by the header play button or the list callback, and onStop stops the global player only when
 * this page started playback.
 */
package mobi.renvitec.module.audiorecord.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.audio.adapter.TrialAudioCardAdapter;
import app.audio.adapter.TrialAudioListAdapter;
import belnotra.BasePageActivity;
import app.audiorecord.AudioRecordLauncher;
import app.model2.ContestResponse;
import app.nav.PageInfoHolder;
import app.nav.Router;
import app.nav.UrlHandlerRouter;
import app.workcard.TrialAudioPlayerListener;
import app.workcard.TrialRankingBinder;
import app.task.intent.AudioRecordModel;
import app.util2.ApiRequests;
import app.util2.StringUtils2;

import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import java.util.HashMap;

import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.module.audioplayer.AudioPlayerManager;
import mobi.renvitec.widget.recylerview.EndlessRecyclerView;

public class AudioTrialRankingActivity extends BasePageActivity implements View.OnClickListener {

    public EndlessRecyclerView endlessListView;
    public TrialAudioListAdapter dataHolder;

    public View placeholderView;

    public SimpleDraweeView bannerImage;
    public SimpleDraweeView authorImage;
    public TextView titleView;
    public View recordButton;
    public TextView closeButton;
    public View topProgressPanel;

    public TextView subtitleView;
    public SimpleDraweeView thumbnailImage;
    public TextView authorNameView;
    public View infoPanel;
    public TextView statusView;
    public View playButtonView;
    public View progressPanel;
    public SimpleDraweeView headerImage;
    public ProgressBar loadingBar;
    public View footerView;
    public TextView noticeView;
    public View contentPanel;
    public TrialAudioCardAdapter trialDataHolder;
    public AudioPlayerManager.AudioEventListener playerListener;
    public View divider;

    /**
     * The list adapter calls this when a row starts a trial audio, so onStop knows to stop the
     * player.
     */
    public TrialAudioListAdapter.TrialRankingCallback eventListener = new TrialAudioListAdapter.TrialRankingCallback() {
        @Override
        public void onTrialAudioPlayed() {
            hasStartedPlayback = true;
        }
    };

    /**
     * Stays null until the detail response is bound; the record button does nothing until then.
     */
    public ContestResponse.ContestEntry trialInfo;
    public String trialId;
    public boolean hasStartedPlayback;

    @Override
    public PageInfoHolder.PageInfo getPageInfo() {
        PageInfoHolder.PageInfo pageInfo = super.getPageInfo();
        pageInfo.name = "试音排行页";
        return pageInfo;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request 100, the code passed to startRecordNovel, are handled. The key
        // is forwarded only when the recorder reports a save and returns a non-empty key.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            boolean isSave = data.getBooleanExtra("action_save", false);
            String url = data.getStringExtra("key");
            if (isSave && StringUtils2.isNotEmpty(url)) {
                final Bundle bundle = new Bundle();
                bundle.putString("key", url);
                UrlHandlerRouter.getInstance().openUrlWithCallback(this, Router.buildUrlFromResource(R.string.bgy, bundle), null);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.bs2 && trialInfo != null) {
            // 录制
            AudioRecordModel.AudioUploadInfo audioUploadInfo = new AudioRecordModel.AudioUploadInfo();
            audioUploadInfo.audioId = trialInfo.id;
            audioUploadInfo.episodeId = trialInfo.episodeId;
            audioUploadInfo.imageUrl = trialInfo.imageUrl;
            audioUploadInfo.title = trialInfo.contentTitle;
            audioUploadInfo.subTitle = trialInfo.episodeTitle;
            audioUploadInfo.authorName = trialInfo.authorName;
            AudioRecordLauncher.startRecordNovel(AudioTrialRankingActivity.this, audioUploadInfo, "trial", 100);
            Bundle bundle = new Bundle();
            bundle.putInt("id", trialInfo.id);
            bundle.putInt("episode_id", trialInfo.episodeId);
            EventReporter.report(v.getContext(), "audio_record_trial", bundle);
        } else if (vid == R.id.ka) {
            //关闭当前页
            finish();
        } else if (vid == R.id.bmx) {
            //点击播放
            String url = (String) playButtonView.getTag();
            // The play button's tag holds the audio url; with no tag, nothing happens. Starting a
            // url that is inactive or different also marks this page as the one that started
            // playback.
            if (url != null) {
                if (!AudioPlayerManager.getInstance().isActive() || !AudioPlayerManager.getInstance().currentUrl.equals(url)) {
                    AudioPlayerManager.getInstance().playWithCallback(url, null);
                    hasStartedPlayback = true;
                } else {
                    // Tapping while that same url is active pauses it instead, so the button
                    // toggles.
                    AudioPlayerManager.getInstance().pause();
                }
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.hm);

        endlessListView = (EndlessRecyclerView) findViewById(R.id.bsf);
        bannerImage = (SimpleDraweeView) findViewById(R.id.lx);
        authorImage = (SimpleDraweeView) findViewById(R.id.aq1);
        titleView = (TextView) findViewById(R.id.titleTextView);
        recordButton = findViewById(R.id.bs2);
        closeButton = (TextView) findViewById(R.id.ka);
        placeholderView = findViewById(R.id.bki);

        subtitleView = (TextView) findViewById(R.id.bqf);
        thumbnailImage = (SimpleDraweeView) findViewById(R.id.d1x);
        authorNameView = (TextView) findViewById(R.id.bgx);
        infoPanel = findViewById(R.id.b5c);
        divider = findViewById(R.id.b5_);
        statusView = (TextView) findViewById(R.id.b5b);
        playButtonView = findViewById(R.id.bmx);
        progressPanel = findViewById(R.id.ng);
        contentPanel = findViewById(R.id.b5v);
        headerImage = (SimpleDraweeView) findViewById(R.id.hw);
        loadingBar = (ProgressBar) findViewById(R.id.bp5);
        footerView = findViewById(R.id.be_);
        noticeView = (TextView) findViewById(R.id.az2);

        topProgressPanel = findViewById(R.id.a2f);

        // 设置监听
        recordButton.setOnClickListener(this);
        // This listener replaces routing through onClick for the close button; both paths just
        // finish the page.
        closeButton.setOnClickListener(v -> finish());
        divider.setVisibility(View.GONE);
        progressPanel.setVisibility(View.GONE);
        // 获得额外的参数
        final Uri uri = getIntent().getData();
        if (uri != null) {
            // Without a launch URI, trialId stays null and is sent as a null "id" parameter.
            trialId = uri.getQueryParameter("id");
        }

        endlessListView.setLayoutManager(new LinearLayoutManager(this));
        placeholderView.setVisibility(View.GONE);

        final HashMap<String, String> params = new HashMap<>();
        params.put("id", trialId);
        // The binder gets this activity twice, as the page it fills and as the click listener for
        // its views.
        ApiRequests.getJson("/api/audio/trialDetail", params, new TrialRankingBinder(this, this), ContestResponse.class);

        // The listener is registered on the process-wide player; onDestroy removes it so the
        // player no longer refers to this page.
        playerListener = new TrialAudioPlayerListener(this);
        AudioPlayerManager.getInstance().addListener(playerListener);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter is detached before the references are cleared.
        endlessListView.setAdapter(null);
        AudioPlayerManager.getInstance().removeListener(playerListener);
        dataHolder = null;
        endlessListView = null;
    }

    @Override
    public void onStop() {
        super.onStop();
        // The shared player is left alone unless this page started playback.
        if (hasStartedPlayback) {
            AudioPlayerManager.getInstance().stop();
        }
    }


}
