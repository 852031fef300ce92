/*
 * A LinearLayout that inflates its own layout into itself during construction and keeps references
 * to the child views found there. The only wiring it does is to attach a new ImageListAdapter to
 * the ViewPager2 as soon as the pager is looked up.
 */
package mobi.renvitec.discover.topic.topicdetail

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.postdetail2.WorkListAdapter
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import image.ImageListAdapter
import mobi.renvitec.widget.layout.FlowLayout
import mobi.renvitec.widget.textview.ColorFulThemeTextView

class PostContentInfo constructor(context: Context, attrs:AttributeSet?): LinearLayout(context, attrs){

    private val topicHeaderView: View?
    private val pagerAdapter: ImageListAdapter
    private val viewPager: ViewPager2?
    private val recyclerView: RecyclerView?
    private val avatarView: SimpleDraweeView?
    private val footerView: View?
    private val subtitleTextView: ColorFulThemeTextView?
    private val titleTextView: ColorFulThemeTextView?
    private val topicsFlowLayout: FlowLayout
    private var topicDataHolder: WorkListAdapter? = null

    init{
        // Passing this as the root attaches the inflated views directly to this layout, so the
        // findViewById calls below search that content.
        View.inflate(context, R.layout.aiv, this)
        viewPager = findViewById(R.id.bdh)
        topicHeaderView = findViewById(R.id.ce)
        recyclerView = findViewById(R.id.bs0)
        pagerAdapter = ImageListAdapter()
        viewPager?.adapter = pagerAdapter
        avatarView = findViewById(R.id.auu)
        footerView = findViewById(R.id.d39)
        subtitleTextView = findViewById(R.id.z9)
        titleTextView = findViewById(R.id.titleTextView)
        // This property is declared non-null, so the layout must contain this id or construction
        // fails here.
        topicsFlowLayout = findViewById(R.id.ceu)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }


}
