/*
 * List screen that places a list controller, built with 1, in the drama frame. The first nav bar
 * icon opens the history page with the source "icon".
 */
package mobi.renvitec.module.videoplayer.ixdatra.view.list

import app.ixdatra.IxdaTraService
import android.os.Bundle
import android.view.ViewGroup
import belnotra.BasePageActivity
import app.nav.PageInfoHolder
import com.toon.novel.ease.R
import mobi.renvitec.widget.nav.NavBarWrapper
import ixdatra.IxdaTraListController

class IxdaTraListActivity : BasePageActivity() {
    override fun getPageInfo(): PageInfoHolder.PageInfo {
        val pageInfo = super.getPageInfo()
        pageInfo.name = "短剧列表页"
        return pageInfo
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.er)
        val flDrama = findViewById<ViewGroup>(R.id.b0w)
        // The controller is not kept in a field, so unlike the history page this page never
        // refreshes the list on resume.
        IxdaTraListController(flDrama, this, 1)
        val navBar: NavBarWrapper = findViewById(R.id.bf8)
        navBar.navIcon1.setOnClickListener { IxdaTraService.openHistoryPage(this, "icon") }
    }

    override fun isDarkThemeSupport(): Boolean {
        return true
    }

    companion object {
        /** The constant that the Java handlers of this page read. */
        const val DEFAULT_VALUE = 0
    }
}
