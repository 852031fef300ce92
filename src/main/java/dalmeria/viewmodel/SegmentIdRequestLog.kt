/*
 * A no-argument action that shows a short toast when a segment-id request starts.
 */
package dalmeria.viewmodel

import app.ui.popup.ToastCompat

object SegmentIdRequestLog : Function0<Unit> {
    override fun invoke() {
        ToastCompat.showShort("请求 segmentId")
    }
}
