/*
 * Builds the reader settings panel: theme avatars, a brightness slider and a font size stepper,
 * all colored from the current theme. Clicks and slider changes go straight to the reader's view
 * model or the activity. The savedIndex observer repaints text, slider slots, avatar borders and
 * the panel background whenever that value changes, so the colors follow a theme change made here.
 */
package app.ui.content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import mobi.renvitec.module.beldavik.BeldaVikReaderActivity
import mobi.renvitec.widget.activity.BaseFragmentActivity
import mobi.renvitec.widget.progressbar.ContributionSmoothProgressView
import mobi.renvitec.widget.progressbar.ContributionStepProgressView
import app.reader5.ReadFontSizeStore
import app.dialog4.DrawableHelper
import app.dialog4.setDebouncedClickListener

class ThemeSettingsFragment : Fragment() {
    companion object {
        const val INITIAL_INDEX = 0
    }

    /**
     * Read through the activity on each access, so it needs an attached BeldaVikReaderActivity.
     */
    val viewModel: BeldaVikReadViewModel
        get() = (requireActivity() as BeldaVikReaderActivity).readerManager

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.tx,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<View>(R.id.d2g)!!.setDebouncedClickListener {
            viewModel.shuffleAvatars()
        }

        // An empty listener makes the panel consume taps so they do not fall through to views
        // behind it.
        view.findViewById<View>(R.id.c1x)!!.setOnClickListener { }

        // An avatar's list position is the theme index it selects; if one view is missing,
        // listOfNotNull shifts the later avatars down by one.
        getAvatarViews().forEachIndexed { index, simpleDraweeView ->
            simpleDraweeView.setDebouncedClickListener {
                viewModel.changeTheme(index)
            }
        }

        // The emitted value is unused and the theme is re-read from the view model. If savedIndex
        // already holds a value, it is delivered on observe, which applies the colors at start.
        viewModel.savedIndex.observe(viewLifecycleOwner) {
            val theme = viewModel.theme

            getView()?.findViewById<TextView>(R.id.chi)?.setTextColor(theme.getTextColor())
            getView()?.findViewById<TextView>(R.id.chh)?.setTextColor(theme.getTextColor())
            getView()?.findViewById<TextView>(R.id.cjz)?.setTextColor(theme.getTextColor())
            getView()?.findViewById<TextView>(R.id.cjy)?.setTextColor(theme.getTextColor())
            getView()?.findViewById<ContributionSmoothProgressView>(R.id.bp6)
                ?.setSlotColor(theme.getDimTextColor())
            getView()?.findViewById<ContributionStepProgressView>(R.id.bp_)
                ?.setSlotColor(theme.getDimTextColor())

            getView()?.findViewById<TextView>(R.id.chg)?.setTextColor(theme.getTextColor())
            getView()?.findViewById<TextView>(R.id.ck0)?.setTextColor(theme.getTextColor())

            getView()?.findViewById<TextView>(R.id.cgz)?.setTextColor(theme.getTextColor())

            // highlight the avatar of the selected theme
            getAvatarViews().forEachIndexed { i, simpleDraweeView ->
                val roundingParams = simpleDraweeView.hierarchy.roundingParams
                if (null != roundingParams) {
                    if (i == theme.currentIndex()) {
                        roundingParams.setBorderColor(
                            ContextCompat.getColor(requireContext(), R.color.lj)
                        )
                    } else {
                        // Zero is a fully transparent color, so unselected avatars show no border.
                        roundingParams.setBorderColor(0)
                    }

                    // Assigning the params back is what makes the hierarchy use the changed
                    // border.
                    simpleDraweeView.hierarchy.roundingParams = roundingParams
                }
            }

            getView()?.findViewById<View>(R.id.c1x)?.let {
                it.background = DrawableHelper.tintDrawable(it.background, theme.getBackgroundColor())
            }
        }

        view.findViewById<ContributionSmoothProgressView>(R.id.bp6).apply {
            val v =
                (requireActivity() as BaseFragmentActivity).light
            // Only a brightness within 0..maxValue is shown; any other value, such as -1, leaves
            // the bar where it was.
            if (v >= 0 && v <= maxValue) {
                setProgress(v.toInt())
            }
            setOnProgressChangeListener {
                (requireActivity() as BaseFragmentActivity).setLight(it)
            }
        }

        view.findViewById<ContributionStepProgressView>(R.id.bp_).apply {
            // Seven steps; the starting step comes from the font size store for the dialog_novel
            // prefix, and each change passes the step index to changeFontSize.
            setStepNumber(7)
            setCurrentStep(ReadFontSizeStore.forPrefix("dialog_novel").currentIndex)
            setOnStepChangeListener {
                viewModel.changeFontSize(it)
            }
        }
    }

    /**
     * Returns the four avatars in fixed order, or fewer when views are missing; the list is empty
     * before the view exists or after it is destroyed.
     */
    fun getAvatarViews(): List<SimpleDraweeView> {
        return listOfNotNull<SimpleDraweeView>(
            view?.findViewById(R.id.a93),
            view?.findViewById(R.id.a94),
            view?.findViewById(R.id.a95),
            view?.findViewById(R.id.a96)
        )
    }
}
