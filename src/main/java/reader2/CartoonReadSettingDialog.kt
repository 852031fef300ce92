/*
 * Bottom-sheet panel of comic reading settings that writes the user's choices into the host
 * activity's settings view model and redraws itself from that model's LiveData. Taps only set
 * values: the reading mode, the two orientation buttons, HD/SD and the switch. Observers
 * registered in onViewCreated with the view lifecycle owner then set selection, clickability and
 * visibility, so the buttons follow the model. Reading-mode changes go through setReadMode, which
 * depends on the reader's episode list and its episodeLiked flag and also saves the mode in
 * preferences. The host must be a CartoonReadActivity, because both view-model getters cast to it.
 */
package reader2

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.toon.novel.ease.R
import mobi.renvitec.module.activity.CartoonReadActivity
import mobi.renvitec.module.renvitec_comic_reader.databinding.LayoutCartoonReadSettingBinding
import app.popup.SlideTipDialog
import app.util2.PrefsUtil
import reader.ReaderViewModel.ReadingMode
import app.theme.ThemeManager
import app.dialog4.setDebouncedClickListener
import app.contribution.role.MultiClickListener

class CartoonReadSettingDialog : BottomSheetDialogFragment() {

    /**
     * Does nothing when no episodes are loaded. While episodeLiked is false or null, a non-Scroll
     * choice only shows the centered toast and a Scroll choice does nothing. Otherwise it shows
     * the swipe guide, saves the mode, then sets readingMode, and that observer moves the button
     * selection.
     */
    fun setReadMode(readMode: ReadingMode) {
        if (comicViewModel.getRepository().episodeList.isEmpty()) return
        if (comicViewModel.episodeLiked.value != true) {
            if (readMode != ReadingMode.Scroll) {
                val text = getString(R.string.cartoon_read_only_scroll)
                val ctx = requireContext()
                // Centered custom toast telling that only scroll mode is available
                val toast = app.ui.popup.ToastCompat(ctx)
                toast.setGravity(Gravity.CENTER, 0, 0)
                val toastView = LayoutInflater.from(ctx).inflate(R.layout.fq, null)
                toastView.findViewById<TextView>(R.id.zm).text = text
                toast.duration = Toast.LENGTH_SHORT
                toast.view = toastView
                toast.show()
            }
            return
        }
        // Show the swipe guide matching the chosen mode
        when (readMode) {
            ReadingMode.Normal -> {
                SlideTipDialog()
                    .show(requireContext(), SlideTipDialog.Mode.MODE_LEFT)
            }

            ReadingMode.Manga -> {
                SlideTipDialog()
                    .show(requireContext(), SlideTipDialog.Mode.MODE_RIGHT)
            }

            ReadingMode.Scroll -> {
                SlideTipDialog()
                    .show(requireContext(), SlideTipDialog.Mode.MODE_DOWN)
            }
        }
        // The mode is stored by its enum name, so choosing Manga saves "Manga", and this happens
        // before the LiveData is set.
        PrefsUtil.putString(requireContext(), "SP_KEY_READ_MODE", readMode.name)
        readViewModel.readingMode.value = readMode
    }

    /**
     * Non-null only between onCreateView and onDestroyView. Every later use goes through ?., so a
     * callback that arrives after the view is gone does nothing.
     */
    var binding: LayoutCartoonReadSettingBinding? = null

    /**
     * Clears all three mode buttons first so that exactly one stays selected. For example,
     * choosing Manga after Normal unselects Normal.
     */
    fun selectModeButton(selected: View) {
        binding?.apply {
            readModeNormalBtn.isSelected = false
            readModeMangaBtn.isSelected = false
            readModeScrollBtn.isSelected = false
            selected.isSelected = true
        }
    }

    /**
     * Read from the activity on every access. It throws if the fragment is detached or if the host
     * is not a CartoonReadActivity.
     */
    val readViewModel
        get() = (requireActivity() as CartoonReadActivity).readSettingsViewModel

    val comicViewModel
        get() = (requireActivity() as CartoonReadActivity).readerManager

