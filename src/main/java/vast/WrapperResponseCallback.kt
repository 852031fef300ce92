package vast

import android.net.Uri
import app.util2.SafeExecutor
import com.alibaba.fastjson.JSON
import debug.ApiHttpClients
import java.io.IOException
import kotlin.jvm.internal.Ref
import mobi.renvitec.module.base.sensors.AppQualityLogger
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory
import vast.VastAd.MediaFile
import vast.VastAd.Tracking
import vast.VastAd.TrackingEvent

/**
 * OkHttp callback that parses one VAST document into the shared parser.vastAd. When the document
 * carries a VASTAdTagURI, it requests that URL with a new instance of itself that uses the same
 * parser. Values from every document in a wrapper chain therefore collect in one VastAd, and
 * onDone is left to whichever callback parses the last document.
 */
class WrapperResponseCallback(private val parser: VastParser) : Callback {

    /**
     * A network error ends the chain. vastAd keeps whatever earlier documents in the chain already
     * added.
     */
    override fun onFailure(call: Call, e: IOException) {
        parser.onDone?.invoke()
    }

    /**
     * A missing body becomes null, which parse treats like an empty document and answers with
     * onDone.
     */
    override fun onResponse(call: Call, response: Response) {
        parse(response.body?.string())
    }

    /**
     * Parses one VAST document, a wrapper's response or the first document itself.
     */
    fun parse(xml: String?) {
        // Null or empty input ends the chain at once, without handing any work to
        // parser.serializer.
        if (xml.isNullOrEmpty()) {
            parser.onDone?.invoke()
            return
        }
        parser.serializer.launch {
            // Set once a VASTAdTagURI is reached. The wrapper branch then either calls onDone
            // itself or leaves it to the next callback, so the check after parsing must not call
            // it again.
            var isWrapper = false
            SafeExecutor.createRethrowRunner().execute("VastParser.parse") {
                val xmlPullParser: XmlPullParser = XmlPullParserFactory.newInstance().newPullParser()
                // A null encoding lets the pull parser choose the encoding itself from the input.
                xmlPullParser.setInput(xml.byteInputStream(), null)
                //skip <xml>
                xmlPullParser.nextTag()
                // The root element must be VAST, otherwise require throws before any field of
                // vastAd is touched.
                xmlPullParser.require(XmlPullParser.START_TAG, null, "VAST")

                // seekToTag is given every VastTag name, so the loop body only sees start tags
                // this code knows how to read.
                while (parser.seekToTag(xmlPullParser, VastAd.VastTag.values().map { it.value })) {
                    when (xmlPullParser.name) {
                        VastAd.VastTag.VASTAdTagURI.value -> {
                            isWrapper = true
                            val allowWrapper = parser.wrapperEnabled
                            ProcessWrapperAllowLog(parser)
                            if (!allowWrapper) {
                                parser.onDone?.invoke()
                                return@execute
                            }
                            // depth lives on the shared parser, so it counts wrappers across the
                            // whole chain. With maxWrapper 3, depths 0, 1 and 2 pass and the
                            // fourth wrapper ends the chain.
                            if (parser.depth >= parser.maxWrapper) {
                                parser.onDone?.invoke()
                                return@execute
                            }
                            // depth is raised before the URL is read, so a wrapper that later
                            // fails still uses up one level.
                            parser.depth++
                            var success = false
                            SafeExecutor.executeSafely("VastParser.processWrapper") {
                                xmlPullParser.require(XmlPullParser.START_TAG, null, VastAd.VastTag.VASTAdTagURI.value)
                                val url = parser.readText(xmlPullParser)
                                ProcessWrapperUrlLog(parser, url)
                                val uri = Uri.parse(url)
                                // Only schemes starting with "http" (http and https) are followed.
                                // Any other scheme, a missing scheme, or an exception thrown while
                                // reading the tag leaves success false, so onDone is called below.
                                success = uri.scheme?.startsWith("http") == true
                                if (success) {
                                    // A plain http wrapper is still fetched, but it is reported to
                                    // AppQualityLogger first.
                                    if (uri.scheme == "http") {
                                        val fields = AppQualityLogger.Fields()
                                        fields.bizType = "VastParser.processWrapper"
                                        fields.description = "http wrapper"
                                        fields.message = url
                                        AppQualityLogger.logQuality(fields)
                                    }
                                    val request = Request.Builder()
                                        .url(url)
                                        .get().build()
                                    val wrapperCall = ApiHttpClients.getClient().newCall(request)
                                    // The new callback shares this parser, so the next document
                                    // adds to the same vastAd and depth.
                                    val callback = WrapperResponseCallback(parser)
                                    wrapperCall.enqueue(callback)
                                }
                            }
                            if (!success) {
                                parser.onDone?.invoke()
                            }
                            // Parsing of this document stops at its wrapper tag whatever the
                            // outcome. Tags that come after VASTAdTagURI in a wrapper are never
                            // read.
                            return@execute
                        }
                        VastAd.VastTag.Duration.value -> {
                            xmlPullParser.require(XmlPullParser.START_TAG, null, VastAd.VastTag.Duration.value)
                            // Each document that has a Duration overwrites the previous value, so
                            // the last one in the chain wins.
                            parser.vastAd.duration = parser.parseTimeToMillis(parser.readText(xmlPullParser))

                        }
                        VastAd.VastTag.MediaFile.value -> {
                            xmlPullParser.require(XmlPullParser.START_TAG, null, VastAd.VastTag.MediaFile.value)
                            // These Ref holders let ParseMediaAttrs write its results back. If an
                            // attribute is missing or extraction fails, the defaults stay: type
                            // "", width and height 0, bitRate 256.
                            val type = Ref.ObjectRef<String>().apply { element = "" }
                            val width = Ref.IntRef()
                            val height = Ref.IntRef()
                            val bitRate = Ref.IntRef().apply { element = 256 }
                            SafeExecutor.executeSafely("VastParser.extractMediaFile", ParseMediaAttrs(type, xmlPullParser, width, height, bitRate))
                            var file = parser.readText(xmlPullParser)
                            // A MediaFile with no URL text is skipped without adding anything.
                            if (file.isEmpty()) continue
                            if (file.startsWith("http:") && file.length > 5) {
                                val fields = AppQualityLogger.Fields()
                                fields.bizType = "VastParser"
                                fields.description = "replace http to https"
                                fields.message = file
                                AppQualityLogger.logQuality(fields)
                                file = "https:" + file.substring(5)
                            }

                            if (type.element.startsWith("video/")) {
                                MediaFile(file, width.element, height.element, type.element, bitRate.element).run {
                                    ExtractMediaFileLog(this)
                                    parser.vastAd.mediaFiles.add(this)
                                }
                            } else if (type.element == "application/javascript") {
                                parser.vastAd.creative.mediaFile = MediaFile(file, width.element, height.element, type.element).apply { ExtractMediaFileJsLog(this) }
                            }
                        }
                        VastAd.VastTag.Tracking.value -> {
                            xmlPullParser.require(XmlPullParser.START_TAG, null, VastAd.VastTag.Tracking.value)
                            val eventType = xmlPullParser.getAttributeValue(null, "event")
                            // A missing or unknown event attribute matches no TrackingEvent, so
                            // the parser steps past the tag and the element is ignored.
                            val event = TrackingEvent.values().find { it.type == eventType }
                            if (event == null) {
                                xmlPullParser.nextTag()
                                continue
                            }
                            // The offset stays 0 when ParseOffsetAttr sets nothing.
                            val offset = Ref.LongRef()
                            SafeExecutor.executeSafely("VastParser.extractTracking", ParseOffsetAttr(xmlPullParser, offset, parser))
                            // A Tracking element with empty text adds no entry.
                            val url = parser.readText(xmlPullParser).takeIf { it.isNotEmpty() } ?: continue
                            Tracking(event, url, offset.element).apply {
                                ExtractTrackingLog(this)
                                parser.vastAd.trackings.add(this)
                            }

                        }
                        VastAd.VastTag.ClickThrough.value -> parser.readTagInto(xmlPullParser, VastAd.VastTag.ClickThrough, parser.vastAd.clickThroughs)
                        VastAd.VastTag.ClickTracking.value -> parser.readTagInto(xmlPullParser, VastAd.VastTag.ClickTracking, parser.vastAd.clickTrackings)
                        VastAd.VastTag.Impression.value -> parser.readTagInto(xmlPullParser, VastAd.VastTag.Impression, parser.vastAd.impressions)
                        VastAd.VastTag.Icon.value -> {
                            //Use previous icon
                            if (!parser.vastAd.icon.isNullOrEmpty()) continue
                            xmlPullParser.require(XmlPullParser.START_TAG, null, VastAd.VastTag.Icon.value)
                            // Searches inside Icon for a StaticResource and takes its text. If
                            // none is found, the loop runs until the parser stands on the closing
                            // Icon tag.
                            do {
                                if (parser.seekToTag(xmlPullParser, listOf("StaticResource"))) {
                                    parser.vastAd.icon = parser.readText(xmlPullParser)
                                    ExtractIconLog(parser)
                                    break
                                }
                            } while (xmlPullParser.name != VastAd.VastTag.Icon.value || xmlPullParser.eventType != XmlPullParser.END_TAG)
                        }
                        VastAd.VastTag.ADTitle.value -> {
                            xmlPullParser.require(XmlPullParser.START_TAG, null, VastAd.VastTag.ADTitle.value)
                            parser.vastAd.title = parser.readText(xmlPullParser)
                        }
                        VastAd.VastTag.AdParameters.value -> {
                            xmlPullParser.require(XmlPullParser.START_TAG, null, VastAd.VastTag.AdParameters.value)
                            val params = parser.readText(xmlPullParser)
                            if (params.isNotEmpty()) {
                                try {
                                    // AdParameters text is read as JSON into a VideoResponse. If
                                    // parsing throws, the exception is swallowed and
                                    // creative.video keeps its earlier value.
                                    parser.vastAd.creative.video = JSON.parseObject(params, VideoResponse::class.java)
                                    ExtractAdParamsLog(params)
                                } catch (e: Exception) {
                                }
                            }
                        }

                        else -> {
                            // Unexpected tags are only logged; the loop goes on to the next known
                            // tag.
                            UnexpectedTagLog(xmlPullParser)
                            continue
                        }
                    }

                }
            }
            // Reached once the document has been read without meeting a wrapper tag, so this
            // document ends the chain.
            if (!isWrapper) {
                parser.onDone?.invoke()
            }
        }
    }
}

/** Debug message telling whether wrapper resolution is allowed. */
class ProcessWrapperAllowLog(private val parser: VastParser) : () -> String {
    override fun invoke(): String = "processWrapper allowWrapper(${parser.wrapperEnabled})"
}

/** Debug message with the current wrapper depth and the wrapper url. */
class ProcessWrapperUrlLog(private val parser: VastParser, private val url: String) : () -> String {
    /**
     * depth has already been raised when this message is built, so the first wrapper is reported
     * as 1.
     */
    override fun invoke(): String = "processWrapper ${parser.depth}: $url"
}
