/*
 * Shows the saved recording drafts and keeps each row's upload state current. On every resume, and
 * on a return from request 1001 with RESULT_OK, it asks the shared cache manager for records of
 * type record_task and hands it a callback object instead of reading a return value. Progress
 * reports arrive in onResults, which finds the draft by its position in taskIds, rewrites that
 * draft's status fields and redraws only that row of taskAdapter. taskIds and drafts must stay
 * parallel, with the same order and length, because one index serves both.
 */
package mobi.renvitec.module.audiorecord;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import params.ParamBuilder;

import app.audio.adapter.AudioListAdapter;
import app.audio.adapter.PlaceholderAdapter;
import app.audio3.AudioEffectViewModel;
import app.audio5.AudioRecordMixer;
import app.buffer.CollectionUtils2;
import app.model2.RewardsResponse;
import app.nav.PageInfoHolder;
import app.paging2.BaseViewHolder;
import app.paging2.CompositeAdapter;
import app.task.intent.AudioCacheManager;
import app.task.intent.AudioRecordModel;
import app.util2.ApiRequests;
import app.util2.AppHelper;

import belnotra.BasePageActivity;

import comment.list.ResultDispatcher;

import com.toon.novel.ease.R;

import download4.ProgressListener;
import download4.ProgressResult;

import java.util.List;
import java.util.Map;

import callbacks.ResponseHandler;

public class AudioRecordDraftActivity extends BasePageActivity implements ProgressListener<String> {
    public static final int INITIAL_FLAG = 0;
    /**
     * Shared mixer instance; onResults resets it whenever an upload completes.
     */
    public final AudioRecordMixer taskManager = AudioRecordMixer.getInstance();
    public RecyclerView recyclerView;
    public TextView emptyView;
    public PlaceholderAdapter headerAdapter;
    public AudioListAdapter taskAdapter;
    public DraftAdapter draftAdapter;
    public AudioEffectViewModel viewModel;
    public List<AudioRecordModel> drafts;
    /**
     * Record ids in the same order as drafts; onResults maps an id to its draft by its position
     * here, so while this list is empty every update is ignored.
     */
    public List<String> taskIds;

    @Override
    public PageInfoHolder.PageInfo getPageInfo() {
        PageInfoHolder.PageInfo pageInfo = super.getPageInfo();
        pageInfo.name = "录音草稿页";
        return pageInfo;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadDrafts();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            loadDrafts();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h4);
        viewModel = new ViewModelProvider(this).get(AudioEffectViewModel.class);
        recyclerView = (RecyclerView) findViewById(R.id.bsf);
        emptyView = (TextView) findViewById(R.id.cez);
        ((TextView) findViewById(R.id.bfw)).setText(getResources().getString(R.string.b27));
        draftAdapter = new DraftAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Change animations are turned off next so that the frequent notifyItemChanged calls from
        // progress updates redraw a row in place instead of cross-fading it each time; the cast
        // relies on the default animator being a SimpleItemAnimator.
        recyclerView.setAdapter(draftAdapter);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The cache manager is a singleton that outlives this page; taking this page out of its
        // listener list stops it from holding a destroyed activity and sending it progress.
        final List<ProgressListener<String>> list = AudioCacheManager.getInstance().listeners;
        if (list != null) {
            list.remove(this);
        }
    }

    public final void loadDrafts() {
        showLoadingDialog(false);
        AudioCacheManager.getInstance().queryRecords(new ResultDispatcher(this, 1), new String[]{"record_task"});
    }

    /**
     * Composite list whose child adapters keep the order they are added in, so task rows come
     * first and the placeholder follows. The constructor also fills the outer taskAdapter and
     * headerAdapter fields, and onResults needs taskAdapter, which is why onCreate builds this
     * adapter.
     */
    public class DraftAdapter extends CompositeAdapter<BaseViewHolder> {
        public DraftAdapter() {
            AudioRecordDraftActivity.this.taskAdapter = new AudioListAdapter();
            addAdapter(AudioRecordDraftActivity.this.taskAdapter);
            AudioRecordDraftActivity.this.headerAdapter = new PlaceholderAdapter();
            addAdapter(AudioRecordDraftActivity.this.headerAdapter);
        }
    }

    @Override
    public void onResults(Map<String, ProgressResult<String>> results) {
        if (CollectionUtils2.isNotEmpty(this.taskIds)) {
            for (String id : results.keySet()) {
                ProgressResult<String> result = results.get(id);
                int index = this.taskIds.indexOf(id);
                if (index > -1) {
                    AudioRecordModel model = this.drafts.get(index);
                    // A completed upload gets status 2, is deleted from the cache and resets the
                    // shared mixer; a failure gets -1; any other state takes the manager's current
                    // status.
                    if (result.isComplete()) {
                        model.uploadStatus = 2;
                        AudioCacheManager.getInstance().deleteRecord(id);
                        this.taskManager.reset();
                    } else if (result.isFailed()) {
                        model.uploadStatus = -1;
                    } else {
                        model.uploadStatus = AudioCacheManager.getInstance().getUploadStatus(id);
                        // Percent done, truncated to an int: progress 30 of total 120 gives 0.25 *
                        // 100 = 25.
                        model.retryCount = (int) ((((float) result.progress) / ((float) result.total)) * 100.0f);
                    }
                    // Only the changed row is rebound, at the same index used for drafts.
                    this.taskAdapter.notifyItemChanged(index);
                    if (AppHelper.isLogEnabled()) {
                        ApiRequests.post("/api/gashapon/submitSignIn", null, ParamBuilder.of("sign_in_type", "2"),
                                new ResponseHandler(this, 5), RewardsResponse.class);
                    }
                }
            }
        }
    }
}
