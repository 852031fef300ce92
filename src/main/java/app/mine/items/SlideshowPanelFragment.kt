/*
 * Hosts a two-page ViewPager2 with two tab labels. onCreateView builds the view binding by hand
 * and fails at once if a required child is missing. onViewCreated attaches SlideshowPagerAdapter,
 * colors the tabs for the current page and keeps them in step with a page-change callback.
 * Clicking titleText shows page 0, and clicking countText shows page 1. The binding exists only
 * between onCreateView and onDestroyView.
 */
package app.mine.items

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.toon.novel.ease.R
import mobi.renvitec.community.audio.databinding.FragmentSlideshowPanelBinding
import mobi.renvitec.widget.textview.ThemeTextView
import androidx.viewbinding.ViewBindings

class SlideshowPanelFragment : Fragment() {
    /**
     * This is null outside the view lifecycle, and onViewCreated returns early in that case.
     */
    @JvmField var binding: FragmentSlideshowPanelBinding? = null

    companion object {
        const val defaultTab = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.wg, container, false)
        // Each required child is looked up in turn; the first one missing is reported.
        var missingId = R.id.cz5
        val tabEffect = ViewBindings.findChildViewById<View>(view, R.id.cz5) as ThemeTextView?
        if (tabEffect != null) {
            missingId = R.id.cz6
            val tabPic = ViewBindings.findChildViewById<View>(view, R.id.cz6) as ThemeTextView?
            if (tabPic != null) {
                missingId = R.id.d4_
                val pager = ViewBindings.findChildViewById<View>(view, R.id.d4_) as ViewPager2?
                if (pager != null) {
                    // The root view is cast to LinearLayout; any other root type would throw
                    // ClassCastException here.
                    val layout = view as LinearLayout
                    binding =
                        FragmentSlideshowPanelBinding(
                            layout,
                            tabEffect,
                            tabPic,
                            pager,
                        )
                    return layout
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment keeps no view references after its view is destroyed.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        binding.slideshowPager.adapter = SlideshowPagerAdapter(this)
        // The colors are set once for the starting page, and after that the callback repaints them
        // on each page change.
        updateTabColors(binding, binding.slideshowPager.currentItem)
        binding.slideshowPager.registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                updateTabColors(binding, position)
            }
        })
        binding.countText.setOnClickListener {
            binding.slideshowPager.currentItem = 1
        }
        binding.titleText.setOnClickListener {
            binding.slideshowPager.currentItem = 0
        }
    }

    private fun updateTabColors(binding: FragmentSlideshowPanelBinding, position: Int) {
        // The selected tab is shown in red and the other in grey; position 0 highlights titleText
        // and position 1 highlights countText.
        binding.titleText.setTextColor(Color.parseColor(if (position == 0) "#FF4545" else "#999999"))
        binding.countText.setTextColor(Color.parseColor(if (position == 1) "#FF4545" else "#999999"))
    }
}
