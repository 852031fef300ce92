package app.feed3

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.DefaultItemLayoutConfig
import app.adapter.ItemDelegate
import app.comment.BaseFragment
import app.common.CommonUtils
import app.core2.UserManager
import app.fiction.reader.AppUtils
import app.nav.Router
import app.navbar.NavBarColorBinder
import app.settings2.ViewClickListener
import app.util2.getColorCompat
import com.toon.novel.ease.R
import mobi.renvitec.common.event.EventReporter
import renvitec.mobi.contribution.acitvity.ContributionActivity
import contribution.intro.AuthorModel
import contribution.intro.BannerModel
import contribution.intro.CommentModel
import contribution.intro.WorkModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import renvitec.mobi.renvitec_contribution.databinding.FragmentContributionIntroBinding
import mobi.renvitec.widget.nav.NavBarWrapper
import mobi.renvitec.widget.textview.MTCompatButton
import model.state.SwitchState
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import recycler.types.AdapterRegistrar
import recycler.types.TypesAdapter

/**
 * Shows the contribution intro list. It registers on the default EventBus for SwitchState events,
 * so that one is delivered on the main thread.
 */
class ContributionIntroFragment(
    private val text: String? = null,
    private val isHasPage: Boolean = false,) : BaseFragment() {
    lateinit var binding: FragmentContributionIntroBinding
    /**
     * Scoped to the host activity, so the pipelines below outlive this fragment's view and are
     * shared with other fragments of that activity.
     */
    private val viewModel: ContributionIntroViewModel by activityViewModels()

    /**
     * Builds the load pipeline again on each call: from onViewCreated, from both retry views, and
     * three seconds after a SwitchState event. Each call fetches the page once.
     */
    fun loadItems() {
        val customVIewModel = viewModel
        // The page is stored as the model, mapped to rows, and an empty row list shows the
        // loading state instead of reaching the list; a failure shows the error state.
        val itemsFlow = BindingListStream(
            customVIewModel.contributionIntroModelStream
                .onEach { BindingListModelUpdater(customVIewModel).invoke(it) }
                .map { BindingListMapper(customVIewModel).invoke(it) }
                .catch { BindingListErrorHandler(customVIewModel).invoke(this, it) },
            customVIewModel
        ).onEach { BindingListResetter(customVIewModel).invoke(it) }
        val typesAdapter = TypesAdapter()
        // Each model class maps to its view holder factory. Only the author rows get the
        // follow action.
        CommonUtils.registerCreator(typesAdapter, HomeFeedResponse.FeedHeaderConfig::class.java, GroupViewHolderFactory)
        CommonUtils.registerCreator(typesAdapter, BannerModel::class.java, SecondGroupViewHolderFactory)
        CommonUtils.registerCreator(typesAdapter, WorkModel::class.java, ThirdGroupViewHolderFactory)
        CommonUtils.registerCreator(typesAdapter, AuthorModel::class.java, FollowButtonHolderFactory(customVIewModel.followAuthorAction))
        CommonUtils.registerCreator(typesAdapter, CommentModel::class.java, FooterViewHolderFactory)
        AdapterRegistrar.registerType(typesAdapter, DefaultItemLayoutConfig::class.java, ItemDelegate())
        // Decoration and layout manager are set only while the list has no decoration, so
        // repeated loads never stack a second spacing decoration. Each load attaches its adapter.
        if (binding.rv.itemDecorationCount <= 0) {
            binding.rv.addItemDecoration(SectionSpacingDecoration())
            binding.rv.layoutManager = LinearLayoutManager(binding.rv.context)
        }
        binding.rv.adapter = typesAdapter
        AppUtils.lifecycleFlow(viewLifecycleOwner).launchWhenResumed {
            bindClickSuspend(customVIewModel.contributionIntroModel, binding)
        }
        // Collected only while resumed, whereas followed author blocks below are applied from the
        // created state onward.
        AppUtils.lifecycleFlow(viewLifecycleOwner).launchWhenResumed { itemsFlow.bindListSuspend(typesAdapter) }
        AppUtils.lifecycleFlow(viewLifecycleOwner).launchWhenCreated {
            customVIewModel.followedAuthorBlock.bindListCollectSuspend(typesAdapter)
        }

    }

    /**
     * The intro's action button, reported under [pageName] with the type of the page's second
     * block. A signed-out user is sent to sign in; a signed-in one opens the page this intro was
     * shown before ([text], the clicked entry's url) or, without one, the creation centre.
     */
    fun startAllCreatorPublishActivity(pageName: String, blockType: Int?) {
        val param = Bundle()
        blockType?.let { param.putInt("block_type", it) }
        EventReporter.reportButtonClick(pageName, param)
        val context = context ?: return
        if (!UserManager.isLoggedIn()) {
            Router.openSignInPage(context)
        } else if (!text.isNullOrBlank()) {
            Router.openUrl(context, text)
        } else {
            startActivity(Intent(context, ContributionActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with unregister in onDestroy, so the subscription lasts for the fragment's
        // lifetime rather than its view's.
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        val textViewId: Int
        // Each required child is looked up in turn. The first one absent decides which id the
        // exception names.
        val view = inflater.inflate(R.layout.t4, container, false)
        val followButtonId = R.id.aks
        val followButton = view.findViewById<MTCompatButton>(followButtonId)
        if (followButton != null) {
            val navBarId = R.id.bg1
            val navBar = view.findViewById<NavBarWrapper>(navBarId)
            if (navBar != null) {
                val recyclerViewId = R.id.bvj
                val recyclerView = view.findViewById<RecyclerView>(recyclerViewId)
                if (recyclerView != null) {
                    binding =
                        FragmentContributionIntroBinding(view as FrameLayout, followButton, navBar, recyclerView)
                    return view
                } else{
                    textViewId=recyclerViewId
                }
            } else{
                textViewId=navBarId
            }
        } else{
            textViewId=followButtonId
        }
        // The message shows the resource name rather than the raw id, e.g. "Missing required view
        // with ID: <package>:id/<name>".
        val missingId = view.resources.getResourceName(textViewId)
        val errorMessage = "Missing required view with ID: ".plus(missingId)
        throw NullPointerException(errorMessage)


    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: SwitchState) {
        // The three-second delay is paused while the view is not resumed, and the list is then
        // rebuilt.
        val owner = viewLifecycleOwnerLiveData.value ?: return
        AppUtils.lifecycleFlow(owner).launchWhenResumed {
           delay(3000)
            loadItems()
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        loadItems()

        NavBarColorBinder.bindNavBarScroll(binding.navbar, binding.rv,binding.rv.context.getColorCompat(R.color.x6), binding.rv.context.getColorCompat(R.color.qi), binding.rv.context.getColorCompat(R.color.o4), binding.rv.context.getColorCompat(R.color.o4), true)




        binding.navbar.back.setOnClickListener(ViewClickListener(this, 11))

        val firstPageFlow = viewModel.loadingVisible
        AppUtils.lifecycleFlow(viewLifecycleOwner).launchWhenCreated {
            firstPageFlow.flow.collect {
                // Visibility follows each emitted flag, and the listener is set again on every
                // emission; a click retries the load.
                binding.root.findViewById<View>(R.id. bkm).run {
                    visibility = if (it) View.VISIBLE else View.GONE
                    setOnClickListener { loadItems() }
                }
            }
        }
        val onDataError = viewModel.errorVisible
        AppUtils.lifecycleFlow(viewLifecycleOwner).launchWhenCreated {
            onDataError.flow.collect {
                binding.root.findViewById<View>(R.id.bki).run {
                    visibility = if (it) View.VISIBLE else View.GONE
                    setOnClickListener { loadItems() }
                }
            }
        }
        // A follow answered with error code -1000 asks for sign-in.
        val openSignInPage = viewModel.followedToast
        AppUtils.lifecycleFlow(viewLifecycleOwner).launchWhenCreated {
            openSignInPage.flow.collect {
                Router.openSignInPage(context)
            }
        }

    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
