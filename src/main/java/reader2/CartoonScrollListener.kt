/*
 * Drives the vertical cartoon reader from RecyclerView scroll events. While the list moves, it
 * refreshes the fragment's scroll UI and page number and drags barrage views along with the
 * content. When scrolling stops, it clears the pending scroll, schedules a second refresh 300 ms
 * later and updates the page. If the list has also reached the bottom, it acts on the view model's
 * current block state.
 */
package reader2

import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.coroutine.lifecycleFlow
import app.fiction.model.BarrageResponse
import app.reader.block.ReaderBlockState
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class CartoonScrollListener(private val fragment: CartoonContentVerticalFragment) :
    RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        when (newState) {
            RecyclerView.SCROLL_STATE_IDLE -> {
                // 让惯性滑动复位
                fragment.readConfig.pendingScroll.value = 0
                // 延迟后再次更新
                fragment.lifecycleFlow().launch {
                    // The second refresh runs in the fragment's lifecycle flow 300 ms after idle,
                    // in addition to the page update done at once below.
                    delay(300)
                    fragment.onScrollUpdate(recyclerView)
                }
                // 更新当前页码
                fragment.updateCurrentPage(true)
                // 滑动到底部
                if (!recyclerView.canScrollVertically(1)) {
                    // This is only reached when the list cannot scroll further down, so every stop
                    // at the bottom is handled once per current state. For example, ReadMoreReady
                    // asks to move to ReadMore, while a later stop in ReadMore shows loading.
                    when (fragment.viewModel.readStats.state) {
                        ReaderBlockState.Release -> {
                            // In Release state, reaching the bottom reloads the reader instead of
                            // changing block state.
                            fragment.viewModel.reloadReader()
                        }

                        ReaderBlockState.ReadMoreReady -> {
                            fragment.viewModel.readStats.switchStateGuarded(
                                ReaderBlockState.ReadMore, ReaderBlockState.ReadMoreReady
                            )
                        }

                        ReaderBlockState.ReadMore -> {
                            fragment.viewModel.showLoading()
                        }

                        ReaderBlockState.InterstitialReady -> {
                            // enter  adComing
                            fragment.viewModel.readStats.switchStateGuarded(
                                ReaderBlockState.InterstitialComing, ReaderBlockState.InterstitialReady
                            )
                        }

                        ReaderBlockState.InterstitialComing -> {
                            // When an interstitial is already coming, each further stop at the
                            // bottom only notifies the page with adComing.
                            fragment.viewModel.getReadConfig().notifyPage("adComing")
                        }

                        else -> {

                        }
                    }
                }
            }


            else -> {
                // Any non-idle state, dragging or settling, requests immersive mode and refreshes
                // the scroll UI.
                fragment.viewModel.updateImmersiveState(true)
                fragment.onScrollUpdate(recyclerView)
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        fragment.onScrollUpdate(recyclerView)
        // A move with no vertical change stops after the refresh, so it updates neither the page
        // number nor the barrage offsets.
        if (dy == 0) return
        fragment.updateCurrentPage(false)
        // 滑动弹幕
        fragment.binding?.root?.children?.forEach {
            if (it.tag is BarrageResponse.BarrageData) {
                // Barrage views are found by their BarrageData tag and shifted by the same dy so
                // they move with the content. For example, a 40 px scroll down lowers each view's
                // translationY by 40.
                it.translationY -= dy
            }
        }
    }
}
