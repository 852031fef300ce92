/*
 * Shares one atomic integer counter, starting at zero, process-wide.
 */
package tokenresponse

import java.util.concurrent.atomic.AtomicInteger

internal object UploadCounter {

    val counter = AtomicInteger(0)
}
