/*
 * Shows the chat gift panel as a dialog. It binds the inflated layout by hand, feeds the view
 * pager from GiftPagesAdapter, and lets the user send either directly or after a rewarded ad. The
 * gift list and the selected gift come from the activity-scoped GiftViewModel and are rendered by
 * GiftListObserver and SaleTypeBinder. Those two reach back into this fragment's binding, adapter
 * and viewModel, so binding must be assigned before they are registered.
 */
package gift

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBindings
import app.chat.viewmodel.GiftViewModel
import app.greeting.GiftPagesAdapter
import app.dialog4.setDebouncedClickListener
import com.toon.novel.ease.R
import ads3.AdPosition
import ads3.AdRequest2
import ads3.AdService
import ads3.AdShowParams
import mobi.renvitec.im.databinding.LayoutChatGiftBinding
import mobi.renvitec.im.databinding.LayoutChatGiftPanelBottomBarBinding

class GiftPanelFragment : DialogFragment() {
    /**
     * The view model is scoped to the host activity, so the list and the selection are shared with
     * that activity and outlive this dialog's dismissal.
     */
    val viewModel: GiftViewModel by activityViewModels()
    val adapter: GiftPagesAdapter by lazy {
        GiftPagesAdapter(this)
    }
    /**
     * Assigned in onViewCreated. Reading it earlier throws, which is why the observers are
     * attached after it.
     */
    lateinit var binding: LayoutChatGiftBinding
    val pageInfo = AdPosition.CHAT_GIFT
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is built, so it stays in onCreate.
        this.setStyle(STYLE_NO_TITLE, R.style.gl)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.a4t, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bottomBar = requireChild<View>(view, R.id.nr).let { bottomBarView ->
            LayoutChatGiftPanelBottomBarBinding(
                bottomBarView as LinearLayout,
                requireChild(bottomBarView, R.id.p),
                requireChild(bottomBarView, R.id.a8),
                requireChild(bottomBarView, R.id.atj),
                requireChild(bottomBarView, R.id.b09),
                requireChild(bottomBarView, R.id.ch1),
                requireChild(bottomBarView, R.id.cht),
                requireChild(bottomBarView, R.id.cm7)
            )
        }
        // The root must be a FrameLayout, and the arguments must follow the binding constructor's
        // order. A missing id fails at once through requireChild.
        binding = LayoutChatGiftBinding(
            view as FrameLayout,
            bottomBar,
            requireChild(view, R.id.ak3),
            requireChild(view, R.id.ak4)
        )
        binding.rootView.setOnClickListener {
            dismiss()
        }

        binding.viewPager.adapter = adapter
        binding.bottomBar.tvNormalSend.setDebouncedClickListener {
            viewModel.sendGift()
        }

        // Each tap requests an ad and tries to show it with a new GiftPanelCallback, so a reward
        // from an earlier ad does not carry over.
        binding.bottomBar.layoutAdWatch.setDebouncedClickListener {
            AdService.instance.requestAd(pageInfo, AdRequest2().apply {
                this.scene = "gif"
            })
            AdService.instance.tryShow(pageInfo, AdShowParams(GiftPanelCallback(this)))
        }
        val giftListObserver = GiftListObserver(this)
        viewModel.giftList.observe(viewLifecycleOwner) { giftListObserver(it) }
        val saleTypeBinder = SaleTypeBinder(this)
        viewModel.selectedGift.observe(viewLifecycleOwner) { saleTypeBinder(it) }

        AdService.instance.requestAd(pageInfo, AdRequest2().apply {
            this.scene = "prepare"
        })
    }

    // Looks up a required child view and fails with the view binding error message when it is absent
    private fun <T : View> requireChild(root: View, id: Int): T =
        ViewBindings.findChildViewById<T>(root, id)
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))

    companion object {
        /** The constant that the Java handlers of this page read. */
        const val INIT_MARKER = 0
        const val sentinelValue = 0
    }
}
