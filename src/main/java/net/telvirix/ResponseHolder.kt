package net.telvirix

import app.fiction.model.EpisodeListResponse

/**
 * Pairs a mutable result code with an optional episode list response.
 */
class ResponseHolder(var code: Int) {
    var response: EpisodeListResponse? = null
}
