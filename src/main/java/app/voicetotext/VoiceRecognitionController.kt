/*
 * Drives a voice-to-text panel by binding its views, a SpeechInputManager and a five-minute
 * CountdownTimer, and by turning recognizer state changes into view changes. Everything is wired
 * in init only when speech recognition is available. Otherwise no listeners are attached and
 * requestListening returns false. The mic button toggles between requestListening and
 * stopRecording. requestListening starts listening through the permission request and arms the
 * timer. stopRecording stops both, returns the views to idle and closes the text with punctuation.
 * Recognized text reaches the host through VoiceInputCallback, and language changes are applied
 * through LanguageSelectHandler.
 */
package app.voicetotext

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import app.dialog4.setDebouncedClickListener
import app.speech.SpeechInputFragment
import app.ui.text.InitSpeechRecognizerAction
import app.ui.text.SpeechInputManager
import app.ui.text.StartListeningAction
import app.ui.text.ContributionFeatureFlags
import app.ui.popup.ToastCompat
import app.util2.CountdownTimer
import recording.RecordAudioPermissionRequest
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import app.core.isSpeechRecognitionAvailable
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.module.base.sensors.AppQualityLogger
import mobi.renvitec.widget.textview.SelectionNotifyEditText
import novel.draft.viewmodel.EditTextViewModel
import novel.draft.viewmodel.LanguageSelectViewModel
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Speech text recognition controller.
 */
