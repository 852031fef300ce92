package mobi.renvitec.module.basereader.activity

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.coins.FansRankingFragment
import app.comment.ui.CommentViewHolder
import app.comment.ui.RankViewHolder
import app.comment5.AppBarOffsetListener
import app.contribution3.MultiResultHandler
import app.contribution6.ChangeObserver
import app.fans.FansRankingApi
import app.net.request.RequestBuilder
import app.quotation.ui.LiveDataObserver
import app.quotation.ui.RecordChangeObserver
import app.reader.ContentViewModel
import app.reader.ViewModelFactory
import app.social2.FansRankResponse
import app.util2.ApiRequests
import belnotra.BasePageActivity
import com.google.android.material.tabs.TabLayoutMediator
import mobi.renvitec.module.basereader.databinding.ActivityFansRankBinding
import mobi.renvitec.widget.nav.NavBarWrapper
import reader.episode.RankRepository

/**
 * The fans ranking of one content (its id in the "id" extra): a header with the content's image,
 * name and fans' name, one ranking page per filter the server sends, and the user's own rank pinned
 * below. The page info endpoint is a reading from the neighbouring contentFansRanking calls.
 */
class FansRankActivity : BasePageActivity() {
    companion object {
        const val DEFAULT_FLAG = 0
        const val RANK_FLAG = 0
        const val DEFAULT_VALUE = 0
    }

    lateinit var binding: ActivityFansRankBinding
    lateinit var navBar: NavBarWrapper
    lateinit var headerHolder: CommentViewHolder
    lateinit var viewPager: ViewPager2

    /** Shared with the ranking pages, which get it from the activity's view model store. */
    lateinit var viewModel: ContentViewModel

    /** One page per filter; rebuilt when the filters arrive. */
    @JvmField
    var fragments: MutableList<FansRankingFragment> = ArrayList()

    @JvmField
    var myRankHolder: RankViewHolder? = null

    @JvmField
    var myRankView: View? = null

    /** The ranked content's id, as the intent's "id" extra carries it. */
    fun getRankId(): Long = intent.getIntExtra("id", 0).toLong()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFansRankBinding.inflate(layoutInflater)
        setContentView(binding.root)
        navBar = binding.navBar
        headerHolder = CommentViewHolder(binding.header)
        viewPager = binding.viewPager
        myRankView = binding.myRank
        myRankHolder = RankViewHolder(binding.myRank, null)
        binding.appBar.addOnOffsetChangedListener(AppBarOffsetListener(this, 1))

        // The ranking pages ask for the fans of the repository's content: this page's.
        val repository = RankRepository.getInstance(FansRankingApi())
        repository.contentId = getRankId()
        viewModel = ViewModelProvider(this, ViewModelFactory(repository)).get(ContentViewModel::class.java)
        // The filters' params become the pages, their names the tabs (params are posted first).
        viewModel.mapsLiveData.observe(this, LiveDataObserver(this, 2) as Observer<in List<Map<String, String>>>)
        viewModel.tagsLiveData.observe(this) { names ->
            TabLayoutMediator(binding.tabLayout, viewPager) { tab, position -> tab.text = names[position] }.attach()
        }
        // The rule link goes on the second nav icon, the fans' name under the header.
        viewModel.titleLiveData.observe(this, ChangeObserver(this, 6) as Observer<in String>)
        viewModel.errorLiveData.observe(this, RecordChangeObserver(this, 4))
        viewModel.coverLiveData.observe(this) { headerHolder.nicknameText?.text = it }
        viewModel.subtitleLiveData.observe(this) { headerHolder.avatarView?.setImageURI(it) }
        // The selected filter's description (FansRankPageListener keeps it in step with the page).
        viewModel.authorLiveData.observe(this) { headerHolder.contentText?.text = it }

        val request = RequestBuilder.Options().withParam("content_id", intent.getIntExtra("id", 0))
            .execute("GET", "/api/v2/renvitec-api/contentFansRanking/info", FansRankResponse::class.java)
        @Suppress("UNCHECKED_CAST")
        val handler = MultiResultHandler(viewModel, 3) as ApiRequests.ResponseListener<FansRankResponse>
        request.responseListener = handler
        // The request hands a failure to responseListener only; the info itself comes to its
        // successListener, which the same handler takes.
        request.successListener = RequestBuilder.ItemListener { handler.onResponse(it, 200, null) }
    }

    class FansRankPagerAdapter(activity: FragmentActivity, private val pages: List<FansRankingFragment>) :
        FragmentStateAdapter(activity) {
        override fun getItemCount() = pages.size

        override fun createFragment(position: Int) = pages[position]
    }
}
