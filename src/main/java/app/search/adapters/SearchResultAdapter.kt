/*
 * Turns a list of search results into RecyclerView rows, with position 0 always a header that
 * shows status texts or, for an empty result with a keyword, a lazily built no-data panel. When
 * shouldShowTopLink is true, a second fixed row holds the top link or a rotating author card, so
 * getItemCount, getItem and getItemViewType all shift data positions by one or two using the same
 * check. Result rows are bound by view type and store their item in the view tag. Non-author rows
 * also get a click URL that is built once and cached on the item. The single click listener set in
 * onCreateViewHolder reads that tag to log the click and open the item's URL.
 */
package app.search.adapters

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.buffer.CollectionUtils2
import app.callback.DispatchCallback
import app.click3.ClickDispatcher
import app.dialog4.setDebouncedClickListener
import app.diagnostics2.SearchResultReporter
import app.fiction.model.SearchResponse
import app.nav.Router
import app.nav.UrlBuilder
import app.paging2.BaseListAdapter3
import app.paging2.BaseViewHolder
import app.search.SearchNoDataHolder
import app.search.SearchPanelModel
import fragment.state.FragmentInfo
import fragment.state.ViewFragmentInfo
import app.theme.ThemeManager
import app.util2.DeviceInfo2
import app.util2.FontManager
import app.util2.ImageLoader
import app.util2.ScreenUtils
import app.util2.StringUtils2
import callback2.SearchListViewModel
import app.clickhandler.PresetClickListener
import app.util2.AbilityConfig
import com.toon.novel.ease.R
import com.toon.novel.ease.R.id as ViewId
import content.type.ContentTypeNames
import app.imageopt.ImageOptimizer
import mobi.renvitec.common.event.CommonSuggestionEventLogger
import mobi.renvitec.widget.textview.ThemeTextView
import java.util.Locale

/**
 * The mode, fragment, list config, compact flag and listener are taken from the FragmentInfo once,
 * at construction. The public vars are read on each bind, so a change to them shows only after the
 * affected rows are rebound.
 */
