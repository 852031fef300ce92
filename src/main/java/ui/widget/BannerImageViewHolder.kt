package ui.widget

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.paging2.BaseViewHolder
import mobi.renvitec.common.views.MTSimpleDraweeView

/**
 * A row showing one banner picture inside a card. The card is the item view and the picture fills
 * its width; callers set the aspect ratio, margins and corner radius after create().
 */
class BannerImageViewHolder(
    @JvmField val card: CardView,
    @JvmField val bannerView: MTSimpleDraweeView,
) : BaseViewHolder(card) {

    /** Loads the picture at imageUrl into the banner; a null url clears it. */
    fun bind(imageUrl: String?) {
        bannerView.setImageURI(imageUrl)
    }

    companion object {
        /** Builds the card and its picture in code, the card full width as a list row. */
        @JvmStatic
        fun create(context: Context): BannerImageViewHolder {
            val card = CardView(context)
            card.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            val bannerView = MTSimpleDraweeView(context)
            card.addView(
                bannerView,
                FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
            return BannerImageViewHolder(card, bannerView)
        }
    }
}
