package app.ui.touch

import androidx.recyclerview.widget.LinearLayoutManager
import android.view.View
import android.widget.TextView

import app.adapter.BinderViewHolder

import mobi.renvitec.community.view.RadioLrcView

/**
 * Binds one lyric line. Views that are not a TextView get no text.
 */
class RadioLrcBinder(private val radioView: RadioLrcView) : (Int, String, View, BinderViewHolder) -> Unit {
    override fun invoke(position: Int, lrc: String, bindView: View, binderViewHolder: BinderViewHolder) {
        val scale = radioView.scale
        when (bindView) {
            !is TextView -> {}
            else -> {
                bindView.text = lrc
            }
        }
        // Binding position 0 posts a scroll to run on the next animation frame rather
        // than during binding.
        when (position) {
            0 -> {
                radioView.postOnAnimation {
                    // Scrolls by half the first row's height once it is laid out; nothing
                    // scrolls when the layout manager is not linear or row 0 is not laid out.
                    val first = (radioView.layoutManager as? LinearLayoutManager)?.findViewByPosition(0)
                    if (first != null) {
                        radioView.smoothScrollBy(0, first.height / 2)
                    }
                }
            }
            else -> {}
        }
    }
}
