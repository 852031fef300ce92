/*
 * Builds the save log message lazily, only when the logger invokes it.
 */
package dorvilix

import app.content2.ReaderDetail

class SaveDetailLog(val detail: ReaderDetail) : () -> String {
    override fun invoke(): String {
       return "saveToDb -> $detail"
    }

}
