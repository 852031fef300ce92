package renvitec.mobi.contribution.acitvity

import android.os.Bundle
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.contribution3.AutoMessageViewModel
import app.listeners.AutoReplyCheckedListener
import app.listeners.AutoReplyContentCallback
import app.listeners.AutoReplySaveCallback
import app.listeners.AutoReplySwitchCallback
import app.listeners.WordCountWatcher
import belnotra.BasePageActivity
import mobi.renvitec.common.event.EventReporter
import renvitec.mobi.renvitec_contribution.databinding.ActivityContributionAuthorAutoReplySettingBinding

/**
 * The author's auto reply: a switch that turns it on or off, and the message it sends. The loaded
 * state fills both; the nav bar action saves the message, which needs the switch on and some text,
 * and a saved message closes the page.
 */
class ContributionAuthorAutoReplySettingActivity : BasePageActivity() {

    companion object {
        const val DEFAULT_VALUE = 0
        const val DEFAULT_FLAG = 0
        const val initMarker = 0
    }

    val binding by lazy { ActivityContributionAuthorAutoReplySettingBinding.inflate(layoutInflater) }
    lateinit var vm: AutoMessageViewModel
    lateinit var switchAutoReply: Switch
    lateinit var editTextAutoReplyContent: EditText
    lateinit var tvWordCount: TextView

    /**
     * Set when the loaded state moves the switch, so AutoReplyCheckedListener does not send that
     * move back to the server as a user toggle.
     */
    var ignoreNextCheck = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        vm = ViewModelProvider(this)[AutoMessageViewModel::class.java]
        switchAutoReply = binding.switchAutoReply
        editTextAutoReplyContent = binding.editTextAutoReplyContent
        tvWordCount = binding.tvWordCount

        editTextAutoReplyContent.addTextChangedListener(WordCountWatcher(this))
        switchAutoReply.setOnCheckedChangeListener(AutoReplyCheckedListener(this))
        // Nav bar item 4 saves; any text of at least one character counts.
        binding.navBar.setClickListenerById(4) {
            if (switchAutoReply.isChecked && editTextAutoReplyContent.text.isNotEmpty()) {
                vm.saveAutoMessage(editTextAutoReplyContent.text.toString(), true)
                EventReporter.reportButtonClick("作者自动回复提交", null)
            }
        }

        val onOpenLoaded = AutoReplySwitchCallback(this)
        vm.openLiveData.observe(this) { onOpenLoaded(it) }
        val onMessageLoaded = AutoReplyContentCallback(this)
        vm.messageLiveData.observe(this) { onMessageLoaded(it) }
        val onSaved = AutoReplySaveCallback(this)
        vm.saveResultLiveData.observe(this) { onSaved(it) }
    }
}
