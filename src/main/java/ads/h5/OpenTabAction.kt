/*
 * Opens the URL through the opener with source "tab", then marks the shared flag as opened.
 */
package ads.h5

import android.content.Context
import android.net.Uri
import kotlin.jvm.internal.Ref

class OpenTabAction(private val opener: CustomTabsOpener, private val ctx: Context?,
                    private val url:Uri,private val opened:Ref.BooleanRef
) : () -> Unit {

    override fun invoke() {
        opener.openUrl(ctx, url, "tab")
        // Set only after openUrl returns, so a throwing open leaves the flag false.
        opened.element = true
    }
}
