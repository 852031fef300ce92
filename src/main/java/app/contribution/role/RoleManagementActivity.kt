/*
 * Shows roles in a two-column grid and loads them through the view model once the launching intent
 * carries a language value. LiveData for loading, empty state and roles drive the loading view, a
 * placeholder that is inflated on first use, and the list observer. When the subject screen,
 * started with request code 1003, returns result 1004, the chosen avatar is passed back to this
 * screen's caller with result 1002, and the screen closes.
 */
package app.contribution.role

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import belnotra.BasePageActivity
import app.callback3.MultiCallbackHandler
import app.comic.model.RoleListResponse
import app.coroutine.UiState
import app.coroutine.launchUi
import app.model6.ReaderViewModels
import app.novel.state.BeldaVikRoleViewModel
import app.novel.state.filterRolesWithAvatars
import app.novel.state.handleFetchRolesError
import app.novel.state.requestRoles
import com.toon.novel.ease.R

class RoleManagementActivity : BasePageActivity() {
    val viewModel: BeldaVikRoleViewModel by viewModels { ReaderViewModels.factory }
    lateinit var loadingView: View
    lateinit var roleRecyclerView: RecyclerView
    lateinit var noDataStub: ViewStub
    var placeholderView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ef)

        roleRecyclerView = findViewById(R.id.bxn)
        // Two columns here, against three on the subject screen.
        roleRecyclerView.layoutManager = GridLayoutManager(this@RoleManagementActivity, 2)
        noDataStub = findViewById(R.id.d5k)
        loadingView = findViewById(R.id.b92)
        // true shows the loading view and false hides it.
        viewModel.loading.observe(this) { loading ->
            loadingView.visibility = if (loading) View.VISIBLE else View.GONE
        }
        viewModel.refresh.observe(this) { showNoData: Boolean ->
            // The stub inflates once into placeholderView; later updates only toggle it.
            if (showNoData) {
                if (placeholderView == null) placeholderView = noDataStub.inflate()
                placeholderView?.visibility = View.VISIBLE
            } else {
                placeholderView?.visibility = View.GONE
            }
        }
        viewModel.roles.observe(this, MultiCallbackHandler(this, 6))

        // A missing extra gives -1, and then no roles request is launched at all.
        viewModel.page = intent.getIntExtra("KEY_ORIGINAL_LANGUAGE", -1)
        if (viewModel.page != -1) {
            // Shows the loading view while requestRoles runs, then passes a result to
            // filterRolesWithAvatars or an error to handleFetchRolesError.
            viewModel.launchUi(
                uiState = UiState(isShowLoadingView = true),
                request = { viewModel.requestRoles() },
                onSuccess = { viewModel.filterRolesWithAvatars(it) },
                onError = { viewModel.handleFetchRolesError(it) },
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request or result code falls through to the base class only, and this screen
        // stays open.
        if (requestCode == 1003 && resultCode == 1004) {
            // The as? cast yields null when the extra is missing or is not a RoleProfile, and that
            // null is still forwarded to the caller.
            val selectedAvatar = data?.getSerializableExtra("KEY_SELECTED_AVATAR") as? RoleListResponse.RoleProfile
            val resultIntent = Intent()
            resultIntent.putExtra("KEY_SELECTED_AVATAR", selectedAvatar)
            setResult(1002, resultIntent)
            finish()
        }
    }
}
