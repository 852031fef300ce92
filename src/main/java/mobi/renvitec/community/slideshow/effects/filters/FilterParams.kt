/*
 * A Serializable set of parameters for a slideshow filter. fastjson maps it from snake_case JSON
 * keys, and @Keep stops shrinking from removing the fields it fills by reflection.
 */
package mobi.renvitec.community.slideshow.effects.filters

import android.net.Uri
import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField
import java.io.Serializable

@Keep
class FilterParams : Serializable {

    @JSONField(name = "resource_key")
    var resourceKey: String? = null

    /**
     * This has no explicit JSON name, so fastjson maps it under its property name.
     */
    var resource: Uri? = null

    @JSONField(name = "start_percentage_rect")
    var startPercentageRect: PercentageRect? = null

    @JSONField(name = "end_percentage_rect")
    var endPercentageRect: PercentageRect? = null

    @JSONField(name = "animation_duration")
    var animationDurationMs: Long? = null

    /**
     * This is used when the JSON leaves the key out.
     */
    @JSONField(name = "frame_interval")
    var frameInterval = 66

    var defaultStartPercentageRect = PercentageRect()

    @JSONField(name = "rect_moving_duration")
    var rectMovingDuration = 0L
}
