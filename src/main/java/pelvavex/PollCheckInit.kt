/*
 * Polls a supplier at a fixed interval until it reports ready or the count runs out; on ready, it
 * tells the supplier init succeeded.
 */
package pelvavex

import kotlinx.coroutines.delay

class PollCheckInit(private var remainTimes: Long, private val interval: Long, private val supplier: AdSupplier) {

    suspend fun poll() {
        // 次数用完仍未初始化成功则直接结束
        do {
            if (remainTimes <= 0) {
                return
            }
            remainTimes -= 1
            // The first check comes only after one delay, so a supplier that is already ready
            // still waits one interval.
            delay(interval)
        } while (!supplier.isReady())

        PollCheckInitSuccessLog
        supplier.notifyInitSuccess()
    }

}
