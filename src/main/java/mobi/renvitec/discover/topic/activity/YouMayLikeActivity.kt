/*
 * Shows a vertical list backed by MayLikeAdapter and starts loading it in onCreate. The nav bar's
 * back button finishes the activity.
 */
package mobi.renvitec.discover.topic.activity

import belnotra.BasePageActivity
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.discover.MayLikeAdapter
import app.nav.PageInfoHolder
import com.toon.novel.ease.R
import mobi.renvitec.widget.nav.NavBarWrapper

class YouMayLikeActivity : BasePageActivity() {

    /**
     * Assigned in onCreate. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: MayLikeAdapter

    override fun getPageInfo(): PageInfoHolder.PageInfo {
        return super.getPageInfo().apply {
            this.name = "猜你喜欢页"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fm)
        findViewById<NavBarWrapper>(R.id.bf8).back.setOnClickListener {
            finish()
        }
        val recyclerView = findViewById<RecyclerView>(R.id.bwn)
        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = MayLikeAdapter()
        recyclerView.adapter = adapter
        // Both callbacks are empty, so the result is ignored and a failed load is dropped without
        // notice. The returned subscription is not kept.
        adapter.refresh().subscribe({ }, { })
    }

    companion object {
        private const val DEFAULT_VALUE = 0
    }
}
