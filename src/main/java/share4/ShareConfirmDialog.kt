/*
 * Shows a share confirmation dialog built from a parcelable ShareConfirmDialogModel and hands the
 * user's typed text back through a callback. The companion show() puts the model into the
 * arguments, stores both callbacks in fields and shows the fragment. onCreateView inflates the
 * binding, and onActivityCreated, which runs after it, fills the views and wires the buttons;
 * onDestroyView clears the binding.
 */
package share4

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.toon.novel.ease.R
import mobi.renvitec.share.databinding.DialogShareConfirmBinding
import mobi.renvitec.share.utils.ShareConfirmDialogModel

class ShareConfirmDialog : DialogFragment() {

    companion object {
        fun show(
            fm: FragmentManager,
            model:ShareConfirmDialogModel,
            confirm:(text:String, shareConfirmDialog: ShareConfirmDialog)->Unit,
            dismissCallback:(()->Unit)?
        ):ShareConfirmDialog{
            // The model travels in the arguments, while the callbacks are held only in fields of
            // this instance.
            return ShareConfirmDialog().also {
                it.arguments = Bundle().apply {
                    putParcelable("model",model)
                }
                it.confirmCallback = confirm
                it.dismissCallback = dismissCallback
                it.show(fm,"share.confirm")
            }
        }
    }

    private var binding: DialogShareConfirmBinding? = null
    var confirmCallback: ((text:String, shareConfirmDialog: ShareConfirmDialog)->Unit)? = null
    var dismissCallback: (()->Unit)? = null
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.setBackgroundDrawableResource(R.color.x6)
        // A cancel comes from a back press or an outside touch; the cancel button's dismiss() does
        // not fire this listener.
        dialog?.setOnCancelListener { dismissCallback?.invoke() }

        val finalModel = arguments?.getParcelable<ShareConfirmDialogModel>("model")
        // Without a model there is nothing to show, so the dialog closes at once.
        if(finalModel == null){
            dismiss()
            return
        }

        binding?.apply {
            tvShareTitle.text = finalModel.shareToTitle
            tvTitle.text = finalModel.shareContentTitle
            tvContent.text = finalModel.shareContentSubTitle
            // The share icon is made visible only when the model has one; otherwise ivShareTo
            // keeps its layout visibility.
            finalModel.shareIconUri?.let {
                ivShareTo.run {
                    visibility = View.VISIBLE
                    setImageURI(it)
                }
            }

            imageView.setImageURI(finalModel.shareContentImage)
            editText.setHint(finalModel.sourceType)
            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                // Caps input at 105 characters: pasting 120 deletes characters 105 to 120 and
                // shows the toast. The deletion re-enters this watcher, but the length is then
                // 105, so it stops there.
                override fun afterTextChanged(s: Editable) {
                    s.run {
                        if(length > 105){
                            delete(105,length)
                            Toast.makeText(activity, getString(R.string.amn, 105), Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            })
            cancel.setOnClickListener {
                dismiss()
            }
            // Confirm leaves the dialog open; the callback gets the dialog itself so the caller
            // can dismiss it.
            confirm.setOnClickListener {
                confirmCallback?.invoke(editText.text.toString(),this@ShareConfirmDialog)
            }

        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = DialogShareConfirmBinding.inflate(inflater,container,false)
        return  binding?.root
    }


    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
