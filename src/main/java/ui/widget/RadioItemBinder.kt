/*
 * Binds a RoomIdentifier into a row of the radio scale list. It records the index in the holder
 * and shows the room id and name. Both texts and the indicator are tinted with the scale view's
 * tintColor. The row at currentSelectIndex gets the medium typeface, and clicks go through
 * ClickDispatcher with the scale view, the index and 1.
 */
package ui.widget

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import androidx.core.widget.ImageViewCompat
import app.adapter.BinderViewHolder
import app.feed5.ClickDispatcher
import com.toon.novel.ease.R
import mobi.renvitec.widget.textview.MTypefaceTextView
import mobi.renvitec.widget.view.RadioScaleView

class RadioItemBinder(private val scaleView: RadioScaleView) :
    Function4<Int, RoomIdentifier, View, BinderViewHolder, Unit> {

    override fun invoke(
        index: Int,
        item: RoomIdentifier,
        view: View,
        holder: BinderViewHolder,
    ) {
        holder.data = index

        // room id
        val roomIDText = view.findViewById<MTypefaceTextView>(R.id.cy0)
        roomIDText.text = item.roomID
        // room name
        val roomNameText = view.findViewById<MTypefaceTextView>(R.id.cy1)
        roomNameText.text = item.roomName

        listOf(roomIDText, roomNameText).forEach {
            it.setTextColor(scaleView.tintColor)
            // Both typefaces are set explicitly on each bind because rows are recycled, and a
            // reused row could otherwise keep the medium face.
            if (index == scaleView.currentSelectIndex) {
                it.setMediumTypeface()
            } else {
                it.setRegularTypeface()
            }
        }

        val indicator = view.findViewById<ImageView>(R.id.ayd)
        // A single-color tint list applies tintColor in every view state.
        ImageViewCompat.setImageTintList(indicator, ColorStateList.valueOf(scaleView.tintColor))

        view.setOnClickListener(ClickDispatcher(scaleView, index, 1))
    }
}