    val isScrollMode: Boolean
        get() = readViewModel.readingMode.value == ReadingMode.Scroll

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Recolors the Material bottom-sheet container once the dialog exists. The safe cast
        // leaves it unchanged when the dialog is not a BottomSheetDialog.
        val dialog = dialog as? BottomSheetDialog
        dialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.setBackgroundResource(R.color.x6)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.a4q, null, false)
        binding = LayoutCartoonReadSettingBinding.bind(view)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The settings list is shown only if episodeLiked is true at the moment the view is
        // created. The episodeLiked observer below never changes this visibility.
        binding?.settingList?.visibility = View.GONE

        if (comicViewModel.episodeLiked.value == true){
            binding?.settingList?.visibility = View.VISIBLE
        }
        // Tapping anywhere on the sheet's root view sets the panel Idle, which closes the sheet.
        view.setOnClickListener(MultiClickListener(this, 4))


        binding?.apply {

            // 设置模式
            readModeNormalBtn.setDebouncedClickListener { setReadMode(ReadingMode.Normal) }
            readModeMangaBtn.setDebouncedClickListener { setReadMode(ReadingMode.Manga) }
            readModeScrollBtn.setDebouncedClickListener { setReadMode(ReadingMode.Scroll) }

            // 嵌入模式 readModeScrollBtn 开启后生效
            horizonalBtn.setDebouncedClickListener { readViewModel.loading.value = true }
            verticalBtn.setDebouncedClickListener { readViewModel.loading.value = false }

            HDTextView.setDebouncedClickListener { readViewModel.isHdEnabled.value = true }
            SDTextView.setDebouncedClickListener { readViewModel.isHdEnabled.value = false }

            // Reads isChecked instead of the listener argument. The switchState observer writes
            // the same value back, and that does not fire this listener again because the checked
            // state is unchanged.
            settingSwitch.setOnCheckedChangeListener { _, _ ->
                readViewModel.switchState.value = settingSwitch.isChecked
            }

            readModeLayout.post { readModeLayout.requestLayout() }
        }

        readViewModel.switchState.observe(viewLifecycleOwner) {
            binding?.settingSwitch?.isChecked = it
        }

        // When loading is true, horizonalBtn is selected and unclickable while verticalBtn stays
        // clickable; false gives the reverse. Only the unselected button responds to taps.
        readViewModel.loading.observe(viewLifecycleOwner) {
            binding?.apply {
                horizonalBtn.isSelected = it
                verticalBtn.isSelected = !it

                horizonalBtn.isClickable = !it
                verticalBtn.isClickable = it
            }
        }

        readViewModel.isHdEnabled.observe(viewLifecycleOwner) { isHd ->
            binding?.apply {
                HDTextView.isSelected = isHd
                SDTextView.isSelected = !isHd
            }
        }


        // Only a false value recolors the four labels, taking the night or day color from
        // ThemeManager. A true value leaves their colors as they are.
        comicViewModel.episodeLiked.observe(viewLifecycleOwner) {
            if (binding != null  && !it) {
                context?.let { context_ ->
                    if (ThemeManager.isDarkMode()) {
                        val nightText = ContextCompat.getColor(context_, R.color.ow)
                        binding?.readType?.setTextColor(nightText)
                        binding?.mode?.setTextColor(nightText)
                        binding?.read?.setTextColor(nightText)
                        binding?.light?.setTextColor(nightText)
                    } else {
                        val dayText = ContextCompat.getColor(context_, R.color.oz)
                        binding?.readType?.setTextColor(dayText)
                        binding?.mode?.setTextColor(dayText)
                        binding?.read?.setTextColor(dayText)
                        binding?.light?.setTextColor(dayText)
                    }
                }
            }
        }

        // Besides moving the mode selection, this observer shows the orientation row llOrient only
        // in Scroll mode.
        readViewModel.readingMode.observe(viewLifecycleOwner) {
            val visible = it == ReadingMode.Scroll

            binding?.apply {
                when (it) {
                    ReadingMode.Normal -> selectModeButton(readModeNormalBtn)
                    ReadingMode.Manga -> selectModeButton(readModeMangaBtn)
                    ReadingMode.Scroll -> selectModeButton(readModeScrollBtn)
                }

                llOrient.visibility = if (visible) View.VISIBLE else View.GONE
            }

            // Leaving Scroll while loading is true resets it to false, which makes the loading
            // observer select verticalBtn again.
            if (!visible && readViewModel.loading.value == true) {
                readViewModel.loading.value = false
            }
        }
    }

    companion object {
        /** The constant that the Java handlers of this page read. */
        const val DEFAULT_VALUE = 0
    }
}
