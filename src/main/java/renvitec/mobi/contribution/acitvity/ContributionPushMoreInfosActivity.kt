/*
 * Shows PushMoreListFragment in the activity's content view under its class-name tag, adding it
 * only on first creation so that a recreated activity keeps the restored fragment instead of
 * adding another.
 */
package renvitec.mobi.contribution.acitvity

import belnotra.BasePageActivity
import android.os.Bundle
import app.contribution6.PushMoreListFragment

class ContributionPushMoreInfosActivity : BasePageActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (savedInstanceState == null) supportFragmentManager.beginTransaction().apply {
            add(android.R.id.content, PushMoreListFragment(), "PushMoreListFragment")
            commit()
        }
    }
}
