/*
 * Holds three card slots, each with a root view, an image, a title and a subtitle, along with the
 * listener given at construction.
 */
package app.clickhandler

import android.view.View
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView

class CardViews(val listener: CardListener) {
    /**
     * All twelve lateinit fields must be assigned before use; reading an unset one throws
     * UninitializedPropertyAccessException.
     */
    lateinit var firstRoot: View
    lateinit var firstImage: SimpleDraweeView
    lateinit var firstTitle: TextView
    lateinit var firstSubtitle: TextView
    lateinit var secondRoot: View
    lateinit var secondImage: SimpleDraweeView
    lateinit var secondTitle: TextView
    lateinit var secondSubtitle: TextView
    lateinit var thirdRoot: View
    lateinit var thirdImage: SimpleDraweeView
    lateinit var thirdTitle: TextView
    lateinit var thirdSubtitle: TextView

    interface CardListener

}
