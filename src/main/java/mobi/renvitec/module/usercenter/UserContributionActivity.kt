/*
 * Shows a pull-to-refresh list of works in a bottom-anchored window that is 95% of the display
 * height. The launch URI gives a title and a JSON object of extra parameters, which go to
 * BookListAdapter2 as request parameters. The first load and each pull both call adapter.refresh,
 * and stopRefreshing clears the indicator when that stream ends, whether it succeeds or fails.
 */
package mobi.renvitec.module.usercenter

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.toon.novel.ease.R
import belnotra.BasePageActivity
import app.profile.BookListAdapter2
import app.nav.PageInfoHolder
import mobi.renvitec.common.views.swiperefresh.SwipeRefreshPlus

class UserContributionActivity : BasePageActivity(), SwipeRefreshPlus.OnRefreshListener {
    companion object {
        const val DEFAULT_TYPE = 0
    }

    override fun getPageInfo(): PageInfoHolder.PageInfo {
        val info = super.getPageInfo()
        info.name = "作者作品页面"
        // title is read when this is called and is null until onCreate has parsed the URI.
        info.putParam("content_type", title)
        return info
    }

    lateinit var layoutRefresh: SwipeRefreshPlus
    lateinit var adapter: BookListAdapter2
    private var moreParams: Map<String, String>? = null
    private var title: String? = null

    override fun onRefresh() {
        // doFinally runs on both success and error, and the empty error callback keeps a failure
        // from going unhandled.
        adapter.refresh().doFinally { stopRefreshing() }.subscribe({}, {})
    }

    fun stopRefreshing() {
        layoutRefresh.setRefresh(false)
    }

    override fun finish() {
        super.finish()
        // Applied after super.finish so that the same animation pair as in onCreate plays on exit.
        overridePendingTransition(R.anim.b3, R.anim.bd)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(R.anim.b3, R.anim.bd)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fb)

        intent.data?.let {
            title = it.getQueryParameter("title")
            val titleTextView = findViewById<TextView>(R.id.titleTextView)
            titleTextView.text = title
            try {
                // A parse failure is swallowed, leaving moreParams null, and the adapter then
                // receives null.
                moreParams = JSON.parseObject(it.getQueryParameter("moreParams")) as Map<String, String>
            } catch (e: Exception) {
                //no op
            }
        }
        layoutRefresh = findViewById(R.id.c8y)

        findViewById<View>(R.id.va).setOnClickListener { finish() }
        layoutRefresh.setScrollMode(2)
        layoutRefresh.setOnRefreshListener(this)

        val contributionRv = findViewById<RecyclerView>(R.id.a17)
        adapter = BookListAdapter2()
        adapter.setRequestParams(moreParams)
        BookListAdapter2.setupRecyclerView(contributionRv, adapter)

        adapter.refresh().doFinally { stopRefreshing() }.subscribe({}, {})
    }

    override fun onStart() {
        val attributes = window.attributes
        // The height is 95% of the display, so a 1920 px display gives 1824 px; with BOTTOM
        // gravity, the top 96 px stay uncovered.
        attributes.height = (windowManager.defaultDisplay.height * 0.95).toInt()
        attributes.width = windowManager.defaultDisplay.width
        attributes.gravity = Gravity.BOTTOM
        window.attributes = attributes
        super.onStart()
    }

    override fun isDarkThemeSupport(): Boolean = true
}
