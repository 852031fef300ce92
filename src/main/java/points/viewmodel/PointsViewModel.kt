/*
 * Holds the points screen's state as lazily created LiveData, each exposed through a getter that
 * returns the same backing instance. Work runs in viewModelScope. loadPointsTaskData fills
 * taskList and pointsTasks, loadTabs fills the tabs, and claimExtraPoints delegates to
 * GetExtraRewardCoroutine, which writes to the same fields. badgeCountData watches taskList and
 * registers one ItemUpdater per task in PointsManager's shared listener list. onCleared removes
 * this instance's updaters from that list.
 */
package points.viewmodel

import app.core2.UserResponse
import ads3.AdPosition
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import app.points2.PointsRewardModel
import mobi.renvitec.module.points.models.PointsMallModel
import app.points2.TaskListResponse
import app.settings2.MultiActivityObserver
import mobi.renvitec.module.points.PointsManager
import repository.BenefitTabsRepository
import points.callback.PointsTaskLoader
import points.callback.Result
import points.callback.UserProfileLoader
import app.points.usecase.BenefitTabsUseCase
import app.points.usecase.GetRewardUseCase
import app.points.usecase.LoadTasksCoroutine
import app.points.usecase.LoadTasksErrorCoroutine
import app.points.usecase.LoadTasksUseCase
import app.points.usecase.executeBenefitTabs
import mobi.renvitec.module.points.models.BenefitCenterTabModel
import util.Option

class PointsViewModel(app: Application) : AndroidViewModel(app) {
    /**
     * Public because GetExtraRewardCoroutine passes it to executeGetRewardExtra.
     */
    val app = app
    val settings = AdPosition.Companion.POINTS

    private val pointsService by lazy {
        BenefitTabsUseCase(BenefitTabsRepository())
    }

    /**
     * Public, unlike the other services, because the extension in GetExtraRewardCoroutine reads
     * it.
     */
    val checkInService by lazy {
        GetRewardUseCase(PointsTaskLoader(), UserProfileLoader())
    }

    private val taskService by lazy {
        LoadTasksUseCase(PointsTaskLoader())
    }

    val taskListData by lazy {
        MutableLiveData<TaskListResponse>()
    }

    /**
     * taskList and pointsTasks are separate LiveData, and every writer here sets both to the same
     * response object.
     */
    val taskList: MutableLiveData<TaskListResponse> get() = taskListData

    /**
     * 任务列表
     */
    private val pointsTaskData by lazy {
        MutableLiveData<TaskListResponse>()
    }

    val pointsTasks: MutableLiveData<TaskListResponse> get() = pointsTaskData

    private val rewardData by lazy {
        MutableLiveData<UserResponse>()
    }

    val rewards: MutableLiveData<UserResponse> get() = rewardData

    /** The points mall section's data; null when the mall request returned none. */
    val historyData by lazy {
        MutableLiveData<PointsMallModel.Data?>()
    }

    /** The whole mall response when its request failed. */
    val boxData by lazy {
        MutableLiveData<PointsMallModel?>()
    }

    private val checkInData by lazy {
        MutableLiveData<PointsRewardModel>()
    }

    val checkInResult: MutableLiveData<PointsRewardModel> get() = checkInData

    val historyLiveData by lazy {
        MutableLiveData<Boolean>()
    }

    val dialogVisibleData by lazy {
        MutableLiveData<Boolean>()
    }

    private val loadingData by lazy {
        MutableLiveData<Boolean>(false)
    }

    val loading: MutableLiveData<Boolean> get() = loadingData

    private val data by lazy {
        MutableLiveData<BenefitCenterTabModel>()
    }

    /** The benefit-center tabs, set by loadTabs when the request succeeds. */
    val unusedData: MutableLiveData<BenefitCenterTabModel> get() = data

    private val taskLoadingData by lazy {
        MutableLiveData<Boolean>(false)
    }

    val taskLoading: MutableLiveData<Boolean> get() = taskLoadingData

    private val pointsCountData by lazy {
        MutableLiveData<Int>()
    }

    val pointsCount: MutableLiveData<Int> get() = pointsCountData

