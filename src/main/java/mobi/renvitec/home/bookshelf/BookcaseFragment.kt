package mobi.renvitec.home.bookshelf

import android.os.Bundle
import android.view.View
import com.toon.novel.ease.R
import app.download2.BookShelfHomepageTabFragment

class BookcaseFragment : BookShelfHomepageTabFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val editView = view.findViewById<View>(R.id.cgx)
        editView.visibility = View.VISIBLE
        // Runs after super.onViewCreated, so any visibility the base setup gives this view is
        // overridden here.
        // Once detached (no activity) the click does nothing.
        editView.setOnClickListener { activity?.finish() }
    }

    companion object {
        /** The constant that the Java handlers of this page read. */
        const val INIT_MARKER = 0
    }
}
