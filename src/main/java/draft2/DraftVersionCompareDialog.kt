/*
 * Builds a dialog that shows the local and remote versions of a DraftBundle side by side and
 * reports the user's pick through two callbacks. The constructor inflates the layout, finds each
 * required view, assembles the binding by hand and wires debounced clicks. bindDraft then fills in
 * each side's time and word count and returns the dialog so it can be chained before showing.
 * Preview clicks go to onFirstSelected, and confirm or cancel clicks go to onSecondSelected, each
 * with RalreLix.Remote or RalreLix.Local.
 */
package draft2

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import api.writing.ContentSyncInfo
import app.common.CommonUtils
import app.contribution4.DraftBundle
import app.dialog4.setDebouncedClickListener
import app.episode.edit.ArticleResponse
import app.ralrelix.RalreLix
import app.util2.AppHelper
import app.util2.DateUtils2
import com.toon.novel.ease.R
import renvitec.mobi.renvitec_contribution.databinding.DialogDraftVersionCompareBinding
import renvitec.mobi.renvitec_contribution.databinding.ItemDraftCompareBinding
import mobi.renvitec.widget.textview.MTCompatButton
import mobi.renvitec.widget.textview.MTypefaceTextView
import java.util.Objects

@SuppressLint("InflateParams")
class DraftVersionCompareDialog(context: Context) : Dialog(context, R.style.gj) {
    companion object{

        const val NONE:Int = 0
    }

    lateinit var binding: DialogDraftVersionCompareBinding

    /**
     * Read at click time, so it may be assigned after construction; while it is null, the matching
     * clicks do nothing.
     */
    @JvmField
    var onFirstSelected : Function1<in RalreLix, Unit>? = null

    @JvmField
    var onSecondSelected : Function1<in RalreLix, Unit>? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.ol, null)
        val firstItem = ItemDraftCompareBinding.bind(requireViewById(view, R.id.b47))
        val secondItem = ItemDraftCompareBinding.bind(requireViewById(view, R.id.b4c))
        val firstLayout = requireViewById(view, R.id.b76) as LinearLayout
        val secondLayout = requireViewById(view, R.id.b79) as LinearLayout
        val firstButton = requireViewById(view, R.id.bj8) as MTCompatButton
        val secondButton = requireViewById(view, R.id.bj_) as MTCompatButton
        val firstText = requireViewById(view, R.id.bjb) as MTypefaceTextView
        val thirdLayout = requireViewById(view, R.id.bjd) as LinearLayout
        val secondText = requireViewById(view, R.id.bje) as MTypefaceTextView
        // The found views are passed positionally, so their order must match the binding
        // constructor's parameters.
        binding = DialogDraftVersionCompareBinding(
            view as ConstraintLayout, firstItem, secondItem, firstLayout, secondLayout,
            firstButton, secondButton, firstText, thirdLayout, secondText
        )
        setContentView(view)
        // All four click handlers are debounced.
        // Confirming takes the online version; cancelling keeps the local one.
        binding.operationDialogConfirmTv.setDebouncedClickListener(View.OnClickListener { onSecondSelected?.invoke(RalreLix.Remote) })
        binding.operationDialogCancelTv.setDebouncedClickListener(View.OnClickListener { onSecondSelected?.invoke(RalreLix.Local) })
        // Preview opens the chosen version without resolving the conflict.
        binding.layoutRemote.tvPreview.setDebouncedClickListener(View.OnClickListener { onFirstSelected?.invoke(RalreLix.Remote) })
        binding.layoutLocal.tvPreview.setDebouncedClickListener(View.OnClickListener { onFirstSelected?.invoke(RalreLix.Local) })

        binding.layoutLocal.tvTitle.text = context.getString(R.string.a1d)
        binding.layoutRemote.tvTitle.text = context.getString(R.string.a1h)

        // Neither back presses nor outside taps close the dialog, so whoever owns the callbacks
        // has to dismiss it.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }

    /**
     * @param bundle : 需要现实版本内容的草稿
     */
    @SuppressLint("SetTextI18n")
    fun bindDraft(bundle : DraftBundle): DraftVersionCompareDialog {

        // The labelled lambda lets return@let skip a null local draft, which leaves that side's
        // time and word count as inflated.
        val letDrafted : (draft : ContentSyncInfo?) -> Unit = let@{
            val oldDraft : ContentSyncInfo = it ?: return@let
            // The local timestamp is divided by 1000 before formatting (12000 becomes 12), while
            // the remote updateTime below goes to formatDate unchanged.
            binding.layoutLocal.tvTime.text =  context.getString(R.string.a1m) + DateUtils2.formatDate(oldDraft.timestamp / 1000)
            binding.layoutLocal.tvWordCount.text = String.format(context.getString(R.string.a1l), oldDraft.charCount)
            // Debug details for the local draft; built here but never shown
            val showDebugInfo: () -> Unit = {
                binding.layoutLocal.tvDebugInfo.text = "id:${oldDraft.id},fid:${oldDraft.fileId},md5: ${oldDraft.remoteMd5}"
                binding.layoutLocal.tvDebugInfo.visibility = View.VISIBLE
            }
            // Throws if AppHelper.config is null, so binding a non-null local draft fails in that
            // case, after the local fields have been set.
            Objects.requireNonNull(AppHelper.config)
        }

        bundle.novelLocalCachedData.let(letDrafted)

        val letRemoteDrafted : (remoteData :  ArticleResponse?) -> Unit = let@{
            // Skips the remote side when either the model or its data is null.
            val remoteDraft = it?.data ?: return@let
            binding.layoutRemote.tvTime.text =  context.getString(R.string.a1m) + DateUtils2.formatDate(remoteDraft.updateTime)
            binding.layoutRemote.tvWordCount.setText(String.format(context.getString(R.string.a1l), remoteDraft.charCount))
        }

        bundle.remoteModel.let(letRemoteDrafted)
        return this
    }

    /**
     * Searches the view's descendants and throws with the resource name when the id is absent, so
     * a layout without one of these views fails in the constructor.
     */
    private fun requireViewById(view: View, id: Int): View {
        return CommonUtils.findViewInChildren(view, id)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}" )
    }
}
