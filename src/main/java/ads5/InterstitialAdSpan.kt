/*
 * Clickable text span; a tap reports a button-click event, then opens the VIP center.
 */
package ads5

import android.text.style.ClickableSpan
import android.view.View
import app.core2.VipManager
import mobi.renvitec.common.event.EventReporter

class InterstitialAdSpan : ClickableSpan(){
    override fun onClick(widget: View) {
        EventReporter.reportButtonClick("即将进入插屏广告/打开vip",null)
        VipManager.openVipCenter()
    }

}
