/*
 * Bottom recharge dialog. bindView wires the views, the product grid and a PayDialogManager
 * builder. onViewCreated links the dialog to the activity's InAppPurchaseViewModel and loads
 * products when the model holds none yet. updateContent renders the current product response as a
 * grid of at most six items plus an optional banner, or shows an error view. Item taps start a
 * purchase through the view model, and purchase results reach handlePayResult, which opens the
 * manager's cancel, success or failure dialog. Timed offers run countdowns that reload products
 * when they expire and are cancelled in onDestroy.
 */
package app.payment.dialog;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import belnotra.ActivityViewModels;

import app.animation.InAppPurchaseViewModel;
import app.animation.SlvInPaymentHolder;
import app.buffer.CollectionUtils2;
import app.callback.DispatchCallback;
import app.callback2.CallbackDispatcher;
import app.callback3.MultiCallbackHandler;
import app.callback3.EventDispatcher;
import app.click4.NavigationClickListener;
import app.nav.UrlHandlerRouter;
import app.common.CommonUtils;
import app.dialog2.BaseFragmentDialog;
import app.fiction.reader.AppUtils;
import app.greeting.ClickDispatcher;
import app.nav.PageInfoHolder;
import app.pay.ui.PayDialog;
import app.pay.tracking.PayEventTracker;
import app.pay.tracking.PopBackDialogState;
import app.dialog4.TextHighlightUtils;
import app.ui.content.ClickHandler;
import app.ui.popup.ToastCompat;
import app.util2.ApiRequests;
import app.util2.StringUtils2;
import app.core.ViewUtils;

import billing.PurchaseResult;

import countdown.CountdownTimer;

import mobi.renvitec.widget.textview.MTypefaceTextView;

import recharge.RechargeResponse;
import recharge.RechargeResponse.ProductItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom-sheet dialog that lists recharge products from the activity-scoped InAppPurchaseViewModel and
 * shows purchase results from the same model.
 */
public class CoinRechargeDialog extends BaseFragmentDialog {
    public static final int DEFAULT_FLAG = 0;
    public static final int DEFAULT_VALUE = 0;
    public static final int FLAGS = 0;
    /**
     * Created in bindView; onDestroy reads it to cancel the running countdowns.
     */
    public ProductAdapter adapter;
    public MTypefaceTextView agreementText;
    public SimpleDraweeView bannerImage;
    /**
     * This is the banner target, set by updateContent only when the response carries a banner
     * image. It is null until then, and the banner click passes it on as is.
     */
    public String clickUrl;
    public ViewGroup contentContainer;
    /**
     * The pay dialog chosen in updateContent for the FROM_BACK or FROM_BACK_NEVER_RECHARGE source;
     * this code only stores it.
     */
    public PayDialog dialogCallback;
    public View emptyView;
    public TextView errorText;
    public SlvInPaymentHolder holder;
    public TextView hintView;
    public ProgressBar loadingView;
    /**
     * Collects the page info and pop-back callback in bindView, and the product data in
     * updateContent. The manager is built from it.
     */
    public PayDialogManager.Builder managerBuilder = new PayDialogManager.Builder();
    /**
     * Built on first need, by updateContent or handlePayResult, whichever runs first. Later
     * product responses only update the builder, not this instance.
     */
    public PayDialogManager manager;
    /**
     * Taken from the leftCoins argument; it is 0 when the argument is missing.
     */
    public long leftCoins;
    public MTypefaceTextView payButton;
    /**
     * This dialog's own pop-back state. It becomes the builder callback, and onDestroy clears it.
     */
    public PopBackDialogState popBackState;
    public RecyclerView productList;
    public MTypefaceTextView balanceView;
    public MTypefaceTextView retryButton;
    public MTypefaceTextView tipView;
    /**
     * Obtained from the activity in onViewCreated and kept in this field. Its being non-null is
     * what tells onViewCreated that the observers are already registered.
     */
    public InAppPurchaseViewModel viewModel;
    /** Starts the recharge page over: the product list is loaded again (ClickHandler case 12). */
    public final Recharge recharge = new Recharge();

