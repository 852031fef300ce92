/*
 * Holds a page image and the image list its preview opens.
 */
package app.fiction.reader

import app.comic.model.TextStyleSpan
import app.fiction.model.DraftImage

class ReaderPageItem(val image: TextStyleSpan, val tags: List<DraftImage>)
