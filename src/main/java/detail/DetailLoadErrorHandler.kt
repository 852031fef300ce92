/*
 * Shows an error view when the content detail fails to load. On the first failure it inflates the
 * ViewStub and wires a debounced click that reloads the detail. It then starts a network diagnosis
 * with the request path, the parameters, the failed response and the viewmodel's response code and
 * header. A later failure only makes the inflated view visible again, so the diagnosis runs once
 * per activity instance.
 */
package detail

import android.view.View
import androidx.core.view.isVisible
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.toon.novel.ease.R
import app.fiction.model.FictionDetailResponse
import app.diagnose2.NetworkDiagnoser
import mobi.renvitec.contentdetail.activity.ContentDetailActivity
import app.diagnostics.PathConfig
import app.dialog4.setDebouncedClickListener

// 详情加载错误处理器
class DetailLoadErrorHandler(private val activity: ContentDetailActivity) : Function1<FictionDetailResponse, Unit> {
    override fun invoke(fictionDetailResponse: FictionDetailResponse) {
        // A ViewStub is removed from its parent once inflated, so a null parent means the error
        // layout already exists and must be found by id.
        if (activity.binding.stubView.parent == null) {
            activity.binding.root.findViewById<View>(R.id.bki).isVisible = true
        } else {
            val errorLay = activity.binding.stubView.inflate()
            errorLay.isVisible = true
            errorLay.setDebouncedClickListener { view: View? ->
                activity.viewModel.loadDetail()
            }

            // Diagnose network when activity open failed
            val params = HashMap<String, String>()
            params["id"] = activity.viewModel.contentId.toString()
            params["intentUrl"] = activity.intent?.data?.toString() ?: ""
            val config = PathConfig().apply {
                clazz = FictionDetailResponse::class.java
                path = "/api/content/detail"
                this.params = params
                retryCount = 1
            }
            val extraInfo = JSONObject().apply {
                put("desc", "DetailActivity.loadDetailInfo")
                put("result", JSON.toJSONString(fictionDetailResponse))
                put("code", activity.viewModel.responseCode)
                put("header", activity.viewModel.responseHeader)
                put("params", params)
            }
            // If the diagnosis callback reports true, the detail is requested again.
            NetworkDiagnoser.doStartDiagnosis(config, extraInfo, {
                if (it) {
                    activity.viewModel.loadDetail()
                }
            }, activity)
        }
    }
}
