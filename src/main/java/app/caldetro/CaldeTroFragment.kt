package app.caldetro

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.click2.ActionClickListener
import app.comment.BaseFragment
import app.content5.HistoryRepository
import app.deeplink3.HomeHistoryViewModel
import app.dialog4.setDebouncedClickListener
import app.theme.ThemeChangedEvent
import belnotra.ActivityViewModels
import com.toon.novel.ease.R
import home.suggestion.HomeSuggestionHolder
import home.suggestion.HomepageStoreHolder
import java.util.regex.Pattern
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.home.home.databinding.LayoutNtStyleCaldeTroBinding
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class CaldeTroFragment : BaseFragment() {

    private var viewModel: HomeHistoryViewModel? = null

    private var contentView: HomeSuggestionHolder? = null
    private var pageName: String? = null

    private var cardBinding: LayoutNtStyleCaldeTroBinding? = null

    // inflated once per view into the content frame of the suggestion list; onDestroyView drops
    // it, so a recreated view gets its own card.
    val binding: LayoutNtStyleCaldeTroBinding?
        get() = cardBinding ?: contentView?.contentFrame?.let {
            LayoutNtStyleCaldeTroBinding.inflate(LayoutInflater.from(it.context), it, false)
                .apply { it.addView(root) }
        }.also { cardBinding = it }

    override fun refreshPage() {
        contentView?.let {
            it.binding.refreshLayout.isRefreshing = true
            it.finishRefresh()
        }
    }

    override fun scrollToTop() {
        contentView?.let {
            it.binding.recyclerView.smoothScrollToPosition(0)
        }
    }

    fun loadLastReadCard() {
        val vm = viewModel
        // Runs only once per view: a set viewModel means the history observer is already
        // attached to this view; onDestroyView clears it.
        if (vm != null) return
        viewModel = ActivityViewModels.getVM(requireActivity(), HomeHistoryViewModel::class.java)
        viewModel?.loadHistory()
        viewModel?.history?.observe(viewLifecycleOwner) {
            val item = it?.contentModel
            // A null history or a missing content model hides the card rather than leaving the
            // previous one showing.
            if (it == null || item == null) {
                binding?.root?.isVisible = false
                return@observe
            }
            val weight = it.weight
            binding?.let { bi ->
                bi.root.isVisible = true
                bi.title.text = item.title
                bi.subtitle.text = String.format(getString(R.string.ajh), weight)
                bi.coverImage.setImageURI(item.imageUrl)
                // use blur effect image
                val imageUrl = item.imageUrl ?: ""
                val url = if (imageUrl.isEmpty()) {
                    ""
                } else {
                    // Drops a trailing "-suffix" that has no '.' or '/' before adding "-bblur", so
                    // "a/b.jpg-w200" and "a/b.jpg" both become "a/b.jpg-bblur".
                    val regex = ".+-[^\\.-/]+$"
                    if (Pattern.matches(regex, imageUrl)) {
                        val endIndex = imageUrl.lastIndexOf('-')
                        val subString = imageUrl.substring(0, endIndex)
                        "$subString-bblur"
                    } else {
                        "$imageUrl-bblur"
                    }
                }
                bi.blurImage.setImageURI(url)

                // Reported on every non-empty emission, not once per view.
                EventReporter.reportCommonShow("历史阅读记录展示", null)
                bi.root.setDebouncedClickListener { view ->
                    ActionClickListener(it, item, 9).onClick(view)
                }
                // Only hides the card; the next history emission shows it again.
                bi.tvClose.setDebouncedClickListener {
                    binding?.root?.isVisible = false
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val params = LinkedHashMap<String, String>()
        params["banner_type"] = "-1"
        val createContent: (HomepageStoreHolder) -> Unit = { loader ->
            contentView = HomeSuggestionHolder(requireActivity(), 2, viewLifecycleOwner, loader, true, 8f)
        }
        val args = arguments
        if (args == null) {
            // contentView must exist first because loadLastReadCard reads the binding, which
            // needs contentView.contentFrame.
            createContent(HomepageStoreHolder(null))
            loadLastReadCard()
        } else {
            val pageUrl = args.getString("page_url")
            // the last read card is only shown when the page url has no suggestion type
            var showLastRead = false
            if (!pageUrl.isNullOrEmpty()) {
                val uri = Uri.parse(pageUrl)
                val suggestionType = uri.getQueryParameter("suggestion_type")
                if (!suggestionType.isNullOrEmpty()) {
                    params["suggestion_type"] = suggestionType
                } else {
                    showLastRead = true
                }
                // A page_name in the URL wins; the argument is only a fallback.
                pageName = uri.getQueryParameter("page_name")
            }
            if (pageName.isNullOrEmpty()) {
                pageName = args.getString("page_name")
            }
            createContent(HomepageStoreHolder(params))
            if (showLastRead) {
                loadLastReadCard()
            }
            // Any change of the repository's dirty flag sets the value to null so the observer
            // hides the card; nothing happens if the card was never loaded.
            HistoryRepository.instance.dirtyFlagView.observe(viewLifecycleOwner) {
                viewModel?.history?.value = null
            }
        }
        return contentView?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The history observer goes with the view; the next view attaches its own to a new card.
        viewModel = null
        cardBinding = null
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceive(event: ThemeChangedEvent) {
        contentView?.notifyAdapterChanged()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        contentView?.finishRefresh()
        // Guarded so a recreated view does not register twice; onDestroyView undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    companion object {
        /** The constant that the Java handlers read. */
        const val DEFAULT_POSITION = 0
    }
}
