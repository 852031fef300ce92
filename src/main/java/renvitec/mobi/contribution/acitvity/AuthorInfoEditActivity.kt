/*
 * Lets an author edit an email address, a WhatsApp number and a country and city, and shows the
 * author name with its verification status. Each onResume calls initData, which asks userViewModel
 * for the author info and editViewModel for the country and city list on an IO coroutine. LiveData
 * observers then hide the loader, show the error page or call updateView, and call updateLocation
 * once both the author info and the country list have arrived. The chosen country and city numbers
 * live in editViewModel and are changed by updateLocation and by the picker dialog. The navbar
 * subtitle sends everything to updateAuthorInfo, and authorInfoState reports the outcome.
 */
package renvitec.mobi.contribution.acitvity

import belnotra.BasePageActivity
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import api.writing.AuthorInfo
import app.ui.popup.ToastCompat
import app.contribution3.AuthorNameUpdateViewModel
import app.contribution3.EditViewModel
import app.contribution6.ContributionItem
import app.contribution6.ContributionSelectDialog
import kotlinx.coroutines.launch
import app.util2.resolveColor
import app.coroutine.lifecycleFlow
import app.listeners.InputTextColorWatcher
import app.nav.PageInfoHolder
import app.nav.UrlBuilder
import app.nav.UrlHandlerRouter
import app.util2.StatusBarInsetHelper
import com.toon.novel.ease.R
import renvitec.mobi.renvitec_contribution.databinding.ActivityCiibtributionAuthorInfoEditBinding
import mobi.renvitec.widget.function.base.HorizontalItemLayout1
import kotlinx.coroutines.Dispatchers

class AuthorInfoEditActivity : BasePageActivity() {
    val binding by lazy { ActivityCiibtributionAuthorInfoEditBinding.inflate(layoutInflater) }
    val userViewModel: EditViewModel by lazy { ViewModelProvider(this)[EditViewModel::class.java] }
    val editViewModel: AuthorNameUpdateViewModel by lazy { ViewModelProvider(this)[AuthorNameUpdateViewModel::class.java] }
    val loadingView: View by lazy { binding.root.findViewById<View>(R.id.b1y) }
    val errorPage: View by lazy { binding.root.findViewById<View>(R.id.b20) }
    /**
     * Guards the email and WhatsApp fields so they are filled from loaded data only once. Without
     * it, every onResume reload would overwrite what the user has typed.
     */
    private var contactLoaded = false

    override fun getPageInfo(): PageInfoHolder.PageInfo {
        return super.getPageInfo().apply {
            this.name = "作者信息设置页"
        }
    }

    /**
     * Saves both numbers in editViewModel and resolves their names from countryCityInfo. A country
     * that is not found shows an empty subtitle. The city row is only made visible and rebound
     * when the city name resolves to non-blank text. For example, country 3 with city 0 and no
     * city numbered 0 updates only the country row and leaves the city row as updateView left it.
     */
    fun updateLocation(country: Int, city: Int) {
        editViewModel.countryNumber = country
        editViewModel.cityNumber = city
        binding.layoutCountry.bindData(
            HorizontalItemLayout1.ListItemLayoutData(
                getString(R.string.ou),
                editViewModel.countryCityInfo?.data?.country?.find { it.number == country }?.name
                    ?: "",
                ""
            )
        )
        binding.layoutCountry.setOnClickListener {
            showLocationPicker(editViewModel.buildCountryList().toMutableList())
        }
        val cityName = editViewModel.countryCityInfo?.data?.country
            ?.find { it.number == country }
            ?.cities?.find { it.number == city }?.name
        if (!cityName.isNullOrBlank()) {
            binding.layoutCity.visibility = (View.VISIBLE)
            binding.layoutCity.bindData(
                HorizontalItemLayout1.ListItemLayoutData(
                    getString(R.string.ok),
                    cityName,
                    ""
                )
            )
            // This does not open the city picker directly. It calls selectCountry, and the picker
            // opens when cityListVisible becomes true (see the observer in onCreate).
            binding.layoutCity.setOnClickListener {
                editViewModel.selectCountry(country)
            }
        }
    }

