/*
 * Sets up a page that, on first creation, adds a CorrectContentFragment and wires the nav bar and
 * previous/next buttons to UserCorrectViewModel. It then hands six of the view model's LiveData
 * streams to callback objects that receive this activity. The contentId and episodeId are read
 * from the launch URI and copied into the view model before the initial load starts; the load's
 * result goes to loadDataCount and any error to loadDataError. Back navigation asks for
 * confirmation while isCorrectionEdited is true.
 */
package renvitec.mobi.contribution.acitvity

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.lifecycle.observe
import belnotra.ActivityViewModels
import belnotra.BasePageActivity
import app.listeners.CorrectActivityFinishCallback
import app.listeners.ErrorLayoutVisibilityCallback
import app.listeners.FragmentAttachCallback
import app.listeners.FragmentShowCallback
import app.listeners.LoadingDialogCallback
import app.listeners.MissWordsCallback
import com.toon.novel.ease.R
import app.coroutine.UiState
import app.contribution6.CorrectContentFragment
import app.contribution6.UserCorrectWordsFragment
import app.dialog2.BaseDialogBuilder
import app.dialog2.InfoDialog
import renvitec.mobi.renvitec_contribution.databinding.ActivityCorrectBinding
import app.nav.PageInfoHolder
import app.util2.PrefsUtil
import app.contribution3.loadDataCorrections
import app.contribution3.loadDataCount
import app.contribution3.loadDataError
import app.contribution3.UserCorrectViewModel
import app.contribution3.UserCorrectSubmitShareCoroutine

class CorrectActivity : BasePageActivity() {
    val viewModel by lazy { ActivityViewModels.getVM(this, UserCorrectViewModel::class.java) }
    val binding by lazy { ActivityCorrectBinding.inflate(layoutInflater) }
    val presenter by lazy { UserCorrectWordsFragment() }

    /**
     * Both ids hold DEFAULT_VALUE until onCreate parses the URI, so getPageInfo reports 0 for
     * either id if it runs before that.
     */
    var contentId: Int = DEFAULT_VALUE
    var episodeId = DEFAULT_VALUE
    override fun getPageInfo(): PageInfoHolder.PageInfo {
        val pageInfo = super.getPageInfo()
        pageInfo.name = "读者纠错页面"
        pageInfo.putParam("content_id", contentId)
        pageInfo.putParam("episode_id", episodeId)
        return pageInfo
    }

    /**
     * With unsaved edits this only shows a cancelable dialog whose positive button finishes and
     * whose negative button dismisses. Otherwise it clears the view model when isSaving is set,
     * then finishes at once. Nav bar id 1 also routes here, so both back paths share this check.
     */
    override fun onBackPressed() {
        if (viewModel.isCorrectionEdited) {
            val builder = InfoDialog.InfoDialogBuilder(this)
            builder.title = resources.getString(R.string.as4)
            builder.message = getString(R.string.a3u)
            builder.positiveText = resources.getString(R.string.a3t)
            builder.negativeText = getString(R.string.ny)
            builder.positiveListener = BaseDialogBuilder.ButtonClickListener<InfoDialog> { _, _ ->
                finish()
            }
            builder.cancelable = true
            builder.negativeListener = BaseDialogBuilder.ButtonClickListener<InfoDialog> { dialog, _ ->
                dialog.dismiss()
            }
            InfoDialog(builder).show()
        } else {
            if (viewModel.isSaving) {
                viewModel.clearAll()
            }
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager restores the earlier one and adding again would stack a second copy.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().run {
            add(R.id.aew, CorrectContentFragment())
            commit()
        }

        // The flag is written the first time the tip is shown, so the tip appears on one launch
        // and stays hidden on every later one.
        if (PrefsUtil.getBoolean("has_show_correct_top_tip")) {
            binding.layoutTopTip.visibility = View.GONE
        } else {
            binding.layoutTopTip.visibility = View.VISIBLE
            PrefsUtil.putBoolean("has_show_correct_top_tip", true)
        }

        binding.navBar.setClickListenerById(4) {
            UserCorrectSubmitShareCoroutine(viewModel).run()
        }
        binding.btnPrevious.setOnClickListener { viewModel.toPrevious() }
        binding.btnNext.setOnClickListener { viewModel.toNext() }
        binding.navBar.setClickListenerById(1) {
            onBackPressed()
        }

        // The color span covers the first occurrence of the bfh string inside the wx string, which
        // relies on the one text appearing within the other.
        val highLightContent = getString(R.string.bfh)
        val content = getString(R.string.wx)
        val textColor = resources.getColor(R.color.sl)
        binding.tvTopTip.text = SpannableString(content).apply {
            setSpan(ForegroundColorSpan(textColor), content.indexOf(highLightContent), content.indexOf(highLightContent) + highLightContent.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // Each observer gets this activity, so the view model drives UI changes through these
        // callback classes instead of inline lambdas.
        viewModel.canGoNext.observe(this, CorrectActivityFinishCallback(this))
        viewModel.selectedIndex.observe(this, MissWordsCallback(this))
        viewModel.dialogVisible.observe(this, ErrorLayoutVisibilityCallback(this))
        viewModel.loading.observe(this, LoadingDialogCallback(this))
        viewModel.showDialog.observe(this, FragmentShowCallback(this))
        viewModel.wordItems.observe(this, FragmentAttachCallback(this))
        val uri = intent.data
        val contentIdQueryParam = uri?.getQueryParameter("contentId")
        // A missing URI or missing parameter gives 0, the same as DEFAULT_VALUE. A non-numeric
        // value also gives 0. For example, "?contentId=12&id=345" gives contentId 12 and
        // episodeId 345.
        contentId = when {
            uri == null || contentIdQueryParam == null -> 0
            else -> contentIdQueryParam?.toIntOrNull() ?: 0
        }
        val episodeIdQueryParam = uri?.getQueryParameter("id")
        episodeId = when {
            uri == null || episodeIdQueryParam == null -> 0
            else -> episodeIdQueryParam?.toIntOrNull() ?: 0
        }

        // Local copies are captured by the loader lambda below, so it uses the ids parsed here
        // even if the properties change later.
        val eId = episodeId
        val cId = contentId

        val vm = viewModel
        vm.episodeId = eId
        vm.contentId = cId
        // The loading view is requested for this call. The second lambda receives the loader's
        // result as rows and the third receives the error.
        vm.launchWithUiState(UiState(isShowLoadingView = true),
            { vm.loadDataCorrections(eId, cId) },
            { rows -> vm.loadDataCount(rows) },
            { error -> vm.loadDataError(error) })
    }

    companion object {
        /**
         * The value equals the parse fallback, so an id that was never set and one that failed to
         * parse cannot be told apart.
         */
        const val DEFAULT_VALUE = 0
    }
}
