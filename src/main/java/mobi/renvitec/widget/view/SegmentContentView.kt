/*
 * Inflates its content layout into itself, then builds a ViewSegmentContentBinding by hand by
 * looking up six required children by id in a fixed order. Each lookup runs only if the previous
 * one succeeded, and missingId is advanced just before each lookup. As a result, the first null
 * ends the chain, and the constructor throws a NullPointerException naming that id's resource. A
 * child that exists but has a different type fails its cast instead.
 */
package mobi.renvitec.widget.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import app.common.CommonUtils
import mobi.renvitec.widget.databinding.ViewSegmentContentBinding
import mobi.renvitec.widget.layout.ThemeConstraintLayout
import mobi.renvitec.widget.textview.ThemeTextView

class SegmentContentView(context: Context, attributeSet: AttributeSet) :
    FrameLayout(context, attributeSet) {
    val binding: ViewSegmentContentBinding
    init {

        val inflate = LayoutInflater.from(context)
            .inflate(R.layout.ao5, this, false)
        addView(inflate)
        // Id of the first required child that could not be found
        var missingId = R.id.aq1
        binding = run {
            val viewBinding1 = CommonUtils.findChildViewById(inflate, R.id.aq1) as NTUserHeaderView?
            if (viewBinding1 != null) {
                missingId = R.id.awo
                val viewBinding = CommonUtils.findChildViewById(inflate, R.id.awo) as SimpleDraweeView?
                if (viewBinding != null) {
                    missingId = R.id.bgz
                    val viewBinding5 = CommonUtils.findChildViewById(inflate, R.id.bgz) as ThemeTextView?
                    if (viewBinding5 != null) {
                        missingId = R.id.csc
                        val viewBinding3 = CommonUtils.findChildViewById(inflate, R.id.csc) as ThemeTextView?
                        if (viewBinding3 != null) {
                            missingId = R.id.ctc
                            val viewBinding4 = CommonUtils.findChildViewById(inflate, R.id.ctc) as ThemeTextView?
                            if (viewBinding4 != null) {
                                missingId = R.id.d09
                                val viewBinding2 = CommonUtils.findChildViewById(inflate, R.id.d09) as ThemeTextView?
                                if (viewBinding2 != null) {
                                    // The arguments follow the binding constructor's order: the
                                    // root first, then the six children in lookup order. The root
                                    // must be a ThemeConstraintLayout, or the cast throws.
                                    return@run ViewSegmentContentBinding(
                                        inflate as ThemeConstraintLayout, viewBinding1, viewBinding,
                                        viewBinding5, viewBinding3, viewBinding4, viewBinding2
                                    )
                                }
                            }
                        }
                    }
                }
            }
            val resourceName = inflate.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

    }

}
