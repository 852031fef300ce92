package app.refresh;

import android.view.View;

import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.listener.OnStateChangedListener;

import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

/**
 * Callbacks a header or footer receives from the refresh layout: initialization with its height
 * and maximum drag height, moving and release during a drag, animation start and finish.
 * onReleased receives the RefreshKernel rather than the layout, and getView returns the view that
 * is actually shown.
 */
public interface RefreshComponent extends OnStateChangedListener {

    /**
     * 是否支持水平方向拖动
     */
    boolean isSupportHorizontalDrag();

    /**
     * 水平方向拖动
     *
     * @param percentX 水平拖动百分比
     * @param offsetX  水平偏移像素值
     * @param offsetMax 最大水平偏移像素值
     */
    void onHorizontalDrag(float percentX, int offsetX, int offsetMax);

    /**
     * 初始化完成
     *
     * @param layout       刷新布局
     * @param headerHeight Header高度
     * @param extendHeight 可拖动最大高度
     */
    void onInitialized(RefreshLayout layout, int headerHeight, int extendHeight);

    /**
     * 拖动时的移动事件
     *
     * @param isDragging    是否正在拖动中
     * @param percent       下拉百分比
     * @param offset        偏移的像素值
     * @param headerHeight  Header原始高度
     * @param extendHeight  可拖动最大高度
     */
    void onMoving(boolean isDragging, float percent, int offset, int headerHeight, int extendHeight);

    /**
     * 释放时调用
     *
     * @param layout        刷新内核
     * @param headerHeight  Header原始高度
     * @param extendHeight  可拖动最大高度
     */
    void onReleased(RefreshKernel layout, int headerHeight, int extendHeight);

    /**
     * 开始动画时调用
     *
     * @param layout        刷新布局
     * @param headerHeight  Header原始高度
     * @param extendHeight  可拖动最大高度
     */
    void onStartAnimator(RefreshLayout layout, int headerHeight, int extendHeight);

    /**
     * 刷新动作完成时调用
     */
    int onFinish(RefreshLayout layout, boolean success);

    /**
     * 内容展现样式
     */
    SpinnerStyle getSpinnerStyle();

    /**
     * 获取真实视图
     */
    View getView();

    /**
     * 设置主题颜色
     *
     * @param colors  主题颜色
     */
    void setPrimaryColors(int... colors);
}
