/*
 * Holds the interstitial ad configuration, parsed as ReadingDurationStats. At construction it
 * schedules a read of the JSON cached under sp_interstitial_ad_config through
 * WorkerHelper.runOrPostOnMain. It also starts a GET of the interstitial config endpoint, whose
 * success goes to a ResultDispatcher built with this instance. It then registers on the default
 * EventBus, so each StringPair event starts another fetch. SaveConfig writes a config back as JSON
 * under the same key that init reads.
 */
package app.ad

import app.contentdetail.viewmodel.ResultDispatcher
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.net.request.RequestBuilder
import app.util2.PrefsUtil
import com.alibaba.fastjson.JSON
import handler.WorkerHelper
import model.state.StringPair

class InterstitialAdManager {
    var config: ReadingDurationStats? = null
    var loader: FrequencyConfig? = null

    init {
        WorkerHelper.runOrPostOnMain {
            val configStr = PrefsUtil.getString4("sp_interstitial_ad_config")
            // An absent or empty cache leaves config null until the request result is delivered.
            if(!configStr.isNullOrEmpty()) {
                val config = JSON.parseObject(configStr, ReadingDurationStats::class.java)
                // the cached config only fills in until the server config has arrived
                if(this@InterstitialAdManager.config == null) {
                    this@InterstitialAdManager.config = config
                }
            }
        }
        fetchConfig()
        EventBus.getDefault().register(this)
    }

    fun fetchConfig() {
        val options = RequestBuilder.Options()
        val request = options.execute("GET",  "/api/v2/ads/interstitial/configs", ReadingDurationStats::class.java)
        request.successListener = ResultDispatcher(this, 3) as RequestBuilder.ItemListener<ReadingDurationStats>
    }

    @Subscribe
    fun onReceive(event: StringPair) {
        fetchConfig()
    }

    /** Keeps an enabled config for the next start (read back in init). */
    class SaveConfig(private val manager: InterstitialAdManager, private val config: ReadingDurationStats) : Runnable {
        override fun run() {
            PrefsUtil.putString("sp_interstitial_ad_config", JSON.toJSONString(config))
        }
    }
}
