package app.contentdetail.viewmodel

import app.model.feed.MTPageSource
import mobi.renvitec.function.detail.models.CharacterListResult

/**
 * The character list page's paging source factory: every call builds a fresh source that pages
 * through the content's characters with the page's request params. The path sits beside the
 * other character calls (/api/v2/novel/fictions/character...): a reading.
 */
class CharacterListRequest(
    private val viewModel: CharacterListViewModel,
    private val params: Map<String, String>,
) : () -> MTPageSource<CharacterListResult.Character, CharacterListResult> {
    override fun invoke(): MTPageSource<CharacterListResult.Character, CharacterListResult> =
        MTPageSource(PATH, CharacterListResult::class.java, params)

    companion object {
        const val PATH = "/api/v2/novel/fictions/characterList"
    }
}
