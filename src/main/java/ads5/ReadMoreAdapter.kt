/*
 * Single-item RecyclerView adapter that shows one of three footer blocks, chosen by the reader's
 * block state: an interstitial notice, read-more text or an unlock view. The state reaches the
 * holder in two ways. onBindViewHolder reads readStats.state directly, and a LiveData observer set
 * up in init pushes later changes to the last bound holder. The interstitial and unlock views sit
 * in ViewStubs and are inflated only when first needed. bindState hides all three blocks before it
 * shows the one that matches the state, and each block that is shown gets the theme's type colour
 * again.
 */
package ads5

import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BinderViewHolder
import app.config.ThemeConfig
import app.dialog4.inflate2
import app.reader.BaseReadViewModel
import app.reader.block.ReaderBlockState
import app.util2.AppHelper
import com.toon.novel.ease.R
import kotlin.jvm.internal.Ref.ObjectRef

class ReadMoreAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private val viewModel: BaseReadViewModel<*>,
    private val config: ThemeConfig?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class ReadMoreViewHolder(
        viewModel: BaseReadViewModel<*>,
        itemView: View,
        private val config: ThemeConfig?,
    ) : BinderViewHolder(itemView) {
        /**
         * A ViewStub can be inflated only once, so the inflated views are kept in unlockView and
         * interstitialView and reused after that.
         */
        private val unlockStup: ViewStub = itemView.findViewById(R.id.d5f)
        private val interstitialStup: ViewStub = itemView.findViewById(R.id.d5a)
        private val readMoreText: TextView = itemView.findViewById(R.id.cna)

        private var unlockView: View? = null
        private var interstitialView: View? = null

        private fun setInterstitialVisible(visible: Boolean) {
            // Hiding a block that was never inflated does nothing, so a stub is not inflated just
            // to be hidden.
            if (interstitialView == null && visible == false) {
                return
            }
            if (interstitialView == null) {
                interstitialView = interstitialStup.inflate()
                val tvText: TextView = interstitialView!!.findViewById(R.id.cgb)
                val imgOne: TextView = interstitialView!!.findViewById(R.id.aow)
                // The text is built as string c0, two spaces, then string c1 followed by " >", and
                // only that last part is clickable and coloured.
                tvText.text = AppHelper.getString2(tvText.context, R.string.c0)
                tvText.append("  ")
                val span = SpannableString(
                    AppHelper.getString2(
                        tvText.context,
                        R.string.c1
                    ) + " >"
                )
                // The ClickableSpan covers the whole of the second string, so a tap anywhere on it
                // opens the VIP center.
                span.setSpan(InterstitialAdSpan(), 0, span.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                span.setSpan(
                    ForegroundColorSpan(
                        AppHelper.getColor(R.color.sl)
                    ),
                    0, span.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                tvText.append(span)
                // Without LinkMovementMethod the TextView would not send taps to the
                // ClickableSpan.
                tvText.movementMethod = LinkMovementMethod.getInstance()

                // The animation restarts itself through this reference when it ends
                val iconSwipeUpAnimation = ObjectRef<((view: View) -> Unit)>()
                // The animator is stored in the reference before its first run, so its end action
                // finds itself there and the swipe-up repeats for as long as it keeps being
                // restarted.
                val swipeUpAnimator = IconSwipeUpAnimator(iconSwipeUpAnimation)
                iconSwipeUpAnimation.element = swipeUpAnimator
                // The animation starts only here, once per inflation; showing the view again later
                // does not start a second loop.
                swipeUpAnimator(imgOne)

            }
            interstitialView!!.visibility = if (visible) View.VISIBLE else View.GONE
            if (visible) {
                val tvText: TextView = interstitialView!!.findViewById(R.id.cgb)
                val imgOne: TextView = interstitialView!!.findViewById(R.id.aow)
                // With a null config, the text keeps the colours from its layout.
                config?.let {
                    tvText.setTextColor(it.type)
                    imgOne.setTextColor(it.type)
                }
            }
        }

        private fun setUnlockVisible(visible: Boolean) {
            if (unlockView == null && visible == false) {
                return
            }
            if (unlockView == null) {
                unlockView = unlockStup.inflate()
            }
            unlockView?.visibility = if (visible) View.VISIBLE else View.GONE
            if (visible) {
                val unlock = unlockView!!
                config?.let {
                    unlock.findViewById<TextView>(R.id.cl3).setTextColor(it.type)
                }
            }
        }

        private fun setReadMoreVisible(visible: Boolean) {
            readMoreText.visibility = if (visible) View.VISIBLE else View.GONE
            if (visible) {
                config?.let {
                    readMoreText.setTextColor(it.type)
                }
            }
        }

        fun bindState(state: ReaderBlockState) {
            // data comes from BinderViewHolder. A repeated state returns early, so when the
            // observer and onBindViewHolder deliver the same state, no work is done twice.
            if (data == state) {
                return
            }
            data = state
            // All blocks are reset first so that only one is visible after a state change, for
            // example moving from InterstitialComing to ReadMore.
            setUnlockVisible(false)
            setInterstitialVisible(false)
            setReadMoreVisible(false)
            when (state) {
                ReaderBlockState.InterstitialReady, ReaderBlockState.InterstitialComing -> {
                    setInterstitialVisible(true)
                }

                ReaderBlockState.ReadMoreReady, ReaderBlockState.ReadMore -> {
                    setReadMoreVisible(true)
                }

                // Unknown and LockOrError leave all three blocks hidden; any state not listed
                // falls into the else branch and shows the unlock view.
                ReaderBlockState.Unknown, ReaderBlockState.LockOrError -> {}
                else -> {
                    setUnlockVisible(true)
                }
            }
        }

    }

    /**
     * Null until the first bind, so states observed before then are dropped. onBindViewHolder then
     * reads readStats.state instead.
     */
    private var currentHolder: BinderViewHolder? = null

    init {
        // The observer is bound to lifecycleOwner, so it stops when that owner is destroyed; it
        // updates only a holder that is a ReadMoreViewHolder.
        viewModel.readStats.stateLiveData.observe(lifecycleOwner) bloc@{
                var holder = currentHolder ?: return@bloc
                if (holder is ReadMoreViewHolder) {
                    holder.bindState(it)
                }
            }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as BinderViewHolder
        { "onBindViewHolder: state(${viewModel.readStats.state})" }
        // Remembering the holder lets the observer in init forward later state changes to it.
        currentHolder = holder
        val state = viewModel.readStats.state
        if (holder is ReadMoreViewHolder) {
            holder.bindState(state)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ReadMoreViewHolder(viewModel, parent.inflate2(R.layout.a96), config)
    }

    /**
     * The adapter always has exactly one row: the footer block.
     */
    override fun getItemCount(): Int = 1

}
