/*
 * Called with no arguments, it adds the topic feed response as a section of the given type and
 * returns the Int that addItems yields. Its layout config uses 8 and the provider's pageSize.
 */
package app.reader4

import app.adapter.DefaultItemLayoutConfig
import app.reader5.SectionRegistry
import app.social2.TopicFeedResponse

internal class SectionLoadInvoker(val adBannerProvider: AdBannerProvider, val sectionType: SectionRegistry.SectionType, val response: TopicFeedResponse): ()->Int {
    override fun invoke(): Int {
        return adBannerProvider.addItems(
            sectionType,
            DefaultItemLayoutConfig(
                8,
                adBannerProvider.pageSize
            ),
            response
        )
    }
}
