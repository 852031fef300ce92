/*
 * Keeps the shared list of points task records, adds up the seconds spent on each, and submits
 * tasks whose time reaches their requirement. Time enters three ways: startTaskTiming and
 * stopTaskTiming stamp and bank elapsed time for tasks matching a content id, a one-second timer
 * adds to the open type 8 task, and the app state event banks or restamps type 2 and type 14
 * tasks. After a change, checkCompletedTasks marks and submits finished tasks and scheduleSave
 * queues a save. The instance registers with EventBus when built and reloads tasks from a
 * per-language file at start and on each language switch.
 */
package mobi.renvitec.module.points;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Single;
import io.reactivex.Scheduler;

import com.toon.novel.ease.R;

import app.ads.bonus.ActivityRecordingHelper;
import app.audioplayer.MultiCaseConsumer;
import app.callback4.ResultCallback;
import app.core2.UserManager;
import app.error.ActionIntervalController;
import app.events.DeferredUploadAction;
import app.events.PageState;
import app.executor.NamedTimer;
import app.net.request.DeferredAction;
import app.points.task.CheckUploadEnableCoroutine;
import app.points.task.ContinueTimeRunnable;
import app.points.task.UploadFrequencyController;
import app.points.task.UploadTaskRunnable;
import app.points2.RewardResponse;
import app.points2.TaskProgressResponse;
import app.ui.popup.ToastCompat;
import app.ui3.SwitchTask;
import app.util2.ApiRequests;
import app.util2.AppHelper;
import app.util2.LanguageManager;
import app.util2.LazyResourceFactory;

import handler.MainThread;

import model.state.StringPair;
import model.state.ToggleState;


