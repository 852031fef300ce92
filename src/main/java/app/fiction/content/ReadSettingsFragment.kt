/*
 * Reader settings panel that ties font size, line spacing, colour swatches, typeface, page mode, a
 * brightness bar and a paragraph-comment switch to the host activity's view models. Each control
 * first stores its setting, then copies the resulting value into readViewModel.commentParams, and
 * then asks readerController to reloadReader or notifyDataSetChanged. The three settings helpers
 * are shared with readViewModel and are assigned at the start of onViewCreated, before any handler
 * can run. A swatch tap publishes the new theme index through indexLiveData, and the observer on
 * it repaints the swatch borders and the typeface tabs.
 */
package app.fiction.content

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import app.util2.PrefsUtil
import app.util2.LanguageManager
import app.dialog4.DrawableHelper
import app.dialog4.setDebouncedClickListener
import app.reader5.ReadFontSizeStore
import app.reader5.ReadModeTheme
import reader.ReadLineSpacingStore
import app.reader.typeface.ReaderTypefaceHelper
import app.reader.typeface.TypefaceSelector
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.module.dalmeria.FictionReadActivity
import mobi.renvitec.widget.activity.BaseFragmentActivity
import mobi.renvitec.widget.progressbar.ContributionSmoothProgressView
import dalmeria.viewmodel.FictionReadViewModel
import dalmeria.viewmodel.ParagraphCommentViewModel
import java.lang.ref.WeakReference

@Suppress("MagicNumber")
class ReadSettingsFragment : Fragment() {

    companion object {
        /**
         * 字号最小的index
         */
        const val DEFAULT_INDEX = 0
    }

    /**
     * Resolved on first access and then kept; the host must be a FictionReadActivity or the cast
     * throws, and the fragment must be attached or requireActivity throws.
     */
    val readViewModel: ParagraphCommentViewModel by lazy {
        (requireActivity() as FictionReadActivity).settingViewModel
    }
    lateinit var typefaceSelector: TypefaceSelector
    /**
     * This field and the ones around it are assigned from readViewModel in onViewCreated; calling
     * the apply methods before then throws UninitializedPropertyAccessException.
     */
    lateinit var readLineDistanceHelper: ReadLineSpacingStore
    lateinit var readFontSizeHelper: ReadFontSizeStore
    lateinit var readColorHelper: ReadModeTheme
    /**
     * The four read-colour swatches, filled in onViewCreated. A slot's index is the read-mode
     * theme index it selects.
     */
    val fontPreviewViews = arrayOfNulls<SimpleDraweeView>(4)

    /**
     * Each of these getters looks the view up again on every access and returns null while the
     * fragment has no view, so the ?. calls on them do nothing then.
     */
    val progressBar: ContributionSmoothProgressView?
        get() = view?.findViewById(R.id.bp6)

    val fontSizeValueView: TextView?
        get() = view?.findViewById(R.id.cjx)
    val fontSizeMediumView: TextView?
        get() = view?.findViewById(R.id.cjy)
    val fontSizeSmallView: TextView?
        get() = view?.findViewById(R.id.cjz)
    val lineDistanceValueView: TextView?
        get() = view?.findViewById(R.id.ckz)
    val lineDistanceWideView: TextView?
        get() = view?.findViewById(R.id.cl0)
    val lineDistanceNarrowView: TextView?
        get() = view?.findViewById(R.id.cl1)

