/*
 * Suspends until the award-center tab request's callback resumes the continuation, then emits what
 * it returned into the flow; cancelling the collecting coroutine cancels the wait.
 */
package app.points.usecase

import app.util2.ApiRequests
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.suspendCancellableCoroutine
import mobi.renvitec.module.points.models.BenefitCenterTabModel
import points.callback.BenefitCenterTabCallback

internal suspend fun FlowCollector<Any?>.executeBenefitTabs(useCase: BenefitTabsUseCase) {
    // 请求福利中心标签
    emit(suspendCancellableCoroutine { continuation ->
        ApiRequests.get(
            "/api/v2/renvitec-api/extra/awardCenter",
            null,
            BenefitCenterTabCallback(continuation),
            BenefitCenterTabModel::class.java
        )
    })
}
