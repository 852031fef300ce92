/*
 * Maps a search result item to its numeric id as text.
 */
package app.download2

import app.fiction.model.SearchResponse

val ItemIdMapper: (SearchResponse.SearchResultItem) -> String = { it.id.toString() }
