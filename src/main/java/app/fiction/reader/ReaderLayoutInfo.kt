package app.fiction.reader

import app.comic.model.TextStyleSpan
import app.fiction.model.FictionDetailResponse

class ReaderLayoutInfo(
    val image: TextStyleSpan,
    val row: Int,
    val column: Int,
    val lineCount: Int,
    fictionInfo: FictionDetailResponse.FictionInfo?,
    val prefix: String = "",
    val suffix: String = "",
    val flags: Int
) {
    var title: CharSequence? = null
    var titleStart = 0

    var subtitle: CharSequence? = null
    var subtitleStart = 0
    
    /**
     * Row and column are joined with a separator. For example, row 1, column 23 gives "1:23", and
     * row 12, column 3 gives "12:3".
     */
    fun getKey(): String {
        return "" + row + ":" + column.toString()
    }
}
