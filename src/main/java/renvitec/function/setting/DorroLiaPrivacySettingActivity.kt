/*
 * Builds a privacy setting screen whose texts depend on a type read from the launching intent.
 * onCreate inflates the layout, looks up five child views in a fixed order and wraps them in
 * PageViews. It then sets the texts, attaches the switch listener and subscribes to the view
 * model's privacy config LiveData. The subscription is made before fetchPrivacyConfigs is called,
 * so the fetched result reaches PrivacySwitchUpdater.
 */
package renvitec.function.setting

import belnotra.BasePageActivity
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.Switch
import androidx.activity.viewModels
import app.observer.ContributionNavObserver
import app.settings.views.PageViews
import app.settings2.PrivacyConfigViewModel
import app.settings2.PrivacySwitchUpdater
import app.settings2.DorroLiaPrivacyCheckListener
import com.toon.novel.ease.R
import mobi.renvitec.widget.nav.NavBarWrapper
import mobi.renvitec.widget.textview.MTypefaceTextView
import androidx.viewbinding.ViewBindings

class DorroLiaPrivacySettingActivity : BasePageActivity() {

    /**
     * Scoped to this activity through viewModels(); its type field decides which set of strings is
     * shown.
     */
    val viewModel: PrivacyConfigViewModel by viewModels()

    /**
     * Assigned only after every child view is found, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: PageViews

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent and without attaching; the root is cast to LinearLayout when the
        // binding is built.
        val view = LayoutInflater.from(this).inflate(R.layout.ey, null, false)
        // Look up each required child view, remembering the id that is being looked up
        var missingId = R.id.ld
        val navBar = ViewBindings.findChildViewById(view, R.id.ld) as NavBarWrapper?
        if (navBar != null) {
            missingId = R.id.zc
            val titleText = ViewBindings.findChildViewById(view, R.id.zc) as MTypefaceTextView?
            if (titleText != null) {
                missingId = R.id.an_
                val subtitleText = ViewBindings.findChildViewById(view, R.id.an_) as MTypefaceTextView?
                if (subtitleText != null) {
                    missingId = R.id.bp0
                    val toggle = ViewBindings.findChildViewById(view, R.id.bp0) as Switch?
                    if (toggle != null) {
                        missingId = R.id.cby
                        val footerText = ViewBindings.findChildViewById(view, R.id.cby) as MTypefaceTextView?
                        if (footerText != null) {
                            binding = PageViews(view as LinearLayout, navBar, titleText, subtitleText, toggle, footerText)
                            setContentView(binding.root)
                            // With no intent data, type keeps the view model's own value and the
                            // title keeps the layout's text. A missing type parameter gives 2; a
                            // non-numeric one makes toInt throw NumberFormatException. For
                            // example, ?type=3 selects the first branch below.
                            intent.data?.let {
                                viewModel.type = it.getQueryParameter("type")?.toInt() ?: 2
                                binding.titleText.text = it.getQueryParameter("content") ?: ""
                            }

                            // Only type 3 takes this branch; every other value, including the
                            // fallback 2, uses the else strings.
                            if (viewModel.type == 3) {
                                binding.footerText.setText(R.string.b1l)
                                binding.navBar.titleView.setText(R.string.b1l)
                                binding.subtitleText.setText(R.string.b1m)
                            } else {
                                binding.footerText.setText(R.string.b_0)
                                binding.navBar.titleView.setText(R.string.b_0)
                                binding.subtitleText.setText(R.string.aju)
                            }

                            binding.toggle.setOnCheckedChangeListener(DorroLiaPrivacyCheckListener(this))

                            // The updater is wrapped in ContributionNavObserver together with the
                            // argument 1.
                            viewModel.privacyConfigLiveData.observe(this,
                                ContributionNavObserver(PrivacySwitchUpdater(this), 1))
                            viewModel.fetchPrivacyConfigs()
                            // Returning here skips the exception, which is reached only when a
                            // lookup fails.
                            return
                        }
                    }
                }
            }
        }
        // missingId still holds the id whose lookup failed; if the first lookup fails, it is
        // R.id.ld.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    companion object {
        /** The constant that the Java handlers of this page read. */
        const val DEFAULT_FLAG = 0
        const val DEFAULT_TYPE = 0
    }
}
