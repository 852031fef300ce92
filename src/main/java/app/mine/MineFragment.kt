package app.mine

import androidx.lifecycle.MutableLiveData
import hometab.HomeTabFragment

/**
 * The "mine" home tab. Deep links reach it through MinePathMatcher.
 */
class MineFragment : HomeTabFragment() {

    /**
     * Check-in config from the server; the request callbacks post each response here as it comes.
     */
    @JvmField
    val configLiveData = MutableLiveData<CheckInData>()

    /**
     * Loading state of this tab; CompleteCallback clears it when the config request completes.
     */
    val tabIndicator = TabLoadingState()

    class TabLoadingState {
        val loading = MutableLiveData(false)

        fun setLoading(isLoading: Boolean) {
            loading.value = isLoading
        }
    }

    object PageInfoFactory

    companion object {
        @JvmField
        val placeholder: MineFragment? = null

        val defaultPageInfo: Lazy<HomeTabFragment.OpenTabHandler> = lazy { MinePathMatcher.INSTANCE }
    }
}
