/*
 * Receives the Pangle SDK initialization callback and holds the coroutine continuation that waits
 * on it.
 */
package pangle.ixdatra

import com.bytedance.sdk.shortplay.api.PSSDK
import kotlinx.coroutines.CancellableContinuation

class PangleInitListener(private val continuation: CancellableContinuation<Boolean>, startTime: Long, reqCount: Int) :
    PSSDK.PSSDKInitListener {

}
