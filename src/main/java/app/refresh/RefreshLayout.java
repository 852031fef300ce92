package app.refresh;

import android.view.ViewGroup;

import com.scwang.smart.refresh.layout.listener.OnMultiListener;

/**
 * 刷新布局
 */
public interface RefreshLayout{
    /**
     * 获取显示主视图
     */
    ViewGroup getLayout();

    /**
     * 获取真实的Footer视图
     */
    RefreshFooter getRefreshFooter();

    /**
     * 设置刷新事件监听器
     *
     * @param listener 多功能监听
     */
    RefreshLayout setOnMultiListener(OnMultiListener listener);

    /**
     * 设置 Header 高度
     *
     * @param heightDp Header 高度
     */
    RefreshLayout setHeaderHeight(float heightDp);

    /**
     * 设置 Footer 高度
     *
     * @param heightDp Footer 高度
     */
    RefreshLayout setFooterHeight(float heightDp);

    /**
     * 设置是否自动加载更多
     *
     * @param enabled 是否自动加载更多
     */
    RefreshLayout setEnableAutoLoadMore(boolean enabled);

    /**
     * 设置是否启用嵌套滚动
     *
     * @param enabled 是否开启嵌套滚动
     */
    RefreshLayout setEnableNestedScroll(boolean enabled);

    /**
     * 设置是否启用加载更多
     *
     * @param enabled 是否加载更多
     */
    RefreshLayout setEnableLoadMore(boolean enabled);
}
