/*
 * Builds a debug string, only when invoked, that shows the banner model's current ad instance.
 */
package ad.debug

import kotlin.jvm.internal.Lambda

internal class AdDebugMessage(private val adModel: ReaderBannerModel) :
    Lambda<String>(0), () -> String {
    override operator fun invoke(): String {
        return "getAdIfNotTriedShow -> ${adModel.adInstance}"
    }
}
