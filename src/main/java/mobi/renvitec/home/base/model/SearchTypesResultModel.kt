/*
 * Holds a response's list of type items, each of which can nest further type items in tabs,
 * forming a tree.
 */
package mobi.renvitec.home.base.model

import androidx.annotation.Keep
import app.callbacks3.BaseResponse
import java.io.Serializable

@Keep
class SearchTypesResultModel : BaseResponse() {

    var data: List<TypeItem>? = null

    @Keep
    class TypeItem : Serializable {

        var id: Int = 0
        var name: String? = null
        var type: Int = 0
        var tabs: List<TypeItem>? = null
    }
}