open class SearchResultAdapter(
    modelV2: FragmentInfo
) : BaseListAdapter3<SearchResponse.SearchResultItem, BaseViewHolder>() {
    var resultCount: Int = 0
    /**
     * Used to highlight matches, as the referrer source in built URLs, and as the no-data panel
     * title when that panel is first created.
     */
    @JvmField var keyword: String? = null
    /**
     * When not empty, the header shows it through the b58 format string; otherwise that line is
     * hidden.
     */
    @JvmField var hintText: String? = null
    /**
     * Switches the header to its no-result texts, both formatted with the keyword.
     */
    var showNoResult: Boolean = false
    /**
     * Picks the content-type name used in the log page labels and in page_name.
     */
    var tabIndex: Int = 0

    /**
     * Created on the first header bind that finds an empty list and a keyword, then reused. Later
     * binds only toggle its visibility, so its sizes and title stay as they were first set.
     */
    var noDataHolder: SearchNoDataHolder? = null
    /**
     * Receives page_name from updatePageName.
     */
    @JvmField val pageParams = Bundle()
    /**
     * Starts true, so the header hides its texts until this is set false and the header is
     * rebound.
     */
    @JvmField var isLoading = true

    /**
     * Read once at construction; when true, covers are loaded resized instead of at full size.
     */
    var resizeImages: Boolean = ImageOptimizer.canOptimize(ImageOptimizer.OptLevel.Resize)

    /**
     * Declares no members; it only types the listener taken from the FragmentInfo.
     */
    interface Callback

    val mode: Int = modelV2.index
    val fragment: Fragment = modelV2.fragment
    val config: SearchListViewModel = modelV2.tab
    /**
     * Compact mode picks the a27 header layout and, in mode 8, the fixed 1300 dp no-data height.
     */
    val isCompact: Boolean = modelV2.visible
    val callback: Callback = modelV2.listener

    /**
     * Built once with the value config.hasMore had at construction, while shouldShowTopLink reads
     * config.hasMore on every call.
     */
    val topInfoBinder: SearchPanelModel = SearchPanelModel(
        config.hasMore,
        mode,
        object : SearchPanelModel.Callback {}
    )

    /**
     * Adds the header row, plus the top-link row when it is shown: 5 results give 7 rows with the
     * top link and 6 without.
     */
    override fun getItemCount(): Int {
        return dataList.size + (if (shouldShowTopLink()) 2 else 1)
    }

    /**
     * Maps an adapter position back to dataList: with the top link, position 2 is dataList[0];
     * without it, position 1 is. It must only be called for data positions, because header
     * positions give index -1 or another item's index.
     */
    override fun getItem(position: Int): SearchResponse.SearchResultItem {
        return dataList[position - if (shouldShowTopLink()) 2 else 1]
    }

    /**
     * The header checks must come before any getItem call, because getItem on those positions
     * would index out of range. In mode 10 every data row is type 7. Keyword-bound rows become 6
     * only in the new search mode (app_setting.search_mode_new). Otherwise item type 10 maps to 4
     * and anything else maps to 3.
     */
    override fun getItemViewType(position: Int): Int {
        if (position == 0) return 0
        if (shouldShowTopLink() && position == 1) return 8
        if (mode == 10) return 7
        if (AbilityConfig.getBoolean("app_setting.search_mode_new", false) && getItem(position).isKeywordBind) {
            return 6
        }
        if (getItem(position).type != 10) return 3
        return 4
    }

    override fun onBindViewHolder(holder: BaseViewHolder, @SuppressLint("RecyclerView") position: Int) {
        // The header hides everything while loading or empty and returns early; only an empty list
        // with a keyword also brings up the no-data panel.
        if (holder.itemViewType == 0) {
            val resultTitle = holder.findTextView(ViewId.cpr)
            val emptyTextTitle = holder.findTextView(ViewId.co0)
            val emptyTextBtn = holder.findCachedView<View>(ViewId.b5y)
            val emptyTextSubTitle = holder.findTextView(ViewId.cgn)
            val clearSearchSuggestion = holder.findCachedView<View>(ViewId.cy7)
            val authorLinkTitle = holder.findTextView(ViewId.cos)

            // While loading or empty, the five status views are hidden.
            if (isLoading || CollectionUtils2.isEmpty(dataList)) {
                resultTitle.setVisibility(8)
                emptyTextTitle.setVisibility(8)
                emptyTextBtn.setVisibility(8)
                emptyTextSubTitle.setVisibility(8)
                clearSearchSuggestion.setVisibility(8)
                if (CollectionUtils2.isEmpty(dataList) && !keyword.isNullOrEmpty()) {
                    // Stretches view ue so the panel fills the page. In compact mode 8 it gets a
                    // fixed 1300 dp converted to pixels instead of MATCH_PARENT.
                    holder.itemView.findViewById<View>(ViewId.ue)!!.layoutParams.height =
                        if (mode == 8 && isCompact) ScreenUtils.dpToPxWithContext(
                            holder.context, 1300f
                        ) else ViewGroup.LayoutParams.MATCH_PARENT
                    // Reuse path: only visibility is restored here, because the panel was
                    // configured when it was created.
                    noDataHolder?.let { it.noDataLayout.visibility = View.VISIBLE }
                    if (noDataHolder == null) {
                        // First time only: the panel is built around this header's view, with the
                        // mode, tab config, keyword and compact flag.
                        val binder = SearchNoDataHolder(
                            ViewFragmentInfo().also {
                                it.index = mode
                                it.fragment = fragment
                                it.tab = config
                                it.view = holder.itemView
                                it.title = keyword
                                it.selected = isCompact
                                it.listener = DispatchCallback(this, 17)
                            }
                        )
                        noDataHolder = binder
                        binder.noDataLayout.visibility = View.VISIBLE
                        val titleView = binder.noDataText
                        val titleFormat = binder.parentView.context.getString(R.string.b52)
                        // The title uses the keyword stored in the panel's model at creation,
                        // formatted with b52.
                        titleView.text = String.format(titleFormat, binder.model.title)
                        binder.goToComicText.setOnClickListener(PresetClickListener.ZERO)
                        binder.reportText.text = binder.parentView.context.getString(R.string.b3j)
                        binder.reportText.isEnabled = true
                        binder.reportText.setOnClickListener(ClickDispatcher(binder, 22))
                        val contentParams: ViewGroup.MarginLayoutParams =
                            binder.noDataLayout.layoutParams as ConstraintLayout.LayoutParams
                        val iconParams = binder.icon.layoutParams as LinearLayout.LayoutParams
                        val primaryParams = binder.goToComicText.layoutParams as LinearLayout.LayoutParams
                        val secondaryParams = binder.reportText.layoutParams as LinearLayout.LayoutParams
                        // smaller buttons and the extra panel in the compact "all" tab
                        if (AbilityConfig.getBoolean("app_setting.search_mode_new", false) && binder.model.index == 8) {
                            contentParams.topMargin = ScreenUtils.dpToPxWithContext(binder.context, 16f)
                            iconParams.width = ScreenUtils.dpToPxWithContext(binder.context, 140f)
                            iconParams.height = ScreenUtils.dpToPxWithContext(binder.context, 140f)
                            primaryParams.width = ScreenUtils.dpToPxWithContext(binder.context, 215f)
                            primaryParams.height = ScreenUtils.dpToPxWithContext(binder.context, 32f)
                            primaryParams.topMargin = ScreenUtils.dpToPxWithContext(binder.context, 25f)
                            secondaryParams.width = ScreenUtils.dpToPxWithContext(binder.context, 215f)
                            secondaryParams.height = ScreenUtils.dpToPxWithContext(binder.context, 32f)
                            binder.goToComicText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f)
                            binder.reportText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f)
                            binder.rankingView.visibility = View.VISIBLE
                            // Tabs are set up only in this branch, after the ranking view is made
                            // visible.
                            binder.presenter.setupTabs()
                        } else {
                            // Default sizes: wider and taller buttons with 14 dp text, and the
                            // ranking view hidden.
                            contentParams.topMargin = ScreenUtils.dpToPxWithContext(binder.context, 16f)
                            iconParams.width = ScreenUtils.dpToPxWithContext(binder.context, 140f)
                            iconParams.height = ScreenUtils.dpToPxWithContext(binder.context, 140f)
                            primaryParams.width = ScreenUtils.dpToPxWithContext(binder.context, 263f)
                            primaryParams.height = ScreenUtils.dpToPxWithContext(binder.context, 44f)
                            primaryParams.topMargin = ScreenUtils.dpToPxWithContext(binder.context, 48f)
                            secondaryParams.width = ScreenUtils.dpToPxWithContext(binder.context, 263f)
                            secondaryParams.height = ScreenUtils.dpToPxWithContext(binder.context, 44f)
                            binder.goToComicText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                            binder.reportText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                            binder.reportText.setText(R.string.b3j)
                            binder.rankingView.visibility = View.GONE
                        }
                    }
                }
                // Returning here skips the hint, no-result and count handling below.
                return
            } else {
                // Data has arrived: view ue shrinks back to WRAP_CONTENT and the panel is hidden,
                // if one was ever created.
                noDataHolder?.let {
                    holder.itemView
                        .findViewById<View>(ViewId.ue)
                        .layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    it.noDataLayout.visibility = View.GONE
                }
            }

            if (StringUtils2.isNotEmpty(hintText)) {
                authorLinkTitle.setVisibility(0)
                authorLinkTitle.setText(
                    String.format(
                        holder.context.getString(R.string.b58),
                        hintText,
                    )
                )
            } else {
                authorLinkTitle.setVisibility(8)
            }
            // No-result mode: the subtitle uses b51 and the title uses b52, both formatted with
            // the keyword.
            if (showNoResult) {
                emptyTextSubTitle.setText(String.format(holder.context.getString(R.string.b51), keyword))
                emptyTextTitle.setText(String.format(holder.context.getString(R.string.b52), keyword))

                emptyTextTitle.setVisibility(0)
                resultTitle.setVisibility(8)

                // dataList is not empty on this path, since an empty list returned above, so both
                // views show.
                emptyTextBtn.setVisibility(if (CollectionUtils2.isEmpty(dataList)) 8 else 0)
                emptyTextSubTitle.setVisibility(if (CollectionUtils2.isEmpty(dataList)) 8 else 0)

                clearSearchSuggestion.setVisibility(8)
            } else {
                val keywordBindOption = AbilityConfig.getBoolean("app_setting.search_mode_new", false)
                // Keyword-bound handling applies only in the new search mode and when at least one
                // item is keyword-bound. In that case only the clear-suggestion control stays
                // visible.
                val showKeywordBind = keywordBindOption && dataList.any { it.isKeywordBind }

                if (showKeywordBind) {
                    emptyTextTitle.setVisibility(View.GONE)
                    emptyTextSubTitle.setVisibility(View.GONE)
                    resultTitle.setVisibility(View.GONE)
                    emptyTextBtn.setVisibility(View.GONE)
                    clearSearchSuggestion.setVisibility(View.VISIBLE)
                } else {
                    emptyTextTitle.setVisibility(View.GONE)
                    emptyTextBtn.setVisibility(View.GONE)
                    emptyTextSubTitle.setVisibility(View.GONE)
                    clearSearchSuggestion.setVisibility(View.GONE)
                    resultTitle
                        .setText(
                            String
                                .format(
                                    holder.context.getString(R.string.b59),
                                    resultCount,
                                )
                        )
                    resultTitle.setVisibility(View.GONE)
                }
            }
            return
        } else if (holder.itemViewType == 8) {
            // header with the bound top link or the matching authors
            val data = topInfoBinder
            // The row stays hidden unless enabled is false and count is exactly 8. The early
            // return leaves its inner views as they were last bound.
            if (data.enabled || data.count != 8) {
                holder.itemView.setVisibility(View.GONE)
                return
            }

            val searchAuthorItem = holder.findCachedView<View>(ViewId.b8l)
            val searchAuthorList = holder.findCachedView<View>(ViewId.b8k)

            // List mode is used when nothing is selected and there is no keyword. If items is null
            // or empty, neither the top link nor the author card shows.
            if (data.selectedItem == null && data.keyword.isNullOrEmpty()) {
                val items = data.items
                searchAuthorItem.visibility = View.GONE
                searchAuthorList.visibility = View.GONE
                // With no items, both cards stay hidden, but the row itself is still made visible
                // below.
                if (items != null && items.isNotEmpty()) {
                    val header = holder.findCachedView<View>(ViewId.tn)
                    val authorIcon = holder.findDraweeView(ViewId.awd)
                    val authorTitle = holder.findTextView(ViewId.cwi)
                    val authorSubtitle = holder.findTextView(ViewId.ct4)
                    val switcher = holder.findCachedView<View>(ViewId.tj)

                    // The card shows the first item; the switcher rotates the list so that another
                    // item comes first on the next bind.
                    data.items?.firstOrNull()?.let {
                        authorIcon.setImageURI(it.imageUrl)
                        authorTitle.text = it.nickname
                        authorSubtitle.text = it.description

                        // The card opens the first author's page.
                        header.setDebouncedClickListener { view -> Router.openUrl(view.context, it.clickUrl) }
                    }

                    val itemCount = data.items?.size ?: 0
                    if (itemCount > 1) {
                        // The switcher brings the next author into the header card.
                        switcher.setDebouncedClickListener {
                            // Rotates left and rebinds: [A, B, C] becomes [B, C, A]. The rebind
                            // installs a new listener over the rotated list, so the next tap moves
                            // on to C.
                            data.items = items.drop(1) + items.first()
                            notifyItemChanged(position)
                        }
                        switcher.visibility = View.VISIBLE
                    } else {
                        switcher.visibility = View.GONE
                    }
                    searchAuthorList.visibility = View.VISIBLE
                }
            } else {
                val clearSearchKeyword = holder.findCachedView<View>(ViewId.un)
                val searchKeywordName = holder.findTextView(ViewId.czk)
                val topTitle = holder.findTextView(ViewId.cy8)

                // With no selected item, the clickable keyword view is hidden.
                data.selectedItem?.let {
                    searchKeywordName.text = it.title
                    // Opens the selected top link, as the author card opens its author.
                    clearSearchKeyword.setOnClickListener { view -> Router.openUrl(view.context, it.clickUrl) }

                    clearSearchKeyword.setVisibility(View.VISIBLE)
                } ?: clearSearchKeyword.setVisibility(View.GONE)

                // A null or empty keyword hides the title.
                data.keyword?.takeIf { it.isNotEmpty() }?.let {
                    topTitle.text = it
                    topTitle.setVisibility(View.VISIBLE)
                } ?: topTitle.setVisibility(View.GONE)

                // The keyword card takes the place of the author list.
                searchAuthorItem.visibility = View.VISIBLE
                searchAuthorList.visibility = View.GONE
            }

            // Visibility is restored on every full bind, because an earlier hidden early return on
            // this recycled holder may have left the row GONE.
            holder.itemView.visibility = View.VISIBLE
            return
        }

        // normal items
        val data = this.getItem(position)
        if (holder.itemViewType == 7) {
            // author
            val head = holder.findDraweeView(ViewId.awr)
            val name = holder.findTextView(ViewId.czf)
            val desc = holder.findTextView(ViewId.ct4)

            head.setImageURI(data.imageUrl)
            highlightKeyword(name, data.nickname, keyword)
            desc.text = data.description
            // The tag lets the click listener open this author's clickUrl. Author rows return
            // before the URL is built, so their URL stays as received.
            holder.itemView.setTag(data)
            return
        }

        // The click URL is built on the first bind and cached on the item, so later binds and
        // clicks reuse it. The keyword that goes into it is the one current at that first bind.
        if (data.clickUrl == null) {
            val uri =
                if (data.type == 10) { // live
                    val liveId = data.id
                    // Live rooms go to the live host with the room id, the search keyword and
                    // fixed business and entry markers.
                    val paramBuilder = UrlBuilder(holder.itemView.context)
                    paramBuilder.setHost("live")
                    paramBuilder.setPath("/room/detail")
                    paramBuilder.putString("liveId", liveId.toString())
                    paramBuilder.putString("input_keyword", getSearchKeyword())
                    paramBuilder.putString("mts_biz", "discover")
                    paramBuilder.putString("mts_entry", "search")
                    addReferrerParams(paramBuilder, keyword)
                    paramBuilder.build()
                }
                else if (data.type == 5) { // audio
                    val contentId = data.id
                    val paramBuilder = UrlBuilder(holder.itemView.context)
                    // Audio opens at its first episode: the path is the content id followed by
                    // audioFirstEpisodeId, for example /12/34.
                    paramBuilder.setHostFromResource(R.string.bgs)
                    paramBuilder.setPath("/${contentId}/${data.audioFirstEpisodeId}")
                    paramBuilder.putString("input_keyword", getSearchKeyword())
                    addReferrerParams(paramBuilder, keyword)
                    paramBuilder.build()
                }
                else {
                    val contentId = data.id
                    val paramBuilder = UrlBuilder(holder.itemView.context)
                    paramBuilder.setHostFromResource(R.string.bhn)
                    paramBuilder.setPath("/detail/$contentId")
                    // A fixed source label is put first; addReferrerParams then puts the same key
                    // again, with the keyword when there is one.
                    paramBuilder.putString("REFERRER_PAGE_SOURCE_DETAIL", "搜索结果")
                    paramBuilder.putString("input_keyword", getSearchKeyword())
                    addReferrerParams(paramBuilder, keyword)
                    paramBuilder.build()
                }
            data.clickUrl = uri
        }

        // Keyword-bound rows show only an icon, title and description, with the description color
        // chosen by dark mode. They return before show logging.
        if (holder.itemViewType == 6) {
            val icon = holder.findDraweeView(ViewId.awr)
            val name = holder.findTextView(ViewId.czf)
            val head = holder.findTextView(ViewId.ct4)
            icon.setImageURI(data.imageUrl)
            name.text = data.title
            head.text = data.description
            if (ThemeManager.isDarkMode()) {
                head.setTextColor(ContextCompat.getColor(holder.context, R.color.ow))
            } else {
                head.setTextColor(ContextCompat.getColor(holder.context, R.color.ou))
            }
            holder.itemView.tag = data
            return
        }

        // Logged on every bind of a type 3 or 4 row, so a row that is bound again after scrolling
        // is logged again.
        CommonSuggestionEventLogger.logShow(
            CommonSuggestionEventLogger.LogFields(
                null,
                "搜索页/${ContentTypeNames.nameOf(tabIndex)}",
                data.clickUrl,
                data.trackId
            )
        )

        // Stores the adapter position, which includes the header offset, not the dataList index.
        data.positionIndex = position
        // The regex backslash-n matches a newline, so a title with A and B on two lines shows as
        // "A B".
        var title = data.title.replace("\\n".toRegex(), " ")
        highlightKeyword(holder.findTextView(ViewId.cpc), title, keyword)

        holder.findTextView(ViewId.ciy).text = data.description
        val typeImage = holder.findImageView(ViewId.ze)
        // Type 1 uses its own drawable; every other type gets its icon from
        // AppUtils.iconResForType.
        if (data.type == 1) {
            typeImage.setImageResource(R.drawable.a2c)
        } else {
            typeImage.setImageResource(app.fiction.reader.AppUtils.iconResForType(data.type))
        }

        // The resized load asks for 180 by 240; otherwise the URL is set directly.
        if (resizeImages) {
            ImageLoader.loadResized(data.imageUrl, holder.findDraweeView(ViewId.a2h), 180, 240)
        } else {
            holder.findDraweeView(ViewId.a2h).setImageURI(data.imageUrl)
        }

        // Set only on small screens; other devices keep the guideline from the layout.
        if (ScreenUtils.isSmallScreen()) {
            holder.itemView.findViewById<Guideline>(ViewId.aqa)!!.setGuidelinePercent(0.2f)
        }

        if (holder.itemViewType == 4) { // live
            holder.findTextView(ViewId.bir).text = data.onlineCount.toString()
            holder.findTextView(ViewId.a54).text = data.description.toString()
            ImageLoader.loadAnimated(holder.findDraweeView(ViewId.bnu), "res:///2131231810", true)
            holder.itemView.tag = data

        } else { // other types
            // The tag lets the click listener log and open this item's cached clickUrl.
            holder.itemView.tag = data

            val author = holder.findTextView(ViewId.ir)
            val value = StringBuilder()
            // Audio with voice cast names shows the first comma-separated name, plus a count
            // through b4v when cvCount is above 1. For example, "X,Y,Z" with cvCount 3 formats X
            // and 3.
            if (data.type == 5 && StringUtils2.isNotEmpty(data.cvName)) {
                val cvNameRaw = data.cvName
                if (StringUtils2.isNotEmpty(cvNameRaw)) {
                    val cnName = cvNameRaw.split(",")[0]
                    if (data.cvCount > 1) {
                        value.append(
                            String.format(
                                holder.context.resources.getString(R.string.b4v), cnName, data.cvCount
                            )
                        )
                    } else {
                        value.append(cnName)
                    }
                } else {
                    value.append("")
                }
            } else {
                // Everything else shows the author's name, or an empty string when there is no
                // author.
                value.append(if (data.author != null) data.author.name else "")
            }
            highlightKeyword(author, value.toString(), keyword)

            val identityLayout = holder.findCachedView<View>(ViewId.km)
            val badge = data.badge
            // Hidden when there is no badge, or when both its icon and title are empty; either one
            // alone is enough to show it.
            if (badge === null || !StringUtils2.isNotEmpty(badge.icon) && !StringUtils2.isNotEmpty(badge.title)) {
                identityLayout.setVisibility(8)
            } else {
                identityLayout.setVisibility(0)
                val rank = holder.findDraweeView(ViewId.ki)
                rank.setImageURI(badge.icon)
                val desc = holder.findTextView(ViewId.kj)
                desc.text = badge.title
            }

            val tags = data.tags
            val layout =
                holder.findCachedView(ViewId.c_f) as LinearLayout
            if (CollectionUtils2.isEmpty(tags)) {
                layout.visibility = View.GONE
            } else {
                // Clears the views added for the previous item bound to this recycled holder
                // before adding new ones.
                layout.removeAllViews()
                val size = tags.size
                for (i in 0 until size) {
                    val view = ThemeTextView(layout.context)
                    view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f)
                    view.setTextColorStyle(2)
                    view.setBackgroundStyle(2)
                    view.gravity = Gravity.CENTER
                    view.typeface = FontManager.getRobotoRegular(layout.context)
                    view.setPadding(DeviceInfo2.getCachedInt(6), 0, DeviceInfo2.getCachedInt(6), 0)
                    view.maxLines = 1
                    view.ellipsize = TextUtils.TruncateAt.END
                    val params = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    params.setMargins(0, 0, DeviceInfo2.getCachedInt(6), 0)
                    view.layoutParams = params
                    val tagName = (tags[i] as SearchResponse.SearchResultItem.SearchTag).name
                    // A tag exactly equal to the keyword, case included, is highlighted and moved
                    // to the front: tags x, kw, y with keyword kw show as kw, x, y.
                    if (tagName == keyword) {
                        highlightKeyword(view, tagName, keyword)
                        layout.addView(view, 0)
                    } else {
                        view.text = tagName
                        layout.addView(view)
                    }
                }
                layout.visibility = View.VISIBLE
            }

            val en = holder.findTextView(ViewId.d1g)
            en.text = data.openEpisodesCount.toString()

            val ep = holder.findTextView(ViewId.bnv)
            // The watch count is shown in the compact form from StringUtils2.formatCompactCount.
            ep.text = StringUtils2.formatCompactCount(data.watchCount)

            val favoriteIcon = holder.findCachedView<View>(ViewId.axf)
            val favoriteCount = holder.findTextView(ViewId.cvi)
            // The icon and the count show only for a positive like count; zero hides both.
            favoriteIcon.visibility = if (data.likeCount > 0) View.VISIBLE else View.GONE
            favoriteCount.text = StringUtils2.formatCompactCount(data.likeCount.toLong())
            favoriteCount.visibility = if (data.likeCount > 0) View.VISIBLE else View.GONE
        }
    }

    /**
     * One listener per holder reads the tag at click time, so it always acts on the item bound
     * last.
     */
    override fun onCreateViewHolder(group: ViewGroup, i: Int): BaseViewHolder {
        val holder = BaseViewHolder(
            LayoutInflater.from(group.context).inflate(getLayoutRes(i), group, false)
        )
        holder.itemView.setDebouncedClickListener { view ->
            // Result rows carry their item in the tag; header rows carry none and ignore the click.
            val item = view.tag as? SearchResponse.SearchResultItem ?: return@setDebouncedClickListener
            // Clicks are logged with the same page label as the show events before clickUrl is
            // opened.
            CommonSuggestionEventLogger.logClick(
                CommonSuggestionEventLogger.LogFields(
                    null, "搜索页/${ContentTypeNames.nameOf(tabIndex)}", item.clickUrl, item.trackId
                )
            )
            Router.openUrl(view.context, item.clickUrl)
        }
        return holder
    }

    /**
     * Refreshes page_name in pageParams as a side effect, then reads input_keyword from the
     * reporter's common bundle. It returns null when that bundle is null.
     */
    fun getSearchKeyword(): String? {
        updatePageName()
        return SearchResultReporter.commonBundle?.getString("input_keyword")
    }

    /**
     * Open so subclasses can swap layouts; type 3 and any other unlisted type fall back to ak4.
     */
    open fun getLayoutRes(type: Int) = when (type) {
        0 -> if (isCompact) R.layout.a27 else R.layout.a26
        4 -> R.layout.ak5
        6 -> R.layout.a2d
        7 -> R.layout.a25
        8 -> R.layout.a29
        else -> R.layout.ak4
    }

    /**
     * The keyword, when not null, becomes the source detail, otherwise the fixed results label;
     * the recommend id is always a fixed label.
     */
    fun addReferrerParams(params: UrlBuilder, s: String?) {
        params.putString("REFERRER_PAGE_SOURCE_DETAIL", s ?: "搜索结果")
        params.putString("REFERRER_PAGE_RECOMMEND_ID", "搜索文本结果页")
    }

    /**
     * Colors the first case-insensitive match of keyword with color po. text must not be null when
     * keyword is non-empty. For example, "Hello World" with "world" matches at 6, so characters 6
     * to 11 ("World") are colored.
     */
    public fun highlightKeyword(textView: TextView, text: String?, keyword: String?) {
        if (keyword.isNullOrEmpty()) {
            textView.text = text
            return
        }

        // Lower-casing both sides makes the search case-insensitive, but the index found is then
        // applied to the original text.
        val start = text!!.lowercase(Locale.getDefault()).let { it.indexOf(keyword.lowercase(Locale.getDefault())) }
        if (start == -1) {
            textView.text = text
        } else {
            val end = start + keyword.length
            // Lower-casing can change the length of some characters, so an end past the original
            // text falls back to plain text.
            if (end > text.length) {
                textView.text = text
            } else {
                val ssb = SpannableString(text)
                ssb.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            textView.context, R.color.po
                        )
                    ),
                    start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                textView.text = ssb
            }
        }
    }

    /**
     * Builds page_name from the current tabIndex, so it follows tab changes made after
     * construction.
     */
    fun updatePageName() {
        pageParams.putString("page_name", "搜索${ContentTypeNames.nameOf(tabIndex)}tab")
    }

    /**
     * getItemCount, getItem and getItemViewType all depend on this. A change in config.hasMore
     * moves every data position, so the whole list needs to be refreshed.
     */
    fun shouldShowTopLink(): Boolean {
        return !config.hasMore && mode == 8
    }
}
