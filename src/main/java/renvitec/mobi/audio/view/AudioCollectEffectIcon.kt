/*
 * Sets up an effect icon that supplies one string resource for the normal state and another for
 * the selected state. It also builds its decorator through TextViewHelper from two named effects.
 */
package renvitec.mobi.audio.view

import android.content.Context
import android.util.AttributeSet
import com.toon.novel.ease.R
import mobi.renvitec.widget.view.AbsMTypefaceEffectIcon
import ui.widget.TextViewHelper
import ui.widget.TypefaceEffectDecorator

/**
 * With only this two-argument constructor, the view can be inflated from XML, but it cannot be
 * built in code without an AttributeSet; the style attribute passed is 0.
 */
class AudioCollectEffectIcon(context: Context, attributeSet: AttributeSet) : AbsMTypefaceEffectIcon(context, attributeSet, 0) {
    override fun getNormalTextId(): Int {
        return R.string.a_e
    }

    override fun getSelectedTextId(): Int {
        return R.string.a_f
    }

    override fun getDecorator(): TypefaceEffectDecorator {
        return TextViewHelper.createDecorator(this, TextViewHelper.favOverlayEffect, TextViewHelper.favUponEffect)
    }
}
