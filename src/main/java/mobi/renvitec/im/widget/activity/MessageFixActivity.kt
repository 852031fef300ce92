package mobi.renvitec.im.widget.activity

import android.os.Bundle
import app.click.ClickDispatcher
import app.conversation.MessageFixResultHandler
import app.conversation.ProgressHandler
import belnotra.BasePageActivity
import im.recover.IMRecover
import im.recover.RecoverInstances
import mobi.renvitec.im.databinding.ActivityMessageFixBinding

/**
 * Recovers the signed-in user's chat messages from the server. The start button asks for
 * confirmation (ClickDispatcher 27); the confirmed recovery (DispatchCallback) shows the loading
 * state and runs startFix. Progress fills the bar, and the result shows the completion message.
 */
class MessageFixActivity : BasePageActivity() {
    companion object {
        @JvmField
        val FLAGS = 0
        @JvmField
        val DEFAULT_VALUE = 0
    }

    lateinit var binding: ActivityMessageFixBinding

    /**
     * The current user's recovery; null while signed out.
     */
    val viewModel: IMRecover? by lazy { RecoverInstances.getRecoverForCurrentUser() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMessageFixBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.startFix.setOnClickListener(ClickDispatcher(this, 27))
        viewModel?.progress?.observe(this) { ProgressHandler(this).invoke(it) }
        viewModel?.completed?.observe(this) { MessageFixResultHandler(this).invoke(it) }
    }

    /**
     * While loading, the loading dialog shows and the start button is disabled.
     */
    fun setLoadingState(loading: Boolean) {
        binding.startFix.isEnabled = !loading
        if (loading) {
            showLoadingDialog(false)
        } else {
            hideLoadingDialog()
        }
    }
}
