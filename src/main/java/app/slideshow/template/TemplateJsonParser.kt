/*
 * Builds a GlSurfaceObserver for a slideshow from a JSON template and a list of image Uris. The
 * JSON comes either from a zipped template, whose other files become named materials, or from a
 * bundled default asset. The image list is repeated to fill the duration and split into loops, and
 * each JSON layer receives copies of its filter periods with their start times shifted per loop.
 * Filters are cached in FilterFactory.filterMap during one load, and that cache is cleared at the
 * end. The resulting holder is also stored in FilterFactory.sharedStoreHolder.
 */
package app.slideshow.template

import android.net.Uri
import com.alibaba.fastjson.JSON
import com.google.android.gms.common.util.ArrayUtils
import json.filter.JsonFileFilter
import json.filter.NonJsonFileFilter
import filter.FilterFactory
import effect.filter.BaseMultiImageFilter
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import slideshow.layer.DoubleTextureLayer
import slideshow.layer.GlSurfaceObserver
import slideshow.layer.SingleTextureLayer
import layers.TransformableLayer
import mobi.renvitec.community.slideshow.period.FilterPeriod
import sharedstore.SharedStoreHolder
import app.util2.AppHelper
import app.util2.FileUtils

object TemplateJsonParser {

    /**
     * Kept across calls, so calling again with the same template path reuses the folder it already
     * unzipped.
     */
    private var lastUnzipFile: File? = null

