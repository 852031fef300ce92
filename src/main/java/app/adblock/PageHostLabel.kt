package app.adblock

import android.net.Uri

class PageHostLabel(private val uri: Uri) : () -> String? {
    /**
     * Null when the URI has no host; "a.b.c" gives "b", the second-to-last label.
     */
    override fun invoke() = uri.host?.let { host ->
        host.split(".").getOrNull(host.split(".").size - 2)
    }
}
