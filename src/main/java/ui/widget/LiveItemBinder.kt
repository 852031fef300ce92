/*
 * Binds a LiveItem into a recycled live card. It first resets the reused view's texts, a text
 * color, the message list, the image and any animation, so nothing from a previous item stays
 * visible. It then marks the czf label selected when the index matches the scroll view's
 * currentIndex. Card taps open the item's clickUrl through UrlHandlerRouter, and the d29 view's
 * clicks go to ClickDispatcher2 with the scroll view, the item and 8.
 */
package ui.widget

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.adapter.BinderViewHolder
import app.nav.UrlHandlerRouter
import app.dialog4.setDebouncedClickListener
import app.listeners.ClickDispatcher2
import com.facebook.drawee.backends.pipeline.Fresco
import com.toon.novel.ease.R
import mobi.renvitec.common.views.MTSimpleDraweeView
import mobi.renvitec.widget.view.HomeLiveScrollView
import mobi.renvitec.widget.view.MessageRollView

class LiveItemBinder(private val homeLiveScrollView: HomeLiveScrollView) :
    Function4<Int, LiveItem, View, BinderViewHolder, Unit> {

    override fun invoke(index: Int, item: LiveItem, view: View, holder: BinderViewHolder) {
        view.findViewById<TextView>(R.id.czf).text = null
        view.findViewById<TextView>(R.id.cz0).text = null
        // Selection is compared with currentIndex only at bind time, so it updates only when the
        // card is bound again.
        view.findViewById<TextView>(R.id.czf).isSelected = index == homeLiveScrollView.currentIndex
        // Color 0 is fully transparent, which hides ctl's text until another color is set.
        view.findViewById<TextView>(R.id.ctl).setTextColor(0)
        view.findViewById<MessageRollView>(R.id.bcs).data = emptyList()

        // clear the image
        view.findViewById<MTSimpleDraweeView>(R.id.awr).run {
            // Passing the old controller lets Fresco reuse it, while the null URI leaves nothing
            // to load.
            controller =
                Fresco.newDraweeControllerBuilder().setOldController(controller).setUri(null as String?)
                    .build()
        }

        // stop the running animation
        view.findViewById<MTSimpleDraweeView>(R.id.axv).run {
            // A view with no controller or no animatable is left as it is.
            controller?.animatable?.stop()
        }


        // Debounced so a double tap does not open the item twice.
        view.setDebouncedClickListener { v: View ->
            UrlHandlerRouter.getInstance().openUrl(v.context, item.clickUrl)
        }
        val sidebar = view.findViewById<ImageView>(R.id.apd)
        val backButton =
            view.findViewById<View>(R.id.d29)
        backButton.setOnClickListener(ClickDispatcher2(homeLiveScrollView, item, 8))
        // sidebar gets the same a5y drawable for every item.
        sidebar.setImageResource(R.drawable.a5y)
    }
}
