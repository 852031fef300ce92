/*
 * Builds a bottom sheet menu from the title, click URL and PopupOptions that newInstance stores in
 * the fragment's arguments. onCreateView reads them back and stacks the title and options as
 * equal-height rows in a vertical LinearLayout. The callback lives only in a plain field, not in
 * the arguments, so the host must set it on each instance it shows.
 */
package app.menu

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.callback4.ResultCallback
import app.model3.PopupOption
import app.nav.UrlHandlerRouter
import app.util2.ScreenUtils
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet listing PopupOptions, one row each. A tap reports the option's optionType to
 * callback; the callback decides whether to dismiss. The optional title row opens clickUrl.
 */
class BottomMenuDialog : BottomSheetDialogFragment() {

    /**
     * Held with a star projection; each row's click casts it to ResultCallback<Any?>, and while it
     * is null taps do nothing.
     */
    var callback: ResultCallback<*>? = null

    companion object {
        @JvmStatic
        fun newInstance(title: String?, clickUrl: String?, options: List<PopupOption>): BottomMenuDialog {
            val dialog = BottomMenuDialog()
            dialog.arguments = Bundle().apply {
                putString("title", title)
                putString("click_url", clickUrl)
                // Copied into an ArrayList so the bundle gets a Serializable list whatever List
                // the caller passed.
                putSerializable("options", ArrayList(options))
            }
            return dialog
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        // The title and every option share this height, 50dp in pixels.
        val rowHeight = ScreenUtils.dpToPx(50f)
        val title = arguments?.getString("title")
        // The title row only appears when a title was given; with a click URL it opens that URL.
        if (!title.isNullOrEmpty()) {
            val titleView = TextView(context)
            titleView.text = title
            titleView.gravity = Gravity.CENTER
            val clickUrl = arguments?.getString("click_url")
            if (!clickUrl.isNullOrEmpty()) {
                titleView.setOnClickListener { UrlHandlerRouter.getInstance().openUrlWithCallback(context, clickUrl, null) }
            }
            root.addView(titleView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight))
        }
        @Suppress("UNCHECKED_CAST")
        val options = arguments?.getSerializable("options") as? ArrayList<PopupOption> ?: arrayListOf()
        for (option in options) {
            val optionView = TextView(context)
            optionView.text = option.text
            optionView.gravity = Gravity.CENTER
            // A textColor of 0 keeps the default colour.
            if (option.textColor != 0) {
                optionView.setTextColor(option.textColor)
            }
            // Each listener captures its own option, so a tap reports that row's optionType.
            optionView.setOnClickListener {
                @Suppress("UNCHECKED_CAST")
                (callback as? ResultCallback<Any?>)?.onResult(option.optionType)
            }
            root.addView(optionView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight))
        }
        return root
    }
}
