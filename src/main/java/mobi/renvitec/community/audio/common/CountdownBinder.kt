/*
 * Binds a countdown view: sets its label once when created and observes the record view model's
 * state for as long as the lifecycle owner allows, forwarding changes through ObserverDispatcher
 * with this binder.
 */
package mobi.renvitec.community.audio.common

import android.view.View
import androidx.annotation.StringRes
import androidx.lifecycle.LifecycleOwner
import com.toon.novel.ease.R
import app.audio.effect.RecordViewModel
import mobi.renvitec.widget.textview.MTypefaceTextView
import app.settings2.ObserverDispatcher

class CountdownBinder(
    private val lifecycleOwner: LifecycleOwner,
    private val viewModel: RecordViewModel,
    @JvmField val view: View,
    @StringRes
    private val textResId: Int,
    @JvmField val mode: CommunityUtil.RecordMode
) {
    init {
        view.findViewById<MTypefaceTextView>(R.id.cnd).setText(textResId)
        viewModel.state.observe(lifecycleOwner, ObserverDispatcher(this, 7))
    }
}
