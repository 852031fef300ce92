/*
 * Shows a three-column grid of avatars for one subject, whose id and title come from the launching
 * intent. The title fills the nav bar, and the bar's action text gets a click listener. LiveData
 * for loading, empty state and avatars feed observer objects and a placeholder that is inflated on
 * first use. When a language value is present, the view model runs the avatar fetch, select and
 * error coroutines while the loading view is shown.
 */
package app.contribution.role

import android.os.Bundle
import android.view.View
import android.view.ViewStub
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import belnotra.BasePageActivity
import app.callback3.EventDispatcher
import app.coroutine.UiState
import app.coroutine.launchUi
import app.model6.ReaderViewModels
import app.novel.state.RoleAvatarsErrorCoroutine
import app.novel.state.RoleAvatarsFetchCoroutine
import app.novel.state.RoleAvatarsSelectCoroutine
import app.novel.state.RoleSelectViewModel
import app.contribution6.ChangeObserver
import com.toon.novel.ease.R
import mobi.renvitec.widget.nav.NavBarWrapper

class SubjectActivity : BasePageActivity() {
    lateinit var recyclerView: RecyclerView
    lateinit var noDataStub: ViewStub
    var placeholderView: View? = null
    lateinit var loadingView: View

    var subjectId: Int = -1
    var subjectTitle: String? = null
    val viewModel: RoleSelectViewModel by viewModels { ReaderViewModels.factory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.eg)

        // Is -1 when the extra is missing, and is copied into selectedRoleId below.
        subjectId = intent.getIntExtra("KEY_SELECTED_SUBJECT_ID", -1)
        subjectTitle = intent.getStringExtra("KEY_SELECTED_SUBJECT")

        findViewById<NavBarWrapper>(R.id.bfz).let { navBar ->
            navBar.titleView.text = subjectTitle
            navBar.actionTv.setOnClickListener(MultiClickListener(this, 1))
        }

        recyclerView = findViewById(R.id.bxm)
        recyclerView.layoutManager = GridLayoutManager(this@SubjectActivity, 3)
        noDataStub = findViewById(R.id.d5k)
        loadingView = findViewById(R.id.b92)
        viewModel.loading.observe(this, EventDispatcher(this, 7))
        viewModel.refresh.observe(this) { showNoData: Boolean ->
            // The stub inflates once into placeholderView; later updates only toggle it.
            if (showNoData) {
                if (placeholderView == null) placeholderView = noDataStub.inflate()
                placeholderView?.visibility = View.VISIBLE
            } else {
                placeholderView?.visibility = View.GONE
            }
        }
        viewModel.avatars.observe(this, ChangeObserver(this, 8))

        // This is the page value that the role list puts under this key; -1 skips the fetch.
        viewModel.dialogueId = intent.getIntExtra("KEY_ORIGINAL_LANGUAGE", -1)
        // Set before the request is launched, so it is already in place when the coroutines run.
        viewModel.selectedRoleId = subjectId
        if (viewModel.dialogueId != -1) {
            viewModel.launchUi(
                uiState = UiState(isShowLoadingView = true),
                request = RoleAvatarsFetchCoroutine(viewModel),
                onSuccess = RoleAvatarsSelectCoroutine(viewModel),
                onError = RoleAvatarsErrorCoroutine(viewModel),
            )
        }
    }
}
