/*
 * Hosts a ContentListFragment in the content area, with dark theme support turned on.
 */
package mobi.renvitec.discover.contentlist

import belnotra.BasePageActivity
import android.os.Bundle
import androidx.fragment.app.commit
import app.booklist.ContentListFragment

class ContentListActivity : BasePageActivity() {
    override fun isDarkThemeSupport(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a fresh start adds the fragment. After recreation the fragment manager restores the
        // existing one, and adding again would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                add(android.R.id.content, ContentListFragment())
            }
        }
    }
}
