/*
 * Inflates the SLV payment card and wraps its eight child views in LayoutSlvInPaymentPageBinding.
 * If any child is missing, it fails at once with the resource name. bind then fills the card from
 * a CoinBalanceTip: images, the coin balance, a message and progress derived from diff, and a
 * click that opens clickUrl through Router.
 */
package app.animation

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.core.ViewUtils
import app.nav.Router
import app.util2.AppHelper
import com.toon.novel.ease.R
import mobi.renvitec.payment.databinding.LayoutSlvInPaymentPageBinding
import recharge.CoinBalanceTip

class SlvInPaymentHolder(parent: ViewGroup) {

    val binding: LayoutSlvInPaymentPageBinding

    init {
        val view = ViewUtils.inflateView(parent, R.layout.a_9, parent, false)
        this.binding = LayoutSlvInPaymentPageBinding(
            view as ConstraintLayout,
            view.findViewById(R.id.m5) ?: missingView(view,R.id.m5),
            view.findViewById(R.id.auo) ?: missingView(view,R.id.auo),
            view.findViewById(R.id.avv) ?: missingView(view,R.id.avv),
            view.findViewById(R.id.bpb) ?: missingView(view,R.id.bpb),
            view.findViewById(R.id.cr_) ?: missingView(view,R.id.cr_),
            view.findViewById(R.id.ci2) ?: missingView(view,R.id.ci2),
            view.findViewById(R.id.ckw) ?: missingView(view,R.id.ckw),
            view.findViewById(R.id.coc) ?: missingView(view,R.id.coc)
        )
    }

    /**
     * Returns Nothing, so each elvis branch above type-checks as the view type.
     */
    private fun missingView(view: View, id: Int): Nothing {
        val name = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $name")
    }

    fun bind(data: CoinBalanceTip?) {
        // A null tip leaves all views, including any earlier click listener, as they were.
        data ?: return

        val cardUrl = data.imageUrl
        // A null imageUrl keeps the image already set, while the next two URLs are reset to an
        // empty URI.
        if (cardUrl != null) {
            binding.b.setImageURI(cardUrl)
        }

        val headIconUrl = data.iconUrl
        binding.c.setImageURI(headIconUrl ?: "")

        val slvBadgeUrl = data.slvBadge
        binding.d.setImageURI(slvBadgeUrl ?: "")

        // The aspect ratio is applied only when both dimensions are positive.
        if (data.width > 0 && data.height > 0) {
            binding.d.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            binding.d.setAspectRatio(data.aspectRatio)
        }

        val lvBadgeCoin = data.coinBalance
        binding.f.setText(lvBadgeCoin)

        // For a positive diff, content is shown, or a resource format string filled with diff when
        // content is null. A zero or negative diff shows a fixed resource string.
        if (data.diff > 0) {
            val content = data.content ?: run {
                val String3 = AppHelper.getString3(R.string.b9f)
                String.format(String3, data.diff)
            }

            binding.g.setText(content)
            binding.g.visibility = View.VISIBLE
            binding.e.visibility = View.VISIBLE
        } else {
            binding.g.setText(AppHelper.getString3(R.string.ald))
            binding.e.visibility = View.GONE
        }

        // Covered share of the range: diff 30, lower 0, upper 100 gives (1 - 0.3) * 100 = 70,
        // truncated by toInt.
        binding.e.progress =
            ((1 - (data.diff * 1.0f / (data.upper - data.lower))) * 100).toInt()
        // clickUrl is read on each click, and the click does nothing when it is null.
        binding.a.setOnClickListener {
            val clickUrl = data.clickUrl
            if (clickUrl != null) {
                Router.openUrl(binding.a.context, clickUrl)
            }
        }
    }
}
