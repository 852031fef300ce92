/*
 * Resolves a fixed color resource to an int through AppHelper's context on each call.
 */
package app.syrenor

import androidx.core.content.ContextCompat
import app.util2.AppHelper
import com.toon.novel.ease.R

object PrimaryColorSupplier : Function0<Int> {
    override fun invoke(): Int = ContextCompat.getColor(AppHelper.getContext(), R.color.q0)
}
