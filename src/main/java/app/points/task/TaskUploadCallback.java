/*
 * Handles the server's reply to a points-task upload. First it takes the task out of runningTasks.
 * On a "success" status it notifies the upload-frequency controller, marks the matching local
 * record done (status 2) and saves. It may then show a reward TaskController popup over the
 * current activity. After that it calls the result callback, posts EVENT_TASK_DID_FINISHED and
 * hands the task list to each points listener. Any other reply, including null, launches
 * OnUploadFailedCoroutine on the controller's eventTracker with a RetryTaskRunnable.
 */
package app.points.task;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.toon.novel.ease.R;

import belnotra.BasePageActivity;
import app.callback4.ResultCallback;
import org.greenrobot.eventbus.EventBus;
import app.events.NamedValue;
import app.feed2.DestroyObserver;
import app.points2.RewardResponse;
import app.points2.TaskProgressResponse;
import app.popup.CountdownCallback;
import app.popup.TaskClickListener;
import app.popup.TaskController;
import app.splitinstall.SplitUtils;
import app.util2.ActivityTracker;
import app.util2.ApiRequests;
import app.util2.AppHelper;
import app.util2.ConfigUtil;
import app.util2.LanguageManager;
import app.util2.PrefsUtil;
import app.util2.StringUtils2;
import mobi.renvitec.module.points.PointsManager;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Objects;

public final class TaskUploadCallback implements ApiRequests.JsonResponseListener {
    public final PointsManager pointsManager;
    public final int taskId;
    public final String taskKey;
    public final ResultCallback callback;
    public final boolean showToast;
    public final Map params;
    /**
     * The retries remaining. It is passed unchanged into RetryTaskRunnable, which subtracts one
     * when it runs.
     */
    public final int retryCount;

