package booklist

import app.callbacks3.BaseResponse
import com.alibaba.fastjson.annotation.JSONField
import java.io.Serializable

/** The info of one book list (its name), as the book list manager shows it in its title. */
class BookListInfoResult : BaseResponse() {
    @JSONField(name = "data")
    lateinit var data: BookListInfo

    class BookListInfo : Serializable {
        @JSONField(name = "booklist_name")
        var bookListName: String = ""
    }
}
