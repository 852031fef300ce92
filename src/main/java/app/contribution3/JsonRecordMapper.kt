/*
 * Maps one record from a JSON list to a NoticeList.NoticeItem. The description comes from title,
 * time from createAt and pointValue from timeLineId. Input that is not a JSONObject, or any parse
 * failure, gives null.
 */
package app.contribution3

import android.text.format.DateFormat
import api.writing.NoticeList
import org.json.JSONObject

class JsonRecordMapper(
    private val viewModel: ContributionViewModel
) : (Any) -> NoticeList.NoticeItem? {
    override fun invoke(data: Any): NoticeList.NoticeItem? {
        var noticeItem: NoticeList.NoticeItem? = null

        if (data is JSONObject) {
            noticeItem = try {
                NoticeList.NoticeItem().apply {
                    // As a side effect, the view model's extraData keeps the last JSONObject
                    // mapped, even when reading its fields then fails.
                    viewModel.extraData = data

                    description = viewModel.extraData!!.getString("title")

                    // createAt is read as epoch milliseconds and formatted in the device's local
                    // time zone.
                    time = DateFormat.format(
                        "yyyy-MM-dd HH:mm:ss",
                        viewModel.extraData!!.getLong("createAt")
                    ).toString()

                    pointValue = viewModel.extraData!!.getString("timeLineId")
                }

            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        return noticeItem
    }
}
