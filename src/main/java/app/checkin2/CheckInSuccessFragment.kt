/*
 * Shows a centred check-in result dialog built once from the shared view model's current values.
 * It draws a horizontal calendar of day infos and a help icon, then picks the subtitle, title and
 * reward list by the count value. The case chosen there can hide the calendar that was just set
 * up, so the calendar step must run first. The reward list appears only when the chosen case
 * yields rewards, and the confirm button closes the host activity.
 */
package app.checkin2

import android.view.Gravity
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog2.BaseFragmentDialog
import app.dialog4.CheckInImageConfig
import app.discover.CheckInAdapter
import app.discover.RewardAdapter
import app.topic4.CommunityHotTopicViewModel
import com.toon.novel.ease.R
import mobi.renvitec.community.databinding.TopicCheckinSuccessBinding

/**
 * 签到成功弹窗
 * 根据签到状态展示签到日历、签到奖励以及对应的提示文案
 */
class CheckInSuccessFragment : BaseFragmentDialog() {
    /**
     * Scoped to the host activity, so this dialog reads values the activity already holds; it
     * never observes them and only reads each current value once.
     */
    private val viewModel by activityViewModels<CommunityHotTopicViewModel>()
    //内容文本，根据签到状态切换显示
    private lateinit var contentView: View
    //签到奖励
    private lateinit var rewardRecyclerView: RecyclerView
    //签到信息日历RecyclerView
    private lateinit var checkInRecyclerView: RecyclerView
    //签到信息日历适配器
    private lateinit var checkInInfoAdapter: CheckInAdapter
    //签到帮助入口图标
    private lateinit var checkInHelpIcon: View

    //ViewBinding支持
    private lateinit var binding: TopicCheckinSuccessBinding

    /**
     * Every section below reads LiveData values at bind time, so later updates do not change the
     * dialog.
     */
    override fun bindView(rootView: View?) {
        if (rootView != null) {
            binding = TopicCheckinSuccessBinding.bind(rootView)
            binding.iv.setImageURI(CheckInImageConfig.getCheckInSuccessHeaderImage())
            rewardRecyclerView = rootView.findViewById(R.id.bu5)
            checkInHelpIcon = rootView.findViewById(R.id.sj)
            checkInRecyclerView = rootView.findViewById(R.id.so)
            contentView = rootView.findViewById(R.id.zf)
        }
        //设置签到记录信息
        if (viewModel.infoLiveData.value != null && viewModel.infoLiveData.value?.dayInfos != null
            && viewModel.infoLiveData.value?.dayInfos?.isEmpty() != true) {
            // Reached only when day infos exist and are non-empty; a null or empty list hides the
            // calendar instead.
            val linearLayoutManager =
                LinearLayoutManager(this.rootView?.context, RecyclerView.HORIZONTAL, false)
            checkInRecyclerView.layoutManager = linearLayoutManager
            checkInInfoAdapter = CheckInAdapter()
            checkInRecyclerView.adapter = checkInInfoAdapter
            //当前连续签到天数
            val currentCheckInPosition = viewModel.itemsLiveData.value?.data?.continuousDays ?: 0
            checkInInfoAdapter.setItems(viewModel.infoLiveData.value?.dayInfos)
            // Scrolls only past four days; for example, a 7-day streak scrolls to index 6, the
            // seventh cell, while a 4-day streak stays at the start.
            if (currentCheckInPosition > 4) {
                checkInRecyclerView.smoothScrollToPosition(currentCheckInPosition - 1)
            }
        } else {
            checkInRecyclerView.visibility = View.GONE
        }

        //签到帮助
        if (viewModel.infoLiveData.value?.rule == null){
            // A missing rule hides the help entry, and its click handler does nothing in any case.
            checkInHelpIcon.visibility = View.GONE
        }
        checkInHelpIcon.setOnClickListener {
            //TODO
        }
        //签到奖励准备
        val checkInSuccessReward = when(viewModel.countLiveData.value){
            // Case 1 hides the content and calendar and takes its rewards from the status data,
            // falling back to an empty list.
            1 -> {
                //签到，显示签到后奖励
                binding.subtitleText.setText(getString(R.string.bdb))
                contentView.visibility = View.GONE
                checkInRecyclerView.visibility = View.GONE
                viewModel.statusLiveData.value?.rewards ?: listOf()
            }
            2 -> {
                //通过连续签到逻辑，开放了奖励
                binding.subtitleText.text = String.format(getString(R.string.bdc), viewModel.itemsLiveData.value?.data?.continuousDays)
                contentView.visibility = View.VISIBLE
                // The title wording depends only on whether the streak rewards are empty, and a
                // null list counts as empty.
                viewModel.itemsLiveData.value?.data?.let {
                    val checkInReward = it.rewards ?: arrayListOf()
                    when {
                        checkInReward.isEmpty() -> resources.getString(R.string.bdd)
                        else -> resources.getString(R.string.bde)
                    }.apply {
                        binding.titleText.text = this
                    }
                }
                // The same streak rewards that picked the title feed the reward list.
                viewModel.itemsLiveData.value?.data?.rewards ?: listOf()
            }
            else -> {
                //DO Nothing
                listOf()
            }
        }
        // Any other count, including null, yields an empty list, so the reward list stays hidden.
        val hasReward = checkInSuccessReward.isNotEmpty()
        rewardRecyclerView.isVisible = hasReward
        if(hasReward){
            // The adapter and layout manager are created only when there is something to show.
            val rewardAdapter: RewardAdapter = RewardAdapter()
            rewardRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            rewardRecyclerView.adapter = rewardAdapter
            rewardAdapter.setItems(checkInSuccessReward)
        }
        // This closes the whole host activity, not just the dialog.
        binding.checkinButton.setOnClickListener {
            activity?.finish()
        }
    }

    override fun getLayoutId() :Int {
        return R.layout.alz
    }

    override fun getGravity() : Int {
        return Gravity.CENTER
    }

    companion object{
        private const val INITIAL_INDEX = 0
    }
}