    /**
     * 设置间距
     */
    fun applyLineSpace(index: Int) {
        val fontSizeHelper: ReadFontSizeStore = readViewModel.userInfo
        val lineDistanceHelper: ReadLineSpacingStore = readViewModel.sessionHolder
        // Reports the line space the helper holds at this point, before the new index is stored.
        EventReporter.report(requireContext(), "read_change_line_space",
            Bundle().apply { putFloat("value", lineDistanceHelper.getLineSpace()) }
        )
        // An out-of-range index is not stored, but the params update and reload below still run.
        if (index >= 0 && index < ReadLineSpacingStore.speedSteps.size) {
            val configKey = "readLineIndex"
            PrefsUtil.putInt(
                configKey, index
            )
        }
        // The params must hold the line space before reloadReader, or the redraw uses the old
        // value.
        readViewModel.commentParams.alpha = lineDistanceHelper.getLineSpace()
        readerController.reloadReader()
        // The button for the chosen step gets the hint colour and the other gets the text colour;
        // e.g. index 2 gives narrow the text colour and wide the hint colour, while index 1 gives
        // both the text colour.
        if (index == 0) {
            lineDistanceNarrowView?.setTextColor(readColorHelper.getHintColor())
        } else {
            lineDistanceNarrowView?.setTextColor(readColorHelper.getTextColor())
        }

        if (index == 2) {
            lineDistanceWideView?.setTextColor(readColorHelper.getHintColor())
        } else {
            lineDistanceWideView?.setTextColor(readColorHelper.getTextColor())
        }
        lineDistanceValueView?.text = readLineDistanceHelper.getLineSpace().toString()
    }

    /**
     * 设置字号
     */
    fun applyFontSize(index: Int) {
        val fontSizeHelper: ReadFontSizeStore = readViewModel.userInfo
        val lineDistanceHelper: ReadLineSpacingStore = readViewModel.sessionHolder
        // The size is read before setSizeIndex, so the event carries the size in effect before
        // this change.
        EventReporter.report(requireContext(), "read_change_font_size",
            Bundle().apply { putFloat("value", fontSizeHelper.getFontSize().toFloat()) }
        )
        // The index is saved first so that getFontSize returns the new size for the params, which
        // must hold it before reloadReader redraws.
        fontSizeHelper.setSizeIndex(index)
        readViewModel.commentParams.index = fontSizeHelper.getFontSize()
        readerController.reloadReader()
        // The same marking as in applyLineSpace: applyFontSize(6) gives small the text colour and
        // medium the hint colour, and any other non-zero index gives both the text colour.
        if (index == DEFAULT_INDEX) {
            fontSizeSmallView?.setTextColor(readColorHelper.getHintColor())
        } else {
            fontSizeSmallView?.setTextColor(readColorHelper.getTextColor())
        }

        if (index == 6) {
            fontSizeMediumView?.setTextColor(readColorHelper.getHintColor())
        } else {
            fontSizeMediumView?.setTextColor(readColorHelper.getTextColor())
        }
        fontSizeValueView?.text = readFontSizeHelper.getFontSize().toString()
    }

    /**
     * Looked up from the activity on every access rather than cached; it follows the same cast and
     * attachment rules as readViewModel.
     */
    val readerController: FictionReadViewModel
        get() = (requireActivity() as FictionReadActivity).readerManager