    suspend fun loadFromTemplate(
        templateFile: File?,
        fileUris: List<Uri>,
        duration: Long
    ): GlSurfaceObserver? {
        var jsonText: String? = null
        var unzipFiles: List<File> = emptyList()
        // Every template unzips into this one folder, so the check below is the only thing that
        // keeps its contents matched to the current template.
        val unzipPath = AppHelper.getApplication().getExternalFilesDir(null)?.absolutePath + File.separator + "unzipTemplateFile"
        withContext(Dispatchers.IO) {
            if (templateFile != null) {
                // Unzip again only when the template changed or the unzipped folder is gone
                if (templateFile.path != lastUnzipFile?.path || !File(unzipPath).exists()) {
                    FileUtils.unzip(templateFile.absolutePath, unzipPath)
                    lastUnzipFile = templateFile
                }
                val unzipFile = File(unzipPath)
                // Every non-JSON file becomes a material, keyed by file name in materialFiles.
                // Only the first JSON file that the folder listing returns is read as the
                // template.
                unzipFiles = ArrayUtils.toArrayList(unzipFile.listFiles(NonJsonFileFilter()))
                jsonText = ArrayUtils.toArrayList(unzipFile.listFiles(JsonFileFilter())).firstOrNull()?.readText()
            } else {
                // With more than one Uri the default_0 asset is used; with zero or one Uri,
                // default_1.
                val assetPath = if (fileUris.size > 1) {
                    "animation/json/template_default_0.json"
                } else {
                    "animation/json/template_default_1.json"
                }
                jsonText = AppHelper.getApplication().assets.open(assetPath).bufferedReader().use { it.readText() }
            }
        }

        val materialFiles: HashMap<String, Uri> = HashMap()
        unzipFiles.forEachIndexed { index, file ->
            materialFiles[file.name] = Uri.fromFile(file)
        }
        // A template folder with no JSON file ends the load here with null.
        val filterJson = jsonText ?: return null
        val filterUris = materialFiles
        val holder = withContext(Dispatchers.IO) {
            SharedStoreHolder().also { h ->
                h.timestamp = duration

                val jsonObject = JSON.parseObject(filterJson)
                // getIntValue and getLongValue give 0 for missing keys. A zero one_round_duration
                // makes the division below throw ArithmeticException, and a zero segment count
                // yields no pages.
                val segmentCount = jsonObject.getIntValue("segment_count_per_loop")
                val filterPeriodDuration = jsonObject.getLongValue("one_round_duration")

                // Repeat the segments to cover the total duration, then split them into loops of segmentCount
                val source = fileUris
                val destDuration = duration
                val mixedList = mutableListOf<Uri>()
                mixedList.addAll(source)
                // Integer division on Longs: 3 Uris, duration 10000 and one round of 4000 give
                // times = 2, so mixedList holds 9 Uris.
                val times = (destDuration / filterPeriodDuration).toInt()
                repeat(times) { mixedList.addAll(source) }

                val pages = mutableListOf<List<Uri>>()
                // An empty Uri list or a segment count of zero or less leaves pages empty, so no
                // layers or periods are added at all.
                if (mixedList.isNotEmpty() && segmentCount > 0) {
                    if (mixedList.size <= segmentCount) {
                        pages.add(mixedList)
                    } else {
                        // Ceiling division: 9 Uris with 4 per loop give 3 pages, [0,4), [4,8) and
                        // [8,9). The last page takes the remainder.
                        val pageCount = if (mixedList.size % segmentCount == 0) {
                            mixedList.size / segmentCount
                        } else {
                            mixedList.size / segmentCount + 1
                        }
                        repeat(pageCount) { index ->
                            pages.add(
                                if (index < pageCount - 1) {
                                    mixedList.subList(
                                        index * segmentCount,
                                        (index + 1) * segmentCount
                                    )
                                } else {
                                    mixedList.subList(
                                        index * segmentCount,
                                        mixedList.size
                                    )
                                }
                            )
                        }
                    }
                }

                val list = pages
                // Pages are walked outermost, then the segments of each page, then every JSON
                // layer, so each period object is parsed once per segment of each page.
                list.forEachIndexed { pageIndex, it ->
                    val isNotFirstPage = pageIndex != 0
                    it.forEachIndexed { segmentIndex, uri ->
                        val layersArray = jsonObject.getJSONArray("layers")
                        layersArray.forEachIndexed { layerIndex, _ ->
                            val layerObject = layersArray.getJSONObject(layerIndex)
                            val layerType = layerObject.getString("layer_type")
                            // A layer is created only when the store has nothing at this index;
                            // later segments and pages reuse it and only add periods.
                            val targetLayer = if (h.store.getLayer(layerIndex) != null) {
                                h.store.getLayer(layerIndex)
                            } else {
                                // Unknown or missing layer_type values fall back to
                                // DoubleTextureLayer.
                                val newLayer = when (layerType) {
                                    "SingleTextureLayer" -> SingleTextureLayer(0L)
                                    "DoubleTextureLayer" -> DoubleTextureLayer()
                                    "TransformableLayer" -> TransformableLayer()
                                    else -> DoubleTextureLayer()
                                }
                                // Append the new layer to the end of the linked layer chain; each
                                // layer's parent is the one after it.
                                val store = h.store
                                val tail = store.lastLayer
                                if (tail != null) {
                                    tail.parent = newLayer
                                    store.lastLayer = newLayer
                                } else {
                                    store.firstLayer = newLayer
                                    store.lastLayer = newLayer
                                }
                                store.layers.add(newLayer)
                                newLayer
                            }

                            val filterPeriodsArray = layerObject.getJSONArray("filter_periods")
                            filterPeriodsArray.forEachIndexed { periodIndex, _ ->
                                val period = JSON.parseObject(
                                    JSON.toJSONString(filterPeriodsArray.getJSONObject(periodIndex)),
                                    FilterPeriod::class.java
                                ) as FilterPeriod
                                if (period.useImageFilter) {
                                    // Segment periods show the current slideshow Uri. Other
                                    // periods look up a material by resourceKey, which gives null
                                    // when no unzipped file has that name.
                                    val imageUri = if (period.isSegment()) {
                                        uri
                                    } else {
                                        filterUris[period.filterParams?.resourceKey]
                                    }
                                    val filterType = period.filterType
                                    // Filters are shared per filter type and image
                                    val cacheKey = filterType + imageUri
                                    val cache = FilterFactory.filterMap
                                    // Within one load, periods with the same filter type and image
                                    // share one filter. imageUri is set only when the filter is
                                    // created, while params are applied on every reuse.
                                    val periodFilter = if (cache.containsKey(cacheKey)) {
                                        cache[cacheKey]!!
                                    } else {
                                        FilterFactory.createFilter(filterType.orEmpty()).also { created ->
                                            cache[cacheKey] = created
                                            (created as? BaseMultiImageFilter)?.let { it.imageUri = imageUri }
                                        }
                                    }
                                    period.filter = periodFilter
                                    (periodFilter as? BaseMultiImageFilter)?.applyFilterParams(period.filterParams)
                                } else {
                                    period.filter = FilterFactory.createFilter(period.filterType.orEmpty())
                                }
                                // Only the period whose position equals this segment's index
                                // within its page is attached; the others are parsed and have
                                // filters set, but are dropped.
                                if (segmentIndex == period.position) {
                                    // Shifts the start time by whole loops: page 2, a round of
                                    // 4000 and a start time of 500 give 8500.
                                    period.updateStartTime(pageIndex * filterPeriodDuration + period.startTime)
                                    if (period.asBridge) {
                                        // Bridge periods are only attached from the second loop on
                                        if (isNotFirstPage && targetLayer != null) {
                                            targetLayer.periods.add(period)
                                        }
                                    } else if (targetLayer != null) {
                                        targetLayer.periods.add(period)
                                    }
                                }
                            }
                        }
                    }
                }
                // Clearing here limits filter sharing to one load, so the next call creates new
                // filters.
                FilterFactory.filterMap.clear()
            }
        }
        // Published on FilterFactory and also attached to the returned observer.
        FilterFactory.sharedStoreHolder = holder
        val glSurfaceObserver = GlSurfaceObserver()
        glSurfaceObserver.filterHolder = holder
        return glSurfaceObserver
    }
}
