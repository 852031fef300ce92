package mobi.renvitec.widget.view

import android.content.Context
import android.util.AttributeSet
import com.toon.novel.ease.R
import ui.widget.TextViewHelper
import ui.widget.TypefaceEffectDecorator

/**
 * Like icon: reads "like", and "liked" while selected (the user liked the item).
 */
class MTypefaceLikedEffectIcon(context: Context, attributeSet: AttributeSet) : AbsMTypefaceEffectIcon(context, attributeSet, 0) {
    override fun getNormalTextId(): Int = R.string.ad1

    override fun getSelectedTextId(): Int = R.string.ad0

    override fun getDecorator(): TypefaceEffectDecorator =
        TextViewHelper.createDecorator(this, TextViewHelper.likeOverlayEffect, TextViewHelper.likeUponEffect)
}