    /**
     * 选中高亮颜色
     */
    fun highlightSelectedFont(selectIndex: Int) {

        if (selectIndex < 0 || selectIndex > fontPreviewViews.size) return

        for ((index, sdvFont) in fontPreviewViews.withIndex()) {
            // Every slot must be filled, since each one is dereferenced with !!; onViewCreated
            // fills all four before its first call here.
            val roundingParams = (sdvFont!!.hierarchy as GenericDraweeHierarchy).roundingParams
            if (roundingParams != null) {
                // Only the selected swatch gets the R.color.lj border and all others get a
                // transparent one; the params are then set back on the hierarchy so the new border
                // is applied.
                if (index == selectIndex) {
                    roundingParams.borderColor = ContextCompat.getColor(requireContext(), R.color.lj)
                } else {
                    roundingParams.borderColor = Color.TRANSPARENT
                }
                (sdvFont.hierarchy as GenericDraweeHierarchy).roundingParams = roundingParams
            }
        }
        (view?.findViewById<View>(R.id.c1x)?.background)?.let {
            // Tints the R.id.c1x background with the current theme's background colour and sets it
            // back on the view.
            DrawableHelper.tintDrawable(it, readColorHelper.getBackgroundColor())
            view?.findViewById<View>(R.id.c1x)?.background = it
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with attachToRoot false; the fragment manager adds the view to container
        // itself.
        return inflater.inflate(R.layout.uh, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Taken from readViewModel before anything else, because later steps and every click
        // handler read these three helpers.
        readColorHelper = readViewModel.commentRepository
        readFontSizeHelper = readViewModel.userInfo
        readLineDistanceHelper = readViewModel.sessionHolder

        // When mode switching is hidden, both its title row and its button row are removed from
        // the layout. It is hidden for RTL, where horizontal page turning is always off
        // (SwipeModeSyncHelper.isLocalHorizontal).
        if (LanguageManager.isArabicCurrent()) {
            val layoutTitle = view.findViewById<View>(R.id.b3b)
            val layoutItem = view.findViewById<View>(R.id.b3a)
            layoutTitle.visibility = View.GONE
            layoutItem.visibility = View.GONE
        } else {
            val horizontalModeView = view.findViewById<View>(R.id.cke)
            val verticalModeView = view.findViewById<View>(R.id.cq7)
            val pageModeNote = view.findViewById<View>(R.id.clw)
            val updateModeViews = ModeSelectionUpdater(horizontalModeView, verticalModeView, pageModeNote)
            // Runs the updater once at setup; SwipeModeSwitchCallback runs it again after each
            // switch.
            updateModeViews()
            // true switches to horizontal paging and false to vertical scrolling. The buttons are
            // refreshed after each switch so they reflect the new mode.
            val switchMode = SwipeModeSwitchCallback(this@ReadSettingsFragment, updateModeViews)

            horizontalModeView.setDebouncedClickListener(View.OnClickListener { switchMode(true) })
            verticalModeView.setDebouncedClickListener(View.OnClickListener { switchMode(false) })
        }

        // Slot order matters: a slot's index is both the theme index its listener passes to
        // switchMode and the index highlightSelectedFont compares against.
        fontPreviewViews[0] = view.findViewById(R.id.a93)
        fontPreviewViews[1] = view.findViewById(R.id.a94)
        fontPreviewViews[2] = view.findViewById(R.id.a95)
        fontPreviewViews[3] = view.findViewById(R.id.a96)

        for (i in fontPreviewViews.indices) {
            // Each listener captures its own i, so a swatch always selects its own read colour.
            fontPreviewViews[i]?.setOnClickListener(View.OnClickListener { _: View? ->
                // Applies and saves the read colour i; the params take its colours and the index
                // observers repaint (the swatch border, the status bar).
                readColorHelper.switchMode(i)
                readViewModel.commentParams.color = readColorHelper.getTextColor()
                readViewModel.commentParams.type = readColorHelper.getBackgroundColor()
                readViewModel.indexLiveData.value = readColorHelper.currentIndex()
                readerController.notifyDataSetChanged()
            })
        }

        // The empty listener makes the root clickable, so it consumes taps on its empty areas
        // instead of passing them to views behind it.
        view.setOnClickListener(View.OnClickListener { })
        // Passes each progress change straight to the activity's setLight; this needs a
        // BaseFragmentActivity host or the cast throws.
        progressBar?.setOnProgressChangeListener { progress ->
            (activity as BaseFragmentActivity).setLight(progress)
        }

        // Small and medium map to font indexes DEFAULT_INDEX and 6, and narrow and wide map to
        // line-space indexes 0 and 2; these must match the checks in the apply methods and at the
        // end of this method.
        fontSizeSmallView?.setOnClickListener {
            applyFontSize(DEFAULT_INDEX)
        }
        fontSizeMediumView?.setOnClickListener {
            applyFontSize(6)
        }
        lineDistanceNarrowView?.setOnClickListener {
            applyLineSpace(0)
        }
        lineDistanceWideView?.setOnClickListener {
            applyLineSpace(2)
        }

        // Found through this.view, which is already set while onViewCreated runs; if the switch is
        // missing, both the listener and the restore below are skipped.
        val switchButton = this.view?.findViewById<SwitchCompat>(R.id.byh)
        if (switchButton != null) {
            switchButton.setOnCheckedChangeListener { _, isChecked: Boolean ->
                PrefsUtil.putBoolean2("KEY_IS_SHOW_PARAGRAPH_COMMENTS", isChecked)
                readerController.reloadReader()
            }
        }

        val activity = requireActivity() as BaseFragmentActivity
        val light = activity.light
        // A stored value that is negative or above maxValue leaves the bar unchanged;
        // progressBar!! throws if the layout has no bar.
        if (!(light < 0 || light > progressBar!!.maxValue)) {
            progressBar?.setProgress(light.toInt())
        }

        // Restores the panel from the stored settings: the size and line space as text, the border
        // on the active swatch, and the comment switch, which defaults to on.
        fontSizeValueView?.text = readFontSizeHelper.getFontSize().toString()
        lineDistanceValueView?.text = readLineDistanceHelper.getLineSpace().toString()
        highlightSelectedFont(readColorHelper.currentIndex())
        // The listener is already attached, so if this changes the switch's state it also stores
        // the value again and calls reloadReader.
        switchButton?.isChecked = PrefsUtil.getBoolean2("KEY_IS_SHOW_PARAGRAPH_COMMENTS", true)

        val layoutFont = view.findViewById<ViewGroup>(R.id.b1j)
        // Created once the params are in place; the indexLiveData observer below reads it, and
        // typeface changes go to TypefaceSelectCallback.
        typefaceSelector = TypefaceSelector(layoutFont, readViewModel.commentParams, TypefaceSelectCallback(this))

        val tvTypeface = view.findViewById<View>(R.id.cjw)
        val typefaceLiveData = ReaderTypefaceHelper.typefaceList
        // Bound to viewLifecycleOwner, so updates stop once the view is destroyed. An empty list
        // hides the font row and its label.
        val typefaceListUpdater = TypefaceListUpdater(layoutFont, tvTypeface, this)
        typefaceLiveData.observe(viewLifecycleOwner, Observer { typefaceListUpdater(it) })

        val readerIndexLiveData = readViewModel.indexLiveData
        // Fires each time a swatch sets indexLiveData, so a colour change repaints the swatch
        // borders and, when the colour differs, the typeface tabs.
        readerIndexLiveData.observe(viewLifecycleOwner, Observer {
            highlightSelectedFont(readColorHelper.currentIndex())
            val selector = typefaceSelector
            // only recolour the typeface tabs when the theme colour changed
            if (selector.defaultIndex != selector.fontItem?.color) {
                selector.defaultIndex = selector.fontItem?.color
                for (item in selector.tabViews) {
                    item.refreshColor()
                }
            }
        })

        // Registers these views with readColorHelper; the four !! arguments throw if the layout
        // lacks those views.
        readColorHelper.addTextViews(view.findViewById(R.id.chi),
            view.findViewById(R.id.chh),
            view.findViewById(R.id.cmi),
            view.findViewById(R.id.cyp),
            fontSizeSmallView!!,
            fontSizeMediumView!!,
            lineDistanceNarrowView!!,
            lineDistanceWideView!!,
            view.findViewById(R.id.chg),
            view.findViewById(R.id.ck0),
            view.findViewById(R.id.cgz),
            view.findViewById(R.id.cjw),
            view.findViewById(R.id.byh)
        )
        readColorHelper.addTintViews(view.findViewById(R.id.cq7), view.findViewById(R.id.cke))
        // Wrapped in WeakReference so that the helper, which comes from the activity's view model,
        // does not keep this fragment's views reachable after the view is destroyed.
        readColorHelper.hintViews.addAll(listOfNotNull<View>(fontSizeValueView, lineDistanceValueView).map { WeakReference(it) })
        // Applies the theme at the current index; that index must lie within themes or the lookup
        // throws.
        readColorHelper.applyAccentTheme(readColorHelper.themes[readColorHelper.currentIndex()])
        // Repeats the marking from applyFontSize for the stored index; e.g. a stored index of 0
        // gives small the hint colour and medium the text colour.
        if (readFontSizeHelper.currentIndex == DEFAULT_INDEX) {
            fontSizeSmallView?.setTextColor(readColorHelper.getHintColor())
        } else {
            fontSizeSmallView?.setTextColor(readColorHelper.getTextColor())
        }

        if (readFontSizeHelper.currentIndex == 6) {
            fontSizeMediumView?.setTextColor(readColorHelper.getHintColor())
        } else {
            fontSizeMediumView?.setTextColor(readColorHelper.getTextColor())
        }
    }
}
