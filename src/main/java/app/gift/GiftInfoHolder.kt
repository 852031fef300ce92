/*
 * Binds the content-info layout found under R.id.yq inside rootView, and sends taps on its
 * clickArea to ClickDispatcher with this holder and code 1.
 */
package app.gift

import android.view.View
import android.view.ViewGroup
import app.audio.playlist.ClickDispatcher
import com.toon.novel.ease.R
import mobi.renvitec.module.basereader.databinding.LayoutContentInfoInGiftDialogV2Binding

class GiftInfoHolder(
    @JvmField val rootView: View,
    val callback: RewardViewModel
) {
    var binding: LayoutContentInfoInGiftDialogV2Binding = LayoutContentInfoInGiftDialogV2Binding.bind(rootView.findViewById<ViewGroup>(R.id.yq))

    init {
        binding.clickArea.setOnClickListener(ClickDispatcher(this, 1))
    }
}
