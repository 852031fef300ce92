package app.home

import android.os.Trace

/**
 * Marks launch stages as systrace sections: [begin] opens a named section and [end] closes the
 * open one. An [end] with no open section is ignored.
 */
class PerfTracer {
    private var openSections = 0

    fun begin(name: String) {
        Trace.beginSection(name)
        openSections++
    }

    /** Marks one instant as an empty section named [name]. */
    fun record(name: String) {
        begin(name)
        end()
    }

    fun end() {
        if (openSections > 0) {
            openSections--
            Trace.endSection()
        }
    }

    companion object {
        @JvmField
        val tracer = PerfTracer()
    }
}