    // Recomputed whenever the task list changes
    val badgeCountData by lazy {
        // badgeCount is the mediator itself, handed to each ItemUpdater so the updater can emit
        // its task position through it.
        MediatorLiveData<Int>().apply {
            val badgeCount = this
            // Each task of a new list gets a points listener that updates it and emits its position;
            // the listeners of the previous list are dropped first.
            this.addSource(taskList, MultiActivityObserver({ response: TaskListResponse? ->
                val listeners = PointsManager.getInstance().listeners
                // The match is by identity on owner, so updaters belonging to other
                // PointsViewModel instances stay. Without this, each new list would stack its
                // listeners on top of the old ones.
                listeners.removeAll { it is ItemUpdater && it.owner === this@PointsViewModel }
                // A null response or null allTasks leaves this view model with no updaters. The
                // position is the index in allTasks, so the third task gets 2. The source is
                // observed only while the mediator has active observers, so registration starts
                // only once badgeCountData is observed.
                response?.allTasks?.forEachIndexed { position, item ->
                    listeners.add(ItemUpdater(item, this@PointsViewModel, position, badgeCount))
                }
            }, 24))
        }
    }

    /**
     * Set to true when a task load produces no list.
     */
    private val emptyStateData by lazy {
        MutableLiveData<Boolean>(false)
    }

    var taskIds: ArrayList<Int> = ArrayList()

    var taskIndex = 0

    /**
     * Claims pointCount extra points for taskItem after its reward ad; position is the ad
     * position's key, reported as pId.
     */
    fun claimExtraPoints(taskItem: TaskListResponse.TaskItem, pointCount: Int, position: String?) {
        // viewModelScope uses Dispatchers.Main.immediate, which the LiveData value setters in the
        // extension need.
        viewModelScope.launch {
            // with brings the extension into scope; vendor is always null from here.
            with(GetExtraRewardCoroutine) { getExtraReward(taskItem, pointCount, position, null) }
        }
    }

    fun loadPointsTaskData() {
        // Main.immediate keeps the LiveData value assignments below on the main thread.
        viewModelScope.launch(Dispatchers.Main.immediate) {

            loading.value = true
            flow(LoadTasksCoroutine(taskService))
                .catch(LoadTasksErrorCoroutine())
                .collect { state ->
                    // Some when the task list arrived, None otherwise
                    val option = if (state is Result.Success<*>) {
                        // Assumes every Success carries a TaskListResponse; any other value would
                        // throw a ClassCastException here.
                        val value = state.value as TaskListResponse
                        // The first load asks the list to scroll prompt tasks to the middle; the
                        // refresh after a claim sets this to false.
                        value.needScrollPromptTasksToMiddle = true
                        taskList.value = value
                        pointsTasks.value = value
                        Option.Some(Unit)
                    } else {
                        Option.None
                    }
                    when (option) {
                        is Option.None -> {
                            // Any non-Success state, such as an Error, marks the empty state; the
                            // Some branch needs no action.
                            emptyStateData.value = true
                        }
                        is Option.Some -> {
                        }
                    }
                }

            // Reached only after the flow completes, so loading spans every emitted state.
            loading.value = false
        }
    }

    /**
     * Requests the benefit-center tabs; taskLoading is true while the request runs. A failed
     * request leaves the tabs as they were.
     */
    suspend fun loadTabs() {
        taskLoading.value = true
        // catch swallows every upstream exception, so a failed request still reaches the reset of
        // taskLoading below.
        flow<Any?> { executeBenefitTabs(pointsService) }
            .catch { }
            .collect { state ->
                val model = (state as? Result.Success<*>)?.value as? BenefitCenterTabModel
                if (model != null) {
                    data.value = model
                }
            }
        taskLoading.value = false
    }

    fun setDialogVisible(visible: Boolean) {
        dialogVisibleData.value = visible
    }

    override fun onCleared() {
        // Uses the same identity check as badgeCountData's observer, so this instance's updaters
        // are removed before super runs.
        PointsManager.getInstance().listeners.removeAll { it is ItemUpdater && it.owner === this }
        super.onCleared()
    }
}
