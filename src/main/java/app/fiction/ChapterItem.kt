/*
 * Page item wrapping one chapter's FictionInfo, with no extra behaviour.
 */
package app.fiction

import app.fiction.model.FictionDetailResponse

class ChapterItem(val chapter: FictionDetailResponse.FictionInfo) : BaseItem()
