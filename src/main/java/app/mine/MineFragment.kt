package app.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.contribution3.ApiResultListener
import app.message.SkuFeedAdapter
import app.net.request.RequestBuilder
import app.util2.ApiRequests
import callbacks.ResponseHandler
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

    /**
     * Asks the Me config on every return to the tab (a sign-in changes it): its answer reaches
     * [configLiveData] through ApiResultListener (kind 1) or, failed, ResponseHandler (kind 4).
     */
    override fun onResume() {
        super.onResume()
        tabIndicator.setLoading(true)
        val request = RequestBuilder.Options().execute("GET", "/api/users/mine", CheckInData::class.java)
        @Suppress("UNCHECKED_CAST")
        request.successListener = ApiResultListener(this, 1) as RequestBuilder.ItemListener<CheckInData>
        @Suppress("UNCHECKED_CAST")
        request.responseListener = ResponseHandler(this, 4) as ApiRequests.ResponseListener<CheckInData>
        request.completeListener = CompleteCallback(this)
    }

    /**
     * The page is one list: SkuFeedAdapter's header (MineHeaderHolder: the user, the counts, the
     * check-in, the messages and settings icons) and footer, with the config's items between them.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val adapter = SkuFeedAdapter(this)
        configLiveData.observe(viewLifecycleOwner) { adapter.updateItems(it?.data, it?.checkInUrl, null) }
        return RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(inflater.context)
            this.adapter = adapter
        }
    }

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
