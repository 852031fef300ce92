/*
 * Shows a three-column grid of avatar frame items, filtered by the RewardFilter passed through
 * newInstance, and opens an ItemActionDialog for a single item. onViewCreated copies the filter
 * onto the view model, observes avatarBoxLiveData, builds the grid and adapter, then launches
 * requireAvatarList, whose result comes back through that observer. showAvatarDialog fills the
 * dialog from the item's fields and routes each dialog action to the view model, a rewarded-ad
 * helper or a wear/take-off job. After an unlock ad, AvatarBoxCallback calls showAvatarDialog
 * again with isRetry true, which switches button_type 4 to its discounted layout.
 */
package avatar

import user.avatar.AvatarFrameAdapter
import ads3.AdShowParams
import ads3.RewardAdWithGuaranteeHelper
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.comment.BaseFragment
import app.callback3.MultiCallbackHandler
import com.toon.novel.ease.R
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import app.decor.DecorListResponse
import app.dialog.ItemActionDialog
import app.filter.RewardFilter
import kotlinx.coroutines.launch
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.fucntion.userstroke.databinding.FragmentShowAvatarBinding
import androidx.lifecycle.lifecycleScope
import app.splitinstall.SplitUtils
import app.util2.AppHelper
import app.util2.DateUtils2
import app.util2.ScreenUtils
import avatar.vm.AvatarBoxCallback
import avatar.vm.AvatarBoxRetryCallback
import avatar.vm.TakeOffAvatarBoxJob
import avatar.vm.UserAvatarViewModel
import avatar.vm.WearAvatarBoxJob
import java.util.Locale

class AvatarShowFragment : BaseFragment() {

