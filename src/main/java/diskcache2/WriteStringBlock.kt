package diskcache2

import java.nio.charset.Charset

/**
 * Writes the string as UTF-8, and does nothing when the sink is null.
 */
class WriteStringBlock(private val obj: String) : (m60.f_2?) -> Unit {
    override fun invoke(f: m60.f_2?) {
        f?.p0(obj, Charset.forName("UTF-8"))
    }
}
