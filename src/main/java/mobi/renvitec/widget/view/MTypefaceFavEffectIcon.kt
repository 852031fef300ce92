package mobi.renvitec.widget.view

import android.content.Context
import android.util.AttributeSet
import com.toon.novel.ease.R
import ui.widget.TextViewHelper
import ui.widget.TypefaceEffectDecorator

/**
 * Favourite icon: reads "favorite", and "favorited" while selected (the content is in the
 * user's favourites).
 */
class MTypefaceFavEffectIcon(context: Context, attributeSet: AttributeSet) : AbsMTypefaceEffectIcon(context, attributeSet, 0) {
    override fun getNormalTextId(): Int = R.string.a_e

    override fun getSelectedTextId(): Int = R.string.a_f

    override fun getDecorator(): TypefaceEffectDecorator =
        TextViewHelper.createDecorator(this, TextViewHelper.favOverlayEffect, TextViewHelper.favUponEffect)
}
