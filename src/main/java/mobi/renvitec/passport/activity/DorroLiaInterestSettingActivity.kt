/*
 * Builds an interest-setting page with two wrapping lists, then fetches the item list from the
 * view model's listUrl for the current user with type 2. A successful response reaches the view
 * model through ApiResultListener. The view model's hobbyList and saveSuccess LiveData then drive
 * the page: the first feeds InterestListConsumer and the second feeds FinishActivityConsumer. Both
 * adapters report through SocialInterestCallback, and confirm clicks go through a debounced
 * ViewClickListener.
 */
package mobi.renvitec.passport.activity

import belnotra.BasePageActivity
import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.viewModels
import app.contribution3.ApiResultListener
import app.core2.UserManager
import app.dialog4.setDebouncedClickListener
import app.model.profile.ItemListResponse
import app.net.request.RequestBuilder
import app.passport.FinishActivityConsumer
import app.passport.InterestListConsumer
import app.passport.SocialInterestCallback
import app.passport.vm.HobbyPreferenceVM
import app.settings2.CommunityObserver
import app.settings2.MultiActivityObserver
import app.ui.binding.ViewClickListener
import app.ui.popup.ToastCompat
import app.util2.ApiRequests
import app.util2.AppHelper
import com.toon.novel.ease.R
import com.google.android.flexbox.FlexboxLayoutManager
import mobi.renvitec.passport.databinding.ActivityInterestSettingBinding
import ui.picker.PreferenceAdapter

class DorroLiaInterestSettingActivity : BasePageActivity() {

    /**
     * Scoped to this activity by viewModels, so it survives configuration changes and one instance
     * serves the request listener and both observers.
     */
    val viewModel by viewModels<HobbyPreferenceVM>()

    lateinit var binding: ActivityInterestSettingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityInterestSettingBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        // The field is set only after setContentView, and the local copy shadows it for the rest
        // of onCreate.
        this.binding = binding

        // Each RecyclerView gets its own FlexboxLayoutManager, since a layout manager can be
        // attached to only one RecyclerView at a time.
        val layoutManager = FlexboxLayoutManager(this)
        binding.recyclerView.layoutManager = layoutManager

        val layoutManager2 = FlexboxLayoutManager(this)
        binding.secondRecyclerView.layoutManager = layoutManager2

        val preferenceAdapter = PreferenceAdapter(false, SocialInterestCallback(this))
        binding.recyclerView.adapter = preferenceAdapter

        // The two adapters differ only in their first flag, and each gets its own
        // SocialInterestCallback.
        val preferenceAdapter2 = PreferenceAdapter(true, SocialInterestCallback(this))
        binding.secondRecyclerView.adapter = preferenceAdapter2

        binding.confirmButton.setDebouncedClickListener(ViewClickListener(this, 3))

        viewModel.hobbyList.observe(this, CommunityObserver(InterestListConsumer(this), 24))

        viewModel.saveSuccess.observe(this, MultiActivityObserver(FinishActivityConsumer(this), 27))

        val requestBuilder = RequestBuilder.Options()
        requestBuilder.withParam("type", 2)
        requestBuilder.withParam("user_id", UserManager.getUserId())
        val dataRequestBuilder = requestBuilder.execute("GET", viewModel.listUrl, ItemListResponse::class.java)
        dataRequestBuilder.successListener = ApiResultListener(viewModel, 3) as RequestBuilder.ItemListener<ItemListResponse>
        // A failed load shows the server's message, or the network error text when there is none.
        dataRequestBuilder.responseListener = ApiRequests.ResponseListener { response, _, _ ->
            ToastCompat.createShort(response?.message ?: AppHelper.getString3(R.string.network_error_and_retry)).show()
        }
    }

    companion object {
        /** The constant that the Java handlers of this page read. */
        const val DEFAULT_INT = 0
    }
}
