/*
 * Shows a dialog listing the PlaybackSpeeds entries in a vertical list with dividers, with the
 * entry that matches the "speed" argument preselected. Taps on entries go to
 * SpeedOptionClickListener, which gets the same speed list and this fragment.
 */
package audio.dialog

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.audioplayer.PlaybackSpeeds
import app.audioplayer.PlaybackSpeeds.PlaybackSpeed
import app.callback4.ResultCallback
import app.click.ClickDispatcher
import app.dialog2.BaseFragmentDialog
import com.toon.novel.ease.R
import list.adapter.ItemAdapter
import androidx.recyclerview.widget.DividerItemDecoration

class SpeedListFragment : BaseFragmentDialog() {

    var items: ResultCallback<PlaybackSpeed>? = null

    var speed = 100

    override fun bindView(view: View?) {
        if (view == null) return
        // Falls back to the current field value (100 unless it was changed) when there are no
        // arguments or no "speed" key. The preselected index is then looked up for that value.
        this.speed = arguments?.getInt("speed", speed) ?: speed

        val list = view.findViewById<RecyclerView>(R.id.bwg).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            addItemDecoration(DividerItemDecoration(context, RecyclerView.VERTICAL))

            val adapter = ItemAdapter<PlaybackSpeed>(
                selectedIndex = PlaybackSpeeds.indexOfSpeed(speed)
            )
            adapter.setItems(PlaybackSpeeds.speeds)
            // The listener gets the same list that was passed to setItems, so a tapped position
            // maps to the same PlaybackSpeed.
            adapter.selectedIndexState = SpeedOptionClickListener(PlaybackSpeeds.speeds, this@SpeedListFragment)
            this.adapter = adapter
        }

        view.findViewById<View>(R.id.of).setOnClickListener(ClickDispatcher(this, 4))
    }

    override fun getLayoutId(): Int {
        return R.layout.a47
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
