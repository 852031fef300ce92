/*
 * Fragment explaining why the author name cannot be edited, with its text chosen from the fragment
 * arguments. The binding is built lazily from a detached inflation, so onCreateView just returns
 * its root. onViewCreated copies the four arguments into fields, and updateView picks one of three
 * messages from them. Signed authors get a message followed by a coloured, non-underlined link
 * that opens editorUrl. Otherwise a non-zero status code shows a message with the verify-day count
 * highlighted, and any other case shows a plain message.
 */
package app.contribution6

import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.comment.BaseFragment
import app.nav.UrlHandlerRouter
import androidx.viewbinding.ViewBindings
import com.toon.novel.ease.R
import renvitec.mobi.renvitec_contribution.databinding.FragmentUnableEditAuthorNameBinding
import mobi.renvitec.widget.layout.ThemeLinearLayout
import mobi.renvitec.widget.nav.NavBarWrapper
import mobi.renvitec.widget.textview.MTypefaceTextView

class UnableEditAuthorNameFragment : BaseFragment() {
    /**
     * The lazy value is created once per fragment instance, so a repeated onCreateView returns the
     * same root view; it is inflated with a null parent and gets layout params when attached.
     */
    val binding: FragmentUnableEditAuthorNameBinding by lazy {
        val view = layoutInflater.inflate(
            R.layout.ws,
            null,
            false
        )
        // missingId follows the child being looked up, so the exception names the first one not
        // found.
        var missingId = R.id.ig
        val navBar = ViewBindings.findChildViewById(view, R.id.ig) as NavBarWrapper?
        if (navBar != null) {
            missingId = R.id.il
            val textView = ViewBindings.findChildViewById(view, R.id.il) as MTypefaceTextView?
            if (textView != null) {
                return@lazy FragmentUnableEditAuthorNameBinding(view as ThemeLinearLayout, navBar, textView)
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
    var editorUrl: String? = null
    var isSigned: Boolean = false
    var statusCode: Int = 0
    var verifyDays: Int = 0

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View? = binding.root

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // A null arguments bundle gives these fallbacks; a bundle that lacks a key returns
        // Bundle's own defaults, which match: false, 0, null and 0.
        isSigned = arguments?.getBoolean("KEY_SIGNED") ?: false
        verifyDays = arguments?.getInt("KEY_VERIFY_DAYS") ?: 0
        editorUrl = arguments?.getString("KEY_EDITOR_URL")
        statusCode = arguments?.getInt("KEY_STATUS_CODE") ?: 0
    }

    override fun updateView() {
        if (isSigned) {
            val string = SpannableString(getString(R.string.w8))
            val spannableString = SpannableString(getString(R.string.ax0))
            // Flag 17 is SPAN_INCLUSIVE_EXCLUSIVE; the colour covers the whole link text.
            spannableString.setSpan(
                ForegroundColorSpan(getResources().getColor(R.color.po)),
                0,
                spannableString.length,
                17
            )
            // Opens editorUrl through the router and turns off underlining while keeping the
            // colour span's colour.
            val clickableSpan = object : ClickableSpan() {
                override fun onClick(view: View) {
                    UrlHandlerRouter.getInstance().openUrlWithCallback(
                        null,
                        editorUrl,
                        null
                    )
                }

                override fun updateDrawState(textPaint: TextPaint) {
                    textPaint.setUnderlineText(false)
                }
            }
            spannableString.setSpan(clickableSpan, 0, spannableString.length, 17)
            // Without LinkMovementMethod the clickable span would not receive taps.
            binding.textView.setMovementMethod(LinkMovementMethod.getInstance())
            // The plain lead text comes first, then the coloured link, as one spannable.
            binding.textView.setText(SpannableStringBuilder().append(string).append(spannableString))
        } else if (statusCode != 0) {
            val string2 = getString(R.string.tu)
            // The day count is formatted as text so that the same string can be searched for
            // below.
            val format = String.format(string2, verifyDays.toString())
            // The highlight covers the first place the number appears: for verifyDays 12 it spans
            // two characters starting at that index.
            val index = format.indexOf(verifyDays.toString())
            val length = verifyDays.toString().length
            val textView = binding.textView
            val spannableString2 = SpannableString(format)
            spannableString2.setSpan(
                ForegroundColorSpan(getResources().getColor(R.color.po)),
                index,
                index + length,
                17
            )
            textView.setText(spannableString2)
        } else {
            // With no signature and a zero status code, the text is shown without any spans.
            binding.textView.setText(getString(R.string.ra))
        }
    }
}