    @Override
    public final void onJsonResponse(JSONObject response, int statusCode, Map headers) {
        PointsManager pointsManager = this.pointsManager;
        int taskId = this.taskId;
        String taskKey = this.taskKey;
        ResultCallback callback = this.callback;
        boolean showToast = this.showToast;
        Map params = this.params;
        int retryCount = this.retryCount;
        // Removed first, so the task no longer counts as running whatever the outcome.
        // UploadTaskRunnable added it under this same String.valueOf key.
        pointsManager.runningTasks.remove(String.valueOf(taskId));
        View view = null;
        // Only the exact text "success" counts. A null response or any other status goes to the
        // retry path at the end.
        if (response != null && "success".equals(response.getString("status"))) {
            UploadFrequencyController taskExecutor = pointsManager.taskExecutor;
            Objects.requireNonNull(taskExecutor);
            SplitUtils.checkParameterNotNull(taskKey, "taskId");
            // The coroutine is keyed by the string taskKey, while local records below are matched
            // by the int taskId.
            taskExecutor.eventTracker.launch(new OnUploadSuccessCoroutine(taskExecutor, taskKey));
            // The reply is parsed again into a RewardResponse. When showToast is true, data is
            // used below without a null check, so a reply with showToast must carry data.
            RewardResponse rewardResponse = JSON.parseObject(response.toJSONString(), RewardResponse.class);
            for (TaskProgressResponse.TaskRecord task : pointsManager.tasks) {
                // Only the first record with this id is marked and saved.
                if (task.id == taskId) {
                    task.status = 2;
                    pointsManager.scheduleSave();
                    break;
                }
            }
            if (rewardResponse != null && rewardResponse.showToast) {
                // Stamping the local id onto the prize lets it act as the fallback id below.
                rewardResponse.data.task_id = taskId;
                // Type 8 and type 11 replies never show the popup.
                boolean isBanner = rewardResponse.type == 8;
                if (!isBanner) {
                    String language;
                    int episodeWeight;
                    // no popup during immersive reading within two days after install
                    boolean isView = System.currentTimeMillis() / 1000L - PrefsUtil.getInstallTimestamp(AppHelper.getAppContext()) <= 172800L
                            && !StringUtils2.isEmpty(language = ConfigUtil.getString(AppHelper.getAppContext(), "immersive_reader.language"))
                            && (episodeWeight = ConfigUtil.getInt(AppHelper.getAppContext(), "immersive_reader.episode_weight")) > 0
                            && pointsManager.inImmersiveReader
                            && language.contains(LanguageManager.getLanguage())
                            && pointsManager.readEpisodeCount <= episodeWeight;
                    // isView holds only if every test passes. Example: installed 3600 s ago
                    // (within 172800), both immersive_reader configs set with episode_weight 5,
                    // the reader open, the current language listed and at most 5 episodes read.
                    // The && chain also stops reading config once a test fails.
                    boolean isFull = rewardResponse.type == 11;
                    if (!isView && !isFull) {
                        RewardResponse.RewardPrize prize = rewardResponse.data;
                        // Without a live, non-finishing current activity the popup is skipped, but
                        // the callback, event and listeners below still run.
                        if (ActivityTracker.getInstance().getCurrentActivity() != null
                                && !ActivityTracker.getInstance().getCurrentActivity().isFinishing()) {
                            Context context = ActivityTracker.getInstance().getCurrentActivity();
                            TaskController taskController = new TaskController(context);
                            taskController.points = prize.points;
                            taskController.setImage(prize.imageUrl);
                            if (!TextUtils.isEmpty(prize.name)) {
                                // With name "Bonus" and 20 points the title is "Bonus +20"
                                // followed by the ax3 label. With 0 points or fewer it is just the
                                // name.
                                String name = "" + prize.name;
                                if (taskController.points > 0) {
                                    String pointsLabel = context.getResources().getString(R.string.ax3);
                                    name = name + " +" + taskController.points + pointsLabel;
                                }
                                taskController.setTitle(name);
                            }
                            if (!TextUtils.isEmpty(prize.description)) {
                                taskController.setDescription("" + prize.description);
                            }
                            // The prize id wins when positive. With id 0 and task_id 7 the
                            // controller uses 7.
                            int id = prize.id;
                            if (id > 0) {
                                taskController.taskId = id;
                            } else {
                                int task_id = prize.task_id;
                                if (task_id > 0) {
                                    taskController.taskId = task_id;
                                }
                            }
                            TaskProgressResponse.TaskRecord matched = null;
                            // There is no break, so the last record with the id decides the
                            // double-points flag.
                            for (TaskProgressResponse.TaskRecord task : pointsManager.tasks) {
                                if (task.id == taskController.taskId) {
                                    matched = task;
                                }
                            }
                            // The double-points flag only sets the starting button visibility. A
                            // non-empty btnText or click_url below makes the button visible
                            // anyway.
                            if (matched != null) {
                                taskController.isPointsDouble = matched.is_points_double;
                                if (taskController.isPointsDouble) {
                                    taskController.taskBtnText.setVisibility(View.VISIBLE);
                                } else {
                                    taskController.taskBtnText.setVisibility(View.GONE);
                                }
                            } else {
                                taskController.isPointsDouble = false;
                                taskController.taskBtnText.setVisibility(View.GONE);
                            }
                            if (!TextUtils.isEmpty(prize.btnText)) {
                                String btnText = prize.btnText;
                                taskController.btnText = btnText;
                                taskController.taskBtnText.setText(btnText);
                                taskController.taskBtnText.setVisibility(View.VISIBLE);
                            }
                            if (!TextUtils.isEmpty(prize.click_url)) {
                                String btnClickUrl = prize.click_url;
                                taskController.taskBtnText.setVisibility(View.VISIBLE);
                                taskController.taskBtnText.setOnClickListener(new TaskClickListener(taskController, btnClickUrl));
                            }

                            CountdownCallback state = CountdownCallback.INSTANCE;
                            // The cast requires the current activity to be a BasePageActivity. Any
                            // failure here, including that cast, is caught and ignored, and then
                            // no popup appears.
                            try {
                                ((BasePageActivity) ActivityTracker.getInstance().getCurrentActivity()).getLifecycle()
                                        .addObserver(new DestroyObserver(taskController, 1));
                                ActivityTracker tracker = ActivityTracker.getInstance();
                                // The tracker's weak decor-view reference is tried first. If it is
                                // empty or cleared, the view falls back to the current activity's
                                // content view.
                                WeakReference<View> contentViewRef = tracker.decorView;
                                if (contentViewRef != null) {
                                    view = contentViewRef.get();
                                }
                                if (view == null) {
                                    view = ActivityTracker.getContentView(tracker.getCurrentActivity());
                                }
                                if (view != null) {
                                    int[] location = new int[2];
                                    view.getLocationOnScreen(location);
                                    // 48 is Gravity.TOP. The y offset is the negative of the
                                    // view's top on screen, so a view at y 80 gives -80.
                                    taskController.showAtLocation(view, 48, 0, -location[1]);
                                    // Double-points popups count down 10000 ms in 1000 ms ticks
                                    // and get the shared CountdownCallback. Others count down 6000
                                    // ms. No second countdown starts if one already began.
                                    if (!taskController.countdownStarted) {
                                        if (taskController.isPointsDouble) {
                                            taskController.countdownCallback = state;
                                            taskController.startCountdown(10000, 1000);
                                        } else {
                                            taskController.startCountdown(6000, 1000);
                                        }
                                    }
                                }
                            } catch (Throwable ignored) {
                            }
                        }
                    }
                }
            }
            // The callback gets the parsed reply whether or not a popup was shown.
            if (callback != null) {
                callback.onResult(rewardResponse);
            }
            EventBus.getDefault().post(new NamedValue("EVENT_TASK_DID_FINISHED"));
            for (PointsManager.PointsListener listener : pointsManager.listeners) {
                listener.onPointsChanged(pointsManager.tasks);
            }
            return;
        }
        // The retry keeps the same retryCount here and only decrements when the runnable is
        // invoked.
        UploadFrequencyController taskExecutor = pointsManager.taskExecutor;
        RetryTaskRunnable retryTask = new RetryTaskRunnable(pointsManager, taskId, showToast, params, retryCount);
        Objects.requireNonNull(taskExecutor);
        SplitUtils.checkParameterNotNull(taskKey, "taskId");
        taskExecutor.eventTracker.launch(new OnUploadFailedCoroutine(taskExecutor, taskKey, retryTask));
    }

    public TaskUploadCallback(PointsManager pointsManager, int taskId, String taskKey, ResultCallback callback, boolean showToast, Map params, int retryCount) {
        this.pointsManager = pointsManager;
        this.taskId = taskId;
        this.taskKey = taskKey;
        this.callback = callback;
        this.showToast = showToast;
        this.params = params;
        this.retryCount = retryCount;
    }
}
