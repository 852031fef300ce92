/*
 * Renders the paging footer row from a LoadState: a spinner while loading, a tappable retry text
 * on error, and an idle or end-of-list text otherwise. displayLoadStateAsItem decides whether the
 * row exists at all, onCreateViewHolder wires the retry click once per row, and bindLoadState
 * rewrites the row's look on each create and rebind.
 */
package app.ranking2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BinderViewHolder
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import com.toon.novel.ease.R
import mobi.renvitec.widget.databinding.ItemLoadingBinding

/**
 * 上拉加载的时候，脚部显示的View，加载中、加载失败、是否加载完毕了等
 */
class LoadingStateAdapter(
    private val retryCallback: () -> Unit
) : LoadStateAdapter<RecyclerView.ViewHolder>() {

    /**
     * When false, no footer row is shown for any state.
     */
    var enabled = true

    override fun displayLoadStateAsItem(loadState: LoadState): Boolean {
        // The row shows while loading or on error, and when idle only after the last page; e.g.
        // NotLoading with endOfPaginationReached false hides it.
        return enabled && (loadState !is LoadState.NotLoading || loadState.endOfPaginationReached)
    }

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): RecyclerView.ViewHolder {
        val binding = ItemLoadingBinding.bind(
            LayoutInflater.from(parent.context).inflate(R.layout.a0s, parent, false)
        )

        // The listener stays attached, and bindLoadState toggles isClickable so that the row is
        // clickable only in the Error state.
        binding.root.setOnClickListener {
            retryCallback()
        }

        bindLoadState(binding, loadState)
        return BinderViewHolder(binding.root)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, loadState: LoadState) {
        // This relies on the holder coming from onCreateViewHolder, so that the cast to
        // BinderViewHolder holds.
        bindLoadState(
            ItemLoadingBinding.bind((holder as BinderViewHolder).itemView),
            loadState
        )
    }

    private fun bindLoadState(binding: ItemLoadingBinding, loadState: LoadState) {
        // This is reset first because a recycled row may still be clickable from an earlier Error
        // bind.
        binding.root.isClickable = false

        binding.pbLoading.visibility =
            if (loadState is LoadState.Loading) View.VISIBLE else View.GONE

        if (loadState is LoadState.Loading) {
            with(binding.textView) {
                setText(R.string.ajp)
                textSize = 14f
            }
        }

        if (loadState is LoadState.Error) {
            with(binding.textView) {
                setText(R.string.ate)
                textSize = 12f
            }
            binding.root.isClickable = true
        }

        if (loadState is LoadState.NotLoading) {
            with(binding.textView) {
                if (loadState.endOfPaginationReached) {
                    setText(R.string.arn)
                } else {
                    setText(R.string.ajo)
                }
                textSize = 12f
            }
        }
    }
}
