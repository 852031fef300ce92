/*
 * Shows the detail page of one audio recording task. It reads an audioId from the launching Uri,
 * fetches the task from "/api/audio/taskDetail", and fills the cover, text fields, prompt tags,
 * reward and rule text and the chapter list adapter from the response. Progress results from
 * AudioCacheManager remove completed keys from pendingRequestIds and set needsRefresh, so the next
 * onResume reloads the detail silently. Between onStart and onStop it also listens to
 * AudioPlayerManager, clearing the adapter's selection when playback changes source, pauses, stops
 * or fails.
 */
package mobi.renvitec.module.audiorecord.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.audio.adapter.ChapterListAdapter;
import app.buffer.CollectionUtils2;
import app.callback4.ActivityCallback;
import app.model2.AudioResponse;
import app.nav.PageInfoHolder.PageInfo;
import app.nav.Router;
import app.nav.UrlHandlerRouter;
import app.task.intent.AudioCacheManager;
import app.util2.ApiRequests;
import app.util2.StringUtils2;
import app.workcard.TaskResultCallback;

import belnotra.BasePageActivity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import download4.ProgressListener;
import download4.ProgressResult;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import mobi.renvitec.module.audioplayer.AudioPlayerManager;

/**
 * Implements both listener interfaces itself, so it registers as itself with the cache manager in
 * onCreate and with the player manager in onStart, and undoes these in onDestroy and onStop.
 */
public class AudioTaskDetailActivity extends BasePageActivity implements ProgressListener<String>, AudioPlayerManager.AudioEventListener {
    /** 录音需求的资源id */
    public long audioId;
    /**
     * Last successful response; stays null until a load succeeds, and onViewClicked checks it
     * before use.
     */
    public AudioResponse taskDetail;
    /** 当前有等待下载的任务 ,主要用来判断是否刷新时使用
     */
    public final Set<String> pendingRequestIds = new HashSet<>();
    public SimpleDraweeView coverImage;
    //title
    public TextView titleText;
    //作者
    public TextView authorText;
    public TextView episodeCountText;
    public TextView rewardsText;
    public TextView ruleText;
    //标签
    public LinearLayout promptsContainer;
    // 用来展示朗读任务列表
    public RecyclerView recyclerView;
    // 加载中
    public View loadingView;
    // 加载失败
    public View errorView;
    // 是否需要所有下载任务均结束后,刷新
    public boolean needsRefresh;
    /**
     * Assigned in onCreate only after the first loadTaskDetail call has been issued; the success
     * callback writes albumInfo, downloadedKeys and data into it.
     */
    public ChapterListAdapter adapter;

    /**
     * Source change, pause, stop and error clear the list's selected item; load, play, prepare,
     * buffer, ready and retry do nothing.
     */
    @Override
    public void onSourceChanged(String key) {
        if (adapter != null) {
            adapter.clearSelection();
        }
    }

    @Override
    public void onLoad(String key) {

    }

    @Override
    public void onPlay() {
    }

    @Override
    public void onPause2(String key) {
        if (adapter != null) {
            adapter.clearSelection();
        }
    }

    @Override
    public void onPrepared(String key) {
    }

    @Override
    public void onBuffering(String key) {
    }

    @Override
    public void onReady() {

    }

    @Override
    public void onStop2(String key) {
        if (adapter != null) {
            adapter.clearSelection();
        }
    }

    @Override
    public void onError2(String key, AudioPlayerManager.AudioPlayException exception) {
        if (adapter != null) {
            adapter.clearSelection();
        }
    }

    @Override
    public void onRetry() {

    }

    /**
     * Keeps the base page info and only overrides its name with a fixed value.
     */
    @Override
    public PageInfo getPageInfo() {
        PageInfo pageInfo = super.getPageInfo();
        pageInfo.name = "AT_创作_录音任务详情";
        return pageInfo;
    }

    /**
     * Used only as the start index when trimming the reward text.
     */
    public static final int DEFAULT_VALUE = 0;