    public class Recharge {
        public void start() {
            viewModel.loadProducts();
        }
    }

    /**
     * Grid adapter over the product items. It also owns the countdown timers its holders start, so
     * onDestroy can cancel all of them.
     */
    public class ProductAdapter extends RecyclerView.Adapter {
        /**
         * updateContent replaces the contents in place: it clears the list, refills it, then calls
         * notifyDataSetChanged.
         */
        public List<ProductItem> items = new ArrayList<>();
        public View.OnClickListener itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v2) {
                // getChildAdapterPosition returns -1 (RecyclerView.NO_POSITION) for a view that is
                // being removed. The range check drops such clicks, along with any position past
                // the six items shown.
                int position = CoinRechargeDialog.this.productList.getChildAdapterPosition(v2);
                if (position >= 0 && position < ProductAdapter.this.getItemCount()) {
                    String pageName;
                    ProductItem item = ProductAdapter.this.items.get(position);
                    FragmentActivity activity = CoinRechargeDialog.this.getActivity();
                    // A purchase needs a live activity. Without one, no purchase starts, but the
                    // click is still reported below.
                    if (activity != null) {
                        CoinRechargeDialog.this.viewModel.purchase(activity, item);
                    }
                    // The page name for the report comes from the hosting activity when it exposes
                    // page info; otherwise it is an empty string.
                    if (activity instanceof PageInfoHolder) {
                        pageName = ((PageInfoHolder) activity).getPageInfo().name;
                    } else {
                        pageName = "";
                    }
                    AppUtils.reportPayClick(CoinRechargeDialog.this.getContext(), pageName, item.productId, item.productListId, 1);
                }
            }
        };
        /**
         * Keyed by the subscript text view's hash code. A rebound holder therefore overwrites its
         * own entry instead of adding another one.
         */
        public SparseArray<CountdownTimer> timers = new SparseArray<>();

        public class ProductViewHolder extends RecyclerView.ViewHolder {
            /**
             * The timer of the holder's current binding. It is cancelled before a new one starts
             * when the holder is rebound.
             */
            public CountdownTimer countdown;
            public final TextView vRechargeCoinPrice;
            public final TextView vOrginCoinPrice;
            public final TextView tvAwardCoinPrice;
            public final TextView tvSecondAwardCoinPrice;
            public final SimpleDraweeView subscriptView;
            public final View vCoinLabelContainer;
            public final View vBestLabel;
            public final View vSubscriptContainer;
            public final TextView subscriptTextView;

            public ProductViewHolder(View itemView) {
                super(itemView);
                this.vRechargeCoinPrice = (TextView) itemView.findViewById(R.id.ci0);
                this.vOrginCoinPrice = (TextView) itemView.findViewById(R.id.ci1);
                this.tvAwardCoinPrice = (TextView) itemView.findViewById(R.id.ck4);
                this.tvSecondAwardCoinPrice = (TextView) itemView.findViewById(R.id.ck5);
                this.subscriptView = (SimpleDraweeView) itemView.findViewById(R.id.vl);
                this.vCoinLabelContainer = itemView.findViewById(R.id.ak8);
                this.vBestLabel = itemView.findViewById(R.id.vm);
                this.vSubscriptContainer = itemView.findViewById(R.id.vn);
                this.subscriptTextView = (TextView) itemView.findViewById(R.id.cp5);
            }

            /**
             * Gives CountdownListener a path to the adapter, and through it to the dialog and its
             * view model.
             */
            ProductAdapter outerAdapter() {
                return ProductAdapter.this;
            }
        }

        @Override
        public int getItemCount() {
            // At most six products are shown, which is two rows of the three-column grid. Items
            // past the sixth are never bound or clickable.
            return Math.min(6, this.items.size());
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = ViewUtils.inflateView(parent, R.layout.a4x, parent, false);
            // All cells share one listener, which finds the clicked item from the view's adapter
            // position.
            itemView.setOnClickListener(this.itemClickListener);
            return new ProductViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            ProductViewHolder holder = (ProductViewHolder) viewHolder;
            ProductItem productItem = this.items.get(position);
            holder.vRechargeCoinPrice.setText(String.valueOf(productItem.coins));
            holder.vOrginCoinPrice.setText(productItem.productPriceInfo);
            // A single bonus hides the second bonus text, and two bonuses fill both texts. When
            // the bonus list is empty, the whole label container is hidden instead.
            if (CollectionUtils2.isNotEmpty(productItem.bonus)) {
                if (productItem.bonus.size() == 1) {
                    holder.tvAwardCoinPrice.setText(productItem.bonus.get(0));
                    holder.tvSecondAwardCoinPrice.setVisibility(8);
                } else if (productItem.bonus.size() == 2) {
                    holder.tvAwardCoinPrice.setText(productItem.bonus.get(0));
                    holder.tvSecondAwardCoinPrice.setVisibility(0);
                    holder.tvSecondAwardCoinPrice.setText(productItem.bonus.get(1));
                }
            } else {
                holder.vCoinLabelContainer.setVisibility(8);
            }
            // Highlight 1 marks the best offer with the selected state and white text (-1 is
            // opaque white). CHOSENLIVE sets the hovered state and a red price (-65536 is opaque
            // red). Any other value clears both states and restores the theme colors, undoing what
            // a previous binding left on a recycled holder.
            if (productItem.isHighlight == 1) {
                holder.vBestLabel.setSelected(true);
                holder.vCoinLabelContainer.setSelected(true);
                holder.vRechargeCoinPrice.setTextColor(-1);
                holder.vOrginCoinPrice.setTextColor(-1);
                holder.tvAwardCoinPrice.setTextColor(-1);
                holder.tvSecondAwardCoinPrice.setTextColor(-1);
            } else if (productItem.isHighlight == ProductItem.CHOSENLIVE) {
                holder.vBestLabel.setHovered(true);
                holder.vRechargeCoinPrice.setTextColor(-65536);
            } else {
                holder.vBestLabel.setHovered(false);
                holder.vBestLabel.setSelected(false);
                holder.vCoinLabelContainer.setSelected(false);
                holder.vRechargeCoinPrice.setTextColor(holder.outerAdapter().outerDialog().getResources().getColor(R.color.op));
                holder.vOrginCoinPrice.setTextColor(holder.outerAdapter().outerDialog().getResources().getColor(R.color.ow));
                holder.tvAwardCoinPrice.setTextColor(holder.outerAdapter().outerDialog().getResources().getColor(R.color.ow));
                holder.tvSecondAwardCoinPrice.setTextColor(holder.outerAdapter().outerDialog().getResources().getColor(R.color.ow));
            }
            // For type 1 with time left, the remaining time is shown. For type 2 with a subscript
            // image, that image is shown. Any other case hides both subscript views.
            if (productItem.subscriptDisplayType == 1 && productItem.leftTime > 0) {
                holder.vSubscriptContainer.setVisibility(0);
                // more than three days left: show days and hours instead of a running countdown
                if (productItem.leftTime > 259200L) {
                    // leftTime is in seconds. For 270000 s, leftHours is 75, and the label reads
                    // "3d 3h".
                    int leftHours = (int) (productItem.leftTime / 3600L);
                    holder.subscriptTextView.setText(leftHours / 24 + "d " + leftHours % 24 + "h");
                } else {
                    if (holder.countdown != null) {
                        holder.countdown.cancel();
                    }
                    // leftTime is converted from seconds to milliseconds for the timer. For
                    // example, 3600 s left becomes 3,600,000 ms, with a tick every 900 ms.
                    holder.countdown = new CountdownTimer(2, productItem.leftTime * 1000L, 900L, new CountdownListener(holder));
                    holder.countdown.daysThreshold = 3L;
                    holder.countdown.start();
                    // Registering the timer lets onDestroy cancel it if it is still running.
                    this.timers.put(holder.subscriptTextView.hashCode(), holder.countdown);
                }
            } else if (productItem.subscriptDisplayType != 2 || productItem.subscript == null) {
                holder.vSubscriptContainer.setVisibility(8);
                holder.subscriptView.setVisibility(8);
            } else {
                holder.subscriptView.setVisibility(0);
                // Casting the width to float keeps the ratio fractional: 120 by 80 gives 1.5,
                // where integer division would give 1.
                holder.subscriptView.setAspectRatio((float) productItem.subscript.width / productItem.subscript.height);
                holder.subscriptView.setImageURI(productItem.subscript.imageUrl);
            }
        }

        CoinRechargeDialog outerDialog() {
            return CoinRechargeDialog.this;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.sk;
    }

    @Override
    public void bindView(View view) {
        // Finds the views, wires the adapter and click handlers, and prepares the manager builder
        // that updateContent and handlePayResult build from.
        this.tipView = (MTypefaceTextView) view.findViewById(R.id.cob);
        this.payButton = (MTypefaceTextView) view.findViewById(R.id.vp);
        this.retryButton = (MTypefaceTextView) view.findViewById(R.id.clk);
        this.productList = (RecyclerView) view.findViewById(R.id.bvn);
        this.agreementText = (MTypefaceTextView) view.findViewById(R.id.ckd);
        this.hintView = (TextView) view.findViewById(R.id.cju);
        this.loadingView = (ProgressBar) view.findViewById(R.id.bp5);
        this.productList.setNestedScrollingEnabled(false);
        RecyclerView recyclerView = this.productList;
        ProductAdapter productAdapter = new ProductAdapter();
        this.adapter = productAdapter;
        recyclerView.setAdapter(productAdapter);
        // Three columns, laid out vertically (orientation 1), not reversed.
        this.productList.setLayoutManager(new GridLayoutManager(getActivity(), 3, 1, false));
        this.bannerImage = (SimpleDraweeView) view.findViewById(R.id.vo);
        this.emptyView = view.findViewById(R.id.b1e);
        this.errorText = (TextView) view.findViewById(R.id.cjk);
        this.balanceView = (MTypefaceTextView) view.findViewById(R.id.cmy);
        // The close button only dismisses. No pay dialog or tracking is involved.
        view.findViewById(R.id.cnf).setOnClickListener(v -> dismiss());
        this.payButton.setOnClickListener(new ClickDispatcher(this, 10));
        this.retryButton.setOnClickListener(new ClickHandler(this, 12));
        // Uses clickUrl as left by the latest updateContent.
        this.bannerImage.setOnClickListener(v -> UrlHandlerRouter.getInstance().openUrlWithCallback(v.getContext(), this.clickUrl, null));
        this.hintView.setOnClickListener(NavigationClickListener.SHOW_PAY_FEEDBACK);
        // The aua string is formatted with an empty argument, stripped of its underline tags and
        // trimmed, so the hint shows as plain text.
        String resetFormat = getString(R.string.aua, "").replace("<u>", "").replace("</u>", "").trim();
        this.hintView.setText(resetFormat);
        this.managerBuilder.pageInfo = new PayEventTracker(getPageInfo().name, 1);
        // PopBackDialogState keeps static state that RetentionDialog.showDialog also queries. That
        // state is reset every time this dialog binds its view, before the new fragment-type state
        // is created.
        PopBackDialogState.reset();
        this.popBackState = new PopBackDialogState(PopBackDialogState.PAGE_TYPE_FRAGMENT);
        this.managerBuilder.callback = this.popBackState;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(getString(R.string.bek));
        String text = getString(R.string.bel);
        SpannableString textSpan = new SpannableString(text);
        // The span covers only the bel text. Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted
        // at either edge does not join the link.
        textSpan.setSpan(new AgreementSpan(this), 0, text.length(), 33);
        spannableStringBuilder.append(textSpan);
        // The tap highlight uses the same color as the link text drawn by AgreementSpan.
        this.agreementText.setHighlightColor(ContextCompat.getColor(getContext(), R.color.oz));
        this.agreementText.setText(spannableStringBuilder);
        // LinkMovementMethod is what routes taps to the ClickableSpan; without it, the agreement
        // link would not respond.
        this.agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        TextHighlightUtils.appendIconFontSuffix(this.retryButton);
        TextHighlightUtils.appendIconFontSuffix(this.hintView);
    }

    /**
     * Used on the error path. contentContainer must already be set by onViewCreated, or this call
     * throws.
     */
    public final void hideContentViews() {
        this.retryButton.setVisibility(View.GONE);
        this.hintView.setVisibility(View.GONE);
        this.tipView.setVisibility(View.GONE);
        this.contentContainer.setVisibility(View.GONE);
        this.balanceView.setVisibility(View.GONE);
    }

    /**
     * Renders the view model's current product response. It runs from onViewCreated when the model
     * already exists, and on every first-recharge change. A successful response fills the grid and
     * banner; any other value shows the error view.
     */
    public void updateContent() {
        RechargeResponse model = this.viewModel.getProductsData().getValue();
        if (ApiRequests.isSuccessResponse(model)) {
            this.loadingView.setVisibility(View.GONE);
            this.managerBuilder.productData = model;
            // Only the first successful response builds the manager. Later ones just overwrite
            // managerBuilder.productData.
            if (this.manager == null) {
                this.manager = this.managerBuilder.build();
            }
            // The source is FROM_BACK unless the manager's model data reports isRecharge as false,
            // which picks FROM_BACK_NEVER_RECHARGE. A missing model or missing data also counts as
            // FROM_BACK.
            if (this.manager.model == null || this.manager.model.data == null || this.manager.model.data.isRecharge) {
                this.dialogCallback = this.manager.createDialogForSource(PayDialogManager.DialogSource.FROM_BACK);
            } else {
                this.dialogCallback = this.manager.createDialogForSource(PayDialogManager.DialogSource.FROM_BACK_NEVER_RECHARGE);
            }
            this.tipView.setVisibility(View.VISIBLE);
            this.balanceView.setVisibility(View.VISIBLE);
            this.emptyView.setVisibility(View.GONE);
            if (model != null) {
                ProductAdapter adapter = this.adapter;
                List<ProductItem> list = model.data;
                // Clearing before the refill keeps the grid from mixing products from two
                // responses, and a null data list simply leaves the grid empty.
                adapter.items.clear();
                if (list != null) {
                    adapter.items.addAll(list);
                }
                adapter.notifyDataSetChanged();
            }
            this.retryButton.setVisibility(View.VISIBLE);
            this.hintView.setVisibility(View.VISIBLE);
            this.contentContainer.setVisibility(View.VISIBLE);
            // Without an extend image URL, the banner is hidden and clickUrl keeps its earlier
            // value.
            if (model.extend == null || !StringUtils2.isNotEmpty(model.extend.imageUrl)) {
                this.bannerImage.setVisibility(8);
                return;
            }
            this.bannerImage.setVisibility(0);
            this.bannerImage.setAspectRatio((float) model.extend.imageWidth / model.extend.imageHeight);
            this.bannerImage.setImageURI(model.extend.imageUrl);
            this.clickUrl = model.extend.clickUrl;
            return;
        }
        // The error message is derived from the failed response itself. The loading view's
        // visibility is left unchanged here.
        this.errorText.setText(CommonUtils.INSTANCE.getErrorMessageFromAppContext(model));
        this.emptyView.setVisibility(View.VISIBLE);
        hideContentViews();
    }

    public void handlePayResult(PurchaseResult result) {
        // A purchase result can arrive before any product response, so the manager may first be
        // built here.
        if (this.manager == null) {
            this.manager = this.managerBuilder.build();
        }
        // State -2 opens the cancel-pay dialog, and state 1 only shows the au9 toast. States 2 and
        // 3 open the success dialog. Every other state opens the failure dialog.
        switch (result.getState()) {
            case -2:
                this.manager.prepareDialog(result, PayDialogManager.DialogSource.FROM_CANCEL_PAY).showDialog(getActivity());
                return;
            case 1:
                ToastCompat.show(R.string.au9);
                return;
            case 2:
            case 3:
                this.manager.prepareDialog(result, PayDialogManager.DialogSource.PAY_SUCCESS).showDialog(getActivity());
                return;
            default:
                this.manager.prepareDialog(result, PayDialogManager.DialogSource.PAY_FAIL).showDialog(getActivity());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Defaults to 0 when the key is absent.
            this.leftCoins = getArguments().getLong("leftCoins", 0L);
            getArguments().getLong("GapCoins", 0L);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Builds a dialog anchored at the bottom. Feature 1 is no title, and it is requested
        // before any content is set, as Window requires. The dialog also gets the aof background,
        // the hw animations and gravity 80 (Gravity.BOTTOM), and a touch outside cancels it.
        Dialog dialog = new Dialog(getActivity(), R.style.hv);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().requestFeature(1);
        dialog.getWindow().setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.aof));
        dialog.getWindow().setWindowAnimations(R.style.hw);
        dialog.getWindow().setGravity(80);
        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling every registered countdown keeps a timer from ticking into detached views or
        // firing onFinished, which would call loadProducts for a dialog that is gone.
        if (this.adapter != null) {
            ProductAdapter adapter = this.adapter;
            if (adapter.timers != null) {
                int totalTimeSize = adapter.timers.size();
                // Iterates by index with keyAt, because a SparseArray is not iterable.
                for (int i = 0; i < totalTimeSize; i++) {
                    CountdownTimer timer = adapter.timers.get(adapter.timers.keyAt(i));
                    if (timer != null) {
                        timer.cancel();
                    }
                }
            }
        }
        if (this.popBackState != null) {
            this.popBackState.clearOnFragmentExit();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set before updateContent can run, because both its success path and its error path touch
        // contentContainer.
        this.contentContainer = (ViewGroup) view.findViewById(R.id.b0u);
        leftCoins = this.leftCoins;
        // Only the first view creation fetches the activity-scoped model and registers observers
        // tied to the view lifecycle. When viewModel is already set, no observers are added, and
        // the current data is rendered right away.
        if (this.viewModel == null) {
            this.viewModel = ActivityViewModels.INSTANCE.getVM(requireActivity(), InAppPurchaseViewModel.class);
            // Each observer's kind is the one its group gives this dialog: loading view, error
            // status (any kind DispatchCallback does not number), product list, balance tip.
            this.viewModel.getLoading().observe(getViewLifecycleOwner(), new CallbackDispatcher(this, 6));
            // Purchase results go straight to handlePayResult.
            this.viewModel.getQueryResultData().observe(getViewLifecycleOwner(), this::handlePayResult);
            this.viewModel.getErrorCode().observe(getViewLifecycleOwner(), new DispatchCallback(this, 13));
            this.viewModel.getProductsData().observe(getViewLifecycleOwner(), new MultiCallbackHandler(this, 7));
            this.viewModel.getLotteryLiveData().observe(getViewLifecycleOwner(), new EventDispatcher(this, 8));
            // The coupon value itself is ignored; any change rerenders from the current product
            // response.
            this.viewModel.getFirstRechargeLiveData().observe(getViewLifecycleOwner(), coupon -> updateContent());
        } else {
            updateContent();
        }
        String special = getString(R.string.ar6);
        // Flag 63 is FROM_HTML_MODE_COMPACT, from the two-argument form added in API 24. Older
        // versions use the single-argument form.
        if (Build.VERSION.SDK_INT >= 24) {
            this.tipView.setText(Html.fromHtml(special, 63));
        } else {
            this.tipView.setText(Html.fromHtml(special));
        }
        // Loads only when the model holds no response yet, so reopening the dialog in the same
        // activity reuses a list that is already loaded.
        if (this.viewModel.getProductsData().getValue() == null) {
            this.viewModel.loadProducts();
        }
    }
}
