/*
 * Shows the level-up prompt dialog with the pending reward's image, the reward title in the nav
 * bar and a headline naming the user's new level. The button label is an icon followed by a title
 * from RewardTitleLambda. Tapping the button closes this dialog, opens SelectBenefitDialog with
 * the activity's fragment manager and the shared view model, and then resets the group rule enter
 * count. Listeners are attached before the reward check, and the dialog closes at once if there is
 * no pending reward.
 */
package levelup

import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import app.dialog2.BaseFragmentDialog
import userlevel.ui.LevelThemeManager
import userlevel.ui.RewardTitleLambda
import mobi.renvitec.widget.nav.NavBarWrapper
import mobi.renvitec.widget.textview.MTCompatButton
import mobi.renvitec.widget.textview.MTypefaceTextView
import userlevel.UserLevelRefs
import app.util2.AppHelper
import androidx.viewbinding.ViewBindings

class LevelUpPromptDialog : BaseFragmentDialog() {

    override fun getLayoutId(): Int {
        return R.layout.aah
    }

    override fun bindView(view: View?) {
        if (view == null) return
        val btn = ViewBindings.findChildViewById(view, R.id.op) as MTCompatButton?
            ?: throw missingViewException(view, R.id.op)
        val hexagon = ViewBindings.findChildViewById(view, R.id.apv) as SimpleDraweeView?
            ?: throw missingViewException(view, R.id.apv)
        val navBar = ViewBindings.findChildViewById(view, R.id.bf8) as NavBarWrapper?
            ?: throw missingViewException(view, R.id.bf8)
        val youreTextView = ViewBindings.findChildViewById(view, R.id.cis) as MTypefaceTextView?
            ?: throw missingViewException(view, R.id.cis)

        // The closure dismisses first, then tries to open the benefit dialog. If the activity or
        // view model is unavailable, that step is skipped, but the count is still reset.
        val selectBenefit = {
            dismiss()
            activity?.supportFragmentManager?.let { fragmentManager ->
                UserLevelRefs.viewModelRef?.get()?.let {
                    SelectBenefitDialog.show(fragmentManager, it)
                }
            }
            LevelToastObserver.resetGroupRuleEnterCount()
        }
        // The lazy initializer runs on the first read, which is the next line, so the title is
        // computed during bind.
        val buttonTitle by lazy(RewardTitleLambda(true))
        // For a title such as "Claim", the label ". Claim" becomes the icon, a space, then
        // "Claim".
        val buttonText = SpannableString(". $buttonTitle")
        // The leading character is replaced by the icon
        buttonText.setSpan(ImageSpan(btn.context, R.drawable.a6r), 0, 1, 0)
        btn.text = buttonText
        btn.setOnClickListener { selectBenefit() }
        btn.setBackgroundResource(R.drawable.r3)
        navBar.setClickListenerById(5) {
            dismiss()
        }

        val viewModel = UserLevelRefs.viewModelRef?.get()
        val rewardItem = viewModel?.pendingRewardItem
        rewardItem?.run {
            hexagon.setImageURI(imageUrl ?: "")
            navBar.setTextById(2, title)
            // levelName is the theme name followed directly by the level number, with 0 used if
            // the view model is gone. Appending " %s" places it after the string resource.
            val format = AppHelper.getString3(R.string.al5) + " %s"
            val levelName =
                "${LevelThemeManager.themeName}${UserLevelRefs.viewModelRef?.get()?.getUserLevel() ?: 0}"
            val levelText = SpannableString(String.format(format, levelName))
            // The highlight covers the first match, which is the appended name unless the resource
            // text already contains it.
            val start = levelText.indexOf(levelName)
            levelText.setSpan(StyleSpan(Typeface.BOLD), start, levelName.length + start, 0)
            levelText.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(youreTextView.context, R.color.qf)),
                start,
                levelName.length + start,
                0
            )
            youreTextView.text = levelText
        } ?: run {
            // This branch runs only when there is no pending reward, because the run block above
            // always returns Unit.
            dismiss()
        }
    }

    private fun missingViewException(view: View, id: Int): NullPointerException {
        return NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    companion object {
        /** The constant that the Java handlers of this page read. */
        const val DEFAULT_VALUE = 0
    }
}
