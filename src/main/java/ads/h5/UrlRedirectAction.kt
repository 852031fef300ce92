package ads.h5

import android.content.Context
import android.net.Uri

class UrlRedirectAction(private val opener: CustomTabsOpener, private val ctx: Context?,
                        private val url:Uri,
) : () -> Unit {
    override fun invoke() {
        val dic = ArrayList<Pair<String, String>>()    //parse url
        // A null set of parameter names is treated as empty, which leads to no redirect.
        for (key in url.queryParameterNames ?: emptySet()) {
            val str = url.getQueryParameter(key)
            if (str != null && str.startsWith("https://")) {
                dic += key to str
            }
        }

        if (dic.isNotEmpty()) {
            if (dic.size == 1) {
                val uri = Uri.parse(dic.first().second)
                opener.openUrl(ctx, uri, "redirect")
            } else {
                val u =
                    dic.find { it.first.contains("url") } ?: dic.first()//redirect
                val uri = Uri.parse(u.second)
                opener.openUrl(ctx, uri, "redirect")
            }
        }
    }
}
