/*
 * Loads recommended works page by page from /api/content/mayLike and binds each one to a card row.
 * createPage runs the request on subscription and hands the reply to MayLikeFetchCallback, which
 * stores it in currentResponse, emits its items and bumps pageIndex. hasMore then judges from
 * currentResponse whether more pages exist. MayLikeViewHolder fills each card from a
 * SearchResultItem, choosing author or voice-actor text, badge, type icon and tag chips.
 */
package app.discover
import app.nav.UrlHandlerRouter
import app.paging2.BaseListAdapter3
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.callbacks3.PagedResponse
import app.fiction.model.SearchResponse
import app.paging2.ModelViewHolder
import app.paging2.RemotePagingAdapter
import app.util2.FontManager
import app.util2.ScreenUtils
import app.util2.StringUtils2
import app.util2.ApiRequests
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import mobi.renvitec.common.views.MTSimpleDraweeView
import mobi.renvitec.widget.textview.ThemeTextView

class MayLikeAdapter : RemotePagingAdapter<SearchResponse.SearchResultItem, MayLikeAdapter.MayLikeViewHolder>(
    R.layout.ak4,
    MayLikeViewHolder::class.java
) {

    /**
     * Written by MayLikeFetchCallback after each successful page; volatile, so a write on one
     * thread is seen by reads on another.
     */
    @Volatile
    var pageIndex = 0

    init {
        apiUrl = "/api/content/mayLike"
        // createPage casts this to Class<PagedResponse<…>> to parse the reply.
        modelClass = SearchResponse::class.java
        // A tapped work opens its link (the holder sets no row tap of its own).
        dataSource.callback = BaseListAdapter3.OnItemClickListener { context, item, _ ->
            UrlHandlerRouter.getInstance().openUrlWithCallback(context, (item as SearchResponse.SearchResultItem).clickUrl, null)
        }
    }

    /**
     * Cold: nothing is fetched until subscription, and items reach subscribers on the Android main
     * thread.
     */
    override fun createPage(requestedPage: Int): Observable<SearchResponse.SearchResultItem> {
        // Fetches the page as PageRequest does (a copy of the request params plus "page") and hands
        // the response to MayLikeFetchCallback, which feeds the emitter.
        return Observable.create<SearchResponse.SearchResultItem> { emitter ->
            val params = HashMap(requestParams)
            params["page"] = requestedPage.toString()
            onBuildParams(params)
            val fetchCallback = MayLikeFetchCallback(this, emitter)
            @Suppress("UNCHECKED_CAST")
            ApiRequests.getJson(
                apiUrl,
                params,
                ApiRequests.ResponseListener<PagedResponse<SearchResponse.SearchResultItem>> { result, status, headers ->
                    fetchCallback(result, status, headers)
                },
                modelClass as Class<PagedResponse<SearchResponse.SearchResultItem>>
            )
        }.observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * True until a first reply arrives, then only while the last page was full: with
     * itemsCountPerPage 20, a page of 20 items means more, and a page of 12 means the end.
     */
    override fun hasMore(): Boolean {
        return currentResponse == null || currentResponse!!.data.size >= (currentResponse as PagedResponse<*>?)!!.itemsCountPerPage
    }

    /**
     * Holder for one recommended-work card; views are looked up once per holder, and bind sets
     * every optional view each time, so a recycled holder shows nothing left over from its last
     * item.
     */
    class MayLikeViewHolder(itemView: View) : ModelViewHolder<SearchResponse.SearchResultItem>(itemView) {
        private val titleView = itemView.findViewById<TextView>(R.id.cpc)
        private val coverView = itemView.findViewById<MTSimpleDraweeView>(R.id.a2h)
        private val authorView = itemView.findViewById<TextView>(R.id.ir)
        private val updateInfoView = itemView.findViewById<TextView>(R.id.d1g)
        private val popularityView = itemView.findViewById<TextView>(R.id.bnv)
        private val contentTypeView = itemView.findViewById<ImageView>(R.id.ze)
        private val badgeLayout = itemView.findViewById<LinearLayout>(R.id.km)
        private val tagsLayout = itemView.findViewById<LinearLayout>(R.id.c_f)

        override fun bind(model: SearchResponse.SearchResultItem, position: Int) {
            titleView.text = model.title
            (if (model.type == 5 && StringUtils2.isNotEmpty(model.cvName)) {
                model
            } else {
                null
            })?.let { audioItem ->
                authorView.text = audioItem.cvName?.takeIf { !it.isBlank() }?.let { names ->
                    val nameParts = names.split(Regex(",")).toTypedArray()
                    // Only the first voice actor is named. With more than one, the count is
                    // formatted into the b4v template along with that name.
                    if (audioItem.cvCount > 1) {
                        String.format(
                            context.resources.getString(R.string.b4v),
                            nameParts[0],
                            audioItem.cvCount
                        )
                    } else {
                        nameParts[0]
                    }
                } ?: ""
            } ?: run {
                authorView.text = model.author?.name ?: ""
            }
            model.badge?.let { badge ->
                if (StringUtils2.isNotEmpty(badge.icon) || StringUtils2.isNotEmpty(badge.title)) {
                    badgeLayout.visibility = View.VISIBLE
                    itemView.findViewById<SimpleDraweeView>(R.id.ki).setImageURI(badge.icon)
                    itemView.findViewById<TextView>(R.id.kj).text = badge.title
                } else {
                    badgeLayout.visibility = View.GONE
                }
            } ?: run {
                badgeLayout.visibility = View.GONE
            }
            updateInfoView.text = model.openEpisodesCount.toString()
            popularityView.text = StringUtils2.formatCompactCount(model.watchCount)
            coverView.setImageURI(model.imageUrl)
            // The type icon is chosen from the holder's model property rather than the bind
            // argument; types 4 and 5 get an icon, and all others hide it.
            val boundItem = this.model as SearchResponse.SearchResultItem
            (if (boundItem.type == 5 || boundItem.type == 4) {
                boundItem
            } else {
                null
            })?.let { audioType ->
                contentTypeView.setImageResource(app.fiction.reader.AppUtils.iconResForType(audioType.type))
                contentTypeView.visibility = View.VISIBLE
            } ?: run {
                contentTypeView.visibility = View.GONE
            }
            tagsLayout.let { container ->
                val tags = if (model.tags.isEmpty()) null else model.tags
                tags?.let { tagList ->
                    container.removeAllViews()
                    for (tag in tagList) {
                        container.addView(ThemeTextView(container.context).apply {
                            // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so chips use 11dp text.
                            setTextSize(1, 11.0f)
                            setTextColorStyle(2)
                            setBackgroundStyle(2)
                            // 17 is Gravity.CENTER.
                            gravity = 17
                            typeface = FontManager.getRobotoRegular(context)
                            setPadding(ScreenUtils.dpToPx(6.0f), 0, ScreenUtils.dpToPx(6.0f), 0)
                            ellipsize = TextUtils.TruncateAt.END
                            maxLines = 1
                            // -2 and -1 are WRAP_CONTENT width and MATCH_PARENT height; the 6dp
                            // right margin spaces the chips apart.
                            layoutParams = LinearLayout.LayoutParams(-2, -1).also {
                                it.setMargins(0, 0, ScreenUtils.dpToPx(6.0f), 0)
                            }
                            text = tag.name
                        })
                    }
                    container.visibility = View.VISIBLE
                } ?: run {
                    container.visibility = View.GONE
                }
            }
        }
    }
}
