package mobi.renvitec.module.points.view

import belnotra.BasePageActivity
import ads3.AdPosition
import ads3.AdRequest2
import ads3.AdService
import android.os.Bundle
import app.nav.PageInfoHolder
import app.util2.AppHelper
import com.toon.novel.ease.R
import points.ui.BenefitCenterFragment

class BenefitsCenterActivity : BasePageActivity() {
    var defaultTabPosition: Int? = null
    override fun getPageInfo(): PageInfoHolder.PageInfo {
        val pageInfo = super.getPageInfo()
        pageInfo.name = "福利中心"
        return pageInfo
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bb)
        // An absent parameter gives null. A non-numeric value also gives null, and the default tab
        // is shown.
        defaultTabPosition = intent.data?.getQueryParameter("defaultTabPosition")?.toIntOrNull()
        intent.data?.getQueryParameter("defaultTabPosition")?.toIntOrNull()

        // Copied to a local so the nullable var property can be smart-cast to Int below.
        val intDefaultTabPosition = defaultTabPosition

        if (savedInstanceState != null) {
            // After recreation the restored fragment is kept as it is.
        } else if (intDefaultTabPosition != null) {
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            val bundle = Bundle()
            bundle.putInt("KEY_DEFAULT_TAB_POSITION", intDefaultTabPosition)
            val benefitCenterFragment = BenefitCenterFragment().apply {
                arguments = bundle
            }
            // replace, not add: any fragment already in the container is swapped rather than
            // stacked.
            fragmentTransaction.replace(R.id.aia, benefitCenterFragment)
            fragmentTransaction.commit()
        } else {
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            fragmentTransaction.replace(R.id.aia, BenefitCenterFragment())
            fragmentTransaction.commit()
        }

        // preload ads
        if (AppHelper.isAdEnabled()) {
            AdService.instance
                .requestAd(AdPosition.POINTS, AdRequest2().apply { requestReason = "prepare" })
        }
    }
    /**
     * Shows the tab at [position] in the hosted BenefitCenterFragment's pager.
     */
    fun updateTabSelection(position: Int) {
        (supportFragmentManager.findFragmentById(R.id.aia) as? BenefitCenterFragment)
            ?.viewPager?.currentItem = position
    }

    override fun trackPageLeave() {

    }
}
