/*
 * Explains levelling up by showing a description image, the user's current experience and the
 * experience left until the next level, taken from the shared view model's userLevelInfo. Each
 * number is written into its view's own layout text and then bolded and coloured. If userLevelInfo
 * is absent, the views keep their layout text and only the close handlers work. Both the button
 * and the nav icon close the dialog. show() opens the dialog on the activity held by
 * UserLevelRefs.activityRef and does nothing if that activity is absent.
 */
package levelup

import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.toon.novel.ease.R
import app.dialog2.BaseFragmentDialog
import userlevel.ui.LevelThemeManager
import mobi.renvitec.common.views.MTSimpleDraweeView
import mobi.renvitec.widget.nav.NavBarWrapper
import mobi.renvitec.widget.textview.MTCompatButton
import mobi.renvitec.widget.textview.MTypefaceTextView
import userlevel.UserLevelRefs
import androidx.viewbinding.ViewBindings

class LevelUpDescDialog : BaseFragmentDialog() {
    override fun getLayoutId(): Int {
        return R.layout.qm
    }
    override fun bindView(view: View?) {
        if (view == null) return
        val btn = ViewBindings.findChildViewById(view, R.id.oz) as MTCompatButton?
            ?: throw missingViewException(view, R.id.oz)
        val imageView = ViewBindings.findChildViewById(view, R.id.apv) as MTSimpleDraweeView?
            ?: throw missingViewException(view, R.id.apv)
        val navBar = ViewBindings.findChildViewById(view, R.id.bf8) as NavBarWrapper?
            ?: throw missingViewException(view, R.id.bf8)
        val expTextView = ViewBindings.findChildViewById(view, R.id.cjm) as MTypefaceTextView?
            ?: throw missingViewException(view, R.id.cjm)
        val mutualExpTextView = ViewBindings.findChildViewById(view, R.id.clz) as MTypefaceTextView?
            ?: throw missingViewException(view, R.id.clz)

        // The theme background is applied before the data check, so the button is styled even when
        // no level info exists.
        LevelThemeManager.applyThemeBackground(btn)

        val userLevelInfo = UserLevelRefs.viewModelRef?.get()?.userLevelInfo
        if (userLevelInfo != null) {
            imageView.setImageURI(userLevelInfo.levelUpDescImage ?: "")
            highlightExp(expTextView, userLevelInfo.exp.toString())
            // nextLevelExp() returns null when there is no view model, so toString() yields the
            // text "null" in that case.
            highlightExp(mutualExpTextView, nextLevelExp().toString())
        }
        btn.setOnClickListener { dismiss() }
        navBar.navIcon1.setOnClickListener { dismiss() }
    }

    private fun missingViewException(view: View, id: Int): NullPointerException {
        return NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    // 获取下一个等级差的经验值
    private fun nextLevelExp(): Int? {
        // Returns null without a view model. Returns DEFAULT_VALUE when data is null or empty, or
        // when the chosen entry is null.
        val viewModel = UserLevelRefs.viewModelRef?.get() ?: return null
        val data = viewModel.userLevelInfo?.data
        val remainingUntilNext = if (data.isNullOrEmpty()) {
            DEFAULT_VALUE
        } else {
            // Levels are 1-based against a 0-based list, and level 0 is clamped to index 0. For
            // example, level 3 reads data[2], and totalExp 500 with currentExp 320 gives 180.
            val index = if (viewModel.getUserLevel() == 0) 0 else viewModel.getUserLevel() - 1
            viewModel.userLevelInfo?.data?.get(index)?.let {
                it.totalExp - it.currentExp
            } ?: DEFAULT_VALUE
        }

        // 与下一个等级之间的差距
        return remainingUntilNext
    }

    // Fills the view's own text (used as format) with the value and highlights the value
    fun highlightExp(view: TextView, value: String) {
        // The view's current text is used as the format, so this works only once per view, because
        // a second call would format already-filled text.
        val format = view.text?.toString() ?: "%s"
        val highlighted = SpannableString(String.format(format, value))
        // The span covers the first occurrence of value. For example, "You have %s EXP" with "120"
        // becomes "You have 120 EXP", and the span runs from 9 to 12.
        val start = highlighted.indexOf(value)
        highlighted.setSpan(StyleSpan(Typeface.BOLD), start, value.length + start, 0)
        highlighted.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(view.context, R.color.qf)),
            start,
            value.length + start,
            0
        )
        view.text = highlighted
    }

    companion object {
        const val DEFAULT_VALUE = 0
        fun show() {
            // If no activity is held, no dialog is shown. No fragment tag is passed.
            val activity = UserLevelRefs.activityRef?.get() ?: return
            LevelUpDescDialog().show(
                activity.supportFragmentManager,
                null
            )
        }

    }
}
