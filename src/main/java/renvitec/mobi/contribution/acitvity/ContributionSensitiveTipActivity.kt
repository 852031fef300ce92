package renvitec.mobi.contribution.acitvity

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.contribution3.ContentListViewModel
import app.contribution3.SensitiveTipFetchLambda
import app.listeners.SensitiveTipsCallback
import app.settings2.ClickDispatcher
import belnotra.BasePageActivity
import kotlinx.coroutines.launch
import renvitec.mobi.renvitec_contribution.databinding.ActivityContributionSensitiveTipsBinding

/**
 * 敏感内容提示: the sensitive tips of a work as selectable tags, plus an input for custom ones.
 * Opened by URL with "id" (the work), "type" (its contribution type) and "sensitive_tips" (the
 * JSON list chosen so far); submitting returns the choice with result code 1009.
 */
class ContributionSensitiveTipActivity : BasePageActivity() {

    companion object {
        const val DEFAULT_VALUE = 0
        const val initMarker = 0
    }

    lateinit var binding: ActivityContributionSensitiveTipsBinding

    lateinit var viewModel: ContentListViewModel

    /** The names of the selected tags, in the order they were selected. */
    @JvmField
    val selectedTips: MutableList<String> = ArrayList()

    /** The same list, under the name the tag click handler uses. */
    @JvmField
    val selectedLabels: MutableList<String> = selectedTips

    /** The same list, under the name the tag adapter uses. */
    val selectedTags: MutableList<String>
        get() = selectedTips

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityContributionSensitiveTipsBinding.inflate(layoutInflater)
        setContentView(binding.rootView)
        binding.submitButton.setOnClickListener(ClickDispatcher(this, 3))

        val model = ViewModelProvider(this)[ContentListViewModel::class.java]
        viewModel = model
        val uri = intent?.data
        // The view model keeps the work id in page and its type in pageSize, as the fetch reads them.
        model.page = uri?.getQueryParameter("id")?.toIntOrNull() ?: 0
        model.pageSize = uri?.getQueryParameter("type")?.toIntOrNull() ?: 0
        model.filter.sensitiveWords = uri?.getQueryParameter("sensitive_tips")

        val tipsCallback = SensitiveTipsCallback(this)
        model.itemsData.observe(this) { tipsCallback(it) }
        model.viewModelScope.launch { SensitiveTipFetchLambda(model)() }
    }
}
