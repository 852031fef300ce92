/*
 * Fills the operation dialog from expression data. The expression list goes to the adapter, and
 * the dialog shows the boom title and its image. The count line is built from a format string,
 * with the total comment count given a heavier font. Once the views are filled, a task is posted
 * to the dialog root.
 */
package app.cartoon2

import android.graphics.Typeface
import android.os.Build
import android.text.SpannableString
import android.text.Spanned
import android.text.style.MetricAffectingSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan

import com.toon.novel.ease.R

import app.dispatch.ArgTaskRunnable
import app.util2.FontManager

import java.util.Locale

import kotlin.jvm.internal.Lambda

import mobi.renvitec.module.activity.CartoonBoomActivity

import app.fiction.model.ExpressionResponse

class BoomCommentCountHandler(val activity: CartoonBoomActivity) : Lambda<Unit>(1), Function1<ExpressionResponse.ExpressionData, Unit> {
    override fun invoke(d: ExpressionResponse.ExpressionData) {
        activity.expressionBoomAdapter.setData(d.expressionList)

        // The board's image (its one drawee, beside the title and count) shows the boom title image.
        activity.binding.operationDialog.sendView.setImageURI(d.boomTitleImageUrl)
        activity.binding.operationDialog.titleView.text = d.boomTitle

        val string = activity.resources.getString(R.string.users_discussing)
        val str1 = String.format(string, d.totalCommentCount.toString())
        val textView = activity.binding.operationDialog.countView
        val str2 = d.totalCommentCount.toString()

        // Emphasize the comment count inside the formatted text
        val spanText = SpannableString(str1)
        // Only the first match of the count is styled. For example, a format "%s users discussing"
        // with count 12 gives "12 users discussing", so startIndex is 0 and endIndex is 2.
        // Lowercasing leaves digits unchanged.
        val startIndex = str1.lowercase(Locale.getDefault()).indexOf(str2.lowercase(Locale.getDefault()))
        // -1 means the count was not found, for example when the format string omits it. The text
        // is then set without a span.
        if (startIndex != -1) {
            val endIndex = startIndex + str2.length
            // TypefaceSpan only takes a Typeface object from API 28 (P) on, so older versions fall
            // back to a bold StyleSpan.
            val span: MetricAffectingSpan = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                TypefaceSpan(FontManager.getRobotoMedium(textView.context))
            } else {
                StyleSpan(Typeface.BOLD)
            }
            spanText.setSpan(span, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        textView.text = spanText
        val binding = activity.binding
        // Posting to the root runs the task later on the main thread, after this method has
        // returned.
        binding.operationDialog.root.post(ArgTaskRunnable(activity, binding, 10))
    }
}