    /**
     * Runs on every onResume and on each tap of the error page. It shows the loader and hides the
     * error page. The authorInfo observer hides the loader again, whether the load succeeded or
     * failed.
     */
    fun initData() {
        userViewModel.loadAuthorInfo()

        // The country fetch runs off the main thread. Its outcome reaches the page only through
        // countryLoadedLiveData.
        lifecycleFlow().launch(Dispatchers.IO) {
            editViewModel.getCountryInfo()
        }
        loadingView.visibility = View.VISIBLE
        errorPage.visibility = android.view.View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        StatusBarInsetHelper.applyTopInset(binding.navbar)
        binding.navbar.subTitleView.setTextColor(resolveColor(this, R.color.po))
        editViewModel.cityListVisible.observe(this) {
            if (it == true) showLocationPicker(editViewModel.buildCityList().toMutableList())
        }

        binding.emailEdit.addTextChangedListener(InputTextColorWatcher(this))
        // Draws the empty state before any data arrives: a blank name, a hidden status and empty
        // location subtitles. contactLoaded stays false, so the first real author info still fills
        // the contact fields.
        updateView(null)

        // Email and WhatsApp are read from the fields at tap time. Country and city come from
        // editViewModel, which updateLocation and the picker keep up to date.
        binding.navbar.subTitleView.setOnClickListener {
            lifecycleScope.launch {
                editViewModel.updateAuthorInfo(
                    email = binding.emailEdit.text.toString(),
                    whatsapp = binding.whatsappEdit.text.toString(),
                    country = editViewModel.countryNumber,
                    city = editViewModel.cityNumber,
                )
            }
        }

        errorPage.setOnClickListener {
            initData()
        }

        userViewModel.authorInfo.observe(this) {
            loadingView.visibility = android.view.View.GONE
            // A null value means the load failed, so the error page is shown and tapping it
            // retries.
            if (it != null) {
                errorPage.visibility = android.view.View.GONE
                updateView(it)
                // updateView has just cleared both location subtitles. If the country list loaded
                // before the author info, they have to be filled again here.
                if (editViewModel.countryLoadedLiveData.value == true) {
                    updateLocation(editViewModel.countryNumber, editViewModel.cityNumber)
                }
            } else {
                errorPage.visibility = android.view.View.VISIBLE
            }
        }

        // Success closes the page. Errors show the server message or a fallback string.
        editViewModel.authorInfoState.observe(this) {
            if (it.state) {
                ToastCompat.showShortRes(R.string.oq)
                finish()
            } else {
                ToastCompat.showShort(it.errMsg ?: getString(R.string.or))
            }
        }

        // Covers the other order, where the country list arrives after the author info.
        editViewModel.countryLoadedLiveData.observe(this) { isSuccess ->
            if (isSuccess) {
                updateLocation(editViewModel.countryNumber, editViewModel.cityNumber)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        initData()
    }

    /**
     * Shows a selection dialog. Each selected item's index decides whether it is a country or a
     * city, and only the matching row is rebound.
     */
    fun showLocationPicker(items: MutableList<ContributionItem>) {
        val dialog = ContributionSelectDialog()
        dialog.items = items
        dialog.onItemSelected = {
            if (it.index == 0) {
                editViewModel.selectCountry(it.num)
                val countryName =
                    editViewModel.countryCityInfo?.data?.country?.find { it1 -> it1.number == it.num }?.name
                        ?: ""
                binding.layoutCountry.bindData(
                    HorizontalItemLayout1.ListItemLayoutData(
                        dialog.getString(R.string.ou),
                        countryName,
                        ""
                    )
                )
                binding.layoutCountry.setOnClickListener {
                    showLocationPicker(editViewModel.buildCountryList().toMutableList())
                }
            } else {
                // The city number is stored directly. Its name is looked up under the country
                // already held in editViewModel, so a city that does not belong to that country
                // shows an empty subtitle.
                editViewModel.cityNumber = it.num
                val cityName =
                    editViewModel.countryCityInfo?.data?.country?.find { it1 -> it1.number == editViewModel.countryNumber }
                        ?.cities?.find { it1 -> it1.number == it.num }?.name
                        ?: ""
                binding.layoutCity.bindData(
                    HorizontalItemLayout1.ListItemLayoutData(
                        dialog.getString(R.string.ok),
                        cityName,
                        ""
                    )
                )
                binding.layoutCity.setOnClickListener {
                    editViewModel.selectCountry(editViewModel.countryNumber)
                }
            }
        }
        // No fragment tag is given, so no existing dialog is looked up or replaced by tag.
        dialog.show(supportFragmentManager, "")
    }

    fun updateView(authorInfo: AuthorInfo?) {
        val nameVerify = authorInfo?.authorNameVerifyModel
        // Picks the displayed name. When editing is allowed, or no status name exists, the current
        // author name is shown. Otherwise the name under verification is shown. For example,
        // isAllow false with statusName "pending" shows nameVerify.authorName.
        val authorName = when {
            authorInfo == null || nameVerify == null -> {
                ""
            }

            nameVerify.isAllow -> {
                authorInfo.data?.authorName ?: ""
            }

            nameVerify.statusName.isNullOrEmpty() -> {
                authorInfo.data?.authorName ?: ""
            }

            else -> {
                nameVerify.authorName ?: ""
            }
        }
        val status = authorInfo?.authorNameVerifyModel?.statusName
        // The status label is shown only when a non-blank status name exists.
        if (authorInfo == null || nameVerify == null || status.isNullOrBlank()) {
            binding.authorNameStatus.visibility = (View.GONE)
        } else {
            binding.authorNameStatus.visibility = (View.VISIBLE)
            binding.authorNameStatus.text = status
        }
        binding.authorNameText.setText(authorName)
        // Every value goes into the route parameters, including nulls, so the author name page
        // gets the contract flag, both names, edit permission, the waiting days, the editor link
        // and the status.
        val bundle = bundleOf(
            "signed" to authorInfo?.data?.hasContract,
            "author_name" to authorInfo?.data?.authorName,
            "new_name" to authorInfo?.authorNameVerifyModel?.authorName,
            "can_edit" to authorInfo?.authorNameVerifyModel?.isAllow,
            "verify_days" to authorInfo?.authorNameVerifyModel?.nextRevisionDistance,
            "editor_url" to authorInfo?.editor?.clickUrl,
            "status_name" to authorInfo?.authorNameVerifyModel?.statusName,
            "status" to authorInfo?.authorNameVerifyModel?.statusCode
        )
        // The route host comes from a string resource. The URL is built once per updateView, so
        // the click listener always opens the latest data.
        val url = UrlBuilder().setHostFromResource(R.string.bh4).apply { params = bundle }.build()
        binding.layoutAuthorName.setOnClickListener {
            UrlHandlerRouter.getInstance().openUrlWithCallback(it.context, url, null)
        }
        if (!contactLoaded) {
            binding.whatsappEdit.setText(authorInfo?.data?.whatsapp, TextView.BufferType.EDITABLE)
            binding.emailEdit.setText(authorInfo?.data?.email, TextView.BufferType.EDITABLE)
            // Stays false after a null update, so a later successful load still fills the fields.
            contactLoaded = authorInfo != null
        }

        // Clears both location subtitles. updateLocation fills them again once the country
        // list has loaded successfully.
        binding.layoutCountry.bindData(
            HorizontalItemLayout1.ListItemLayoutData(
                getString(R.string.ou),
                "",
                ""
            )
        )
        // Both rows get the same title and subtitle colors at 14f, and these styles are reapplied
        // on every updateView.
        binding.layoutCountry.setTitleStyle(resolveColor(this, R.color.ij), 14f)
        binding.layoutCountry.setSubtitleStyle(resolveColor(this, R.color.`is`), 14f)
        binding.layoutCountry.setOnClickListener {
            showLocationPicker(editViewModel.buildCountryList().toMutableList())
        }
        binding.layoutCity.bindData(
            HorizontalItemLayout1.ListItemLayoutData(
                getString(R.string.ok),
                "",
                ""
            )
        )
        binding.layoutCity.setTitleStyle(resolveColor(this, R.color.ij), 14f)
        binding.layoutCity.setSubtitleStyle(resolveColor(this, R.color.`is`), 14f)
        // A city list that is already loaded is reused. When it is empty, the country and city
        // lists are requested again.
        binding.layoutCity.setOnClickListener {
            val cities = editViewModel.buildCityList()
            if (cities.isNotEmpty()) {
                showLocationPicker(cities.toMutableList())
            } else {
                // Only triggers the refetch. Nothing opens here; a successful load goes through
                // countryLoadedLiveData and updateLocation.
                lifecycleFlow().launch(Dispatchers.IO) { editViewModel.getCountryInfo() }
            }
        }
    }

    companion object{
        /** The constant that the Java handlers of this page read. */
        const val INIT_MARKER = 0
        const val DEFAULT_VALUE = 0
    }
}
