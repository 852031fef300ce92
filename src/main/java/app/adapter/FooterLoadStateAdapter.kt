/*
 * Paging footer row that shows a spinner while loading, and a status text for errors and for the
 * idle and end-of-list states. setFooterEnabled hides or shows the row and redraws. Creation and
 * rebinding both go through bindLoadState, so a new row and a recycled row look the same. Clicks
 * on the row go to a ClickHandler built with this adapter.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.itemcard.ClickHandler
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import com.toon.novel.ease.R
import mobi.renvitec.widget.databinding.LayoutPageLoadingFooterBinding

class FooterLoadStateAdapter(
    val onRetry: () -> Unit
) : LoadStateAdapter<BinderViewHolder>() {

    @set:JvmName("setFooterEnabledValue")
    var footerEnabled: Boolean = true

    /**
     * The Paging default shows only Loading and Error; this also shows NotLoading once the end of
     * pagination is reached. An idle NotLoading with more pages left stays hidden, and a disabled
     * footer hides every state.
     */
    override fun displayLoadStateAsItem(loadState: LoadState): Boolean {
        return footerEnabled && (loadState !is LoadState.NotLoading || loadState.endOfPaginationReached)
    }

    fun setFooterEnabled(enabled: Boolean) {
        // An unchanged value returns early, avoiding a needless full redraw.
        if (this.footerEnabled == enabled) return
        this.footerEnabled = enabled
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        loadState: LoadState
    ): BinderViewHolder {
        val logMessage = ErrorMessageProvider
        val binding = LayoutPageLoadingFooterBinding.bind(
            LayoutInflater.from(parent.context).inflate(
                R.layout.a8n,
                parent,
                false
            )
        )
        binding.root.setOnClickListener(
            ClickHandler(
                this,
                17
            )
        )
        bindLoadState(binding, loadState)
        return BinderViewHolder(binding.root)
    }

    override fun onBindViewHolder(
        holder: BinderViewHolder,
        loadState: LoadState
    ) {
        bindLoadState(LayoutPageLoadingFooterBinding.bind(holder.itemView), loadState)
    }

    private fun bindLoadState(
        binding: LayoutPageLoadingFooterBinding,
        loadState: LoadState
    ) {
        // Clickability is reset first, so only the Error state leaves the row clickable; otherwise
        // a recycled row would keep it.
        binding.root.isClickable = false
        binding.progressBar.visibility =
            if (loadState is LoadState.Loading) View.VISIBLE else View.GONE
        if (loadState is LoadState.Loading) {
            binding.statusText.setText(R.string.ajp)
            binding.statusText.textSize = 14f
        }
        if (loadState is LoadState.Error) {
            binding.statusText.setText(R.string.ate)
            binding.statusText.textSize = 12f
            binding.root.isClickable = true
        }
        if (loadState is LoadState.NotLoading) {
            binding.statusText.setText(
                if (loadState.endOfPaginationReached)
                    R.string.arn
                else R.string.ajo
            )
            binding.statusText.textSize = 12f
        }
    }

}
