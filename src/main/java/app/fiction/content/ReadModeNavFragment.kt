/*
 * Shows an overlay with a click panel and a settings panel, both built by hand from the uf layout
 * in onCreateView. Each required child is found with requireChild and packed into NavClickBinding
 * and NavSettingBinding, which FragmentFictionReadModeNavBinding joins under the root FrameLayout.
 * onViewCreated depends on binding already being set by onCreateView. A tap on the root swaps the
 * click panel for the settings panel, and a later tap removes the fragment. An onlySetting
 * argument of true opens directly on the settings panel.
 */
package app.fiction.content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.comment.BaseFragment
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import mobi.renvitec.common.views.MTSimpleDraweeView
import mobi.renvitec.module.dalmeria.databinding.FragmentFictionReadModeNavBinding
import mobi.renvitec.module.dalmeria.databinding.NavClickBinding
import mobi.renvitec.module.dalmeria.databinding.NavSettingBinding
import mobi.renvitec.widget.ripple.RippleThemeTextView
import mobi.renvitec.widget.textview.MTypefaceTextView
import app.util2.PrefsUtil
import androidx.viewbinding.ViewBindings

class ReadModeNavFragment() : BaseFragment() {

    companion object {
        @JvmField
        var swipeModeNav = PrefsUtil.getBoolean("SP_KEY_FICTION_SWIPE_MODE_NAV", false)
    }

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding : FragmentFictionReadModeNavBinding

    // Finds a view below this one, throwing like generated view binding code when it is missing.
    private fun <T : View> View.requireChild(id: Int): T {
        // The cast is unchecked, so a view of the wrong type throws ClassCastException at the
        // caller rather than here.
        @Suppress("UNCHECKED_CAST")
        return ViewBindings.findChildViewById<View>(this, id) as T?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is not attached here, so the fragment manager can add the returned root to the
        // container itself.
        val view :View = inflater.inflate(R.layout.uf, container, false)
        // The root of the click panel is cast to ConstraintLayout below, so the layout must use
        // that type for bfd.
        val view1 : View = view.requireChild(R.id.bfd)
        val bindingClick = run {
            val view2 : View = view1.requireChild(R.id.t7)
            val view3 : MTypefaceTextView = view1.requireChild(R.id.afw)
            val view4 : MTypefaceTextView = view1.requireChild(R.id.afx)
            val view5 : Guideline = view1.requireChild(R.id.am8)
            val view6 : Guideline = view1.requireChild(R.id.am9)
            val view7 : ConstraintLayout = view1 as ConstraintLayout
            val view8 : MTypefaceTextView = view1.requireChild(R.id.bkb)
            val view9 : MTypefaceTextView = view1.requireChild(R.id.bkc)
            val view10 : SimpleDraweeView = view1.requireChild(R.id.cb3)
            val view11 : MTypefaceTextView = view1.requireChild(R.id.cb4)

            // view7 is passed twice: once as the binding root and once in the slot after the two
            // guidelines.
            NavClickBinding(view7, view2, view3, view4, view5, view6, view7, view8, view9, view10, view11)
        }
        // This outer view10 is the settings panel; inside the run block below, a local view10
        // shadows it.
        val view10 : View = view.requireChild(R.id.bfs)
        val bindingSetting = run {
            val view2 : MTSimpleDraweeView = view10.requireChild(R.id.g2)
            val view3 : MTypefaceTextView = view10.requireChild(R.id.wy)
            val view4 : MTypefaceTextView = view10.requireChild(R.id.xr)
            val view5 : MTypefaceTextView = view10.requireChild(R.id.a3t)
            val view6 : MTypefaceTextView = view10.requireChild(R.id.ab9)
            val view7 : ConstraintLayout = view10.requireChild(R.id.b03)
            val view8 : RelativeLayout = view10.requireChild(R.id.b0v)
            val view9 : MTypefaceTextView = view10.requireChild(R.id.b5k)
            // The local is the same view cast to ConstraintLayout, so lookups from here on still
            // search the settings panel.
            val view10 : ConstraintLayout = view10 as ConstraintLayout

            val view11 : MTypefaceTextView = view10.requireChild(R.id.c20)
            val view12 : MTypefaceTextView = view10.requireChild(R.id.ci3)
            val view13 : MTypefaceTextView = view10.requireChild(R.id.ci4)
            val view14 : MTypefaceTextView = view10.requireChild(R.id.csv)
            val view15 : MTypefaceTextView = view10.requireChild(R.id.cvi)
            val view16 : RippleThemeTextView = view10.requireChild(R.id.clr)
            val view17 : MTypefaceTextView = view10.requireChild(R.id.co7)

            // view10 fills both the root slot and the tenth slot, in the same way the click
            // binding reuses its root.
            NavSettingBinding(view10, view2, view3, view4, view5, view6, view7, view8, view9, view10, view11, view12, view13, view14, view15, view16, view17 )
        }
        // The cast requires the root of the uf layout to be a FrameLayout; any other type throws
        // ClassCastException.
        binding = FragmentFictionReadModeNavBinding(
            view as FrameLayout,
            bindingClick,
            bindingSetting,
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing or non-Boolean argument is ignored.
        try {
            // Only true changes the panels; false leaves both panels as the layout declares them.
            val onlySetting = arguments?.getSerializable("onlySetting") as Boolean
            if (onlySetting) {
                binding.navClick.root.visibility = View.GONE
                binding.navSetting.root.visibility = View.VISIBLE
            }
        } catch (e: Throwable) {
        }

        // Taps that a child view handles do not reach this listener; only taps that reach the root
        // drive it.
        binding.root.setOnClickListener {
            // Switch from the click panel to the settings panel, or close the fragment.
            if (binding.navClick.root.visibility == View.VISIBLE) {
                binding.navClick.root.visibility = View.GONE
                binding.navSetting.root.visibility = View.VISIBLE
            } else {
                // commitAllowingStateLoss lets removal go ahead even after the host's state is
                // saved, but the removal can then be lost if that state is restored.
                parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
            }
        }
    }
}
