/*
 * Binds draft list items to row views. The adapter inflates one row layout per item and hands each
 * item, with its position, to the holder. The holder fills in the title, word count and time, and
 * wires up the row and more-button listeners. On every bind the holder reads draftStatus from the
 * adapter it is bound to, and status 5 leaves the more button without a menu listener.
 * DeleteDialogAction shows a confirmation dialog whose positive button calls DraftConfirmCallback
 * with true, which starts the delete.
 */
package draft.adapter

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import api.writing.ContentSyncInfo
import app.clickhandler.MultiClickListener
import app.core.ViewUtils
import app.dialog.DialogUtils
import app.dialog4.setDebouncedClickListener
import app.draft2.DraftListViewModel
import app.paging2.BaseListAdapter3
import app.paging2.ModelViewHolder
import app.ui.text.ToastTouchListener
import app.util2.AppHelper
import app.util2.DateUtils2
import app.dialog2.BaseDialogBuilder
import app.dialog2.InfoDialog
import com.toon.novel.ease.R

class ContentDraftAdapter(
    firstArg: Int,
    secondArg: Int
) : BaseListAdapter3<ContentSyncInfo, ContentDraftAdapter.ContentDraftViewHolder>() {

    /**
     * Holders read this at bind time, so a change only reaches rows when they are next bound. A
     * null never equals 5, so with null every row gets the menu listener.
     */
    var draftStatus: Int? = 0

    override fun onBindViewHolder(holder: ContentDraftViewHolder, position: Int) {
        // Position must be a valid index into dataList.
        holder.bindDraft(position, dataList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentDraftViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The parent is passed so the row's layout params resolve, and attachToRoot is false
        // because the list attaches the view itself.
        val view = inflater.inflate(R.layout.yx, parent, false)
        return ContentDraftViewHolder(view)
    }

    class ContentDraftViewHolder(
        view: View
    ) : ModelViewHolder<ContentSyncInfo>(view) {

        companion object {
            const val defaultViewType = 0
        }

        val titleTv: TextView = view.findViewById(R.id.ctb)
        val tvWordCount: TextView = view.findViewById(R.id.d0k)
        val timeTv: TextView = view.findViewById(R.id.csw)
        val moreTv: TextView = view.findViewById(R.id.cw3)
        /**
         * Fetched once when the holder is constructed and shared by every bind and action of this
         * holder.
         */
        val viewModel: DraftListViewModel = getViewModel2(DraftListViewModel::class.java)

        /**
         * Starts at 0 and keeps the last copied value when bindingAdapter is not a
         * ContentDraftAdapter.
         */
        var adapterStatus: Int? = 0

        override fun bind(model: ContentSyncInfo, position: Int) {
            bindDraft(position, model)
        }

        @SuppressLint("SetTextI18n")
        fun bindDraft(position: Int, model: ContentSyncInfo?) {
            // bindingAdapter can be null or another adapter type; in either case the previous
            // adapterStatus is used.
            if (bindingAdapter is ContentDraftAdapter) {
                adapterStatus = (bindingAdapter as ContentDraftAdapter).draftStatus
            }
            model?.let {
                titleTv.setText(it.title)
                var format = context.getString(R.string.draft_total_word_count)
                // charCount is passed as the single format argument.
                format = String.format(format, *arrayOf<Any>(it.charCount))
                tvWordCount.text = format
                // Forewords hide the word count and align the time to the start; all other drafts
                // align it to the end.
                tvWordCount.visibility = if (!it.is_foreword) View.VISIBLE else View.GONE
                // The timestamp is divided by 1000 before formatting, so 1700000000000 is passed
                // as 1700000000.
                timeTv.setText(context.getString(R.string.a1c) + DateUtils2.formatDate(it.timestamp / 1000))
                timeTv.gravity = if (it.is_foreword) Gravity.START else Gravity.END
                // The listener is built with the current item, so row clicks act on this bind's
                // data.
                itemView.setDebouncedClickListener(MultiClickListener(it, this, 3))
                // Status 5: the more button gets no action menu
                if (adapterStatus == 5) {
                    val views = arrayOf<View?>(moreTv)
                    for (view in views) {
                        if (view != null) {
                            view.focusable = View.NOT_FOCUSABLE
                        }
                        if (view is EditText) {
                            view.setOnTouchListener(ToastTouchListener.INSTANCE)
                        }
                    }
                } else {
                    // The position is captured at bind time and later passed through to the delete
                    // path.
                    moreTv.setDebouncedClickListener(MoreMenuClickListener(this, it, position))
                }
                Md5DebugAction(it)
                requireNotNull(AppHelper.config)
            }
        }

        // Shows id and short md5 values of the draft in the debug label
        inner class Md5DebugAction(
            private val model: ContentSyncInfo
        ) : () -> Unit {
            override fun invoke() {
                val view = findView(R.id.ct0) as TextView
                view.visibility = View.VISIBLE
                // A non-empty md5 must have at least four characters, because only the first four
                // are shown. A null or empty value shows the placeholder word instead.
                val remoteMd5 = if (model.remoteMd5.isNullOrEmpty()) "remote" else model.remoteMd5?.substring(0, 4)
                val localMd5 = if (model.localMd5.isNullOrEmpty()) "local" else model.localMd5?.substring(0, 4)
                view.text = "id:${model.id},fid:${model.fileId}, r_md5:$remoteMd5, l_md5:$localMd5"
            }
        }

        /**
         * Opens the delete confirmation dialog for one draft. The holder, item and position are
         * passed unchanged to DraftConfirmCallback.
         */
        class DeleteDialogAction(
            private val holder: ContentDraftViewHolder,
            private val contentSyncInfo: ContentSyncInfo,
            private val position: Int
        ) : () -> Unit {
            override fun invoke() {
                val context = holder.context
                // The callback is built before the dialog, so the positive listener closes over
                // one instance holding this item's data.
                val confirm = DraftConfirmCallback(
                    holder = holder,
                    contentSyncInfo = contentSyncInfo,
                    position = position
                )
                DialogUtils.show(InfoDialog.InfoDialogBuilder(context).apply {
                    title = context.getString(R.string.a1g)
                    message = context.getString(R.string.a14)
                    negativeText = context.getString(R.string.apj)
                    positiveText = context.getString(R.string.mx)
                    // The positive button confirms the delete.
                    positiveListener = BaseDialogBuilder.ButtonClickListener { _, _ -> confirm(true) }
                })
            }
        }
    }

}
