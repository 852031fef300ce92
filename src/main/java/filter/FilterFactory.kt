/*
 * Singleton that turns a filter name string into a new Filter2 instance, drawing on classes from
 * effect.filter, effects.gl, gltransition and transition. It extends java.util.Observable, so
 * observers can register with it. It also holds a settable SharedStoreHolder and three maps that
 * createFilter does not read or write.
 */
package filter

import effect.filter.BaseSingleImageFilter
import effect.filter.BlackBlendFilter
import effect.filter.FilmBurnFilter
import effect.filter.HotlineFilter
import effect.filter.InFrameMovingFilter
import effect.filter.LensFlareFilter
import effect.filter.LutFilter
import effects.gl.AnimatedWebpFilter
import effects.gl.CloneFullFilter
import effects.gl.ClonePartFilter
import effects.gl.Filter2
import effects.gl.FlexableImageFilter
import effects.gl.GrayFilter
import effects.gl.InterferenceFilter
import effects.gl.LightUpFilter
import effects.gl.PlazaFilter
import effects.gl.RGBGlitchFilter
import effects.gl.ScaleFilter
import effects.gl.ShakingFilter
import sharedstore.SharedStoreHolder
import gltransition.TransitionCubeFilter
import gltransition.TransitionDotsFilter
import gltransition.TransitionFadeColorFilter
import gltransition.TransitionLinearFadeFilter
import transition.TransitionMoveFilter
import transition.TransitionRainbowFilter
import java.util.Observable

/**
 * 处理滤镜类型
 */
object FilterFactory : Observable() {

    /**
     * Global and mutable; it stays null until a caller assigns it.
     */
    var sharedStoreHolder: SharedStoreHolder? = null

    /**
     * The lazy delegate builds this untyped map on first access, with synchronized initialization
     * by default.
     */
    val cache by lazy { HashMap<Any, Any>() }
    /**
     * Same lazy, untyped setup as cache, but kept as a separate map.
     */
    val filterRegistry by lazy { HashMap<Any, Any>() }

    /**
     * Created eagerly and empty; a LinkedHashMap iterates in insertion order.
     */
    val filterMap: MutableMap<String, Filter2> = LinkedHashMap()

    /**
     * 按类名创建滤镜，未知类名返回黑白混合滤镜
     */
    fun createFilter(filterClassName: String): Filter2 {
        // Keys match exactly and are case-sensitive, and each call builds a fresh instance without
        // storing it. Some keys differ from the class they build: "LensFlare1Filter" gives
        // LensFlareFilter, "TransitionFilmBurnFilter" gives FilmBurnFilter, and "WebpImageFilter"
        // gives AnimatedWebpFilter.
        return when (filterClassName) {
            "BaseSingleImageFilter" -> BaseSingleImageFilter()
            "BlackBlendFilter" -> BlackBlendFilter()
            "CloneFullFilter" -> CloneFullFilter()
            "ClonePartFilter" -> ClonePartFilter()
            "FlexableImageFilter" -> FlexableImageFilter()
            "GrayFilter" -> GrayFilter()
            "HotlineFilter" -> HotlineFilter()
            "InFrameMovingFilter" -> InFrameMovingFilter()
            "InterferenceFilter" -> InterferenceFilter()
            "LensFlare1Filter" -> LensFlareFilter()
            "LightUpFilter" -> LightUpFilter()
            "LutFilter" -> LutFilter()
            "PlazaFilter" -> PlazaFilter()
            "RGBGlitchFilter" -> RGBGlitchFilter()
            "ScaleFilter" -> ScaleFilter()
            "ShakingFilter" -> ShakingFilter()
            "TransitionCubeFilter" -> TransitionCubeFilter()
            "TransitionDotsFilter" -> TransitionDotsFilter()
            "TransitionFadeColorFilter" -> TransitionFadeColorFilter()
            "TransitionLinearFadeFilter" -> TransitionLinearFadeFilter()
            "TransitionRainbowFilter" -> TransitionRainbowFilter()
            "TransitionMoveFilter" -> TransitionMoveFilter()
            "TransitionFilmBurnFilter" -> FilmBurnFilter()
            "WebpImageFilter" -> AnimatedWebpFilter()
            else -> BlackBlendFilter()
        }
    }
}
