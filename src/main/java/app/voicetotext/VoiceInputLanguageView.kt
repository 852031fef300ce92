/*
 * Wires the language row of the voice input panel to a LanguageSelectViewModel. On creation it
 * finds its views and relays the view model's language to the listener. It mirrors the view
 * model's label into the text view and seeds both values from the device locale. Tapping any of
 * the four wired views opens LanguagePickerDialog.
 */
package app.voicetotext

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.dialog4.setDebouncedClickListener
import app.speech.LanguagePickerDialog
import app.util2.LanguageManager
import com.toon.novel.ease.R
import novel.draft.viewmodel.LanguageSelectViewModel

class VoiceInputLanguageView constructor(
  val activity: FragmentActivity,
  val fragment: Fragment?,
  parentView: View,
  viewModel: LanguageSelectViewModel,
  listener: LanguageSelectListener
) {

  val viewModel: LanguageSelectViewModel
  val listener: LanguageSelectListener
  val container: View
  val context: Context
  val circleView: View
  val languageText: TextView
  val arrowView: View
  val startRecordText: View
  var currentLanguage: String? = null

  /**
   * Maps each supported language tag to its display label. It is lazy because context is only
   * assigned in init, and reading it before that assignment would fail.
   */
  val languages by lazy {
    mapOf(
      "en-GB" to context.getString(R.string.t2),
      "en-US" to context.getString(R.string.t3),
      "en-IN" to context.getString(R.string.t1),
      "id-ID" to context.getString(R.string.tg),
      "vi-VN" to context.getString(R.string.wc),
      "es-ES" to context.getString(R.string.vu),
      "es-MX" to context.getString(R.string.vt),
      "es-CO" to context.getString(R.string.vs),
      "pt-PT" to context.getString(R.string.ub),
      "pt-BR" to context.getString(R.string.ua),
      "th-TH" to context.getString(R.string.w0),
    )
  }

  init {
    this.viewModel = viewModel
    this.listener = listener

    container = parentView.findViewById<View>(R.id.ui)!!
    context = container.context
    circleView = container.findViewById<View>(R.id.t_)!!
    languageText = parentView.findViewById<TextView>(R.id.cvg)!!
    arrowView = parentView.findViewById<View>(R.id.cr_)!!
    startRecordText = container.findViewById<View>(R.id.cyv)!!

    // Both observers are registered before the initial values below are written. The fragment is
    // the lifecycle owner when there is one.
    viewModel.voiceLanguage.observe(fragment ?: activity) {
      listener.onLanguageSelected(it)
    }
    viewModel.speechState.observe(fragment ?: activity) {
      languageText.text = it
    }
    // Keeps the device locale's tag only if it is a key of languages, and otherwise falls back to
    // en-GB. For example, pt-BR stays pt-BR, while fr-FR becomes en-GB.
    viewModel.mutableVoiceLanguage.value =
      LanguageManager.getLocale(context).let { locale ->
        locale.toLanguageTag().takeIf { tag -> languages.contains(tag) } ?: "en-GB"
      }
    // Looks the label up by the same tag and falls back to the en-GB label, so the label matches
    // the fallback language.
    viewModel.mutableSpeechState.value =
      languages[LanguageManager.getLocale(context).toLanguageTag()]
        ?: context.getString(R.string.t2)

    circleView.setDebouncedClickListener {
      dismissDialog()
    }

    languageText.setDebouncedClickListener {
      dismissDialog()
    }

    arrowView.setDebouncedClickListener {
      dismissDialog()
    }

    startRecordText.setDebouncedClickListener {
      dismissDialog()
    }
  }


  /**
   * Shows LanguagePickerDialog on the parent fragment manager when hosted in a fragment, and
   * otherwise on the activity's manager.
   */
  fun dismissDialog() {
    val fragManager = fragment?.parentFragmentManager ?: activity.supportFragmentManager
    LanguagePickerDialog.show(fragManager)
  }

  fun showContainer() {
    if (container.visibility == View.VISIBLE) {
      return
    }
    container.visibility = View.VISIBLE
  }

  data class PunctuationItem(
    var punctuationText: String,
    var punctuationDrawable: Int /* res id*/
  )

  interface LanguageSelectListener {
    fun onLanguageSelected(language: String)
  }
}
