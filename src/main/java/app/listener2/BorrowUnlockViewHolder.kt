package app.listener2

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.adapter.FragmentBinder
import mobi.renvitec.module.base.sensors.AppQualityLogger
import recycler.types.BaseTypeHolder

abstract class BorrowUnlockViewHolder<T>(
    val fragmentManager: FragmentManager?,
    parent: ViewGroup,
    layoutId: Int
) : BaseTypeHolder<T>(parent, layoutId) {

    val helper = FragmentBinder.FragmentBinderCache()

    /**
     * Places the unlock page (ChannelHolder: the unlock details, or the coin purchase panel when
     * the balance is short) into the child view with this id. With no fragment manager
     * nothing happens. A missing view is logged as addUnlockFailed instead of throwing.
     */
    fun addUnlockFragment(id: Int) {
        if (fragmentManager != null) {
            val view = itemView.findViewById<View>(id)
            if (view != null) {
                helper.getOrCreate(view, fragmentManager)
                    .setFragment(ChannelHolder())
            } else {
                val fields = AppQualityLogger.Fields()
                fields.bizType = "addUnlockFailed"
                AppQualityLogger.logQuality(fields)
            }
        }
    }
}
