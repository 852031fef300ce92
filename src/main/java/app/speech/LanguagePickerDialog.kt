/*
 * Bottom dialog that lists speech language names in a RecyclerView. Taps go to
 * LanguagePickListener, which reads languageMap and the activity-scoped viewModel through this
 * dialog. show creates a new instance each time and tags it with the class name.
 */
package app.speech

import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog2.BaseBottomDialogFragment
import app.language.LanguageAdapter
import com.toon.novel.ease.R
import novel.draft.viewmodel.LanguageSelectViewModel

class LanguagePickerDialog : BaseBottomDialogFragment() {
    companion object {
        const val DEFAULT_MODE = 0
        @JvmStatic
        fun show(fragmentManager: FragmentManager) {
            val dialog = LanguagePickerDialog()
            dialog.show(fragmentManager, LanguagePickerDialog::class.java.name)
        }
    }

    val viewModel : LanguageSelectViewModel by activityViewModels()

    /**
     * Keys are localized display names and values are locale tags. The map is lazy because
     * getString needs the fragment's context. If two strings resolve to the same text, the later
     * entry replaces the earlier one and the list gets shorter.
     */
    val languageMap by lazy {
        mapOf(
            getString(R.string.t2) to "en-GB",
            getString(R.string.t3) to "en-US",
            getString(R.string.t1) to "en-IN",
            getString(R.string.tg) to "id-ID",
            getString(R.string.wc) to "vi-VN",
            getString(R.string.vu) to "es-ES",
            getString(R.string.vt) to "es-MX",
            getString(R.string.vs) to "es-CO",
            getString(R.string.ub) to "pt-PT",
            getString(R.string.ua) to "pt-BR",
            getString(R.string.w0) to "th-TH"
        )
    }

    /**
     * The list follows mapOf's insertion order, so languages appear in the order declared above.
     */
    private val languageList by lazy { languageMap.keys.toList() }

    override fun getLayoutId(): Int = R.layout.t_

    override fun bindView(contentView: View) {
        val recyclerView = contentView.findViewById<RecyclerView>(R.id.bx9)!!
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = LanguageAdapter(languageList,LanguagePickListener(this))

        // Closes the dialog without changing the view model.
        contentView.findViewById<View>(R.id.cry)!!.setOnClickListener {
            dismiss()
        }
    }
}
