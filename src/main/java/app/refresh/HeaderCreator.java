package app.refresh;

import android.content.Context;

/**
 * 全局刷新组件创建器
 */
public interface HeaderCreator {
    /**
     * 得到一个全局的刷新底部
     *
     * @param context 上下文
     * @param layout  布局实例
     * @return 具体的刷新Footer
     */
    RefreshFooter create(Context context, RefreshLayout layout);
}
