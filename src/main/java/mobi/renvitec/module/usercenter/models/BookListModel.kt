package mobi.renvitec.module.usercenter.models

import app.callbacks3.BaseResponse
import com.alibaba.fastjson.annotation.JSONField
import java.io.Serializable

/** A user's book lists. */
class BookListModel : BaseResponse() {
    @JSONField(name = "data")
    var data: List<BookListGroup>? = null

    /** One book list: its id, its name, its first books and how many it holds. */
    class BookListGroup : Serializable {
        @JSONField(name = "booklist_id")
        var bookListId: Int = 0

        @JSONField(name = "name")
        var name: String? = null

        @JSONField(name = "items")
        var items: List<ContributionItem> = emptyList()

        @JSONField(name = "total_count")
        var totalCount: Int = 0

        /** Params of the "more" link. */
        @JSONField(name = "more_param")
        var moreParam: Map<String, Any?>? = null
    }
}
