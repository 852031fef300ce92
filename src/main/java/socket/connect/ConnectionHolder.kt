/*
 * Builds a LineBuffer sized from the presenter's item count, and defines ConnectInfo, an inner
 * holder of text, name and a response that is read back through a non-null accessor.
 */
package socket.connect

import app.reader.callback.FollowPresenter
import app.util4.LineBuffer
import app.util4.Transform
import kotlin.math.max
import socket.model.ConnectResponse

class ConnectionHolder(private val presenter: FollowPresenter) {

    private val transform = Transform()
    private val lineBuffer: LineBuffer

    init {
        // max keeps the size at least 1, so a presenter with no items still gets a buffer of size
        // 1.
        val size = max(1, presenter.items.size)
        lineBuffer = LineBuffer(size)
    }

    inner class ConnectInfo(text: String?, name: String?, response: ConnectResponse?, defaultThread: Int) {
        var text: String? = text
        var name: String? = name
        private var response: ConnectResponse? = response

        fun getResponse(): ConnectResponse {
            // Throws NullPointerException when ConnectInfo was built with a null response.
            return response!!
        }
    }
}
