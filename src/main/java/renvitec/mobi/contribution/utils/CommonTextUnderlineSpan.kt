/*
 * Underline span that keeps the parent span's drawing state but forces underlining off for the
 * characters it covers.
 */
package renvitec.mobi.contribution.utils

import android.text.TextPaint
import android.text.style.UnderlineSpan

/**
 * 用于去除 spanStringBuilder 中指定字符的下划线
 */
class CommonTextUnderlineSpan : UnderlineSpan() {
    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText= false
    }
}
