/*
 * Shows works in a three-column grid loaded from "/api/content/list", with pull-to-refresh.
 * onViewCreated reads the request parameters and builds the adapter. It then attaches a grid
 * layout, the spacing decoration and the span lookup, and those two read spanCount, itemSpacing,
 * bottomSpacing and adapter back from this fragment. Both the first load and each pull-to-refresh
 * call loadData, which stops the refresh spinner when the load finishes.
 */
package works.list.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.comment.BaseFragment
import app.fiction.model.SearchResponse
import app.util2.ScreenUtils
import com.toon.novel.ease.R
import mobi.renvitec.common.views.swiperefresh.SwipeRefreshPlus

/**
 * 作品列表界面
 * 采用网格布局展示作品列表，支持下拉刷新和分页加载
 */
class WorkListFragment : BaseFragment(), SwipeRefreshPlus.OnRefreshListener {

    companion object {
        private const val ZERO_VALUE = 0
    }

    // 网格列数：3列布局
    val spanCount = 3

    // 网格项目间距：10dp
    val itemSpacing = ScreenUtils.dpToPx(10f)

    // 底部间距：16dp
    val bottomSpacing = ScreenUtils.dpToPx(16f)
    private lateinit var layoutRefresh: SwipeRefreshPlus
    lateinit var recyclerView: RecyclerView
    /**
     * SpanSizeLookup reads this field, so it must be set before the grid asks for span sizes.
     */
    lateinit var adapter: WorkListAdapter
    var params: Map<String, String> = HashMap()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.tl, container, false)
    }

    /**
     * 视图创建完成后的初始化
     * - 解析传入的参数
     * - 设置下拉刷新
     * - 配置RecyclerView布局和装饰器
     * - 自动加载首页数据
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 安全地获取传入的参数
        try {
            // When the argument is missing or has the wrong type, the cast throws, the catch
            // swallows it and params stays an empty map.
            @Suppress("UNCHECKED_CAST")
            params = arguments?.getSerializable("params") as HashMap<String, String>
        } catch (_: Throwable) {
            // 解析失败时使用空参数
        }

        // 初始化下拉刷新
        layoutRefresh = view.findViewById(R.id.c8x)
        layoutRefresh.setScrollMode(2)
        layoutRefresh.setOnRefreshListener(this)
        recyclerView = view.findViewById(R.id.bsf)

        // 配置适配器
        adapter = WorkListAdapter()
        adapter.requestParams = this@WorkListFragment.params
        adapter.apiUrl = "/api/content/list"
        // A limit of 18 fills exactly six rows of the three-column grid.
        adapter.putParam("limit", "18")
        adapter.modelClass = SearchResponse::class.java

        // 添加间距装饰器
        recyclerView.addItemDecoration(SpacingItemDecoration(this))

        // 设置网格布局
        val layoutManager = GridLayoutManager(requireContext(), spanCount)
        // Gives full-width items a whole row; the other items take one column each.
        layoutManager.spanSizeLookup = SpanSizeLookup(this)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter

        // 自动加载首页数据
        loadData()
    }

    /**
     * 下拉刷新回调触发时，重新加载首页数据
     */
    override fun onRefresh() {
        loadData()
    }

    /**
     * 刷新完成后的处理
     * 结束刷新状态
     */
    fun onRefreshComplete() {
        // Hides the pull-to-refresh spinner.
        layoutRefresh.setRefresh(false)
    }


    /**
     * doFinally runs after success, after an error or on disposal, so the spinner stops in every
     * case; the returned disposable is not kept.
     */
    fun loadData() {
        // Without an error consumer a failed load would end the app.
        adapter.refresh()
            .doFinally { onRefreshComplete() }
            .subscribe({}, {})
    }

}