import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class PointsManager {
    public static class TaskSnapshot {
        public String title;
        public String link;
        public int status;
        public boolean internalLink;
        public boolean recording;
        public int type;
    }

    public interface PointsListener {
        void onPointsChanged(List<TaskProgressResponse.TaskRecord> tasks);
    }

    public interface TaskConfigCallback {
        void onConfigsLoaded(List configs);
    }

    public static PointsManager instance;
    /**
     * Made on first call, which is when the constructor registers with EventBus, starts the timer
     * and loads the task file.
     */
    public static PointsManager getInstance() {
        if (instance == null) {
            instance = new PointsManager();
        }
        return instance;
    }
    public final List<TaskProgressResponse.TaskRecord> tasks = new ArrayList<>();
    public int episodeId = 0;
    public boolean canRecord = false;
    public int pendingCount = 0;
    public String configPath;
    public String language;
    public boolean initialized;
    /** Whether an immersive reader is open, and how many episodes it has read; they keep reward popups off early immersive reading. */
    public boolean inImmersiveReader;
    public int readEpisodeCount;
    public Timer timer;
    /**
     * Keyed by task id as text; submitTask returns early while an entry for the id is non-null.
     */
    public final HashMap<String, String> runningTasks = new HashMap<>();
    /**
     * Identity-based set, so membership follows the record object rather than equals; it holds
     * records started by startTaskTiming and not yet stopped.
     */
    private final Set<TaskProgressResponse.TaskRecord> timedTasks =
            Collections.newSetFromMap(new IdentityHashMap<TaskProgressResponse.TaskRecord, Boolean>());

    public final UploadFrequencyController taskExecutor;
    public final ActionIntervalController jobQueue;
    public final List<PointsListener> listeners = new ArrayList<>();

    public PointsManager() {
        new ArrayList<>();
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        configPath = new File(AppHelper.getApplication().getFilesDir(), "task-config").getAbsolutePath();
        language = LanguageManager.getLanguage(AppHelper.getApplication());
        loadTaskConfig();
        // Set only after loadTaskConfig is started, so scheduleSave does nothing until this point.
        initialized = true;
        startTimer();
        taskExecutor = new UploadFrequencyController(10 * 1000L, 60L);
        jobQueue = new ActionIntervalController(10 * 1000L, false);
    }

    public final void startTimer() {
        // Any running timer is cancelled first, so only one ticks at a time.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new NamedTimer("Hook-Timer-mobi/renvitec/module/points/PointsManager");
        // First tick after one second, then every second; the work is posted to the main thread
        // handler, so tasks is read and changed there.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // Each tick adds a second to the open timer task (type 8), if any, and checks for
                // completed tasks (a reading: the group's case is found nowhere).
                MainThread.handler.post(() -> {
                    TaskProgressResponse.TaskRecord timerTask = findTimerTask();
                    if (timerTask != null) {
                        // checkCompletedTasks runs only on ticks that found such a task.
                        timerTask.continueTime++;
                        checkCompletedTasks();
                    }
                });
            }
        }, 1000, 1000);
    }

    public void checkCompletedTasks() {
        for (TaskProgressResponse.TaskRecord task : tasks) {
            // Skips records of status 2 or more, with no time, or below requireTime; e.g.
            // requireTime 60 with continueTime 60 qualifies. Status 1 is not skipped, so a marked
            // record is passed to submitTask again on later calls, subject to its checks.
            if (task.status >= 2 || task.continueTime <= 0 || task.continueTime < task.requireTime) {
                continue;
            }
            task.status = 1;
            // Submitted with five retries and no params or callback; mustSubmit comes from the
            // record.
            submitTask(task.id, task.is_must_upload, null, 5, null);
        }
    }

    public void startTaskTiming(long id, int type) {
        // Type 1 can record only when ads are enabled and type 2 only in a dev build; other types
        // never can.
        canRecord = 1 == type && AppHelper.isAdEnabled() || 2 == type && AppHelper.isDevBuild();
        long now = System.currentTimeMillis() / 1000L;
        for (TaskProgressResponse.TaskRecord task : tasks) {
            // A status 0 record matches when contentId is the id itself, the negated type, or
            // -100; for id 57 and type 2 that is 57, -2 or -100.
            if ((task.contentId != id && task.contentId != -type && task.contentId != -100)
                    || task.status != 0) {
                continue;
            }
            // Starting again before a stop moves the stamp forward, so the earlier span is not
            // counted.
            task.timeToRecordFrom = now;
            timedTasks.add(task);
        }
    }


    public void stopTaskTiming(long id, int type) {
        canRecord = false;
        boolean hasChange = false;
        long now = System.currentTimeMillis() / 1000L;
        for (TaskProgressResponse.TaskRecord task : tasks) {
            if ((task.contentId != id && task.contentId != -type && task.contentId != -100)
                    || task.status != 0) {
                continue;
            }
            hasChange = true;
            // Banks whole seconds since the stamp; e.g. stamped at 1000 and stopped at 1045 adds
            // 45.
            task.continueTime += now - task.timeToRecordFrom;
            timedTasks.remove(task);
        }
        // Completion check and save happen only if some record matched.
        if (hasChange) {
            checkCompletedTasks();
            scheduleSave();
        }
    }

    public void submitTask(int taskId, boolean mustSubmit, Map<String, Object> params, int retryTimes, ResultCallback<RewardResponse> callback) {
        //检查重试次数
        if (retryTimes <= 0) {
            return;
        }
        //检查登录状态
        if (!UserManager.isLoggedIn() && !mustSubmit) {
            return;
        }
        //检验是否已经在提交中
        if (runningTasks.get(String.valueOf(taskId)) != null) {
            return;
        }

        // The tag is the id plus the params hash code, so id 12 without params gives 12, and the
        // same id with other params gets a different tag.
        String tag = (taskId + "") + (params != null ? params.hashCode() : "");

        UploadFrequencyController taskExecutor = this.taskExecutor;
        UploadTaskRunnable uploadTaskRunnable = new UploadTaskRunnable(
                PointsManager.this,
                tag,
                taskId,
                mustSubmit,
                params,
                retryTimes,
                callback
        );

        CheckUploadEnableCoroutine coroutine = new CheckUploadEnableCoroutine(
                taskExecutor,
                tag,
                uploadTaskRunnable
        );

        // The upload runnable is wrapped in a CheckUploadEnableCoroutine and launched through the
        // executor's eventTracker under that tag.
        taskExecutor.eventTracker.launch(coroutine);
    }


    /**
     * Returns the first status 0 type 8 record in list order, or null.
     */
    public TaskProgressResponse.TaskRecord findTimerTask() {
        for (TaskProgressResponse.TaskRecord task : tasks) {
            if (task.status != 0 || task.type != 8) {
                continue;
            }
            return task;
        }
        return null;
    }

    public final void registerLinkTask(TaskProgressResponse.TaskRecord task) {
        // Only type 14 records with a non-empty link are registered.
        if (task.type != 14 || task.link == null || task.link.isEmpty()) {
            return;
        }
        ActivityRecordingHelper.RecordEntry recordingTask = new ActivityRecordingHelper.RecordEntry(task.id, task.link);
        ActivityRecordingHelper helper = ActivityRecordingHelper.INSTANCE;
        SwitchTask switchTask = new SwitchTask(PointsManager.this, task, 2);
        DeferredAction deferredTask = new DeferredAction(PointsManager.this, task, 2);
        ContinueTimeRunnable continueTimeTask = new ContinueTimeRunnable(PointsManager.this, task);

        ArrayList<ActivityRecordingHelper.RecordEntry> recordTasks = ActivityRecordingHelper.INSTANCE.getTasks();
        recordingTask.setOnResume(switchTask);
        recordingTask.setOnTimer(deferredTask);
        recordingTask.setOnPause(continueTimeTask);
        // Appended without a duplicate check, so registering the same record twice adds two
        // entries.
        recordTasks.add(recordingTask);
    }

    @org.greenrobot.eventbus.Subscribe
    public void onEpisodeLoaded(PageState info) {
        // The page state's total is stored as the episode id.
        this.episodeId = info.total;
    }

    public void fetchTaskConfigs(TaskConfigCallback callback) {
        // Posts with no params; the response goes to TaskConfigCallback along with the given
        // callback, which may be null, as in the app state handler.
        ApiRequests.postWithParams("/api/points/taskConfigs", null, null,
                new app.points.task.TaskConfigCallback(PointsManager.this, callback),
                TaskProgressResponse.class
        );
    }

    public final void loadTaskConfig() {
        File file = new File(configPath, language);
        LazyResourceFactory factory = new LazyResourceFactory(file, 0);
        // The per-language file is read on an io thread and handed to MultiCaseConsumer on the
        // main thread.
        Single observable = Single.fromCallable(factory).subscribeOn(Schedulers.io());

        Scheduler provider1 = AndroidSchedulers.mainThread();
        Single observable1 = observable.observeOn(provider1);

        MultiCaseConsumer consumer = new MultiCaseConsumer(this, 2);
        observable1.doOnSuccess(consumer::accept).subscribe();
    }

    public final void scheduleSave() {
        // A no-op until initialized is set in the constructor; after that the save is passed to
        // jobQueue.tryExecute.
        if (!initialized) return;
        jobQueue.tryExecute(new DeferredUploadAction(PointsManager.this, 3));
    }

    @org.greenrobot.eventbus.Subscribe(sticky = true)
    public void onForegroundBackgroundSwitch(ToggleState state) {
        boolean hasChange = false;
        // In the enabled state, type 2 records being timed bank their elapsed time and are
        // restamped, so a later stop counts only from now; e.g. stamped at 1000, an event at 1090
        // adds 90 and restamps 1090. The timer is then cancelled.
        if (state.enabled) {
            long now = System.currentTimeMillis() / 1000L;
            for (TaskProgressResponse.TaskRecord task : tasks) {
                if (task.type == 2 && task.status == 0 && timedTasks.contains(task)) {
                    task.continueTime += now - task.timeToRecordFrom;
                    task.timeToRecordFrom = now;
                    hasChange = true;
                }
            }
            if (hasChange) {
                scheduleSave();
            }
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        } else {
            // In the other state the configs are fetched again and every open type 2 record is
            // restamped, so the span spent in the enabled state is not counted.
            fetchTaskConfigs(null);
            long now = System.currentTimeMillis() / 1000L;
            for (TaskProgressResponse.TaskRecord task : tasks) {
                if (task.type == 2 && task.status == 0) {
                    task.timeToRecordFrom = now;
                }
            }
            for (TaskProgressResponse.TaskRecord task : tasks) {
                // External type 14 records still recording stop here, and time since the stamp
                // replaces continueTime rather than adding to it; with requireTime 30, a delta of
                // 25 shows a toast and credits nothing, while 40 sets continueTime to 40.
                if (task.type != 14 || task.isInternalLink || !task.isRecording) {
                    continue;
                }
                task.isRecording = false;
                long delta = System.currentTimeMillis() / 1000L - task.timeToRecordFrom;
                if (delta < task.requireTime) {
                    ToastCompat.createShortRes(R.string.bbp).show();
                    continue;
                }
                task.continueTime = delta;
            }
            // Then completion is checked, a save queued and the one-second timer started again.
            checkCompletedTasks();
            scheduleSave();
            startTimer();
        }
    }

    @org.greenrobot.eventbus.Subscribe
    public void onLanguageSwitch(StringPair pair) {
        language = pair.value;
        ActivityRecordingHelper helper = ActivityRecordingHelper.INSTANCE;
        // Recording entries and tasks are cleared before the reload, so until the new file is read
        // every timing call finds nothing to match.
        ActivityRecordingHelper.INSTANCE.getTasks().clear();
        this.tasks.clear();
        loadTaskConfig();
    }
}
