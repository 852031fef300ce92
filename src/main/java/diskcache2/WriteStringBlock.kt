/*
 * Write block that encodes the string as UTF-8 into the sink, skipping a null sink.
 */
package diskcache2

import java.nio.charset.Charset

class WriteStringBlock(private val obj: String) : (okio.BufferedSink?) -> Unit {
    override fun invoke(f: okio.BufferedSink?) {
        f?.writeString(obj, Charset.forName("UTF-8"))
    }
}