    companion object {
        const val NO_TYPE = 0

        /**
         * Stores the filter under "KEY_DATA_TYPE", the key onViewCreated reads back, so
         * RewardFilter has to be Serializable for putSerializable.
         */
        @JvmStatic
        fun newInstance(categoryType: RewardFilter): AvatarShowFragment {
            val fragment = AvatarShowFragment()
            val bundle = Bundle()
            bundle.putSerializable("KEY_DATA_TYPE", categoryType)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * ownerProducer returns this fragment, so each fragment instance gets its own view model, and
     * so its own selectedFilter and list, built by UserAvatarViewModel.FACTORY.
     */
    val viewModel: UserAvatarViewModel by viewModels(
        ownerProducer = { this },
        factoryProducer = { UserAvatarViewModel.FACTORY })
    /**
     * Created in onViewCreated after the observer is registered; LiveData only delivers once the
     * view lifecycle is started, so the first setData finds it set.
     */
    var adapter: AvatarFrameAdapter? = null
    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentShowAvatarBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // R.layout.wc has to contain the views FragmentShowAvatarBinding expects, or bind fails.
        val inflate = inflater.inflate(R.layout.wc, container, false)
        binding = FragmentShowAvatarBinding.bind(inflate)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument, or one that is not a RewardFilter, falls back to RewardFilter.All.
        val selectedFilter = arguments?.getSerializable(
            "KEY_DATA_TYPE") as? RewardFilter ?: RewardFilter.All
        // Kept on the view model because the observer reads it again on every emission.
        viewModel.selectedFilter = selectedFilter

        viewModel.avatarBoxLiveData.observe(viewLifecycleOwner, Observer { decorList ->
                var filteredList: List<DecorListResponse.DecorItem> = decorList!!.data
                when (viewModel.selectedFilter) {
                    RewardFilter.All -> {}
                    // Gained keeps items the user owns that are not expired.
                    RewardFilter.Gained -> filteredList=filteredList.filter { it.has_avatar_box && !it.is_expired }
                    RewardFilter.RegularRedeem -> filteredList=filteredList.filter { it.showType == DecorListResponse.SHOW_TYPE_REGULAR }
                    RewardFilter.Events -> filteredList=filteredList.filter { it.showType == DecorListResponse.SHOW_TYPE_EVENTS }
                    // Expired is the reverse of Gained on expiry: owned and expired.
                    RewardFilter.Expired -> filteredList=decorList.data.filter { it.is_expired && it.has_avatar_box }
                }
                // An empty result hides the grid and shows the R.id.bkm view instead of passing an
                // empty list to the adapter.
                if (filteredList.isEmpty()) {
                    binding.rv.visibility = View.GONE
                    binding.root.findViewById<ViewGroup>(R.id.bkm).visibility = View.VISIBLE
                } else {
                    adapter?.setData(filteredList)
                }
            }
        )

        with(binding) {
            rv.layoutManager = GridLayoutManager(AppHelper.getContext(), 3)
            adapter = AvatarFrameAdapter(AppHelper.getContext())
            rv.adapter = adapter
            rv.addItemDecoration(object : RecyclerView.ItemDecoration() {
                // Compares against the adapter's item count at layout time: with 7 items only
                // position 6 gets the 10dp bottom offset, and other offsets stay as the superclass
                // sets them.
                override fun getItemOffsets(outRect: Rect, position: Int, parent: RecyclerView) {
                    super.getItemOffsets(outRect, position, parent)
                    // Extra bottom space below the last item
                    if (position == (adapter?.itemCount ?: 0) - 1) {
                        outRect.bottom = ScreenUtils.dpToPx(10)
                    }
                }
            })
            // The handler receives the fragment itself and the value 10, passed through unchanged.
            adapter?.listener = MultiCallbackHandler(this@AvatarShowFragment, 10)
            // Tied to the fragment's lifecycle, not the view's; the list arrives through
            // avatarBoxLiveData above rather than as a return value.
            this@AvatarShowFragment.lifecycleScope.launch {
                viewModel.requireAvatarList()
            }
        }
    }

    /**
     * isRetry is false on a first open and true when AvatarBoxCallback reopens the dialog after an
     * unlock ad; it only affects the popup event and the button_type 4 layout.
     */
    fun showAvatarDialog(item: DecorListResponse.DecorItem, isRetry: Boolean) {
        val dialog = ItemActionDialog(requireContext()).apply {
            listener = object : ItemActionDialog.ItemActionListener {
                // Only this path passes true as the second argument of getAvatarBox; the other
                // actions use its default.
                override fun onGetWithDiscount(item: DecorListResponse.DecorItem) {
                    viewModel.getAvatarBox(item, true)
                }

                override fun onExchange(item: DecorListResponse.DecorItem) {
                    val discountType = item.type
                    // Types 10 and 11 report a button click before the request; other types go
                    // straight to getAvatarBox.
                    if (discountType == 10 || discountType == 11) {
                        val label = "积分/金币解锁"
                        EventReporter.reportButtonClick(label, null)
                    }
                    viewModel.getAvatarBox(item)
                }

                override fun onGet(item: DecorListResponse.DecorItem) {
                    viewModel.getAvatarBox(item)
                }

                // Plays a rewarded ad from retryAdPlacement; AvatarBoxRetryCallback receives the
                // view model and the item for handling the result.
                override fun onRetryUnlock(item: DecorListResponse.DecorItem) {
                    val model = viewModel
                    val retryCallback = AvatarBoxRetryCallback(model, item)
                    RewardAdWithGuaranteeHelper.create(model.retryAdPlacement, AdShowParams(retryCallback), null)
                        .checkAdAndShowIfReady()
                }

                override fun onWear(item: DecorListResponse.DecorItem) {
                    val model = viewModel
                    // Main.immediate starts the job at once when already on the main thread, and
                    // viewModelScope keeps it running after the dialog closes.
                    model.viewModelScope.launch(Dispatchers.Main.immediate) { WearAvatarBoxJob(model, item).run() }
                }

                override fun onTakeOff(item: DecorListResponse.DecorItem) {
                    val model = viewModel
                    model.viewModelScope.launch(Dispatchers.Main.immediate) { TakeOffAvatarBoxJob(model, item).run() }
                }

                // The callback's lambda reopens this dialog for the item it is given, with isRetry
                // true, so the discounted price layout is shown.
                override fun onUnlock(item: DecorListResponse.DecorItem) {
                    val model = viewModel
                    val callback = AvatarBoxCallback(
                        {
                            showAvatarDialog(it, true)
                        },
                        item)
                    RewardAdWithGuaranteeHelper.create(model.unlockAdPlacement, AdShowParams(callback), null)
                        .checkAdAndShowIfReady()
                }
            }
        }

        // The dialog was built just above, so this normally passes; it keeps setup and show from
        // running on a visible dialog.
        if (!dialog.isShowing) {
            // The popup event is logged only on a first open, and only for types 10 or 11 with
            // button_type 4.
            if (!isRetry) {
                val type = item.type
                val showType = item.button_type
                if ((type == 10 ||
                            type == 11) && showType == 4) {
                    app.diagnostics2.EventReporter.logPopupEvent("头像框-解锁弹窗")
                }
            }
            //Indicates that the current activity is not in an exception state.
            if (SplitUtils.isActivityAlive(dialog.context)) {
                with(dialog) {
                    avatarView.setHeaderPath("res:///2131231790", item.image_url)

                    titleView.text = item.name
                    descriptionView.text = item.source

                    // Both buttons carry the item so the dialog's click handling can pass it to
                    // the listener.
                    primaryButton.tag = item
                    unlockButton.tag = item

                    // The first matching rule wins: a nonzero expired_timestamp shows R.string.gk
                    // plus the localized date; else an owned item shows R.string.go; else type 9
                    // shows R.string.go when expirationDate is 0, or R.string.gj formatted with it
                    // (30 gives gj with 30); anything else hides the footer and sets empty text.
                    val foot = if (0L != item.expired_timestamp) {
                        footerView.visibility = View.VISIBLE
                        context.resources.getString(R.string.gk) +
                                DateUtils2.formatTimestampLocalized(
                                    context,
                                    item.expired_timestamp)
                    } else {
                        if (item.has_avatar_box) {
                            footerView.visibility = View.VISIBLE
                            context.resources.getString(R.string.go)
                        } else {
                            if (item.type == 9) {
                                footerView.visibility = View.VISIBLE
                                if (item.expirationDate == 0) context.resources.getString(R.string.go)
                                else String.format(
                                    Locale.getDefault(),
                                    context.getString(R.string.gj),
                                    item.expirationDate)
                            } else {
                                footerView.visibility = View.GONE
                                ""
                            }
                        }
                    }

                    footerView.text = foot

                    // button_type sets actionType and button style; for 1, 2 and 3 actionType
                    // equals button_type and the button shows button_text, with only colour and
                    // background varying.
                    when (item.button_type) {
                        1 -> {
                            val string = item.button_text
                            dialog.actionType = 1
                            dialog.primaryButton.setTextColor(ContextCompat.getColor(context, R.color.y4))
                            dialog.primaryButton.background = ContextCompat.getDrawable(context, R.drawable.i7)
                            dialog.primaryButton.text = string
                        }
                        2 -> {
                            val string = item.button_text
                            dialog.actionType = 2
                            dialog.primaryButton.setTextColor(ContextCompat.getColor(context, R.color.me))
                            dialog.primaryButton.background = ContextCompat.getDrawable(context, R.drawable.i9)
                            dialog.primaryButton.text = string
                        }
                        3 -> {
                            val string = item.button_text
                            dialog.actionType = 3
                            dialog.primaryButton.setTextColor(ContextCompat.getColor(context, R.color.y4))
                            dialog.primaryButton.background = ContextCompat.getDrawable(context, R.drawable.i8)
                            dialog.primaryButton.text = string
                        }
                        // The price label is R.string.axe for types 7 and 10 and R.string.jy
                        // otherwise; a first open shows exchange_amount as actionType 4, a retry
                        // shows discountedAmount as actionType 7.
                        4 -> {
                            dialog.primaryButton.setTextColor(ContextCompat.getColor(context, R.color.y4))
                            dialog.primaryButton.background = ContextCompat.getDrawable(context, R.drawable.i7)
                            val price = R.string.jy
                            if (!isRetry) {
                                dialog.actionType = 4
                                dialog.primaryButton.text = String.format(context.getString(
                                    if (item.type == 7 ||
                                        item.type == 10) R.string.axe else price),
                                    item.exchange_amount)
                                // The ad unlock button is shown only for types 10 and 11.
                                dialog.unlockButton.visibility =
                                    if (item.type == 11 ||
                                        item.type == 10)
                                        View.VISIBLE else View.GONE
                                // A nonzero adUnlockDiscount is shown as its complement: a
                                // discount of 20 formats R.string.bq3 with 80.
                                dialog.secondaryText.text = if (0 != item.adUnlockDiscount) {
                                    String.format(
                                        dialog.context.getString(R.string.bq3),
                                        100 - item.adUnlockDiscount)
                                } else dialog.context.getString(R.string.bq2)
                                // The dialog is its own click listener for the unlock button.
                                dialog.unlockButton.setOnClickListener(dialog)
                            } else {
                                dialog.actionType = 7
                                dialog.primaryButton.text = String.format(context.getString(
                                    if (item.type == 7 || item.type == 10) R.string.axe else price),
                                    item.discountedAmount)
                                dialog.tertiaryText.visibility = View.VISIBLE
                                // On retry the original exchange_amount appears below, struck
                                // through, next to the discounted price.
                                dialog.tertiaryText.text = String.format(context.getString(
                                    if (item.type == 7 || item.type == 10) R.string.at8 else R.string.at7),
                                    item.exchange_amount)
                                // setFlags replaces all paint flags, leaving only strike-through
                                // and anti-aliasing.
                                dialog.tertiaryText.getPaint().setFlags(
                                    Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG)
                            }
                        }
                        // The final text is R.string.gp, set after button_text.
                        5 -> {
                            val string = item.button_text
                            dialog.actionType = 5
                            dialog.primaryButton.setTextColor(ContextCompat.getColor(context, R.color.y4))
                            dialog.primaryButton.background = ContextCompat.getDrawable(context, R.drawable.i7)
                            dialog.primaryButton.text = string
                            dialog.primaryButton.text = context.resources.getString(R.string.gp)
                        }
                        else -> {
                            // Other button types change the button only for an owned, expired item
                            // that is not continuing: actionType 6, no background, and the footer
                            // is replaced by R.string.gm.
                            if (item.has_avatar_box && item.is_expired && !item.is_continue) {
                                val string = item.button_text
                                dialog.actionType = 6
                                dialog.primaryButton.setTextColor(
                                    ContextCompat.getColor(context, R.color.ow)
                                )
                                dialog.primaryButton.background = null

                                dialog.footerView.text = context.resources.getString(R.string.gm)
                                dialog.primaryButton.text = string
                            }
                        }
                    }

                    // Shown only after every field is filled, so the first frame already has the
                    // final content.
                    show()
                }
            }
        }
    }

}
