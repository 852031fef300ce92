/*
 * Clears the shared loading flag after waiting 300 ms minus elapse.
 */
package app.syrenor

import kotlinx.coroutines.delay

/**
 *
 * 超时将loadingliveData展示为false，即关闭loading
 *
 *
 */
suspend fun hideLoadingJob(elapse: Long) {
    // An elapse of 120 waits 180 ms; an elapse of 300 or more returns at once.
    delay(300 - elapse)
    LoadingState.loadingLiveData?.value = false
}
