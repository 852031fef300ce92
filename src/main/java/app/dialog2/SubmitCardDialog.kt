/*
 * A non-cancelable dialog fragment that shows the submit image of the card passed in its arguments
 * and reports a popup event each time its view is set up. Three views get debounced click
 * listeners, each built around this fragment with code 24.
 */
package app.dialog2

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.diagnostics2.EventReporter
import app.dialog4.ImageAspectRatioLoader
import app.dialog4.setDebouncedClickListener
import app.greeting.ClickDispatcher
import app.listener2.ActionClickListener
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import mobi.renvitec.widget.dialog.SubCardData

class SubmitCardDialog : DialogFragment() {

    @Suppress("UNCHECKED_CAST")
    fun getSubCardData(): SubCardData? {
        // Uses SubCardDialog's argument key, so one card object can feed both dialogs. Missing
        // data leaves the image unset.
        return (arguments?.getSerializable(SubCardDialog.PREF_SUBSCRIBE_DATA_JSON) as? SubCardData)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?) = Dialog(requireContext(), R.style.gj)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.po, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        isCancelable = false
        // Logged on every activity creation, including recreation after a configuration change.
        EventReporter.logPopupEvent("阅读页订阅挽留")
        val view = view ?: return
        val imageView = view.findViewById<SimpleDraweeView>(R.id.axa)
        getSubCardData()?.submitImageUrl?.let {
            ImageAspectRatioLoader.loadImageWithAspectRatio(imageView, it)
        }
        // All three handlers get code 24 but are different listener classes.
        view.findViewById<View>(R.id.crw).setDebouncedClickListener(listener = ClickDispatcher(this, 24))
        view.findViewById<View>(R.id.ct8).setDebouncedClickListener(listener = ActionClickListener(this, 24))
        view.findViewById<View>(R.id.v6).setDebouncedClickListener(listener = app.audio.playlist.ClickDispatcher(this, 24))
    }
}
