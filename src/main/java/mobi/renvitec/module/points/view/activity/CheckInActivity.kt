/*
 * Shows a single fixed layout and names the page for page info, adding a page_type parameter to
 * what the base class supplies.
 */
package mobi.renvitec.module.points.view.activity

import android.os.Bundle
import belnotra.BasePageActivity
import app.nav.PageInfoHolder
import com.toon.novel.ease.R

class CheckInActivity : BasePageActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bm)
    }

    override fun getPageInfo(): PageInfoHolder.PageInfo {
        val info = super.getPageInfo()
        info.name = "app签到页"
        info.putParam("page_type", "独立页")
        return info
    }
}
