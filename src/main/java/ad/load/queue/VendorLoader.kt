/*
 * Drives repeated ad loading for one vendor with a bounded retry budget. tryLoad stores the
 * position and request, then starts only when refreshState reports Idle. startLoad cancels any
 * pending retry, initializes the supplier and, once that completes, creates a loader wired to a
 * LoadCallback. That callback reports back: success zeroes the budget, while failure or timeout
 * goes to onLoadFailed. onLoadFailed clears the loader and, while budget remains, schedules
 * startLoad again after retryDelaySeconds on the main dispatcher. The onResult hook hears each
 * outcome.
 */
package ad.load.queue

import pelvavex.AdBean
import pelvavex.AdState
import pelvavex.AdStorage
import pelvavex.AdSupplier
import pelvavex.BaseAd2
import pelvavex.CategoryPickerDialog
import pelvavex.LoadingSizeLogger
import ads.model.AdConfigResponse.AdVendor
import ads.pangle.PangleSdkAdapter
import ads.pangle.UserDataUpdateAction
import ads3.AdPosition
import app.ads.misc.ContentMappingUrlGetter
import app.dialog5.SplashRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class VendorLoader(private val supplier: AdSupplier,
                   val vendor: AdVendor,
                   private val adStorage: AdStorage,
                   internal val maxLoadTimes: Int,
                   private val retryDelaySeconds: Int) {
    private val tag = "VendorLoader"
    var state: LoadState = LoadState.Idle
    var loader: BaseAd2<*>? = null
    /**
     * The JVM name keeps the generated property setter from clashing with the explicit
     * setRemainLoadTimes function, which has the same signature.
     */
    @set:JvmName("setRemainLoadTimesValue")
    var remainLoadTimes = maxLoadTimes
    /**
     * Pending delayed retry, which startLoad cancels so that a direct load and a scheduled retry
     * do not both run.
     */
    var job: Job? = null

    var loadPosition:AdPosition? = null
    var loadParams:SplashRequest? = null
    var onResult :((Boolean) -> Unit)? = null



    enum class LoadState {
        Idle, Loading, Loaded
    }

    fun load(bizPosition: AdPosition, splashRequest: SplashRequest):Boolean {
        // Guarantees at least one attempt even after success or exhausted retries left the budget
        // at 0, so 0 becomes 1 and 3 stays 3.
        setRemainLoadTimes(if (remainLoadTimes < 1) 1 else remainLoadTimes)
        return tryLoad(bizPosition, splashRequest)
    }


    fun isLoaded(): Boolean {
        refreshState()
        return state == LoadState.Loaded
    }

    fun onLoadFailed(){
        loader = null
        refreshState()
        onResult?.invoke(false)
        // With maxLoadTimes 3, each started load lowers the budget to 2, 1 and then 0, so the
        // third failure schedules nothing.
        if (remainLoadTimes > 0) {
            job = GlobalScope.launch (Dispatchers.Main){
                delay(retryDelaySeconds * 1000L)
                // The retry uses whatever tryLoad stored most recently, read when the delay ends.
                val newposition = loadPosition?:return@launch
                val newparams = loadParams?:return@launch
                job = null
                log("scheduleNextLoad")
                startLoad(newposition,newparams)
            }
        }
    }

    fun startLoad(bizPosition: AdPosition, splashRequest: SplashRequest) {
        job?.let {
            log("cancelScheduleNext")
            it.cancel()
        }
        job = null
        val ab = AdBean(vendor, bizPosition)
        supplier.requestInit(vendor.key, ab.key, null) {
            val callback = LoadCallback(this, splashRequest)
            // content mapping is only requested for admob and pangle suppliers
            if (supplier.adPlatform == "admob" || supplier.adPlatform == "pangle") {
                if (PangleSdkAdapter.MAPPING_ENABLED.value) {
                    ContentMappingUrlGetter().getContentMappingUrls(bizPosition, splashRequest.params, UserDataUpdateAction(bizPosition))
                }
            }
            val request = SplashRequest(splashRequest.params, callback)
            // Flag 3 or an unready supplier fails at once without creating a loader, so the budget
            // is not lowered.
            val loadResult : BaseAd2<*>? = when {
                supplier.flag.get() == 3 -> {
                    request.adInfo?.onLoadResult(false)
                    null
                }
                !supplier.isReady() -> {
                    CategoryPickerDialog(ab)
                    request.adInfo?.onLoadResult(false)
                    null
                }
                else -> {
                    supplier.resolvePlaceId(ab)?.apply { load2(request) }
                }
            }
            // Only a created loader is tracked in storage and counted against the budget.
            loadResult?.let {
                adStorage.loadingAds.add(it)
                LoadingSizeLogger(it, adStorage)
                loader = it
                refreshState()
                setRemainLoadTimes(remainLoadTimes - 1)
            }
        }
    }

    fun setRemainLoadTimes(times:Int){
        if(remainLoadTimes != times){
            log("remainLoadTimes: $remainLoadTimes -> $times")
            remainLoadTimes = times
        }
    }

    fun tryLoad(bizPosition: AdPosition, splashRequest: SplashRequest):Boolean {
        loadPosition = bizPosition
        loadParams = splashRequest
        refreshState()
        // Refused while a loader is Loading or Loaded, yet the position and request above are
        // still stored for later retries.
        if (state != LoadState.Idle) {
            log("can not load: state($state)")
            return false
        }
        startLoad(bizPosition, splashRequest)
        return true
    }

    /**
     * No loader, or any AdState besides Loaded and Loading, maps to Idle, which lets tryLoad start
     * again.
     */
    fun refreshState() {
        val sl = loader
        val newState = if (sl == null) {
            LoadState.Idle
        } else {
            when (sl.state) {
                AdState.Loaded -> LoadState.Loaded
                AdState.Loading -> LoadState.Loading
                else -> LoadState.Idle
            }
        }
        if (state != newState) {
            log("state: $state -> $newState")
            state = newState
        }
    }

    fun log(message: String) =
        "${vendor.type}/${vendor.name} $message ##${vendor}"

    override  fun toString() = "$tag($vendor)"
}
