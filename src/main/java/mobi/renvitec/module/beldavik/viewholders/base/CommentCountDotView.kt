/*
 * Shows a comment count badge on top of DotView. setNumber always hides the plain dot, then shows
 * the count text, caps it or hides it.
 */
package mobi.renvitec.module.beldavik.viewholders.base

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import com.toon.novel.ease.R
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.widget.view.DotView

class CommentCountDotView(context: Context, attributeSet: AttributeSet?)
    : DotView(context, attributeSet) {

    @set:JvmName("setNumberView")
    var numberView2: View?=null
    override fun init(context: Context, attributeSet: AttributeSet?) {
        super.init(context, attributeSet)
        setTextSize(12)
    }

    override fun setNumber(number: Int) {
        dotView.visibility = GONE

        // Zero or a negative number hides the badge. 150 shows 99+ with the view activated, 5
        // shows 5 not activated, and each positive count also reports a show event.
        if (number > 0) {
            EventReporter.reportCommonShow("段评气泡icon",null)
            if (number > 99) {
                numberView.text = "99+"
                numberView.isActivated = true
            } else {
                numberView.text = "$number"
                numberView.isActivated = false
            }
            numberView.visibility = VISIBLE
        } else {
            numberView.visibility = GONE
        }
    }

    override fun getNumDrawable(): Drawable {
        val light = resources.getDrawable(R.drawable.tx)
        return light

    }

    fun setDotActivated(activated:Boolean){
        // Does nothing while numberView2 is null.
        numberView2?.isActivated = activated
    }
}
