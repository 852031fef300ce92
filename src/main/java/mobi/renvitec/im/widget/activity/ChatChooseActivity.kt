/*
 * Lets the user pick one account from a paged list fetched from the mutual-follow endpoint, and
 * returns it to the caller as a result. The lazily built adapter calls loadNextPage when more rows
 * are wanted, and it binds each row so that a tap puts the row's UserInfo in the result intent and
 * finishes. loadNextPage reads and updates the shared pageResult and loadJob. It stops when the
 * last response reports no more pages or when a request is still running. Otherwise it fetches the
 * next page on the IO dispatcher, appends it to the adapter, and updates the footer state, the
 * error view and the empty view.
 */
package mobi.renvitec.im.widget.activity

import belnotra.BasePageActivity
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.LoadMoreAdapter
import app.adapter.LoadStatus
import app.core2.UserManager
import app.model4.UserInfo
import app.util2.ApiRequests
import app.util2.ResponseCallback2
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.chat.model.ListResponse
import kotlin.coroutines.suspendCoroutine

class ChatChooseActivity : BasePageActivity() {

    /**
     * The first lambda is the adapter's load-more hook and the second binds one row's data to its
     * view.
     */
    private val adapter: LoadMoreAdapter<UserInfo> by lazy {
        LoadMoreAdapter<UserInfo>(R.layout.xg,
            {
                loadNextPage()
            },
            { _, data, itemView, _ ->
                itemView.setOnClickListener {
                    // The activity's own launching intent is reused as the result, so its extras
                    // go back to the caller along with user_info.
                    val activity = it.context as? Activity
                    val intent = activity?.intent ?: Intent()
                    intent.putExtra("user_info", data)
                    activity?.setResult(Activity.RESULT_OK, intent)
                    activity?.finish()
                }
                itemView.findViewById<SimpleDraweeView>(R.id.az7).setImageURI(data.imageUrl)
                itemView.findViewById<TextView>(R.id.b3b).text = data.nickname
            })
    }

    /**
     * Null until the first response arrives, and afterwards it holds the last page for the hasMore
     * and nextPage checks.
     */
    private var pageResult: ListResponse? = null
    private var loadJob: Job? = null

    fun loadNextPage() {
        // Before any response pageResult is null, and null is not false, so the first call always
        // proceeds.
        if (pageResult?.hasMore() == false) return

        // Only one request runs at a time, so repeated load-more or retry triggers are ignored
        // while a job is active.
        if (loadJob?.isActive == true) return
        val currentPage = pageResult?.nextPage ?: 0
        // The blocking dialog appears only for the first page; later pages rely on the adapter's
        // footer state.
        if (currentPage == 0) {
            showLoadingDialog(false)
        }

        loadJob = lifecycleScope.launch {
            try {
                val param = hashMapOf<String, String>()
                param["user_id"] = UserManager.getUserId().toString()
                param["limit"] = "60"
                param["page"] = currentPage.toString()
                val listResult = withContext(Dispatchers.IO) {
                    // The coroutine stays suspended until the continuation handed to
                    // ResponseCallback2 is resumed, and resuming with an exception lands in the
                    // catch below.
                    suspendCoroutine<ListResponse> { cont ->
                        ApiRequests.getJson(
                            "/api/relationship/mutualFollow", param,
                            ResponseCallback2(cont), ListResponse::class.java
                        )
                    }
                }
                pageResult = listResult
                findViewById<View>(R.id.bki)?.isVisible = false
                // A nextPage of 0 marks the last page; for example, nextPage 3 keeps the Loading
                // footer and the next call requests page 3.
                adapter.setLoadState(
                    if (listResult.nextPage == 0) LoadStatus.NoMore else LoadStatus.Loading
                )
                adapter.loadRequested = false
                // The current rows are copied and the page is appended, so 60 shown rows plus a
                // page of 60 become 120.
                val newData = adapter.data.toMutableList().apply {
                    addAll(listResult.data)
                }
                adapter.data = newData

                if (newData.isEmpty()) {
                    findViewById<View>(R.id.bkm).isVisible = true
                }
            } catch (e: Exception) {
                e.printStackTrace()
                adapter.setLoadState(LoadStatus.Error)
                adapter.loadRequested = false
                // The full-page error view appears only when the first page fails; later failures
                // show only the adapter's Error state.
                if (currentPage == 0) {
                    findViewById<View>(R.id.bki)?.isVisible = true
                }
            }
            hideLoadingDialog()
        }
    }

    override fun isContributionComplementPage(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A translucent black window background lets the previous screen show through behind this
        // page.
        window.setBackgroundDrawable(ColorDrawable(Color.parseColor("#88000000")))

        setContentView(R.layout.xf)
        titleView.text = resources.getString(R.string.b7e)
        findViewById<RecyclerView>(R.id.bsf).apply {
            layoutManager = LinearLayoutManager(this@ChatChooseActivity)
            adapter = this@ChatChooseActivity.adapter
        }
        // The parent is checked because it is a ViewParent, and only a View can take the click
        // that closes the page.
        findViewById<View>(R.id.b6w)?.parent?.let {
            if (it is View) {
                it.setOnClickListener {
                    finish()
                }
            }
        }
        loadNextPage()

        // Retrying after a failed first page requests page 0 again, because pageResult is still
        // null.
        findViewById<View>(R.id.bkj).setOnClickListener {
            loadNextPage()
        }
        findViewById<View>(R.id.bfp).isInvisible = true
    }

    override fun finish() {
        super.finish()
        // The exit animation applies to every finish, whether it follows a row tap or a tap on the
        // close area.
        overridePendingTransition(R.anim.b3, R.anim.bd)
    }

    companion object {
        /** The constant that the Java handlers of this page read. */
        const val NO_FLAG = 0
    }
}
