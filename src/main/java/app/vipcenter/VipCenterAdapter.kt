/*
 * Lays out the membership page as one list: rows 0 to 4 are fixed sections (user info, benefit
 * grid, subscribe button, agreements, placeholder), then one detail row per benefit, then a
 * closing skeleton row. The row count and benefit rows are read live from vipCenterModel.detail,
 * so a missing detail leaves only the six non-benefit rows. Clicks leave through
 * VipCenterListener: grid taps become benefit indexes shifted to list positions, and the subscribe
 * button reports a product or a refresh.
 */
package app.vipcenter

import subscription.ProductDetailResponse
import android.text.Spannable
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core2.UserManager
import app.dialog4.setDebouncedClickListener
import app.feed2.ClickDispatcher
import subscription.PayItem
import subscription.ProductDetailResponse.ProductDetail.Benefit
import app.util2.ScreenUtils
import app.viewholder.AgreementHolder
import app.viewholder.BenefitsHolder
import app.viewholder.ForwardingIndexListener
import app.viewholder.PlaceholderHolder
import app.viewholder.SkeletonHolder
import app.viewholder.SubscribeHolder
import app.viewholder.TitleSubtitleHolder
import app.viewholder.UserInfoHolder
import com.facebook.drawee.backends.pipeline.Fresco
import com.toon.novel.ease.R
import income.filter.ButtonClickHandler
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class VipCenterAdapter(
    val vipCenterModel: PayItem,
    val listener: VipCenterListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read through on every access, so getItemCount and binding always see the model's current
     * benefits, or null.
     */
    val benefits: List<Benefit>?
        get() = vipCenterModel.detail?.benefits

    /**
     * Example with three benefits: the count is 9, positions 5 to 7 get type 5 and position 8 gets
     * type 6. With no benefits the count is 6 and position 5 is the last, so it is type 6.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> 0
            1 -> 1
            2 -> 2
            3 -> 3
            4 -> 4 // placeholder
            else -> if (position == itemCount - 1) 6 else 5
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, pos: Int) {
        when (holder) {
            is UserInfoHolder -> {
                val model = vipCenterModel
                holder.background.setImageURI("http://images.example/vip/vip-bg.png")
                holder.userInfo.controller = Fresco.newDraweeControllerBuilder()
                    .setUri("http://images.example/vip/vip-card.webp").setAutoPlayAnimations(true).build()
                // Falls back to the default avatar when subtitle is null or empty.
                val avatarUrl = model.subtitle?.takeIf { it.isNotEmpty() }
                    ?: "http://images.example/for-clients/header-default.png"
                holder.headPortrait.controller = Fresco.newDraweeControllerBuilder()
                    .setUri(avatarUrl).setAutoPlayAnimations(true).build()
                holder.nickname.text = model.title
                val vipInfo = model.order
                // Null order and negative levels both show bp1, level 0 shows bpc, and positive
                // levels show bpd followed by the expiry time.
                if (vipInfo == null) {
                    holder.description.text = holder.context.getString(R.string.bp1)
                } else if (vipInfo.level == 0) {
                    holder.description.text = holder.context.getString(R.string.bpc)
                } else if (vipInfo.level > 0) {
                    // expiredTime is multiplied by 1000 because Date takes milliseconds, so 90
                    // becomes 90000; the pattern uses Locale.ROOT and the default time zone.
                    val expirationDate = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT)
                        .format(Date(vipInfo.expiredTime * 1000))
                    holder.description.text = StringBuilder(holder.context.getString(R.string.bpd))
                        .append("\r").append(expirationDate)
                } else {
                    holder.description.text = holder.context.getString(R.string.bp1)
                }
                // Logged in without an order shows the button with bp5, logged in with an order
                // hides it, and logged out always shows it with bp2.
                if (UserManager.isLoggedIn()) {
                    if (model.order == null) {
                        holder.loginButton.visibility = View.VISIBLE
                        holder.loginButton.setText(R.string.bp5)
                    } else {
                        holder.loginButton.visibility = View.GONE
                    }
                } else {
                    holder.loginButton.visibility = View.VISIBLE
                    holder.loginButton.setText(R.string.bp2)
                }
                holder.itemView.setDebouncedClickListener(ClickDispatcher(holder, 15))
            }
            is BenefitsHolder -> {
                val list = benefits
                val benefitListener = object : BenefitsHolder.OnBenefitSelectedListener {
                    override fun onBenefitSelected(position: Int) {
                        // benefit rows start after the five fixed rows
                        listener.onBenefitClick(position + 5)
                    }
                }
                // Skipped for null or empty lists since a grid needs a span count of at least 1;
                // otherwise one span per benefit puts every benefit in a single row.
                if (list != null && list.isNotEmpty()) {
                    val recyclerView = holder.benefitList
                    recyclerView.layoutManager = GridLayoutManager(recyclerView.context, list.size)
                    recyclerView.adapter = VipBenefitAdapter(list, ForwardingIndexListener(benefitListener))
                }
            }
            is SubscribeHolder -> {
                val model = vipCenterModel
                val subscribeListener = object : SubscribeHolder.OnConfirmListener {
                    override fun onConfirm(productId: String, extraData: String) {
                        // An empty product id paired with the extra data refresh means reload
                        // instead of purchase.
                        if (productId.isEmpty() && extraData == "refresh") {
                            listener.onRefresh()
                            return
                        }
                        listener.onProductClick(productId, extraData)
                    }
                }
                // Blank or missing subtitles hide the description rather than show empty text.
                val subtitle = model.detail?.subtitle?.takeIf { it.isNotEmpty() }
                if (subtitle != null) {
                    holder.description.visibility = View.VISIBLE
                    holder.description.text = subtitle
                } else {
                    holder.description.visibility = View.GONE
                }
                // The ids -1 and -2 hand the holder to updateState and return early, so the price,
                // icon and click setup below are skipped for them.
                when (model.productId) {
                    "-1" -> {
                        holder.updateState(true, subscribeListener)
                        return
                    }
                    "-2" -> {
                        holder.updateState(false, subscribeListener)
                        return
                    }
                }
                holder.loadingView.visibility = View.GONE
                holder.price.text = model.productId
                holder.subscribeIcon.controller = Fresco.newDraweeControllerBuilder()
                    .setUri("http://images.example/vip/vip-btn-02.webp").setAutoPlayAnimations(true).build()
                // The handler gets the whole model and the listener above, so purchase and refresh
                // taps both go through subscribeListener.
                holder.subscribeContainer.setDebouncedClickListener(ButtonClickHandler(model, subscribeListener, 10))
                holder.subscribeContainer.visibility = View.VISIBLE
            }
            is AgreementHolder -> {
                val detail = vipCenterModel.detail
                holder.description.text = detail?.description
                // Each link passes its own URL from detail to showToast; with no detail each
                // passes null.
                holder.serviceAgreement.setDebouncedClickListener { holder.showToast(detail?.vipServiceAgreementUrl) }
                holder.renewalAgreement.setDebouncedClickListener { holder.showToast(detail?.autoMaticRenewalAgreementUrl) }
                holder.privacyPolicy.setDebouncedClickListener { holder.showToast(detail?.privacyPolicyUrl) }
                holder.userProtocol.setDebouncedClickListener { holder.showToast(detail?.userProtocolUrl) }
                val feedbackCreateUrl = detail?.feedbackCreateUrl
                val text = holder.contactService.text
                // Underlines the whole current contact text, from index 0 to its length.
                val spannable: Spannable = SpannableString.valueOf(text)
                spannable.setSpan(UnderlineSpan(), 0, holder.contactService.text.length, 17)
                holder.contactService.text = spannable
                holder.contactService.setDebouncedClickListener { holder.showToast(feedbackCreateUrl) }
            }
            is TitleSubtitleHolder -> {
                // Detail rows start at position 5, so position 5 shows benefit 0.
                val benefit = benefits?.get(pos - 5)
                if (benefit != null) {
                    holder.title.text = benefit.title
                    holder.subtitle.text = benefit.subtitle
                    holder.icon.setImageURI(benefit.iconUrl)
                    val layoutParams = holder.cover.layoutParams as LinearLayout.LayoutParams
                    // Multiplies before dividing so integer math keeps the image's aspect ratio:
                    // if the width converts to 1029 px and the image is 750 by 500, height = 1029
                    // * 500 / 750 = 686.
                    layoutParams.height = ScreenUtils.dp2px(holder.context, 343.0f) * benefit.imageHeight /
                            benefit.imageWidth
                    holder.cover.setImageURI(benefit.imageUrl)
                }
            }
        }
    }

    /**
     * Types mirror getItemViewType; an unknown type falls back to a user info row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> UserInfoHolder(parent)
            1 -> BenefitsHolder(parent)
            2 -> SubscribeHolder(parent)
            3 -> AgreementHolder(parent)
            4 -> PlaceholderHolder(parent)
            5 -> TitleSubtitleHolder(parent)
            6 -> SkeletonHolder(parent)
            else -> UserInfoHolder(parent)
        }
    }

    override fun getItemCount(): Int {
        // five fixed rows, one row per benefit and a closing row
        return 5 + (benefits?.size ?: 0) + 1
    }

    interface VipCenterListener {
        fun onProductClick(productId: String, extraData: String)
        fun onBenefitClick(index: Int)
        fun onRefresh()
    }
}
