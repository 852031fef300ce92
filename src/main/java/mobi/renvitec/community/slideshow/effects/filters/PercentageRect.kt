package mobi.renvitec.community.slideshow.effects.filters

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField
import java.io.Serializable

/**
 * A rectangle given as fractions (0 to 1) of the frame's width and height; the default is the
 * whole frame.
 */
@Keep
class PercentageRect : Serializable {
    @JSONField(name = "left")
    var left = 0f

    @JSONField(name = "top")
    var top = 0f

    @JSONField(name = "right")
    var right = 1f

    @JSONField(name = "bottom")
    var bottom = 1f
}
