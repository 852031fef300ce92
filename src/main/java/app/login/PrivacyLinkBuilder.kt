/*
 * Builds the consent text so that the privacy policy and user agreement phrases become coloured
 * links. Each link opens its page through the URL router. Both spans are applied to one builder
 * made from the full string.
 */
package app.login

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import app.nav.UrlBuilder
import app.nav.UrlHandlerRouter
import app.util2.AppHelper
import com.toon.novel.ease.R

public object PrivacyLinkBuilder {
    /**
     * Adds a click span and a colour span over the same half-open range [start, end).
     * Exclusive-exclusive flags keep text inserted at either edge outside both spans. The same
     * builder is modified and then returned.
     */
    fun applyClickableSpan(
        context: Context,
        clickable: SpannableStringBuilder,
        userAgreementStart: Int,
        userAgreementEnd: Int,
        action: (Context) -> Unit
    ): SpannableStringBuilder {
        clickable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                action.invoke(context)
            }
        }, userAgreementStart, userAgreementEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        clickable.setSpan(
            ForegroundColorSpan(
                AppHelper.getColor(R.color.po)
            ), userAgreementStart, userAgreementEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return clickable
    }

    fun openPrivacy(context: Context) {
        UrlHandlerRouter.getInstance().openUrlWithCallback(context, UrlBuilder.getPrivacyUrl(), null)
    }

    fun openStatement(context: Context) {
        UrlHandlerRouter.getInstance().openUrlWithCallback(context, UrlBuilder.getStatementUrl(), null)
    }

    fun buildPrivacyText(context: Context): CharSequence {

        val application = AppHelper.application

        val string = context.resources.getString(R.string.ajz)
        val privacyPolicy = context.resources.getString(R.string.ay3) // 隐私政策
        val userAgreement = context.resources.getString(R.string.bnu) // 用户协议
        val clickable = SpannableStringBuilder(string)


        // indexOf finds only the first occurrence. For example, a phrase at index 10 with length 4
        // gets a span over 10 to 14. A result of -1 means the phrase is absent, and no link is
        // added.
        val privacyPolicyIndex = string.indexOf(privacyPolicy)

        if (privacyPolicyIndex != -1) {
            val userAgreementEnd = privacyPolicyIndex + privacyPolicy.length
            applyClickableSpan(
                context,
                clickable,
                privacyPolicyIndex,
                userAgreementEnd,
                ::openPrivacy
            )
        }

        // The agreement is searched in the original string, so its offsets match the builder,
        // which holds the same text.
        val userAgreementIndex = string.indexOf(userAgreement)
        if (userAgreementIndex != -1) {
            val userAgreementEnd = userAgreementIndex + userAgreement.length
            applyClickableSpan(
                context,
                clickable,
                userAgreementIndex,
                userAgreementEnd,
                ::openStatement
            )
        }
        return clickable
    }
}
