/*
 * Shows a page of three rows where one value is chosen out of 0, 1 and 2, kept by
 * PrivacyConfigViewModel. onCreate builds the views, reports a show event, sends each row's value
 * to the view model when tapped, marks the rows from privacyConfigLiveData and then asks for the
 * current config. A tap does not mark its row directly: the mark follows the live data.
 */
package renvitec.function.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.activity.viewModels

import com.toon.novel.ease.R

import app.dialog4.setDebouncedClickListener
import app.nav.PageInfoHolder
import app.settings.views.RowViews
import app.settings2.PrivacyConfigViewModel

import belnotra.BasePageActivity

import androidx.viewbinding.ViewBindings as ViewBindingUtil

import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.widget.textview.MTypefaceTextView

class SettingPrivacyActivity : BasePageActivity() {

    /**
     * Only the name of the page info built by the base class is replaced.
     */
    override fun getPageInfo(): PageInfoHolder.PageInfo {
        val pageInfo = super.getPageInfo()
        pageInfo.name = "接收私聊-设置"
        return pageInfo
    }

    lateinit var binding: RowViews
    val viewModel: PrivacyConfigViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = LayoutInflater.from(this).inflate(R.layout.en, null, false)

        // Finds a child view the layout must contain, or fails naming the missing resource
        fun <T : View> requireChild(id: Int): T = ViewBindingUtil.findChildViewById<T>(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Arguments are positional in RowViews' order; a missing id throws here, before any
        // content view is set.
        binding = RowViews(
            view as LinearLayout,
            requireChild<LinearLayout>(R.id.er),
            requireChild<MTypefaceTextView>(R.id.es),
            requireChild<LinearLayout>(R.id.bh1),
            requireChild<MTypefaceTextView>(R.id.bh2),
            requireChild<LinearLayout>(R.id.bsm),
            requireChild<MTypefaceTextView>(R.id.bsn)
        )
        setContentView(binding.firstRow)

        EventReporter.reportCommonShow("谁可以", null)
        // The rows in order send the values 0, 1 and 2.
        binding.secondRow.setDebouncedClickListener {
            viewModel.updatePrivacyStatus(0)
        }
        binding.thirdRow.setDebouncedClickListener {
            viewModel.updatePrivacyStatus(1)
        }
        binding.fourthRow.setDebouncedClickListener {
            viewModel.updatePrivacyStatus(2)
        }

        // At most one row is marked: a config of 1 marks only thirdRow, and null or any value
        // other than 0–2 marks none.
        viewModel.privacyConfigLiveData.observe(this) { config ->
            binding.secondRow.isSelected = config == 0
            binding.thirdRow.isSelected = config == 1
            binding.fourthRow.isSelected = config == 2
        }

        // The fetch comes after the observer is added, so the loaded config marks its row.
        viewModel.fetchPrivacyConfigs()
    }


    companion object {
        /** The constant that the Java handlers of this page read. */
        const val DEFAULT_VALUE = 0
    }
}
