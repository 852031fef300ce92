/*
 * Watches the friends search box: non-empty text fires a relationship search request and updates
 * the search adapter's keyword, while empty or null text hides the result panels after 200 ms
 * through HideSearchResultsRunnable.
 */
package gift

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.net.request.RequestBuilder
import app.chat.viewmodel.RelationshipSearchCallback
import handler.MainThread
import mobi.renvitec.im.databinding.FragmentFriendsListBinding
import mobi.renvitec.im.widget.fragment.FriendsListFragment
import app.chat.model.ListResponse

class FriendsSearchTextWatcher(
    private val binding: FragmentFriendsListBinding,
    private val  fragment: FriendsListFragment
): TextWatcher {

    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int
    ) {
    }

    override fun afterTextChanged(editable: Editable?) {
        // Searches only while searchResultLay is not visible; the two conditions exclude each
        // other, so one call takes at most one branch. For example, typing "ab" with that panel
        // hidden sends GET /api/relationship/search with word=ab and limit=10.
        if (binding.searchResultLay.visibility != View.VISIBLE && !editable?.toString().isNullOrEmpty()) {
            val viewModel = fragment.viewModel
            val word = editable.toString()
            val builder = RequestBuilder.Options()
            builder.withParam("limit", 10)
            builder.withParam("type", 3)
            builder.withParam("word", word)
            // The response goes to a RelationshipSearchCallback built with the fragment's view
            // model.
            builder.execute("GET", "/api/relationship/search", ListResponse::class.java).responseListener =
                RelationshipSearchCallback(viewModel)
            // The adapter is redrawn in full so every row picks up the new keyword.
            fragment.searchAdapter.keyword = editable.toString()
            fragment.searchAdapter.notifyDataSetChanged()
        }
        if (editable?.toString().isNullOrEmpty()) {
            MainThread.mainHandler.postDelayed(
                HideSearchResultsRunnable(fragment),
                200
            )
        }
    }
}
