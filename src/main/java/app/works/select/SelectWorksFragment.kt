/*
 * Shows a dialog listing the free works of a user-level privilege. onAttach reads the privilege
 * type from the arguments. bindView then sets titles, hints and the upgrade button from the
 * activity-shared UserLevelViewModel, depending on whether the user's level has reached the viewed
 * level. It picks the privilege item from that view model's caches and copies its free contents
 * into RewardContentItem rows for a three-column grid. Reward items the view model emits are
 * passed to FreeContentSelectionAction.
 */
package app.works.select

import adapter2.WorkListAdapter
import android.content.Context
import android.text.Html
import android.text.SpannableString
import android.text.style.ImageSpan
import android.view.View
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.contribution.role.MultiClickListener
import app.dialog2.BaseFragmentDialog
import app.level.BenefitPageResponse
import app.reward3.RewardContentItem
import app.util2.AppHelper
import com.toon.novel.ease.R
import stats.ItemHolder
import userlevel.UserLevelViewModel
import userlevel.ui.LevelThemeManager
import userlevel.ui.RewardTitleLambda

class SelectWorksFragment : BaseFragmentDialog() {

    companion object {
        const val TYPE_NONE = 0
    }

    /**
     * Scoped to the hosting activity, so the level, caches and reward items are shared with other
     * fragments of that activity.
     */
    val worksViewModel: UserLevelViewModel by activityViewModels()

    /**
     * Scoped to this fragment; bindView stores the chosen privilege item here.
     */
    val contentViewModel by viewModels<ItemHolder>()

    /**
     * Assigned in bindView while the grid is built, and reading it before then throws.
     */
    lateinit var adapter: WorkListAdapter

    var pendingSizePair: Pair<Int, Int>? = null
    /**
     * Holds 5 until onAttach reads the "type" argument; the value 10 selects different title and
     * hint texts.
     */
    private var type = 5

    override fun getLayoutId() = R.layout.wz

    override fun bindView(contentView: View) {
        // Other types join the theme name and the viewed level id, so theme name T and level 3
        // give "T3".
        contentView.findViewById<TextView>(R.id.czf)!!.text = if (type == 10) {
            AppHelper.getString(R.string.b5k)
        } else {
            String.format(AppHelper.getString(R.string.b5z), LevelThemeManager.themeName + getLevel())
        }

        contentView.findViewById<TextView>(R.id.cs4)!!.setOnClickListener { dismiss() }

        // Html.fromHtml lets the format string carry markup, and this line shows the user's own
        // level rather than the viewed level.
        contentView.findViewById<TextView>(R.id.css)!!.text = Html.fromHtml(String.format(AppHelper.getString(R.string.b5y), LevelThemeManager.themeName + worksViewModel.getUserLevel()))

        // The hint depends on both type and isUpdated; only type 10 before reaching the level
        // fills in the level id.
        contentView.findViewById<TextView>(R.id.csc)!!.text = if (type == 10) {
            val string = if (isUpdated()) {
                AppHelper.getString(R.string.b5j)
            } else {
                resources.getString(R.string.b5i).format(getLevel())
            }
            String.format(string)
        } else {
            val string = if (isUpdated()) {
                AppHelper.getString(R.string.b5x)
            } else {
                AppHelper.getString(R.string.b5w)
            }
            String.format(string)
        }

        contentView.findViewById<RecyclerView>(R.id.by6).run {
            layoutManager = GridLayoutManager(context, 3)
            // Inside run, the first assignment sets the RecyclerView's adapter, and also() stores
            // the same instance in the fragment field used at the end of bindView.
            adapter = WorkListAdapter().also {
                this@SelectWorksFragment.adapter = it
            }

            val buttonView = contentView.findViewById<TextView>(R.id.czx)!!
            buttonView.visibility = if (isUpdated()) View.GONE else View.VISIBLE

            // This dialog closes before the upgrade dialog is shown in its place.
            val clickListener = View.OnClickListener { dismissAllowingStateLoss() }

            // The leading dot only reserves the position that the icon span below draws over,
            // followed by the reward title.
            val spanString = SpannableString(". ${lazy(RewardTitleLambda(true)).value}")

            // The range 0 to 1 covers only the leading dot.
            spanString.setSpan(ImageSpan(buttonView.context, R.drawable.a6r), 0, 1, 0)

            buttonView.text = spanString
            buttonView.setOnClickListener(MultiClickListener(clickListener, 9))
            buttonView.setBackgroundResource(R.drawable.r3)
        }
        contentViewModel.resultLiveData.observe(viewLifecycleOwner) {
            // No code posts to resultLiveData, so there is nothing known to do with a value here.
        }

        val selectionAction = FreeContentSelectionAction(this)
        // The action keeps a reference to this fragment, and the observer stops with the view
        // lifecycle.
        worksViewModel.rewardItemLiveData.observe(viewLifecycleOwner) { selectionAction(it) }

        // 初始化 contentViewModel
        val level = getLevel()
        val updated = isUpdated()
        // Cached item first, otherwise the last group's item of the current type, otherwise an empty item
        val privilegeItem = worksViewModel.itemCache[level]
            ?: worksViewModel.rewardCache[level]?.data?.let { groups ->
                var found: BenefitPageResponse.PrivilegeItem? = null
                for (group in groups) {
                    // Within one group, only the first item whose type equals this fragment's type
                    // counts, and groups with null items are skipped.
                    val match = group.items?.firstOrNull { type == it.type }
                    if (match != null) {
                        found = match
                    }
                }
                found
            }
            ?: BenefitPageResponse.PrivilegeItem()
        contentViewModel.item = privilegeItem

        // Null freeContents becomes an empty grid; each row copies a content's fields plus the
        // parent privilege's id and type.
        var items = (privilegeItem.freeContents ?: emptyList()).map { content ->
            RewardContentItem().apply {
                rewardId = privilegeItem.id
                rewardType = privilegeItem.type
                id = content.id
                title = content.title
                type = content.type
                imageUrl = content.imageUrl
                clickUrl = content.clickUrl
                watchCount = content.watchCount
                onlineCount = content.onlineCount
                author = content.author
                openEpisodesCount = content.openEpisodesCount
                isUpdatedToday = content.isUpdatedToday
                isEnd = content.isEnd
                tags = content.tags
                badge = content.badge
                description = content.description
                fictionAuthor = content.fictionAuthor
                cvName = content.cvName
                cvCount = content.cvCount
                audioFirstEpisodeId = content.audioFirstEpisodeId
                icon_titles = content.icon_titles
                labels = content.labels
                createAt = content.createAt
                trackId = content.trackId
                placement = content.placement
                // Every row gets the same flag, computed once before mapping.
                isUpdated = updated
            }
        }
        if (privilegeItem.isCouponType()) {
            // Coupon privileges show at most six works, so nine contents become the first six.
            items = items.take(6)
        }
        adapter.items = items
        adapter.itemClickListener = BenefitItemClickListener(this)
    }

    fun getLevel() = worksViewModel.currentLevelId

    /**
     * True when the user's level is at or above the viewed level: a user at 4 viewing level 3 gets
     * true, but viewing level 5 gets false.
     */
    fun isUpdated() = worksViewModel.getUserLevel() >= getLevel()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Missing arguments or a missing key both give 5, and onAttach runs before the view
        // exists, so bindView sees this value.
        type = arguments?.getInt("type", 5) ?: 5
    }
}
