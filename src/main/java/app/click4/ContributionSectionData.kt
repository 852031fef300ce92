package app.click4

import api.writing.AllowStatusResponse
import api.writing.BannerList
import app.event.MedalListResponse

/**
 * Holds three read-only responses for a section: a banner list, an allow-status response and a
 * medal list.
 */
class ContributionSectionData (
    val header: BannerList,
    val banner: AllowStatusResponse,
    val action: MedalListResponse)
