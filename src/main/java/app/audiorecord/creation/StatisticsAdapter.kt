/*
 * Drives a RecyclerView of statistics rows, one per ItemType, whose content is filled in later
 * through updateItem. The row list is built once at construction from the enum order, leaving out
 * Banner and giving BottomGap placeholder data. Each row's view type is its enum ordinal, which
 * onCreateViewHolder maps back to a holder class. onBindViewHolder casts the row's untyped data to
 * the response type expected for that row and falls back to a default or empty state when the cast
 * fails or the data is null. Holders keep lazily created child views (banner, shelf layouts)
 * between binds, so rebinding a reused holder does not add them again.
 */
package app.audiorecord.creation

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.dialog4.TextHighlightUtils
import app.fiction.reader.AppUtils
import app.model2.ApprovalResponse
import app.model2.BannerResponse
import app.model2.AudioContentListResponse
import app.model2.StatisticListResponse
import app.paging2.BaseViewHolder
import app.util2.AppHelper
import app.util2.ScreenUtils
import app.util2.StringUtils2
import com.toon.novel.ease.R
import com.youth.banner.Banner
import renvitec.mobi.audiorecord.databinding.LayoutMyAudioContentEntranceItemBinding
import renvitec.mobi.audiorecord.databinding.LayoutMyAudioContentEntranceOffShelfItemBinding
import ui.widget.RoundedBannerAdapter
import com.youth.banner.listener.OnBannerListener

class StatisticsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Public and mutable; list order is display order, and both updateItem and the bind code index
     * into it by adapter position.
     */
    val items = mutableListOf<ItemWrapper>()

    init {
        // Rows follow ItemType declaration order minus Banner, so the initial list is Words,
        // Contents, DataCenter, BottomGap; BottomGap gets a non-null marker object because it has
        // nothing to load.
        items.addAll(ItemType.values().map { type ->
            ItemWrapper(type).apply {
                if (type == ItemType.BottomGap) {
                    data = Any()
                }
            }
        }.filter { it.type != ItemType.Banner })
    }

    /**
     * Replaces the data of the first row with the given type and refreshes only that row; if no
     * row has that type, as with Banner after init, nothing happens. Passing null puts the row
     * back into its empty state on the next bind.
     */
    fun updateItem(data: Any?, type: ItemType) {
        for (i in 0 until itemCount) {
            val item = items[i]
            if (item.type == type) {
                item.data = data
                notifyItemChanged(i)
                // Stops at the first match; each type appears once in the initial list.
                break
            }
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * The ordinal doubles as the view type, so onCreateViewHolder can look the enum up again by
     * index.
     */
    override fun getItemViewType(position: Int): Int = items[position].type.ordinal

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Throws ClassCastException if a holder is not a BaseViewHolder.
        val viewHolder = holder as BaseViewHolder
        val item = items[position]
        when (item.type) {
            ItemType.Words -> {
                // Each is-check guards against a holder of another class; on a mismatch the row is
                // left unbound.
                if (viewHolder is WordsStatisticsViewHolder) {
                    // Data of any other type counts as not loaded and goes to the help-text branch
                    // below.
                    val data = (item.data as? ApprovalResponse)?.data
                    if (data != null) {
                        with(viewHolder.binding) {
                            helpText.isVisible = false
                            contentLayout.isVisible = true
                            rateText.text = "${data.approvedWordsRate}%"
                            approvedWordsText.text =
                                StringUtils2.formatCompactCount(data.approvedWordsCount.toLong())
                            unapprovedWordsText.text =
                                StringUtils2.formatCompactCount(data.unapprovedWordsCount.toLong())
                            allApprovedWordsText.text =
                                StringUtils2.formatCompactCount(data.allApprovedWordsCount.toLong())
                            episodesText.text = data.allApprovedEpisodesCount.toString()

                            // The progress shows the unapproved share: a 30% approval rate gives
                            // rate 70 and level 70 * 10000 / 100 = 7000, in integer arithmetic.
                            val rate = (100 - data.approvedWordsRate)
                            progressCircle.setLevel(rate * 10000 / 100)

                            // Both title and description from the help map must be non-empty for
                            // the help container to show and open a dialog with them.
                            data.helpInfo?.let {
                                val title = it["title"]
                                val description = it["description"]
                                if (!title.isNullOrEmpty() && !description.isNullOrEmpty()) {
                                    helpContainer.isVisible = true
                                    helpContainer.setOnClickListener { view ->
                                        JumpUtils.openDialogWithDefaultStyle(view.context, title, description)
                                    }
                                    // Leaves onBindViewHolder, so the hide below is skipped only
                                    // when help info is shown.
                                    return
                                }
                            }
                            helpContainer.isVisible = false
                        }
                    } else {
                        // Without data, the part of the help text after the first comma gets a
                        // colour span: for a 10-character text with the comma at index 3,
                        // characters 4 to 9 are coloured. With no comma, or a comma as the last
                        // character, neither the text nor the click handler is set.
                        val text = AppHelper.getString3(R.string.fo) ?: ""
                        val index = text.indexOf(",")
                        if (index >= 0 && index + 1 < text.length) {
                            val spannable = SpannableString(text)
                            val colorSpan = ForegroundColorSpan(AppHelper.getColor(R.color.ax))
                            // SPAN_EXCLUSIVE_INCLUSIVE makes text inserted at the span's end take
                            // the colour too.
                            spannable.setSpan(
                                colorSpan,
                                index + 1,
                                text.length,
                                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                            )
                            viewHolder.binding.helpText.text = spannable
                            viewHolder.binding.helpText.setOnClickListener {
                                JumpUtils.openDialogWithDefaultStyle(
                                    it.context,
                                    title = AppHelper.getString3(R.string.fp),
                                    message = AppHelper.getString3(R.string.fq)
                                )
                            }
                        }
                    }
                }
            }

            ItemType.DataCenter -> {
                if (viewHolder is TotalTrendHolder) {
                    val data = (item.data as? StatisticListResponse)?.data
                    // Without data each tile gets only its type key; with data each entry is
                    // routed by its type string, and entries of other types are ignored, leaving
                    // those tiles as last bound.
                    if (data == null) {
                        viewHolder.binding.watchLayout.bindType("watch")
                        viewHolder.binding.favoriteLayout.bindType("favorite")
                        viewHolder.binding.commentLayout.bindType("comment")
                        viewHolder.binding.likeLayout.bindType("like")
                        return
                    }
                    data.forEach {
                        when (it.type) {
                            "watch" -> viewHolder.binding.watchLayout
                            "comment" -> viewHolder.binding.commentLayout
                            "favorite" -> viewHolder.binding.favoriteLayout
                            "like" -> viewHolder.binding.likeLayout
                            else -> null
                        }?.bindData(it, false)
                    }
                }
            }

            ItemType.Banner -> {
                if (viewHolder is BannerViewHolder) {
                    val items = (item.data as? BannerResponse)?.data
                    if (items != null) {
                        // The Banner view is created and added to the container only on this
                        // holder's first bind with data, then reused, so rebinding does not stack
                        // banners.
                        val banner = viewHolder.banner ?: Banner<String, RoundedBannerAdapter>(viewHolder.container.context).apply {
                            viewHolder.container.addView(this)
                            // addView gives the new banner default layout parameters, which are
                            // then widened to fill the container in both directions.
                            layoutParams?.apply {
                                width = LinearLayout.LayoutParams.MATCH_PARENT
                                height = LinearLayout.LayoutParams.MATCH_PARENT
                            }
                        }
                        viewHolder.banner = banner
                        // The adapter is rebuilt on every bind from the items' image URLs, in list
                        // order, with corner radius 8.
                        banner.setAdapter(
                            RoundedBannerAdapter.Builder().let {
                                it.radius = 8F
                                it.build(items.map { bannerItem ->
                                    bannerItem.imageUrl
                                })
                            }
                        )
                        banner.setLoopTime(4500)
                        @Suppress("UNCHECKED_CAST")
                        banner.setOnBannerListener(BannerClickHandler(items, viewHolder, 0) as OnBannerListener<String>)
                        // Starts automatic looping with the 4500 loop time set above.
                        banner.start()
                    }
                }
            }

            ItemType.Contents -> {
                if (viewHolder is MyAudioEntranceHolder) {
                    // Returns early, leaving the placeholder as it is, when the data is missing or
                    // its list is null or empty; only the first item of the list is shown.
                    val response = (item.data as? AudioContentListResponse) ?: return
                    val data = response.data
                    val episodeCount = response.totalCount
                    val firstItem = data?.firstOrNull() ?: return
                    with(viewHolder.binding) {
                        placeholderView.isVisible = false
                        titleText.isVisible = true
                        rootLayout.setOnClickListener {
                            JumpUtils.openDialogWithDefaultStyle(
                                it.context,
                                title = AppHelper.getString3(R.string.fn),
                                message = AppHelper.getString3(R.string.fm)
                            )
                        }
                        // A total count of 12 gives the title string followed by " (12) ", after
                        // which the icon-font suffix is appended.
                        titleText.text = "${AppHelper.getString3(R.string.fc)} ($episodeCount) "
                        TextHighlightUtils.appendIconFontSuffix(titleText)
                    }
                    // A positive onlineStatus picks the on-shelf layout; zero or a negative value
                    // picks the off-shelf one.
                    if (firstItem.onlineStatus > 0) {
                        // The layout is inflated lazily once per holder and inserted at index 1 of
                        // rootLayout. Both layouts may end up added, so each branch hides the
                        // other one.
                        val bindingOnShelf = viewHolder.onShelfBinding ?: run {
                            val view = LayoutInflater.from(viewHolder.itemView.context)
                                .inflate(R.layout.a85, null, false)
                            val rootLayout = view as LinearLayout
                            // Arguments follow the binding constructor's parameter order; the
                            // LinearLayout root fills both the first and third parameters, the
                            // latter read back below as binding.rootLayout.
                            val binding = LayoutMyAudioContentEntranceItemBinding(
                                rootLayout,
                                view.findRequiredView(R.id.au2),
                                rootLayout,
                                view.findRequiredView(R.id.ch0),
                                view.findRequiredView(R.id.cib),
                                view.findRequiredView(R.id.ciw),
                                view.findRequiredView(R.id.cp2)
                            )
                            viewHolder.onShelfBinding = binding
                            // Index 1 puts the layout right after the first child of the holder's
                            // root; this runs once per holder because the binding is cached just
                            // above.
                            viewHolder.binding.rootLayout.addView(binding.rootLayout, 1)
                            binding
                        }
                        with(firstItem) {
                            bindingOnShelf.coverImage.setImageURI(imageUrl)
                            bindingOnShelf.titleText.text = title
                            bindingOnShelf.descriptionText.text = description
                            // Tags are joined with " / ", so [a, b] gives "a / b"; null tags set
                            // null text.
                            bindingOnShelf.tagsText.text =
                                tags?.joinToString(separator = " / ")
                            AppUtils.INSTANCE.bindLabel(
                                bindingOnShelf.tvBadge,
                                gradeSubscript
                            )
                        }
                        bindingOnShelf.rootLayout.isVisible = true
                        viewHolder.offShelfBinding?.rootLayout?.isVisible = false
                    } else {
                        // The off-shelf layout has fewer views: no description or tags, and the
                        // title goes to subtitleText.
                        val bindingOffShelf = viewHolder.offShelfBinding ?: run {
                            val view = LayoutInflater.from(viewHolder.itemView.context)
                                .inflate(R.layout.a86, null, false)
                            val rootLayout = view as LinearLayout
                            val binding = LayoutMyAudioContentEntranceOffShelfItemBinding(
                                rootLayout,
                                view.findRequiredView(R.id.au2),
                                rootLayout,
                                view.findRequiredView(R.id.ch0),
                                view.findRequiredView(R.id.cib),
                                view.findRequiredView(R.id.cp2)
                            )
                            viewHolder.offShelfBinding = binding
                            viewHolder.binding.rootLayout.addView(binding.rootLayout, 1)
                            binding
                        }
                        with(firstItem) {
                            bindingOffShelf.coverImage.setImageURI(imageUrl)
                            bindingOffShelf.subtitleText.text = title
                            AppUtils.INSTANCE.bindLabel(
                                bindingOffShelf.tvBadge,
                                gradeSubscript
                            )
                        }
                        bindingOffShelf.rootLayout.isVisible = true
                        viewHolder.onShelfBinding?.rootLayout?.isVisible = false
                    }
                }
            }

            // BottomGap holds only a fixed-height spacer, so there is nothing to bind.
            ItemType.BottomGap -> {}
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Indexes the enum by the ordinal from getItemViewType; an out-of-range view type throws.
        return when (ItemType.values()[viewType]) {
            ItemType.Banner -> BannerViewHolder(parent)
            ItemType.Words -> WordsStatisticsViewHolder(parent)
            ItemType.Contents -> MyAudioEntranceHolder(parent)
            ItemType.DataCenter -> TotalTrendHolder(parent)
            ItemType.BottomGap -> BaseViewHolder(View(parent.context).apply {
                // -1 is MATCH_PARENT for the width; the height is 16dp converted to pixels.
                layoutParams = ViewGroup.LayoutParams(-1, ScreenUtils.dpToPx(16F))
            })
        }
    }

    /**
     * Declaration order sets both the initial row order and the view type values, so reordering
     * entries changes both.
     */
    enum class ItemType {
        Banner,
        Words,
        Contents,
        DataCenter,
        BottomGap,
    }

    class ItemWrapper(val type: ItemType) {
        /**
         * Stays null until updateItem fills it; the bind code treats null and data of the wrong
         * type alike as not loaded.
         */
        var data: Any? = null
    }
}
