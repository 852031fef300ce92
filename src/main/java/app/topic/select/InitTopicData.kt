/*
 * Builds the topic category list by having each init helper append to one shared list, in the
 * order history, follows, hot, then other. The list is published while loadingState is raised.
 */
package app.topic.select

import app.model7.ApiResult

suspend fun initTopicData(viewModel: SelectTopicViewModel, searchTopicHistoryText: String, userFollowText: String, hotTopicText: String) {
    viewModel.loadingState.value = true
    val list = ArrayList<ApiResult>()
    viewModel.initSearchTopicHistoryData(searchTopicHistoryText, list)
    viewModel.initUserFollowData(userFollowText, list)
    viewModel.initHotTopicData(hotTopicText, list)
    viewModel.initOtherTopicData(list)
    // Published only after all four helpers have appended, so observers receive the full category
    // list at once.
    viewModel.topicItems.value = list
    viewModel.errorState.value = false
    viewModel.loadingState.value = false
}
