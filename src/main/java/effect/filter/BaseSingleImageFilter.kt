package effect.filter

import android.content.Context
import android.graphics.Bitmap
import effects.gl.Filter2

/** 单张图片滤镜基类 */
open class BaseSingleImageFilter(
    context: Context? = null,
    bitmap: Bitmap? = null,
    filterType: String = "BaseSingleImageFilter"
) : Filter2(null) {

}
