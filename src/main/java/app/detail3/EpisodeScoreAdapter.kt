/*
 * Binds each FictionInfo in the list to one inflated score row. The title and score views are
 * filled from the item. Every clickable child forwards to the YoutubeEpisodeViewModel fetched from
 * the holder on each bind.
 */
package app.detail3

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.fiction.model.FictionDetailResponse.FictionInfo
import app.paging2.BaseListAdapter3
import app.paging2.BaseViewHolder
import app.video.YoutubeEpisodeViewModel
import com.toon.novel.ease.R
import mobi.renvitec.widget.view.ContentScoreView

class EpisodeScoreAdapter : BaseListAdapter3<FictionInfo, EpisodeScoreAdapter.ScoreViewHolder>() {

    override fun onBindViewHolder(holder: ScoreViewHolder, position: Int) {
        val item = dataList[position]
        // A null entry in dataList binds nothing, so the recycled row keeps whatever it showed
        // before.
        item?.let {
            // infoViewHolder静态内部类，访问方法等同这个内部类
            holder.viewmodel = holder.getViewModel(YoutubeEpisodeViewModel::class.java)

            with(holder.view) {
                findViewById<TextView>(R.id.titleTextView).text = item.title

                (findViewById<ContentScoreView>(R.id.z6)).updateScore(item.score, true)

                // a60 and byv both go to onActionClick. The z6 view both shows the score and opens
                // the score dialog when tapped.
                findViewById<TextView>(R.id.a60).setOnClickListener { holder.viewmodel.onActionClick() }
                findViewById<TextView>(R.id.a5t).setOnClickListener { holder.viewmodel.onLikeClick() }

                findViewById<View>(R.id.z6).setOnClickListener { holder.viewmodel.showScoreDialog() }
                findViewById<View>(R.id.byv).setOnClickListener { holder.viewmodel.onActionClick() }
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScoreViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.a3f, parent, false)
        return ScoreViewHolder(itemView)
    }


    /**
     * Every position reports the same constant view type.
     */
    override fun getItemViewType(position: Int): Int {
        return 1001
    }

    /**
     * viewmodel is reassigned on every bind before any listener can fire, so a click uses the view
     * model from the latest bind.
     */
    class ScoreViewHolder(val view: View) : BaseViewHolder(view) {
        lateinit var viewmodel: YoutubeEpisodeViewModel

        companion object {
            const val DEFAULT_INDEX = 0
        }
    }
}
