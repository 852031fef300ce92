/*
 * Reveals the VIP center's error view with a fixed unavailable-product message, ignoring the
 * Boolean argument.
 */
package app.vip.listeners

import android.view.View
import android.widget.TextView

import app.settings2.ClickActions

import com.toon.novel.ease.R

import mobi.renvitec.module.usercenter.vipcenter.ui.activity.VipCenterActivity

class UnavailableProductHandler(
    private val activity: VipCenterActivity
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        // Handle the case where the product is not available in the user's country.
        val vipCenterError = activity.errorViewHolder
        vipCenterError.errorView.visibility = View.VISIBLE
        // If the view has no bkj child, the text is skipped but the view is still shown.
        vipCenterError.errorView.findViewById<TextView?>(R.id.bkj)?.apply {
            text = "this product is unavailable in your country"
        }
        // Replaces any click listener set earlier on the error view with ClickActions.NO_OP.
        vipCenterError.errorView.setOnClickListener(ClickActions.NO_OP)
    }
}
