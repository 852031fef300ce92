/*
 * Ignores its Boolean and redraws adapter position 2 only, doing nothing while the activity has no
 * adapter.
 */
package app.vip.listeners

import mobi.renvitec.module.usercenter.vipcenter.ui.activity.VipCenterActivity

class VipListRefresher(private val activity: VipCenterActivity) : (Boolean) -> Unit {
    override fun invoke(@Suppress("UNUSED_PARAMETER") value: Boolean) {
        val adapter = activity.adapter
        adapter?.notifyItemChanged(2)
    }
}
