package app.refresh.listener;

import androidx.annotation.NonNull;

import app.refresh.RefreshLayout;

/**
 * 刷新监听器: called when the user pulls a RefreshLayout down far enough to refresh.
 */
public interface OnRefreshListener {
    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
