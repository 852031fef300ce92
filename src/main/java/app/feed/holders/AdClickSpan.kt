/*
 * Makes the text it spans tappable: each tap not rejected by DoubleClickGuard reports a
 * button-click event, then opens the VIP center.
 */
package app.feed.holders

import android.text.style.ClickableSpan
import android.view.View

import app.click.DoubleClickGuard
import app.core2.VipManager

import mobi.renvitec.common.event.EventReporter

class AdClickSpan : ClickableSpan() {
    override fun onClick(widget: View) {
        if (DoubleClickGuard.isFastClick()) {
            return
        }
        EventReporter.reportButtonClick("对话小说：即将进入广告", null)
        VipManager.openVipCenter()
    }
}
