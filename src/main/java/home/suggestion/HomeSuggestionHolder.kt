/*
 * Builds a home suggestion screen from an inflated layout and keeps it in step with the store
 * behind a HomepageStoreHolder. Combined store data becomes the list adapter's items, and type 1
 * screens get a placeholder when suggestion data is empty. Each load result hides the loading
 * view, stops the refresh spinner and shows or hides a view inflated from loadErrorStub. Pulling
 * to refresh and tapping that view both go through finishRefresh, which may ask the store to
 * reload everything.
 */
package home.suggestion

import adapter.GiftItemAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import app.topic.feed.FloatClickListener
import com.drakeet.multitype.MultiTypeAdapter
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import app.actions.BannerDelegate
import app.actions.IconGridDelegate
import app.dialog4.setDebouncedClickListener
import home.SuggestionItem
import app.loading.MinDurationLoadingController
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.home.base.databinding.LayoutHomeSuggestionBinding
import app.feed.model.FloatIconResponse
import app.feed.model.SuggestionListResponse
import app.util2.DeviceInfo2
import app.util2.ImageLoader
import app.util2.ScreenUtils

class HomeSuggestionHolder(
  context: Context,
  val type: Int,
  val lifecycleOwner: LifecycleOwner,
  wrapper: HomepageStoreHolder?,
  val useAltLayout: Boolean,
  val refreshStartOffset: Float,
) {
  /**
   * Without a wrapper a new holder is built with null; nothing is created until viewModel is first
   * read, which happens inside the adapter's lazy block during init.
   */
  val viewModelLazy = lazy { wrapper ?: HomepageStoreHolder(null) }
    val binding: LayoutHomeSuggestionBinding = LayoutHomeSuggestionBinding.inflate(LayoutInflater.from(context))
  val root: FrameLayout = binding.root
  val contentFrame: FrameLayout = binding.contentLayout
  val loadingView: View = root.findViewById(R.id.bkk)
  internal val loadingHelper = MinDurationLoadingController(200L, loadingView, true)

  val floatIconBinderLazy = lazy { BannerDelegate(type) }
  /**
   * The store decides which delegates are registered: banners register floatIconBinder, and icons
   * register IconGridDelegate, or DividerDelegate when useAltLayout is true.
   */
  val adapterLazy: Lazy<MultiTypeAdapter> = lazy {
    MultiTypeAdapter().apply {
      // The delegates bind Any; each is registered for the one class it is given.
      @Suppress("UNCHECKED_CAST")
      if (viewModel.store.hasBanners()) register(SuggestionListResponse::class.java as Class<Any>, floatIconBinder)
      if (viewModel.store.hasIcons()) {
        @Suppress("UNCHECKED_CAST")
        if (!useAltLayout) register(FloatIconResponse::class.java as Class<Any>, IconGridDelegate()) else register(FloatIconResponse::class.java, DividerDelegate())
      }

      // one binder per supported view type, picked by the item's type
      GiftItemAdapter.supportedViewTypes.map { GiftItemAdapter(it!!) }.toTypedArray().let {
        // The linker maps an item's type to its index in supportedViewTypes, which is also the
        // index of the binder built from it; with types [3, 8], a type 8 item uses the second
        // binder.
        register(SuggestionItem::class.java).to(*it).withLinker { _, data -> GiftItemAdapter.supportedViewTypes.indexOf(data.type) }
      }
    }
  }

  val adapter by adapterLazy
  val floatIconBinder by floatIconBinderLazy
  val viewModel by viewModelLazy
  var floatView: View? = null


  init {
    binding.recyclerView.run {
      layoutManager = LinearLayoutManager(root.context)
      adapter = this@HomeSuggestionHolder.adapter
    }

    binding.refreshLayout.let {
      // The spinner starts refreshStartOffset dp down and travels 50 dp further.
      it.setProgressViewOffset(false, ScreenUtils.dpToPx(refreshStartOffset), ScreenUtils.dpToPx(refreshStartOffset + 50))
    }
    // The loading view stays up until loadResult emits.
    loadingHelper.showLoading()

    binding.suspendImageView.setDebouncedClickListener {
      FloatClickListener.BANNER.onClick(it)
    }
    binding.refreshLayout.setOnRefreshListener { finishRefresh() }
    viewModel.store.combinedLiveData.value.observe(lifecycleOwner, {
      // Null entries are dropped and the items go into a new list.
      val newData = ArrayList<Any>().also { list -> list.addAll(it.filterNotNull()) }
      if (type == 1) {
        val first = newData.firstOrNull() as? SuggestionListResponse
        // without suggestion data, a placeholder item takes the top slot
        if (first?.data.isNullOrEmpty()) {
          if (first != null) newData.removeAt(0)
          newData.add(0, SuggestionItem().also { it.type = 8; it.topOffset = ScreenUtils.dpToPx(52f) + ScreenUtils.getStatusBarHeight() })
        }
      }
      adapter.items = newData
      notifyAdapterChanged()
    })
    viewModel.store.loadResult.observe(lifecycleOwner, {
      loadingHelper.hideLoading()
      binding.refreshLayout.isRefreshing = false
      // A null result shows the inflated view unchanged. A result with a message sets its image
      // and text first, and a result with no message hides it.
      if (it == null) {
        showFloatIcon()
      } else {
        val desc = it.message
        if (desc != null) {
          floatView?.findViewById<SimpleDraweeView>(R.id.bkh)?.setActualImageResource(R.drawable.acb)
          floatView?.findViewById<TextView>(R.id.bkj)?.text = desc
          showFloatIcon()
        } else {
          floatView?.visibility = View.GONE
        }
      }
    })

    if (viewModel.store.hasIcons()) {
      viewModel.store.iconLiveData.observe(lifecycleOwner, {
        binding.suspendImageView.run {
          if (it?.floatIconItem != null) {
            val item = it.floatIconItem!!
            val space = DeviceInfo2.dpToPx(10)
            // Each side gets 10 dp of padding, so if 10 dp is 30 px, a 60 px wide icon gives a 120
            // px wide view.
            this.layoutParams = (layoutParams as ViewGroup.LayoutParams).also { params ->
              params.width = item.width + space * 2
              params.height = item.height + space * 2
            }
            ImageLoader.loadAnimated(this, item.imageUrl, false)
            this.visibility = View.VISIBLE
            // The tag holds the shown icon item and is cleared when the view is hidden.
            tag = item
            val event = EventReporter.EventBuilder("HomeFloatIconShow")
            event.put("recommend_id", item.id)
            event.put("click_url", item.clickUrl)
            event.dispatchDeduped(this@HomeSuggestionHolder)
          } else {
            this.visibility = View.GONE
            tag = null
          }
        }
      })
    }
  }

  /**
   * The whole item list is replaced, so every row is rebound.
   */
  @SuppressLint("NotifyDataSetChanged")
  fun notifyAdapterChanged() {
    adapter.notifyDataSetChanged()
  }

  fun finishRefresh() {
    val holder = viewModel
    // The store reloads unless the holder is both fresh and reused. Clearing fresh afterwards
    // means only the first call can skip the reload.
    if (!holder.fresh || !holder.reused) {
      holder.store.refreshAll()
    }
    holder.fresh = false
  }

  fun showFloatIcon() {
    // The view is inflated once and cached. Its click turns on the spinner and runs the same
    // refresh as a pull.
    if (floatView == null) {
      floatView = binding.loadErrorStub.inflate()
      floatView?.setDebouncedClickListener {
        binding.refreshLayout.isRefreshing = true
        finishRefresh()
      }
    }
    floatView?.visibility = View.VISIBLE
  }
}