class VoiceRecognitionController(
  val activity: FragmentActivity,
  val fragment: Fragment?,
  parentView: View,
  val type: RecordType,
  val selectLanguageViewModel: LanguageSelectViewModel,
  val editVoiceToTextViewModel: EditTextViewModel,
  val listener: VoiceInputCallback
) {

  /**
   * True from a successful requestListening until the next stopRecording. It decides the mic
   * button's action and turns stopRecording into a no-op when already stopped.
   */
  var recording = false

  /**
   * Every view lookup uses !!, so a layout that lacks one of these ids throws during construction.
   */
  val container: View = parentView.findViewById<View>(R.id.up)!!
  val context: Context = container.context
  val editText: SelectionNotifyEditText = container.findViewById<SelectionNotifyEditText>(R.id.ac1)!!
  val editCircleView: View = container.findViewById<View>(R.id.a9j)!!
  val editIcon: View = container.findViewById<View>(R.id.ctf)!!
  val editButton: View = container.findViewById<View>(R.id.ctd)!!
  val controllerCircle: ImageView = container.findViewById<ImageView>(R.id.a1g)!!
  val controllerIcon: ImageView = container.findViewById<ImageView>(R.id.aot)!!
  val doneCircleView: View = container.findViewById<View>(R.id.a87)!!
  val doneIcon: View = container.findViewById<View>(R.id.cta)!!
  val doneButton: View = container.findViewById<View>(R.id.ct_)!!
  val leftAnimation: SimpleDraweeView = container.findViewById<SimpleDraweeView>(R.id.axe)!!
  val timeText: TextView = container.findViewById<TextView>(R.id.czc)!!
  val clickToPauseText: TextView = container.findViewById<TextView>(R.id.chx)!!
  val startRecordText: TextView = container.findViewById<TextView>(R.id.cog)!!
  val rightAnimation: SimpleDraweeView = container.findViewById<SimpleDraweeView>(R.id.ay8)!!

  val recognizerManager = SpeechInputManager()
  /**
   * Limited to five minutes: requestListening sets the deadline to now plus 300000 ms, and the
   * timer's onFinished stops recording and shows a toast.
   */
  val countdownTimer = CountdownTimer(0L, 300000L, 1000L)
  /**
   * Formats milliseconds as mm:ss in UTC, so a duration prints without a time zone offset. For
   * example, 65000 becomes 01:05.
   */
  val timeFormat = SimpleDateFormat("mm:ss", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") }
  /**
   * Overwritten by every onStateChanged. It keeps this initial value when speech recognition is
   * unavailable.
   */
  var recognizerState: SpeechInputManager.SpeechState = SpeechInputManager.SpeechState.INITIALIZE_FAILED

  init {
    val lifecycleOwner = fragment ?: activity

    if (isSpeechRecognitionAvailable(activity)) {
      VectorDrawableCompat.create(context.resources, R.drawable.a70, null)?.let {
        it.setTint(context.resources.getColor(R.color.po))
        controllerCircle.setImageDrawable(it)
      }

      leftAnimation.visibility = View.GONE
      rightAnimation.visibility = View.GONE

      // The activity is held only weakly, so the manager does not keep it alive.
      recognizerManager.activityRef = WeakReference(activity)
      recognizerManager.listener = object : SpeechInputManager.SpeechListener {
        // Records the state and hides the controller icon by default. It then adjusts the views
        // for IDLE, LISTENING and INITIALIZE_FAILED, and any other state changes nothing else.
        override fun onStateChanged(state: SpeechInputManager.SpeechState) {
          recognizerState = state
          controllerIcon.visibility = View.GONE

          when (state) {
            SpeechInputManager.SpeechState.IDLE -> {
              controllerCircle.setImageDrawable(context.resources.getDrawable(R.drawable.ars))
              controllerIcon.visibility = View.VISIBLE
              leftAnimation.visibility = View.GONE
              rightAnimation.visibility = View.GONE
              timeText.visibility = View.INVISIBLE
              clickToPauseText.visibility = View.INVISIBLE
              startRecordText.visibility = View.VISIBLE
            }
            SpeechInputManager.SpeechState.LISTENING -> {
              controllerCircle.setBackgroundColor(context.resources.getColor(R.color.x6))
              VectorDrawableCompat.create(context.resources, R.drawable.a70, null)?.let {
                it.setTint(context.resources.getColor(R.color.po))
                controllerCircle.setImageDrawable(it)
              }
              leftAnimation.visibility = View.VISIBLE
              rightAnimation.visibility = View.VISIBLE
              timeText.visibility = View.VISIBLE
              startRecordText.visibility = View.GONE
              clickToPauseText.visibility = View.VISIBLE
              clickToPauseText.text = context.getString(R.string.jl)
            }
            SpeechInputManager.SpeechState.INITIALIZE_FAILED -> {
              ToastCompat.showShortRes(R.string.w1)
            }
            else -> {}
          }
        }

        // Adds a trailing space so consecutive results stay separated.
        override fun onResults(result: String) {
          listener.onTextRecognized("$result ")
        }

        override fun onError(err: String) {
          // Errors are logged only when the manager's lastError is non-empty. The record type
          // picks the message, and any other type logs nothing.
          val errorContent = recognizerManager.lastError?.takeIf { it.isNotEmpty() }

          if (errorContent != null) {
            if (type == RecordType.NOVEL) {
              AppQualityLogger.Fields().apply {
                bizType = "VoiceToText"
                state = 0
                message = "novel"
                errorMessage = err
                commonText1 = errorContent
                AppQualityLogger.logQuality(this)
              }
            } else if (type == RecordType.DIALOG_NOVEL) {
              AppQualityLogger.Fields().apply {
                bizType = "VoiceToText"
                state = 0
                message = "dialog_novel"
                errorMessage = err
                commonText1 = errorContent
                AppQualityLogger.logQuality(this)
              }
            }
          }
        }
      }
      // Moves to UNINITIALIZED and notifies the listener directly, so the controller icon stays
      // hidden until a later state arrives.
      recognizerManager.state = SpeechInputManager.SpeechState.UNINITIALIZED
      recognizerManager.listener?.onStateChanged(recognizerManager.state)
      recognizerManager.resultCallback = RecordAudioPermissionRequest(activity, onGranted = InitSpeechRecognizerAction(recognizerManager))

      countdownTimer.listener = object : CountdownTimer.TimerListener {
        override fun onFinished() {
          stopRecording()
          ToastCompat.showShortRes(R.string.uv)
        }

        override fun onTick(millis: Long) {
          timeText.text = timeFormat.format(millis)
        }
      }

      val languageSelectHandler = LanguageSelectHandler(this)
      // Each language change calls the host's onStopped and writes the language into the
      // recognizer intent.
      selectLanguageViewModel.voiceLanguage.observe(lifecycleOwner) {
        languageSelectHandler(it)
      }

      // The edit button is enabled only while the title is non-blank.
      editVoiceToTextViewModel.title.observe(lifecycleOwner, Observer<String?> {
        editButton.isEnabled = !it.isNullOrBlank()
      })
      editVoiceToTextViewModel.error.observe(lifecycleOwner, Observer<String?> {
        if (it.isNullOrEmpty().not()) {
          ToastCompat.showShort(it)
        }
      })
      editText.setAutoUpperEnabled(ContributionFeatureFlags.isAutoUpperEnabled())

      editText.setOnClickListener {
        listener.onTextClicked()
      }

      leftAnimation.controller = Fresco.newDraweeControllerBuilder()
        .setUri(Uri.parse("http://media.example/for-clients/audio/recording-left.gif"))
        .setAutoPlayAnimations(true)
        .build()
      rightAnimation.controller = Fresco.newDraweeControllerBuilder()
        .setUri(Uri.parse("http://media.example/for-clients/audio/recording-right.gif"))
        .setAutoPlayAnimations(true)
        .build()

      editCircleView.setDebouncedClickListener {
        hideView()
      }
      editIcon.setDebouncedClickListener {
        hideView()
      }
      editButton.setDebouncedClickListener {
        showEditDialog()
      }

      // Toggles on the recording flag, not on recognizerState.
      controllerCircle.setDebouncedClickListener {
        if (recording) {
          stopRecording()
        } else {
          requestListening()
        }
      }

      doneCircleView.setDebouncedClickListener {
        completeEditing()
      }
      doneIcon.setOnClickListener {
        completeEditing()
      }
      doneButton.setOnClickListener {
        completeEditing()
      }
    }
  }

  /**
   * Ends the text with ". " unless it already does. "hello" becomes "hello. ", "hello." becomes
   * "hello. ", and "hello. " stays as it is. Null or empty text is left alone, and a second call
   * adds nothing.
   */
  fun appendPunctuation(editable: Editable?) {
    if (editable.isNullOrEmpty()) return
    val lastChar = editable.last()
    if (lastChar == '.') {
      editable.append(" ")
      return
    }
    if (editable.length >= 2 && editable[editable.length - 1] == ' ' && editable[editable.length - 2] == '.') return
    editable.append(". ")
  }


  /**
   * Does nothing unless the panel is visible. Hiding the panel also stops any running session.
   */
  fun hideView() {
    if (container.visibility != View.VISIBLE) return
    container.visibility = View.GONE
    stopRecording()
  }

  /**
   * Passes the current text under KEY_SPEECH_TEXT to a SpeechInputFragment. The fragment is shown
   * on the parent fragment manager, or on the activity's when there is no fragment.
   */
  fun showEditDialog() {
    val fragManager = fragment?.parentFragmentManager ?: activity.supportFragmentManager

    val text = editText.text.toString()
    val dialogFragment = SpeechInputFragment()
    dialogFragment.arguments = Bundle().apply {
      putString("KEY_SPEECH_TEXT", text)
    }
    dialogFragment.show(fragManager, SpeechInputFragment::class.java.name)
  }

  /**
   * stopRecording may already have appended punctuation, in which case the second call finds ". "
   * and adds nothing. The reported length is read after the punctuation and before the text is
   * cleared.
   */
  fun completeEditing() {
    stopRecording()
    val text = editText.text
    appendPunctuation(text)
    val textLength = text?.length ?: 0

    EventReporter.reportBundle("\u5b8c\u6210", Bundle().apply {
      putInt("element_id", textLength)
    })
    editText.setText("")
  }

  /**
   * A visible panel counts as a running session and returns true at once. Otherwise the text is
   * cleared, the panel is shown and the outcome of requestListening is reported. The result is
   * true only if listening started and the state is not INITIALIZE_FAILED.
   */
  fun startRecording(): Boolean {
    if (container.visibility == View.VISIBLE) return true

    editText.setText("")
    leftAnimation.visibility = View.VISIBLE
    rightAnimation.visibility = View.VISIBLE
    container.visibility = View.VISIBLE

    val result = requestListening()
    EventReporter.reportBundle("\u5f00\u59cb\u5f55\u5236", Bundle().apply {
      putBoolean("is_success", result)
    })

    if (!result) return false

    return recognizerState != SpeechInputManager.SpeechState.INITIALIZE_FAILED
  }

  /**
   * Returns the recording flag, not whether this call started anything, so a call while already
   * recording returns true. The timer is re-armed under its lock: cancelled is cleared, the
   * deadline is set five minutes ahead and message 1 is sent.
   */
  fun requestListening(): Boolean {
    val manager = recognizerManager
    // The countdown only starts once permission is granted and a recognizer exists.
    if (manager.resultCallback?.request { StartListeningAction(manager)() } == true && manager.speechRecognizer != null) {
      recording = true
      val timer = countdownTimer
      synchronized(timer) {
        timer.cancelled = false
        timer.deadline = SystemClock.elapsedRealtime() + 300000L
        timer.handler.sendEmptyMessage(1)
      }
    }

    return recording
  }

  fun stopRecording() {
    // Ignored when not recording, so hideView and completeEditing can call it at any time.
    if (!recording) return
    recording = false
    val manager = recognizerManager
    manager.speechRecognizer?.stopListening()
    // Sets IDLE and notifies the listener itself, which restores the idle views.
    manager.state = SpeechInputManager.SpeechState.IDLE
    manager.listener?.onStateChanged(SpeechInputManager.SpeechState.IDLE)

    val timer = countdownTimer
    // Cancels the timer under the same lock requestListening uses and removes the message it sent,
    // then resets the time label.
    synchronized(timer) {
      timer.cancelled = true
      timer.handler.removeMessages(1)
    }
    timeText.text = "00:00"

    // The host is told before punctuation is appended to the text.
    listener.onStopped()
    appendPunctuation(editText.text)
  }


  /**
   * Chooses the message of the quality log records in onError.
   */
  enum class RecordType {
    NOVEL,        // 小说
    DIALOG_NOVEL, // 对话小说
  }

  /**
   * onTextRecognized receives each result with a trailing space. onStopped is called by
   * stopRecording and by LanguageSelectHandler.
   */
  interface VoiceInputCallback {
    fun onTextRecognized(text: String)
    fun onStopped()

    // Tapping the edit text; hosts that do not react to it keep this default.
    fun onTextClicked() {}
  }
}
