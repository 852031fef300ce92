/*
 * Shows every episode of a play in a five-column grid so one can be picked. The constructor
 * inflates the panel layout, then setupViews puts the episode total in the title, attaches the
 * adapter and sets the click handlers for the panel, the close button and the root. The inner
 * adapter reads the view model each time it binds a cell, so each cell shows the current episode,
 * unlock state and VIP status as they stand at that moment.
 */
package app.eltario

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.actions.ActionClickListener
import app.audio.playlist.ClickDispatcher
import app.ixdatra.unlock.UnlockConfig
import app.social.BooklistClickListener
import app.ui.binding.ViewClickListener
import app.util2.ImageLoader
import com.bytedance.sdk.shortplay.api.ShortPlay
import com.toon.novel.ease.R
import mobi.renvitec.module.videoplayer.databinding.LayoutIxdaTraEpisodeListBinding

class EpisodeListController(
    val context: Context,
    val viewModel: PangleIxdaTraViewModel,
    val ixdaTra: ShortPlay,
    val callback: () -> Unit
) {

    /**
     * Declared above init because property initializers run in source order, and setupViews,
     * called from init, reads this Lazy and creates the adapter at that point.
     */
    val adapterLazy = lazy { EpisodeAdapter() }
    val binding: LayoutIxdaTraEpisodeListBinding

    init {
        val inflater = LayoutInflater.from(context)
        binding = LayoutIxdaTraEpisodeListBinding.inflate(inflater, null, false)
        // Must follow the assignment above, since setupViews reads binding.
        setupViews()
    }

    fun setupViews() {
        val binding = binding

        // 设置标题
        binding.tvTitle.setText(R.string.yp)
        // The count goes after the title string, so a total of 80 shows the title followed by
        // "(80)".
        binding.tvTitle.append("(${ixdaTra.total})")

        // 设置RecyclerView
        binding.rvEpisodes.layoutManager = GridLayoutManager(context, 5)
        binding.rvEpisodes.adapter = adapterLazy.value

        // Taps on the panel itself are taken here, so they do not reach the root, which closes it.
        binding.llContent.setOnClickListener { }

        binding.tvClose.setOnClickListener(ViewClickListener(this, 2))

        binding.root.setOnClickListener(BooklistClickListener(this, 1))
    }

    inner class EpisodeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * One cell per episode, so positions 0 to total minus 1 stand for episodes 1 to total.
         */
        override fun getItemCount(): Int = ixdaTra.total

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val holder = EpisodeViewHolder(parent, viewModel)
            return holder
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val holder2 = holder as EpisodeViewHolder
            // Converts the zero-based position to a one-based episode number, so position 0
            // becomes episode 1.
            holder2.episodeWeight = position + 1

            val binding = holder.binding

            // 设置封面或集数号
            if (holder.viewModel.getCurrentEpisode() == holder.episodeWeight) {
                // 当前选中的剧集
                binding.vBackground.setBackgroundResource(R.drawable.anv)
                binding.tvEpisodeWeight.visibility = View.GONE
                binding.ivPlaying.visibility = View.VISIBLE
                ImageLoader.loadAnimated(binding.ivPlaying, EpisodeViewHolder.placeholderCover.toString(), true)
                holder.itemView.setOnClickListener(ActionClickListener.defaultAction)
            } else {
                // 其他剧集
                binding.vBackground.setBackgroundResource(R.drawable.ank)
                binding.tvEpisodeWeight.visibility = View.VISIBLE
                binding.tvEpisodeWeight.text = holder.episodeWeight.toString()
                binding.ivPlaying.visibility = View.GONE
                binding.ivPlaying.setImageURI("")
                holder.itemView.setOnClickListener(ClickDispatcher(holder, 15))
            }

            // 设置锁定状态
            val viewModel = holder.viewModel
            // With a lockStart of 10, episodes 10 and later show the badge and episodes 1 to 9
            // hide it.
            val locked = holder.episodeWeight >= UnlockConfig.getByParam(viewModel.currentInfo?.id).lockStart
            if (locked) {
                binding.tvLockState.visibility = View.VISIBLE
                // 检查解锁状态
                val isUnlocked = holder.viewModel.currentInfo?.isEpisodeUnlocked(holder.episodeWeight) == true ||
                        holder.viewModel.isVipValid()

                if (isUnlocked) {
                    binding.tvLockState.setText(R.string.agg)
                    binding.tvLockState.setBackgroundResource(R.color.x6)
                } else {
                    binding.tvLockState.setText(R.string.adw)
                    binding.tvLockState.setBackgroundResource(R.drawable.ao7)
                }
            } else {
                binding.tvLockState.visibility = View.GONE
            }
        }
    }
}
