/*
 * Shows the check-in success dialog. When the view is bound, it takes the header text and the
 * reward list from the activity-scoped AudioEffectViewModel, chosen by that model's count. It
 * fills a vertical reward list when there are rewards, and it closes itself when the check-in
 * button is tapped.
 */
package app.checkin

import android.view.Gravity
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.audio.adapter.CheckInAdapter
import app.audio3.AudioEffectViewModel
import app.dialog2.BaseFragmentDialog
import app.dialog4.CheckInImageConfig
import app.model2.SignInResponse.SignInReward
import app.util2.ResultState
import com.toon.novel.ease.R
import renvitec.mobi.audiorecord.databinding.AudioCheckinSuccessBinding

/**
 * 签到成功弹窗
 */
class CheckinSuccessFragment : BaseFragmentDialog() {
    private lateinit var binding: AudioCheckinSuccessBinding
    /**
     * Scoped to the activity, so it reads the same count, state and detail values that the host
     * screen set before showing this dialog.
     */
    private val viewModel by activityViewModels<AudioEffectViewModel>()

    companion object {
        const val defaultState = 0
    }

    override fun bindView(view: View?) {
        view?.let {
            binding = AudioCheckinSuccessBinding.bind(it)
            binding.thumbnail.setImageURI(CheckInImageConfig.getCheckInSuccessHeaderImage())
        }

        // Stays empty unless the matching count branch finds rewards, and an empty list later
        // hides the reward list. Counts other than 1 and 2 leave both texts as the layout set
        // them.
        var rewards = emptyList<SignInReward>()
        when (viewModel.count.value) {
            1 -> {
                binding.rewardText.text = getString(R.string.fe)
                binding.successText.visibility = View.GONE
                viewModel.state.value?.rewards?.let {
                    rewards = it
                }
            }
            2 -> {
                binding.rewardText.text = getString(R.string.ff)
                binding.successText.visibility = View.VISIBLE
                viewModel.detail.value?.data?.let {
                    rewards = it.rewards
                    var text: String? = null
                    // Empty rewards pick R.string.fg; otherwise the second when picks R.string.fh.
                    // Both are formatted with continuousDays, so 3 days puts 3 into the string's
                    // placeholder.
                    val state = if (rewards.isEmpty()) {
                        text = resources.getString(R.string.fg).format(it.continuousDays)
                        ResultState.DataState(Unit)
                    } else {
                        ResultState.EmptyState
                    }
                    when (state) {
                        is ResultState.EmptyState -> {
                            text = resources.getString(R.string.fh).format(it.continuousDays)
                        }
                        is ResultState.DataState<*> -> Unit
                    }
                    binding.successText.text = text
                }
            }
        }

        val visible = rewards.isNotEmpty()
        binding.recyclerView.visibility = if (visible) View.VISIBLE else View.GONE
        // The layout manager and adapter are attached only when there is something to show.
        if (visible) {
            val adapter = CheckInAdapter()
            binding.recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            binding.recyclerView.adapter = adapter
            adapter.setItems(rewards)
        }
        binding.checkinButton.setOnClickListener { dismiss() }
    }

    override fun getLayoutId() = R.layout.ge

    override fun getGravity() = Gravity.CENTER
}
