/*
 * Called with no arguments, it adds an Achievement section through the section builder and returns
 * the Int that addItems yields. The section is built from the fiction's image URLs, its title, and
 * its popular milestone value and message.
 */
package app.reader4

import app.fiction.model.FictionDetailResponse
import app.reader.AchievementData
import app.reader5.SectionRegistry

internal class AchievementPopupInvoker(val sectionRegistry: AdBannerProvider, val info: FictionDetailResponse.FictionInfo):()->Int {
    override fun invoke(): Int {
        return sectionRegistry.addItems(
            SectionRegistry.SectionType.Achievement,
            AchievementData(
                info.imageUrl,
                info.blurredImageUrl,
                info.title,
                info.popularMileStone.value,
                info.popularMileStone.message
            )
        )
    }
}
