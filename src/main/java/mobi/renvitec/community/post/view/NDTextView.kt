/*
 * Text view that displays a fraction; setFraction stores both parts and rewrites the text, while
 * assigning the fields directly leaves the text unchanged.
 */
package mobi.renvitec.community.post.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class NDTextView : AppCompatTextView {

    var numerator = 0
    var denomiator = 1

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun setFraction(numerator: Int, denominator: Int) {
        this.numerator = numerator
        this.denomiator = denominator
        // For 3 and 10 the text becomes "3/10"; zero is shown as given.
        text = "$numerator/$denominator"
    }

}
