/*
 * A full-screen translucent dialog that pages through benefit cards in a scaled ViewPager.
 * onAttach copies the activity's current level id and three arguments into a ReaderCounters view
 * model scoped to this fragment. onViewCreated reads those fields to pick cards from the activity
 * view model's reward cache for that level. Type 2 shows one card built from the item with the
 * matching id, and any other type shows the cached benefit batch. newInstance packs the three
 * arguments.
 */
package app.works.select

import adapter2.BenefitPagerAdapter
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.viewpager.widget.ViewPager
import app.audio.playlist.ClickDispatcher
import app.level.BenefitPageResponse
import app.listener2.ActionClickListener
import com.toon.novel.ease.R
import pager.ScalePageTransformer
import stats.ReaderCounters
import userlevel.UserLevelViewModel

class BenefitPagerFragment : DialogFragment() {
    val pageViewModel by activityViewModels<UserLevelViewModel>()
    /**
     * Scoped to this fragment by the owner lambda, while pageViewModel is shared with the
     * activity.
     */
    val benefitViewModel by viewModels<ReaderCounters>({ this })

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The fields are used as slots: pageIndex holds the level id, pageCount the start page,
        // lineIndex the benefit type and lineCount the item id.
        benefitViewModel.pageIndex = pageViewModel.currentLevelId
        benefitViewModel.pageCount = arguments?.getInt(EXTRA_INDEX) ?: 0
        // A missing type defaults to 1, which takes the batch branch below. A missing index or id
        // defaults to 0.
        benefitViewModel.lineIndex = arguments?.getInt(EXTRA_BENEFIT_TYPE, 1) ?: 1
        benefitViewModel.lineCount = arguments?.getInt(EXTRA_ID) ?: 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate, before the dialog is built, so the translucent fullscreen theme takes
        // effect.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.wh, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val vpPager = view.findViewById<ViewPager>(R.id.d5_)!!

        val adapter = when (benefitViewModel.lineIndex) {
            2 -> {
                // 取与 id 对应的权益项展示
                val list = mutableListOf<BenefitPageResponse.BenefitItem>()
                // A cache miss, or an entry of another type, gives null and leaves the list empty.
                val cacheData = pageViewModel.rewardCache.get(benefitViewModel.pageIndex) as? BenefitPageResponse

                // Takes the first item, across all groups, whose id equals the stored id. Only its
                // description, popImageUrl (as descImageUrl) and title are copied into a new
                // BenefitItem.
                val items = cacheData?.data?.firstNotNullOfOrNull {
                    it.items?.find { it.id == benefitViewModel.lineCount }
                }
                if (items != null) {
                    list.add(BenefitPageResponse.BenefitItem().apply {
                        this.description = items.description
                        this.descImageUrl = items.popImageUrl
                        this.title = items.title
                    })
                }

                // Clicks on this single card go through ActionClickListener with 22, while the
                // batch branch uses ClickDispatcher with 23.
                BenefitPagerAdapter(list, ActionClickListener(this, 22))
            }

            else -> {
                val cacheData = pageViewModel.rewardCache.get(benefitViewModel.pageIndex) as? BenefitPageResponse
                // A missing cache entry or missing batch gives an empty pager.
                val list = cacheData?.benefitBatch?.items ?: emptyList()
                BenefitPagerAdapter(
                    list,
                    ClickDispatcher(this, 23),
                )
            }
        }

        vpPager.adapter = adapter
        // ViewPager clamps an out-of-range start index, so with type 2's single card any index
        // opens at 0.
        vpPager.setCurrentItem(benefitViewModel.pageCount)
        // Keeps three pages on each side of the current one attached.
        vpPager.offscreenPageLimit = 3
        vpPager.setPageTransformer(false, ScalePageTransformer(0.93f))
    }

    companion object {
        private const val EXTRA_INDEX = "EXTRA_INDEX"
        private const val EXTRA_BENEFIT_TYPE = "EXTRA_BENEFIT_TYPE"
        private const val EXTRA_ID = "EXTRA_ID"

        fun newInstance(index: Int, type: Int, id: Int): BenefitPagerFragment {
            val fragment = BenefitPagerFragment()
            fragment.arguments = bundleOf(
                EXTRA_INDEX to index,
                EXTRA_BENEFIT_TYPE to type,
            ).apply {
                // The id goes into the same bundle after bundleOf, so all three ints are present.
                putInt(EXTRA_ID, id)
            }
            return fragment
        }
    }
}
