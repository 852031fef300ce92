/*
 * Tracks the one template whose resources are loading and drives its row's busy state. A
 * SelectionTask marks its item busy, starts the loader that matches the item's type as a
 * coroutine, and observes the result on the current activity. When the load finishes, the task
 * clears the busy state, opens the template if it is still selected, and caches items that loaded
 * successfully. refreshItem redraws a row through the adapter, which must be set before any task
 * runs.
 */
package audio.template;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.buffer.CollectionUtils2;
import app.executor.ExecutorFactory;
import app.ui.popup.ToastCompat;
import app.util2.ActivityTracker;
import app.util2.AppHelper;

import app.audioplayer.AudioPlayer;
import app.audioplayer.BaseAudioPlayer;

import com.toon.novel.ease.R;

import download4.ProgressResult;

import handler.WorkerHelper;

import audio.template.loader.FmTemplateLoader;
import audio.template.loader.LoadStoryTemplateCoroutineKt;
import audio.template.loader.SingTemplateLoader;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

import mobi.renvitec.community.audio.template.AudioCommunityTemplate;
import mobi.renvitec.community.audio.template.FmTemplate;
import mobi.renvitec.community.audio.template.SingTemplate;
import mobi.renvitec.community.audio.template.StoryTemplate;


public class TemplateSelectionController {


    /**
     * The pending selection, or null. A task clears it when it finishes, and the adapter replaces
     * it on each accepted click.
     */
    public SelectionTask selectionTask;
    public TemplateAdapter adapter;
    /**
     * Single thread, so cache writes run one after another.
     */
    public ExecutorService executor = ExecutorFactory.newSingleExecutor("Hook-StaticE-Sin-mobi/renvitec/community/audio/entrance/AdapterOpDispatcher");

    /**
     * An inner class, so a task can read and clear the controller's selectionTask and call
     * refreshItem.
     */
    public class SelectionTask {
        public TemplateListResponse.TemplateItem template;
        public LifecycleOwner lifecycleOwner;
        public TemplateAdapter.AdapterItemListener listener;


        public void selectAndLoad() {
            template.loadingState = 1;
            refreshItem(template);
            // Type 1 loads a sing template, 3 an FM template and 2 a story template. Each branch
            // posts its loader and listens on a fresh LiveData.
            if (template.type == 1) {
                // Before a sing template loads, the shared player is stopped and drops its item,
                // so no earlier playback runs on under the template.
                AudioPlayer player = AudioPlayer.getInstance();
                if (player != null) {
                    BaseAudioPlayer basePlayer = player;
                    basePlayer.stop();
                }
                MutableLiveData<ProgressResult<SingTemplate>> result = new MutableLiveData<>();
                WorkerHelper.INSTANCE.postSuspend((kotlin.jvm.functions.Function1<kotlin.coroutines.Continuation<? super kotlin.Unit>, Object>) continuation -> new SingTemplateLoader().loadSingTemplateResource(template.id, result, continuation));

                // The current activity must be a LifecycleOwner. The observer detaches when that
                // activity is destroyed, and only finished results are passed on.
                result.observe(((LifecycleOwner) ActivityTracker.getInstance().getCurrentActivity()), new Observer<ProgressResult<SingTemplate>>() {
                    @Override
                    public void onChanged(ProgressResult<SingTemplate> resultType) {
                        if (resultType.isFinished()) {
                            onTemplateLoaded(resultType);
                        }
                    }
                });
                return;
            }

            if (template.type == 3) {
                MutableLiveData<ProgressResult<FmTemplate>> result = new MutableLiveData<>();
                WorkerHelper.INSTANCE.postSuspend((kotlin.jvm.functions.Function1<kotlin.coroutines.Continuation<? super kotlin.Unit>, Object>) continuation -> new FmTemplateLoader().loadFmTemplateResource(template.id, result, continuation));
                result.observe(((LifecycleOwner) ActivityTracker.getInstance().getCurrentActivity()), new Observer<ProgressResult<FmTemplate>>() {
                    @Override
                    public void onChanged(ProgressResult<FmTemplate> resultType) {
                        if (resultType.isFinished()) {
                            onTemplateLoaded(resultType);
                        }
                    }
                });
                return;
            }

            if (template.type == 2) {
                MutableLiveData<ProgressResult<StoryTemplate>> result = new MutableLiveData<>();
                WorkerHelper.INSTANCE.postSuspend((kotlin.jvm.functions.Function1<kotlin.coroutines.Continuation<? super kotlin.Unit>, Object>) continuation -> LoadStoryTemplateCoroutineKt.loadStoryTemplateResource(template.id, result, continuation));
                result.observe(((LifecycleOwner) ActivityTracker.getInstance().getCurrentActivity()), new Observer<ProgressResult<StoryTemplate>>() {
                    @Override
                    public void onChanged(ProgressResult<StoryTemplate> resultType) {
                        if (resultType.isFinished()) {
                            onTemplateLoaded(resultType);
                        }
                    }
                });
            }

        }

        public void onTemplateLoaded(ProgressResult<? extends AudioCommunityTemplate> result) {
            // Only the task that is still selected clears the busy state, opens the template and
            // drops the selection. A superseded task skips this step, because its row was reset
            // when the newer click arrived.
            if (null != selectionTask && this.template.equals(selectionTask.template)) {
                this.template.loadingState = 0;
                refreshItem(template);
                if (result.isComplete() && null != result.result) {
                    listener.enterTemplate(result.result);
                }
                selectionTask = null;
            }

            // A successful load is cached whether or not the task is still selected, and the write
            // runs on the executor.
            if (result.isComplete() && null != result.result) {
                executor.submit(new Runnable() {
                    @Override
                    public void run() {
                        TemplateCache.INSTANCE.save(AppHelper.getContext(), template);
                    }
                });

                return;
            }

            // A result that is not complete, or that has no template, shows the error toast, even
            // for a task that is no longer selected.
            ToastCompat.showShort(AppHelper.getString3(R.string.aq));
        }


        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (null == o || getClass() != o.getClass()) return false;
            SelectionTask that = (SelectionTask) o;
            return template.equals(that.template);
        }

        @Override
        public int hashCode() {
            return Objects.hash(template);
        }
    }

    public void refreshItem(TemplateListResponse.TemplateItem template) {
        // An empty or null list is ignored. Otherwise the first row equal to the template, by id,
        // type and title, is redrawn; a template no longer in the list changes nothing.
        List<TemplateListResponse.TemplateItem> data = adapter.getDataList();
        if (!CollectionUtils2.isNotEmpty(data)) {
            return;
        }

        //查找item
        for (int i = 0; i < data.size(); i++) {
            if (template.equals(data.get(i))) {
                adapter.notifyItemChanged(i);
                return;
            }
        }
    }


}
