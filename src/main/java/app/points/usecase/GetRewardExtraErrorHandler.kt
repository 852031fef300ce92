package app.points.usecase

import kotlinx.coroutines.flow.FlowCollector

// 出错时不做处理
internal suspend fun FlowCollector<Any?>.getRewardExtraErrorHandler(
    cause: Throwable
) {
}
