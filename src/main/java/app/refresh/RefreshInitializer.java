package app.refresh;

import android.content.Context;

/**
 * 初始化刷新布局
 */
public interface RefreshInitializer {

    /**
     * 初始化刷新布局
     *
     * @param context  上下文
     * @param layout 实例
     */
    void initialize(Context context, RefreshLayout layout);

}
