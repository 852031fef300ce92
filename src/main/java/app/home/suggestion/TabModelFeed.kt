/*
 * Builds a tabbed rank section in which each tab of the suggestion item becomes one
 * NewContentRankFragment page. The base holder must call isRankEnabled first, because
 * createAdapter reads the tab list that call stores. Each page gets its own tab model in its
 * arguments and shares one height callback.
 */
package app.home.suggestion

import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.callback4.ResultCallback
import app.home.suggestion2.SuggestionResponse.SuggestionTab
import app.suggestion.ui.NewContentRankFragment

class TabModelFeed(parent: ViewGroup) : BaseRecommendRankViewHolder(parent) {
    private var tabModels: List<SuggestionTab>? = null

    override fun createAdapter(
        context: FragmentActivity,
        estimatedHeight: ResultCallback<Int>?
    ): BaseRecommendRankViewHolder.TabPagerAdapterBase {
        // Needs a prior isRankEnabled that returned true; otherwise tabModels is null and !!
        // throws.
        return TabModelPagerAdapter(context, tabModels!!, estimatedHeight)
    }

    override fun isRankEnabled(): Boolean {
        val itemData = item ?: return false
        val models = itemData.tabs
        // Copies the item's ids and its section title (the tab's placement label) into each tab
        // model, so every page gets them through its serialized argument. The models are modified even when this method later returns
        // false.
        models?.forEach {
            it.suggestionId = itemData.id
            it.mapId = itemData.mapId
            it.placement = itemData.title

        }
        // Null or empty tabs turn the section off and leave any earlier tabModels unchanged.
        if (models == null || models.isEmpty()) {
            return false
        }
        tabModels = models
        return true
    }


    class TabModelPagerAdapter(context: FragmentActivity, private val tabModels: List<SuggestionTab>, private val listener: ResultCallback<Int>?) : BaseRecommendRankViewHolder.TabPagerAdapterBase(context) {
        override fun getItemCount(): Int {
            return tabModels.size
        }

        override fun createFragment(position: Int): Fragment {
            val model = tabModels[position]
            val fragment = NewContentRankFragment()
            fragment.arguments = Bundle().also {
                it.putSerializable("KEY_TAB_MODELS", model)
            }
            // Every page reports height to the same listener.
            fragment.heightCallback = listener

            return fragment
        }

        override fun getPageTitle(position: Int): String {
            // A tab with no name is titled unknown.
            return tabModels[position].name?: "unknown"
        }
    }
}
