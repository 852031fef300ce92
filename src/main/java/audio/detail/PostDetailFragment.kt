/*
 * Shows the current post's author, description, topic tags and creation date in a panel that moves
 * with the shared panelState. Both view models come from the activity, so this fragment shares
 * state with the others that use them. The description has two views: the top one is visible when
 * folded and the bottom one otherwise, and tapping any description control sets the state to
 * UNFOLD and picks a line limit. Post changes refill every field, while panel changes move the
 * whole view and swap the two description views.
 */
package audio.detail

import app.adapter.BaseBinderAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import java.text.SimpleDateFormat
import java.util.Locale
import app.model4.Topic2
import app.nav.Router
import app.util2.AppHelper
import app.util2.ConfigUtil

class PostDetailFragment : Fragment() {

    lateinit var postVm: AudioPlayViewModel
    lateinit var switchVm: AudioSwitchViewModel

    lateinit var avatarView: SimpleDraweeView
    lateinit var followIcon: ImageView
    lateinit var nameView: TextView
    lateinit var makeSimilarLayout: View

    lateinit var descTopView: TextView
    lateinit var descBottomView: TextView
    lateinit var foldButton: View
    lateinit var unfoldButton: View

    lateinit var tagList: RecyclerView
    /**
     * Built once per fragment instance and attached to tagList in onCreateView; each row shows "#
     * name" and opens the item by its id on tap.
     */
    val tagAdapter = BaseBinderAdapter<Topic2>(R.layout.ak, { _, data, itemView, _ ->
        val nameView = itemView.findViewById<TextView>(R.id.cei)
        nameView.text = String.format("# %s", data.name)
        itemView.setOnClickListener {
            // Opens the topic's page, as the other topic tags do.
            Router.openNovelById(data.id)
        }
    })

    lateinit var dateView: TextView

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // Activity-scoped so these are the same instances other fragments get from
        // activityViewModels; the cast throws if the fragment has no activity.
        postVm = ViewModelProvider(activity as ViewModelStoreOwner).get(AudioPlayViewModel::class.java)
        switchVm = ViewModelProvider(activity as ViewModelStoreOwner).get(AudioSwitchViewModel::class.java)

        val view = inflater.inflate(R.layout.a9, container, false)

        avatarView = view.findViewById(R.id.ath)
        followIcon = view.findViewById(R.id.au_)
        nameView = view.findViewById(R.id.cln)
        makeSimilarLayout = view.findViewById(R.id.b21)

        descTopView = view.findViewById(R.id.cj0)
        descBottomView = view.findViewById(R.id.ciz)
        foldButton = view.findViewById(R.id.att)
        unfoldButton = view.findViewById(R.id.atu)

        tagList = view.findViewById(R.id.bwj)
        dateView = view.findViewById(R.id.cit)

        // canMakeSimilar is read from config once per process; a missing key gives 0, which hides
        // the layout.
        if (!canMakeSimilar.value) {
            makeSimilarLayout.visibility = View.GONE
        }
        makeSimilarLayout.setOnClickListener {  }
        foldButton.setOnClickListener {
            postVm.panelState.value = PanelState.UNFOLD
            descBottomView.maxLines = 2
        }
        // Tapping the top text expands the bottom text with no line limit, while the other
        // controls cap it at two lines.
        descTopView.setOnClickListener {
            postVm.panelState.value = PanelState.UNFOLD
            descBottomView.maxLines = Integer.MAX_VALUE
        }
        descBottomView.setOnClickListener {
            postVm.panelState.value = PanelState.UNFOLD
            descBottomView.maxLines = 2
        }
        unfoldButton.setOnClickListener {
            postVm.panelState.value = PanelState.UNFOLD
            descBottomView.maxLines = 2
        }
        avatarView.setOnClickListener {
        }

        tagList.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        tagList.adapter = tagAdapter

        switchVm.currentPost.observe(viewLifecycleOwner) {
            // A null state or a state without its post keeps the previous content on screen.
            val detail = it?.post ?: return@observe
            val author = detail.user

            avatarView.setImageURI(author?.imageUrl)
            followIcon.setImageResource(if (author?.isFollowing == true) R.drawable.asx else R.drawable.asw)
            nameView.text = author?.nickname
            descTopView.text = detail.content?.trim()
            descBottomView.text = detail.content?.trim()
            tagAdapter.setDataList(detail.topics)
            // createdAt is in seconds; the 1000L makes the product a Long, so 1000 becomes
            // 1,000,000 ms and is formatted as month-day in the default locale.
            dateView.text = SimpleDateFormat("MM-dd", Locale.getDefault()).format(detail.createdAt * 1000L)
        }
        postVm.panelState.observe(viewLifecycleOwner) {
            when (it) {
                PanelState.FOLD -> {
                    // FOLD puts the panel back at the top of its parent with the short description
                    // visible.
                    view.y = 0f
                    descTopView.visibility = View.VISIBLE
                    descBottomView.visibility = View.GONE
                }
                else -> {
                    // Any other state shifts the panel up by its own current height; before the
                    // first layout that height is 0, so the panel stays where it is.
                    view.y = -view.height.toFloat()
                    descTopView.visibility = View.GONE
                    descBottomView.visibility = View.VISIBLE
                }
            }
        }
        return view
    }

    companion object {
        /**
         * Config value greater than 0 enables the make-similar entry; evaluated on first access
         * and cached afterwards.
         */
        val canMakeSimilar = lazy { ConfigUtil.getIntOrDefault(AppHelper.getContext(), "community.audio.can_make_similar", 0) > 0 }
    }

}