    /**
     * 加载任务详情
     */
    public final void loadTaskDetail(final boolean silent) {
        // The error view is hidden on every attempt, but the loading view is shown only for
        // non-silent loads.
        errorView.setVisibility(View.GONE);
        if (!silent) {
            loadingView.setVisibility(View.VISIBLE);
        }

        long audioId = this.audioId;
        // The callback reaches the activity through getPage() and returns early if that gives
        // null, instead of using this instance directly.
        ActivityCallback<AudioTaskDetailActivity, AudioResponse> callback = new ActivityCallback<AudioTaskDetailActivity, AudioResponse>(this) {
            @Override
            public void handleData(AudioResponse data, int statusCode, Map msg) {
                AudioTaskDetailActivity activity = (AudioTaskDetailActivity) getPage();
                if (activity == null) {
                    return;
                }
                // Loading is hidden for both success and failure responses.
                activity.loadingView.setVisibility(View.GONE);
                if (ApiRequests.isSuccessResponse(data)) {
                    activity.taskDetail = data;
                    //封面图
                    activity.coverImage.setImageURI(data.data.imageUrl);
                    //title
                    activity.titleText.setText(data.data.title);
                    //作者
                    activity.authorText.setText(data.data.author);
                    //集数
                    activity.episodeCountText.setText(String.format(activity.getResources().getString(R.string.a6s), data.data.episodeCount));
                    // Old tags are removed first so a reload does not duplicate them; with no
                    // prompts the container stays empty.
                    activity.promptsContainer.removeAllViews();
                    //标签
                    if (CollectionUtils2.isNotEmpty(data.data.prompts)) {
                        LayoutInflater layoutInflater = LayoutInflater.from(activity);
                        for (String prompt : data.data.prompts) {
                            // Each tag is inflated against the container without attaching, then
                            // added explicitly on the next lines.
                            View promptViewGroup = layoutInflater.inflate(R.layout.hg, activity.promptsContainer, false);
                            TextView promptText = (TextView) promptViewGroup.findViewById(R.id.bpp);

                            promptText.setText(prompt);
                            activity.promptsContainer.addView(promptViewGroup);
                        }
                    }

                    //奖励计划
                    if (CollectionUtils2.isNotEmpty(data.data.rewards)) {
                        activity.rewardsText.setVisibility(View.VISIBLE);
                        //sbuilder 展示奖励内容
                        SpannableStringBuilder sBuilder = new SpannableStringBuilder();
                        for (AudioResponse.AudioReward reward : data.data.rewards) {
                            sBuilder.append(reward.name);
                            sBuilder.append(":").append(" ");
                            // indexStart is the position just after "name: ", so the span covers
                            // exactly desc; a first reward named "Top" gives indexStart 5.
                            int indexStart = sBuilder.length();
                            sBuilder.append(reward.desc);
                            sBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.m5)),
                                    indexStart, reward.desc.length() + indexStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            sBuilder.append("\n");
                        }
                        // delete the last str(line break).
                        activity.rewardsText.setText(sBuilder.subSequence(DEFAULT_VALUE, sBuilder.length() - 1));
                    } else {
                        activity.rewardsText.setVisibility(View.GONE);
                        activity.rewardsText.setText(null);
                    }
                    if(data.data.rule != null){
                        activity.ruleText.setVisibility(View.VISIBLE);
                        // The text starts as the brief; only when clickUrl is non-empty is a label
                        // appended, and the span from its leading space to the end is coloured and
                        // bold. Tapping this text opens the same clickUrl through onViewClicked.
                        SpannableStringBuilder builder = new SpannableStringBuilder(data.data.rule.brief);
                        if(StringUtils2.isNotEmpty(data.data.rule.clickUrl)){
                            int indexStart = builder.length();
                            builder.append(" ").append(activity.getResources().getString(R.string.ajj)).append(" >");
                            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.me)),
                                    indexStart, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            builder.setSpan(new StyleSpan(Typeface.BOLD), indexStart, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        activity.ruleText.setText(builder);
                    }else{
                        activity.ruleText.setVisibility(View.GONE);
                        activity.ruleText.setText(null);
                    }
                    // The adapter receives the whole response and the shared pending set before
                    // setData gets the episode list.
                    activity.adapter.albumInfo = data;
                    activity.adapter.downloadedKeys = activity.pendingRequestIds;
                    activity.adapter.setData(data.data.episodes);
                } else {
                    // A failed silent reload keeps the content already shown and shows no error
                    // view.
                    if (!silent) {
                        activity.errorView.setVisibility(View.VISIBLE);
                    }
                }
            }
        };

        Map<String, String> params = new HashMap<>(1);
        params.put("audio_id", String.valueOf(audioId));
        ApiRequests.getJson("/api/audio/taskDetail", params, callback, AudioResponse.class);
    }

    @Override
    public void onResults(Map<String, ProgressResult<String>> map) {
        // Null or incomplete results are skipped; each complete key is removed from the pending
        // set and marks a refresh. The reload itself waits until onResume.
        Set<String> keys = map.keySet();
        for (String key : keys) {
            ProgressResult<String> result = map.get(key);
            if (result == null || !result.isComplete()) {
                continue;
            }
            needsRefresh = true;
            pendingRequestIds.remove(key);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.he);
        this.coverImage = (SimpleDraweeView) findViewById(R.id.hz);
        this.titleText = (TextView) findViewById(R.id.i4);
        this.authorText = (TextView) findViewById(R.id.hy);
        this.episodeCountText = (TextView) findViewById(R.id.i0);
        this.rewardsText = (TextView) findViewById(R.id.hx);
        this.ruleText = (TextView) findViewById(R.id.i3);
        // The rule text, the error view and the view with id i1 all route their clicks to
        // onViewClicked.
        this.ruleText.setOnClickListener(view -> onViewClicked(view));
        this.promptsContainer = (LinearLayout) findViewById(R.id.i2);
        this.recyclerView = (RecyclerView) findViewById(R.id.abc);
        this.loadingView = findViewById(R.id.bkk);
        this.errorView = findViewById(R.id.bki);
        this.errorView.setOnClickListener(view -> onViewClicked(view));

        findViewById(R.id.i1).setOnClickListener(view -> onViewClicked(view));

        // Without a Uri the activity finishes, yet onCreate continues and still issues a load,
        // builds the adapter and registers the listener.
        Uri data = this.getIntent().getData();
        if (data == null) {
            finish();
        } else {
            // The id is parsed as a long, then as a float truncated to long, so "12.0" gives 12.
            // If both fail, including a missing parameter, audioId keeps its default 0.
            String audioIdStr = data.getQueryParameter("audioId");
            try {
                this.audioId = Long.parseLong(audioIdStr);
            } catch (NumberFormatException e) {
                try {
                    this.audioId = (long) Float.parseFloat(audioIdStr);
                } catch (Throwable ignored) {
                    // id stays unset when it cannot be parsed
                }
            }
            // Queries cached records under "record_task" with a TaskResultCallback bound to this
            // activity.
            AudioCacheManager.getInstance().queryRecords(new TaskResultCallback(this, 0), "record_task");
        }

        loadTaskDetail(false);

        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built with the id parsed above, so parsing must happen before this line.
        adapter = new ChapterListAdapter(audioId);
        recyclerView.setAdapter(adapter);

        AudioCacheManager.getInstance().addListener(this);
    }

    @Override
    public void onDestroy() {
        // Unregisters by removing itself from the manager's public listeners list, skipping the
        // removal when that list is null.
        List<ProgressListener<String>> list = AudioCacheManager.getInstance().listeners;
        if (list != null) {
            list.remove(this);
        }
        super.onDestroy();
    }

    /**
     * 下载任务完成后，重新加载任务详情
     */
    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before reloading, so one or more completions seen while away cause a
        // single silent reload.
        if (!needsRefresh) {
            return;
        }
        needsRefresh = false;
        loadTaskDetail(true);
    }

    /**
     * 监听音频播放事件
     */
    @Override
    public void onStart() {
        super.onStart();
        AudioPlayerManager.getInstance().addListener(this);
    }


    @Override
    public void onStop() {
        super.onStop();
        // A selectedPosition above -1 means a chapter is selected, and only then is playback
        // stopped. The listener is removed either way.
        if (adapter.selectedPosition > -1) {
            //退出页面，停止播放
            AudioPlayerManager.getInstance().stop();
        }
        AudioPlayerManager.getInstance().removeListener(this);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On request code 100 with RESULT_OK, the returned "key" extra is copied into a bundle and
        // passed to the route built from R.string.bgx.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            String path = data.getStringExtra("key");
            Bundle bundle = new Bundle();
            bundle.putString("key", path);
            UrlHandlerRouter.getInstance().openUrlWithCallback(this,
                    Router.buildUrlFromResource(R.string.bgx, bundle), null);
        }
    }

    /**
     * 点击事件
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        // The error view retries a non-silent load. The view with id i1 opens the content page
        // only when contentId is positive, and the rule text opens clickUrl only when it is
        // non-empty.
        if (id == R.id.bki) {
            loadTaskDetail(false);
        } else if (id == R.id.i1) {
            if (taskDetail != null && taskDetail.data.contentId > 0) {
                Router.openPageByNumber(view.getContext(), taskDetail.data.contentId, null);
            }
        } else if (id == R.id.i3) {
            if(taskDetail != null && taskDetail.data.rule != null &&
                    StringUtils2.isNotEmpty(taskDetail.data.rule.clickUrl)){
                UrlHandlerRouter.getInstance().openUrlWithCallback(view.getContext(),
                        taskDetail.data.rule.clickUrl, null);
            }
        }
    }

}
