/*
 * An overlay that guides the reader to the side to tap for the current reading direction. The mode
 * comes from the "mode" argument. The two guide texts are swapped and one guide container is shown
 * to match the mode. A tap on view xr is passed to a DispatchClickListener with code 3.
 */
package mobi.renvitec.module.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.Keep
import app.beldavik.ui.DispatchClickListener
import app.comment.BaseFragment
import com.toon.novel.ease.R
import mobi.renvitec.widget.textview.MTypefaceTextView

class CartoonNavFragment : BaseFragment() {

    /**
     * Stays MODE_RIGHT unless the fragment arguments supply a mode.
     */
    @JvmField
    var readMode: ReadMode = ReadMode.MODE_RIGHT

    @Keep
    enum class ReadMode {
        MODE_LEFT, MODE_RIGHT
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sf, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            // If "mode" is missing or is not a ReadMode, the cast throws and the catch keeps the
            // current value.
            readMode = arguments?.getSerializable("mode") as ReadMode
        } catch (ignore: Throwable) {
        }

        val tvCenter: TextView? = view.findViewById<MTypefaceTextView>(R.id.bkb)
        val tvBgText: TextView? = view.findViewById<MTypefaceTextView>(R.id.bkc)
        val vGuideLeftContainer = view.findViewById<View>(R.id.afw)
        val vGuideRightContainer = view.findViewById<View>(R.id.afx)
        val vClickReal = view.findViewById<View>(R.id.xr)

        // MODE_RIGHT puts ic in the centre and ib behind and shows the left guide. MODE_LEFT swaps
        // both texts and shows the right guide instead.
        when (readMode) {
            ReadMode.MODE_RIGHT -> {
                tvCenter?.setText(R.string.ic)
                tvBgText?.setText(R.string.ib)
                vGuideLeftContainer?.visibility = View.VISIBLE
                vGuideRightContainer?.visibility = View.GONE

            }
            ReadMode.MODE_LEFT -> {
                tvCenter?.setText(R.string.ib)
                tvBgText?.setText(R.string.ic)
                vGuideLeftContainer?.visibility = View.GONE
                vGuideRightContainer?.visibility = View.VISIBLE
            }
        }

        // 拦截点击事件，防止点击事件传递
        view.setOnClickListener(null)

        // 设置点击事件，响应关闭
        vClickReal?.setOnClickListener(DispatchClickListener(this, 3))
    }
}
