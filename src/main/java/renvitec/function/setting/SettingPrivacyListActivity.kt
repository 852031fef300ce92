/*
 * Shows two switches, each in a row that is hidden unless its feature check passes. The first
 * switch keeps a per-user flag in preferences and shows its inverse. The second reads and writes
 * the IM service's reader-notify switch. Each state is read once in onCreate. Every later toggle
 * is written at once.
 */
package renvitec.function.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.Switch


import com.toon.novel.ease.R

import app.core2.UserManager
import app.nav.PageInfoHolder
import app.settings.views.SwitchRowViews
import app.util2.AbilityConfig
import app.util2.PrefsUtil

import belnotra.BasePageActivity

import androidx.viewbinding.ViewBindings as ViewBindingUtil

import mobi.renvitec.module.base.service.im.IMService
import mobi.renvitec.widget.layout.ThemeLinearLayout

/**
 * 隐私设置页面
 */
class SettingPrivacyListActivity : BasePageActivity() {

    /**
     * Only the name of the page info built by the base class is replaced.
     */
    override fun getPageInfo(): PageInfoHolder.PageInfo {
        val pageInfo = super.getPageInfo()
        pageInfo.name = "隐私设置页"
        return pageInfo
    }

    private lateinit var binding: SwitchRowViews
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = LayoutInflater.from(this).inflate(R.layout.eo, null, false)

        // Finds a child view the layout must contain, or fails naming the missing resource
        fun <T : View> requireChild(id: Int): T = ViewBindingUtil.findChildViewById<T>(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Arguments are positional in SwitchRowViews' order; a missing id throws before the
        // content view is set.
        binding = SwitchRowViews(
            view as LinearLayout,
            requireChild<Switch>(R.id.apu),
            requireChild<Switch>(R.id.bnq),
            requireChild<ThemeLinearLayout>(R.id.brs),
            requireChild<ThemeLinearLayout>(R.id.c91)
        )
        setContentView(binding.container)

        // itemOne is hidden unless AbilityConfig reports "MessagePopWindow" enabled for the given
        // list; hiding it does not change the switch.
        binding.itemOne.setVisibility(
            if (AbilityConfig.isEnabled(
                    "MessagePopWindow", null, listOf("ar")
                )
            ) View.VISIBLE else View.GONE
        )

        binding.switchOne.apply {
            // The key ends with the user id, so each user has their own flag; a stored true shows
            // the switch unchecked.
            setChecked(
                !PrefsUtil.getBoolean3(
                    "SP_KEY_NOT_SHOW_EVER" + UserManager.getUserId()
                )
            )
            // The listener is added after setChecked, so setting the first state writes nothing;
            // each toggle stores the inverse of the switch.
            setOnCheckedChangeListener { _, isChecked ->
                PrefsUtil.putBoolean("SP_KEY_NOT_SHOW_EVER" + UserManager.getUserId(), !isChecked)
            }
        }

        // A null or false value hides itemTwo; only true shows it.
        binding.itemTwo.setVisibility(
            if (IMService.service
                    .getNotifyValue(IMService.NotifyType.IMReaderNotifyEnable) != true
            ) View.GONE else View.VISIBLE
        )

        binding.switchTwo.apply {
            // Null counts as on: the switch starts unchecked only when the value is false.
            setChecked(
                IMService.service
                    .getNotifyValue(IMService.NotifyType.IMReaderNotifySwitch) != false
            )
            // Each toggle sends its value to the IM service at once; the page keeps no copy of it.
            setOnCheckedChangeListener { _, isChecked ->
                IMService.service
                    .dispatchNotify(IMService.NotifyType.IMReaderNotifySwitch, isChecked)
            }
        }

    }


    companion object {
        /** The constant that the Java handlers of this page read. */
        const val DEFAULT_VALUE = 0
    }
}
