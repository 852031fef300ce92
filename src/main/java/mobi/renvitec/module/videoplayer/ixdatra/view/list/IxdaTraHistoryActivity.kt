/*
 * History screen that places a list controller, built with 2, in the drama frame and reloads its
 * data on every resume. The nav bar shows a title string and hides its first icon.
 */
package mobi.renvitec.module.videoplayer.ixdatra.view.list

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import belnotra.BasePageActivity
import app.nav.PageInfoHolder
import com.toon.novel.ease.R
import mobi.renvitec.widget.nav.NavBarWrapper
import ixdatra.IxdaTraListController

class IxdaTraHistoryActivity : BasePageActivity() {
    /**
     * Assigned in onCreate, which Android runs before onResume, so it is initialised when onResume
     * reads it.
     */
    lateinit var vh: IxdaTraListController

    override fun getPageInfo(): PageInfoHolder.PageInfo {
        val pageInfo = super.getPageInfo()
        pageInfo.name = "短剧历史页"
        return pageInfo
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.er)
        val flDrama = findViewById<ViewGroup>(R.id.b0w)
        vh = IxdaTraListController(flDrama, this, 2)
        val navBar: NavBarWrapper = findViewById(R.id.bf8)
        navBar.titleView.setText(R.string.bau)
        navBar.navIcon1.setVisibility(View.GONE)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, not only at creation, so the list is reloaded
        // each time the page is shown again.
        vh.dataSource.refreshData()
    }

    override fun isDarkThemeSupport(): Boolean {
        return true
    }
}
