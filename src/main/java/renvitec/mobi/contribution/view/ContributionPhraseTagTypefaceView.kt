/*
 * Tag chip view: a FrameLayout holding a one-line phrase label and an action label pinned to the
 * end edge and centered vertically. phraseText reads and writes the phrase label's text.
 */
package renvitec.mobi.contribution.view

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.content.ContextCompat


import com.toon.novel.ease.R

import app.util2.DeviceInfo2

import mobi.renvitec.widget.textview.MTypefaceTextView

class ContributionPhraseTagTypefaceView(context: Context): FrameLayout(context) {

    enum class PhraseTagMode {
        ADD,                    //增加tag词汇
        PHRASE_TEXT,            //tag词汇
        PHRASE_TEXT_WITH_DELETE //tag词汇至删除
    }

    var actionTextView: MTypefaceTextView
    val phraseTextView: MTypefaceTextView
    var type: PhraseTagMode? = null

    /**
     * The getter never returns null. It yields the label's current text as a String.
     */
    var phraseText: String?
        get() = phraseTextView.text.toString()
        set(text) {
            phraseTextView.text = text
        }

    init {
        val dp_12 = DeviceInfo2.dpToPx(12)
        val dp_11 = DeviceInfo2.dpToPx(11)
        // There is no end padding because the action label supplies its own 12dp end margin.
        setPadding(dp_12, dp_11, 0, dp_11)
        phraseTextView = MTypefaceTextView(context)
        // 文字部分占位限制最大为 10 个字宽
        phraseTextView.maxEms = 10
        phraseTextView.setTextSize(12f)
        phraseTextView.setMaxLines(1)
        phraseTextView.ellipsize = TextUtils.TruncateAt.END
        phraseTextView.setLayoutParams(
            LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
        addView(phraseTextView)
        actionTextView = MTypefaceTextView(context)
        actionTextView.setRegularTypeface()
        actionTextView.setTextColor(ContextCompat.getColor(context, R.color.op))
        actionTextView.text = context.resources.getString(R.string.a_r)
        val params = LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        params.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        params.marginEnd = DeviceInfo2.dpToPx(12f)
        actionTextView.setLayoutParams(params)
        addView(actionTextView)
    }

}
