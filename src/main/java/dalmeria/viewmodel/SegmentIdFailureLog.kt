/*
 * A deferred action that shows a short toast with the server message of a failed segment result,
 * which may be null.
 */
package dalmeria.viewmodel

import app.ui.popup.ToastCompat
import app.util2.ApiRequests
import segment.response.SegmentResult

class SegmentIdFailureLog(val result: SegmentResult?) :
    Function0<Unit> {
    override fun invoke() {
        ToastCompat.showShort("debug 请求 segmentId failed = " + ApiRequests.getMessage(result))
    }
}
