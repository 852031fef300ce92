/*
 * Account security page built around a menu list and an activity-scoped EmailUpdateVM. onCreate
 * binds the adapter and a click listener to the list and observes the view model's remainDaysData
 * through an AccountSafeRemainDaysConsumer. Each onResume resets the adapter's selection. It then
 * configures a MembershipResponse request for the view model's remainDaysUrl, with a listener over
 * that same view model, and redraws the list.
 */
package mobi.renvitec.passport.activity

import android.os.Bundle
import android.widget.ListView
import belnotra.BasePageActivity
import androidx.lifecycle.ViewModelLazy
import app.click2.ChangeObserver
import app.conversation.SwitchingResponseListener
import app.model.profile.MembershipResponse
import app.nav.PageInfoHolder
import app.net.request.RequestBuilder
import app.passport.AccountSafeMenuClickListener
import app.passport.AccountSafeRemainDaysConsumer
import app.passport.vm.EmailUpdateVM
import com.toon.novel.ease.R
import ui.picker.MenuAdapter

class AccountSafeActivity : BasePageActivity() {

    /**
     * Shared by the list view and onResume, which changes its selection and calls
     * notifyDataSetChanged to redraw the list.
     */
    val menuAdapter = MenuAdapter()
    /**
     * Creates the EmailUpdateVM on the first read of value, using this activity's store and
     * default factory, so onCreate and onResume get the same instance.
     */
    private val viewModelLazy: Lazy<EmailUpdateVM> = ViewModelLazy(
        EmailUpdateVM::class,
        { this.viewModelStore },
        { this.defaultViewModelProviderFactory })

    override fun getPageInfo(): PageInfoHolder.PageInfo {
        val pageInfo = super.getPageInfo()
        pageInfo.name = "账号安全"
        return pageInfo
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.b6)
        val listView = findViewById<ListView>(R.id.b6e)
        listView.adapter = menuAdapter
        listView.setOnItemClickListener(AccountSafeMenuClickListener(this))
        val vm = viewModelLazy.value
        val remainDaysData = vm.remainDaysData
        val remainDaysConsumer = AccountSafeRemainDaysConsumer(this)
        // Observed with this activity as owner, so the consumer is wrapped by a ChangeObserver
        // with the tag 24 and stops receiving values once the activity is destroyed.
        remainDaysData.observe(this, ChangeObserver(remainDaysConsumer, 24))
    }

    override fun onResume() {
        super.onResume()
        // selected is always -1 here, so every resume sets the adapter's selectedIndex to -1 and
        // redraws.
        val selected: Int? = -1
        selected?.let {
            menuAdapter.selectedIndex = it
            menuAdapter.notifyDataSetChanged()
        }
        val vm = viewModelLazy.value
        // The typed request is given a SwitchingResponseListener over the view model with 4; the
        // cast makes it fit the MembershipResponse item listener type.
        RequestBuilder.Options()
            .get3(vm.remainDaysUrl, MembershipResponse::class.java)
            .successListener = SwitchingResponseListener(vm, 4) as RequestBuilder.ItemListener<MembershipResponse>
        menuAdapter.notifyDataSetChanged()
    }

    override fun isDarkThemeSupport(): Boolean {
        return true
    }

    companion object {
        /** The constants that the Java handlers of this page read. */
        const val DEFAULT_TYPE = 0
        const val DEFAULT_VALUE = 0
    }
}
