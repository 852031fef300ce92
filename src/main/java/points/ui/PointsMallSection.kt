/*
 * Fills a points-mall block inside rootView with a two-column goods grid and a banner, driven by
 * pointsViewModel. The constructor finds the views and sets up the grid with GoodsAdapter and
 * GridSpacingDecoration. It then observes historyData, and each non-null emission either hides the
 * block or loads goods, a title click handler and banner pages. boxData is observed separately
 * through HideViewAction. Both observers use fragment.viewLifecycleOwner, so the section must be
 * built while the fragment has a view.
 */
package points.ui

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.audiorecord.creation.BannerClickHandler
import app.clickhandler.DispatchingClickListener
import app.core2.UserManager
import app.editor.FeedActionHandler
import app.renvitec.observers.LiveDataCallback
import app.paging2.BaseViewHolder
import app.settings2.MultiActivityObserver
import app.util2.AppHelper
import app.util2.ImageLoader
import app.util2.ScreenUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnBannerListener
import mobi.renvitec.module.points.models.PointsMallModel
import points.viewmodel.PointsViewModel
import ui.widget.RoundedBannerAdapter
import java.util.ArrayList

class PointsMallSection(
    @JvmField
    var fragment: Fragment,
    val rootView: View?,
    val pointsViewModel: PointsViewModel
) {

    var titleView: TextView? = null
    var moreView: TextView? = null
    var goodsContainer: ViewGroup? = null
    var banner: Banner<String, RoundedBannerAdapter>? = null
    var goodsList: RecyclerView? = null
    var goodsAdapter: GoodsAdapter? = null

    init {
        titleView = rootView?.findViewById(R.id.bnm)
        moreView = rootView?.findViewById(R.id.b_8)
        goodsContainer = rootView?.findViewById(R.id.ky)
        banner = rootView?.findViewById(R.id.bnh)
        goodsList = rootView?.findViewById(R.id.al0)
        // The span count of 2 is also read back by GridSpacingDecoration, whose cast requires this
        // to stay a GridLayoutManager.
        goodsList?.layoutManager = GridLayoutManager(fragment.context, 2)
        goodsAdapter = GoodsAdapter()
        goodsList?.adapter = goodsAdapter
        // The 16dp gap is converted to pixels once, and the decoration splits it between
        // neighbouring cells.
        goodsList?.addItemDecoration(GridSpacingDecoration(ScreenUtils.dpToPx(16f)))

        pointsViewModel.historyData.observe(fragment.viewLifecycleOwner) { item ->
            item ?: return@observe
            val showGoods = item.isShowGoodsMall
            val showBoxes = item.isShowGoodsMall
            // This observer only ever hides rootView and never makes it visible again, so showing
            // depends on its initial visibility.
            if (!showGoods) {
                rootView?.setVisibility(8)
            } else {
                val goods = item.goods
                // Missing or empty goods hide the whole block rather than showing an empty grid.
                if (goods == null || goods.size <= 0 || goodsAdapter == null) {
                    rootView?.setVisibility(8)
                    return@observe
                }
                // The adapter takes this list itself rather than a copy, and a full refresh
                // follows because the contents may have changed completely.
                goodsAdapter!!.goodsItemList = goods
                goodsAdapter!!.notifyDataSetChanged()
                moreView?.setText(item.name)
                titleView?.setOnClickListener(DispatchingClickListener(this, item, 15))
                // A null banners list gives null imageUrls, which the size checks below treat as
                // 0. A banner without a picture url shows an empty page.
                val imageUrls = item.banners?.map { it.bannerImageUrl.orEmpty() }
                // The builder sets only the corner radius of 12 before building from imageUrls.
                val config = RoundedBannerAdapter.Builder().apply {
                    this.radius = 12f
                }
                // Auto-loop is turned off, so pages change only when the user swipes.
                banner?.isAutoLoop(false)
                val adapter = config.build(imageUrls)
                @Suppress("UNCHECKED_CAST")
                adapter.setOnBannerListener(BannerClickHandler(this, item, 1) as OnBannerListener<String>)
                banner?.setAdapter(adapter)
                // Three pictures show an indicator. One picture shows no indicator but keeps the
                // container. Zero pictures, including a null banners list, hide goodsContainer.
                if ((imageUrls?.size ?: 0) > 1) {
                    banner?.setIndicator(CircleIndicator(fragment.context))
                    banner?.setIndicatorSelectedColorRes(R.color.q3)
                    banner?.setIndicatorNormalColorRes(R.color.o7)
                } else if ((imageUrls?.size ?: 0) == 0) {
                    goodsContainer?.setVisibility(8)
                }
            }
        }
        // boxData updates go to HideViewAction, which receives this section.
        pointsViewModel.boxData.observe(fragment.viewLifecycleOwner, LiveDataCallback(HideViewAction(this), 26))
    }

    /**
     * Binds PointsMallModel goods into grid cells and uses views that GoodsViewHolder looks up
     * once per holder.
     */
    class GoodsAdapter : RecyclerView.Adapter<GoodsAdapter.GoodsViewHolder>() {

        /**
         * This starts as an empty list, so the grid has no cells until historyData supplies goods.
         */
        var goodsItemList: ArrayList<PointsMallModel.Data.GoodsItem> = arrayListOf()

        override fun getItemCount(): Int = goodsItemList.size

        override fun onBindViewHolder(holder: GoodsViewHolder, position: Int) {
            val goods = goodsItemList[position]
            ImageLoader.loadAnimated(holder.coverImage, goods.goodsImageUrl, true)
            // Both branches set the tag's visibility, so a recycled cell never keeps a previous
            // item's tag.
            if (goods.isShowTag) {
                holder.tagImage?.setVisibility(View.VISIBLE)
                ImageLoader.loadAnimated(holder.tagImage, goods.tagImageUrl, true)
            } else {
                holder.tagImage?.setVisibility(View.GONE)
            }
            holder.nameView?.setText(goods.goodsName)
            // A points price that is present and at least 0 is shown, so 0 shows "0". A null or
            // negative price hides the view and clears its text.
            holder.pointsPriceView?.text = goods.takeIf { it.goodsPointsPrice != null && it.goodsPointsPrice!! >= 0 }?.let {
                holder.pointsPriceView?.visibility = View.VISIBLE
                return@let it.goodsPointsPrice?.toString()
            } ?: run {
                holder.pointsPriceView?.visibility = View.GONE
                return@run ""
            }
            // A cash price of 5 shows " + $5", and 0 is still shown. The leading " + " places the
            // cash price next to the points price.
            holder.cashPriceView?.text = goods.takeIf { it.goodsPrice != null && it.goodsPrice!! >= 0 }?.let {
                holder.cashPriceView?.visibility = View.VISIBLE
                return@let " + $" + it.goodsPrice?.toString()
            } ?: run {
                holder.cashPriceView?.visibility = View.GONE
                return@run ""
            }
            // Unlike the two prices above, the original price needs to be strictly above 0, so an
            // original price of 0 stays hidden.
            holder.originalPriceView?.text = goods.takeIf { it.goodsOriginalPrice != null && it.goodsOriginalPrice!! > 0 }?.let {
                holder.originalPriceView?.visibility = View.VISIBLE
                return@let "$" + it.goodsOriginalPrice?.toString()
            } ?: run {
                holder.originalPriceView?.visibility = View.GONE
                return@run ""
            }
            // Missing values count as 0. A user at level 3 and a limit of 5 give 3 < 5, so the
            // hint shows the h9 text filled with 5. Level 0 against a null limit gives 0 < 0,
            // which is false, so the hint stays hidden.
            if ((UserManager.currentUser?.data?.level ?: 0) < (goods.levelLimit ?: 0)) {
                holder.levelHint?.setVisibility(View.VISIBLE)
                holder.levelHint?.text = run {
                    val format = AppHelper.getString(R.string.h9)
                    val arguments = arrayOf<Any?>(goods.levelLimit)
                    String.format(format, *arguments)
                }
            } else {
                holder.levelHint?.setVisibility(View.GONE)
            }
            // A new listener is created on each bind, so the click always uses the goods item
            // currently bound to this holder.
            holder.itemView.setOnClickListener(FeedActionHandler(holder, goods, 11))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GoodsViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.ai9, parent, false)
            return GoodsViewHolder(view)
        }

        class GoodsViewHolder(view: View) : BaseViewHolder(view) {

            /**
             * Each view is found once when the holder is created, and all of them stay nullable in
             * case the layout lacks an id.
             */
            var coverImage: SimpleDraweeView? = findView(R.id.akz) as SimpleDraweeView?

            var tagImage: SimpleDraweeView? = findView(R.id.c9p) as SimpleDraweeView?

            var levelHint: TextView? = findView(R.id.b54) as TextView?

            var nameView: TextView? = findView(R.id.al1) as TextView?

            var priceContainer: ViewGroup? = findView(R.id.al4) as ViewGroup?

            var pointsPriceView: TextView? = findView(R.id.al3) as TextView?

            var cashPriceView: TextView? = findView(R.id.al5) as TextView?

            var originalPriceView: TextView? = (findView(R.id.al2) as TextView?).apply {
                // The paint flags are set to 16 once per holder, so every item bound later into
                // this view keeps them.
                this?.setPaintFlags(16)
            }
        }
    }

    /**
     * Spreads a fixed gap evenly across columns. With spacing 32 and 2 spans, column 0 gets left 0
     * and right 32 − 32·1/2 = 16, and column 1 gets left 16 and right 32 − 32·2/2 = 0. This gives
     * a 32px gap between columns and no outer margin. Integer division can lose a pixel when the
     * spacing does not divide evenly.
     */
    class GridSpacingDecoration(var spacing: Int) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // The double bang throws if the list has no layout manager, and the cast fails for any
            // manager other than GridLayoutManager.
            val spanCount = (parent.layoutManager as GridLayoutManager?)!!.spanCount
            val itemPosition = parent.getChildLayoutPosition(view)
            val column = itemPosition % spanCount
            outRect.left = spacing * column / spanCount
            outRect.right = spacing - spacing * (column + 1) / spanCount
            // Only cells after the first row get a top gap, so the first row sits flush with the
            // top.
            if (itemPosition >= spanCount) {
                outRect.top = spacing
            }
        }
    }
}
