package mobi.renvitec.module.dalmeria.adapter

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import mobi.renvitec.widget.textview.MTypefaceTextView
import app.reader.typeface.ReaderTypefaceHelper
import app.util2.AppHelper as AppContext
import app.util2.DateUtils2

/**
 * Serves exactly four fixed pages, each inflated from its own layout and all filled from the one
 * shared noteData object.
 */
class FictionSegmentSharePagerAdapter(var context: Context) :
    RecyclerView.Adapter<FictionSegmentSharePagerAdapter.PageViewHolder>() {

    /**
     * Read only in onBindViewHolder, so pages that are already bound keep their old text until
     * they are bound again.
     */
    var noteData: NoteData? = null
    /**
     * Keyed by adapter position, and each bind overwrites that position's entry, so the map holds
     * the view most recently bound there.
     */
    internal val viewMap by lazy { mutableMapOf<Int, View>() }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
        // viewType equals the position, so pages 0 to 2 get their own layouts and page 3, the only
        // other value with getItemCount at 4, falls to else.
        val layoutId = when (viewType) {
            0 -> R.layout.a2p
            1 -> R.layout.a2q
            2 -> R.layout.a2r
            else -> R.layout.a2s
        }
        val view = LayoutInflater.from(context).inflate(layoutId, parent, false)
        // every page layout must contain all views that onBindViewHolder fills in
        val missingId = when {
            // The checks run top to bottom and the first absent ID is reported, so reaching else
            // means all eight views were found.
            ViewBindings.findChildViewById<MTypefaceTextView>(view, R.id.jd) == null -> R.id.jd
            ViewBindings.findChildViewById<MTypefaceTextView>(view, R.id.mr) == null -> R.id.mr
            ViewBindings.findChildViewById<MTypefaceTextView>(view, R.id.ya) == null -> R.id.ya
            ViewBindings.findChildViewById<MTypefaceTextView>(view, R.id.a_v) == null -> R.id.a_v
            ViewBindings.findChildViewById<SimpleDraweeView>(view, R.id.ar2) == null -> R.id.ar2
            ViewBindings.findChildViewById<RelativeLayout>(view, R.id.c2l) == null -> R.id.c2l
            ViewBindings.findChildViewById<MTypefaceTextView>(view, R.id.czc) == null -> R.id.czc
            ViewBindings.findChildViewById<MTypefaceTextView>(view, R.id.d01) == null -> R.id.d01
            else -> {
                // Throws ClassCastException if a layout's root is not a FrameLayout.
                val root = view as FrameLayout
                return PageViewHolder(root)
            }
        }
        // Reached only when a check above matched; the message gives the missing ID's resource
        // name.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun getItemCount() = 4

    /**
     * Every page has its own view type, so RecyclerView never hands one page's holder to a
     * different page's layout.
     */
    override fun getItemViewType(position: Int) = position

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        viewMap[position] = holder.itemView
        val titleTextView: MTypefaceTextView =
            holder.itemView.findViewById(R.id.d01)
        // Only positions 2 and 3 change here; positions 0 and 1 keep the typeface from their
        // layout.
        updateVisibility(titleTextView, position)
        titleTextView.text = noteData?.title
        val coverImageView: SimpleDraweeView =
            holder.itemView.findViewById(R.id.ar2)
        coverImageView.setImageURI(noteData?.coverUrl)
        val timeTextView: MTypefaceTextView =
            holder.itemView.findViewById(R.id.czc)
        // createTime is divided by 1000 before formatting, e.g. 1700000000000 becomes 1700000000.
        // A null noteData formats 0.
        timeTextView.text = "${context.getString(R.string.b5c)} ${
            DateUtils2.formatDate(
                (noteData?.createTime ?: 0L) / 1000
            )
        }"
        timeTextView.maxLines = 1
        updateVisibility(timeTextView, position)
        val highlightTextView: MTypefaceTextView =
            holder.itemView.findViewById(R.id.ya)
        updateVisibility(highlightTextView, position)
        highlightTextView.text = noteData?.subtitle
        val leftNameTextView: MTypefaceTextView =
            holder.itemView.findViewById(R.id.jd)
        // Only page 2 gets the dash prefix. The string template turns a null tag or a null
        // noteData into the text "null", e.g. "——null".
        leftNameTextView.text = "${if (position == 2) "——" else ""}${noteData?.tag}"
        updateVisibility(leftNameTextView, position)
        leftNameTextView.maxLines = 1
        val contentTextView: MTypefaceTextView =
            holder.itemView.findViewById(R.id.mr)
        contentTextView.text = noteData?.highlight ?: ""
        updateVisibility(contentTextView, position)
        contentTextView.maxLines = 1
        // The underline spans the whole text that was just set. An empty highlight gives a
        // zero-length span.
        val spannableString = SpannableString(contentTextView.text)
        spannableString.setSpan(
            UnderlineSpan(),
            0,
            spannableString.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        contentTextView.text = spannableString
        val appNameTextView: MTypefaceTextView =
            holder.itemView.findViewById(R.id.cbc)
        appNameTextView.maxLines = 1
        // This view never goes through updateVisibility, so it keeps its layout's typeface on
        // every page.
        appNameTextView.text = AppContext.getAppName()

        val countTextView: MTypefaceTextView =
            holder.itemView.findViewById(R.id.a_v)
        countTextView.maxLines = 1
        updateVisibility(countTextView, position)
        // Shows the label, then count and unit joined by a colon, e.g. count 12 with unit "ch"
        // gives "<label> 12:ch". A null noteData gives "null:null".
        countTextView.text =
            "${context.getString(R.string.a3g)} ${noteData?.count}:${noteData?.unit}"
    }

    /**
     * Changes only the typeface, and only for positions above 1, passing false to applyTypeface.
     * It never touches the view's visibility.
     */
    private fun updateVisibility(textView: TextView, position: Int) {
        if (position > 1) {
            ReaderTypefaceHelper.applyTypeface(textView, false)
        }
    }

    /**
     * Holds no view references, so every bind looks its views up again by ID.
     */
    class PageViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    }

    /**
     * Parcelable carrier for the content shown on the pages. The nullable strings default to empty
     * and the numbers default to zero.
     */
    class NoteData(
        val tag: String? = "",
        val title: String? = "",
        val coverUrl: String? = "",
        val createTime: Long = 0L,
        val highlight: String? = "",
        val subtitle: String? = "",
        val unit: String? = "",
        val count: Int = 0
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Parcel is read back sequentially, so this write order has to match the read order in
         * createFromParcel field for field.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(this.tag)
            dest.writeString(this.title)
            dest.writeString(this.coverUrl)
            dest.writeLong(this.createTime)
            dest.writeString(this.highlight)
            dest.writeString(this.subtitle)
            dest.writeString(this.unit)
            dest.writeInt(this.count)
        }

        companion object CREATOR : Parcelable.Creator<NoteData> {
            /**
             * Reads values in the constructor's parameter order: tag, title, coverUrl, createTime,
             * highlight, subtitle, unit, count.
             */
            override fun createFromParcel(source: Parcel): NoteData {
                return NoteData(
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readLong(), source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readInt()
                )
            }

            override fun newArray(size: Int): Array<NoteData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
