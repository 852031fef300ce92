/*
 * Loads a zone's tabs and publishes them in zoneItems. loadZone stores the id and mode and fires
 * one of two uncached GET requests, handing its listeners this model and the page current at call
 * time. onZoneLoaded drops replies for pages below page, advances page and publishes the tabs that
 * have items.
 */
package app.syrenor

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.net.request.RequestBuilder
import app.util2.ApiRequests

class ZoneViewModel() : ViewModel() {
    var page = 0
    private val repository = ContentListApi()

    val zoneItems = MutableLiveData<List<SyreNorTab>>()

    var zoneId = 0
    var collectionMode = false

    fun loadZone(id: Int, useCollectionMode: Boolean) {
        // Captured before the request, so the listeners get this value rather than any later page.
        val local_page = page
        zoneId = id
        collectionMode = useCollectionMode

        if (useCollectionMode) {
            val request = RequestBuilder.Options().apply {
                withParam("id", id)
                cacheTimeout = 0L
                setSkipCache(true)
            }.execute("GET", "/api/v2/example-api/syreNor/info", TopicResponse::class.java)
            @Suppress("UNCHECKED_CAST")
            request.successListener = ListResultCallback(this, local_page) as RequestBuilder.ItemListener<TopicResponse>
            @Suppress("UNCHECKED_CAST")
            request.responseListener = TopicReloadCallback(this, local_page) as ApiRequests.ResponseListener<TopicResponse>
        } else {
            val request = RequestBuilder.Options().apply {
                withParam("id", id)
                cacheTimeout = 0L
                setSkipCache(true)
            }.execute("GET", "/api/v2/example-api/syreNor/collectionInfo", TopicListResponse::class.java)
            @Suppress("UNCHECKED_CAST")
            request.successListener = ResultForwardCallback(this, local_page) as RequestBuilder.ItemListener<TopicListResponse>
            @Suppress("UNCHECKED_CAST")
            request.responseListener = MultiActionCallback(this, local_page, 0) as ApiRequests.ResponseListener<TopicListResponse>
        }
    }

    fun onZoneLoaded(request_page: Int, data: TopicListResponse?) {
        // With page 3, a reply for page 2 is ignored, while a reply for page 3 is applied and
        // moves page to 4.
        if (request_page < page) {
            return
        }
        page++
        val contentLoaders = data?.data?.takeIf { it.isNotEmpty() }?.map { SyreNorTab(it) }
            ?.filter { it.tabItems.value?.any() == true }


        // Tabs whose tabItems are null or empty are filtered out. An empty result sets null only
        // when nothing is shown yet, so an existing list survives an empty reply.
        if (!contentLoaders.isNullOrEmpty()) {
            zoneItems.value = contentLoaders
        } else if (zoneItems.value.isNullOrEmpty()) {
            zoneItems.value = null
        }
    }

}
