package app.home2

import androidx.viewbinding.ViewBindings
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import app.common.CommonUtils
import app.home.suggestion2.SuggestionResponse
import app.paging2.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import com.toon.novel.ease.R.id as ViewId
import mobi.renvitec.common.views.MTSimpleDraweeView
import mobi.renvitec.widget.databinding.ItemWorkLayBinding
import mobi.renvitec.widget.databinding.ListItemHomePageAuthorWorkBinding
import mobi.renvitec.widget.databinding.ListItemHomePageWorkTopBinding
import mobi.renvitec.widget.layout.ThemeLinearLayout
import mobi.renvitec.widget.textview.MTypefaceTextView

 /**
  * Unlike the other holders, this one takes an already inflated view. The caller's layout must
  * contain every ID below and have a RelativeLayout root.
  */
 class AuthorWorkHolder (itemView : View,
)  : BaseViewHolder(itemView) {

     companion object {
         const val VIEW_TYPE = 0
     }
     // Looks up every required child view; on failure the last ID tried names the missing view.
     // A view missing inside the included top layout is reported against that layout.
     val binding : ListItemHomePageAuthorWorkBinding = run bind@{
         // id tracks only lookups made on itemView. Lookups inside the c7q layout use missingId
         // instead, so their failures name the child, not c7q.
         var id = ViewId.m2
         // Leaving this block through return@lookup, or by falling out of it, ends at the itemView
         // error below.
         run lookup@{
             val draweeView = ViewBindings.findChildViewById<View>(itemView, ViewId.m2) as SimpleDraweeView?
             if (draweeView != null) {
                 id = ViewId.ahy
                 val typefaceTextView = ViewBindings.findChildViewById<View>(itemView, ViewId.ahy) as MTypefaceTextView?
                 if (typefaceTextView != null) {
                     id = ViewId.any
                     val secondTypefaceTextView = ViewBindings.findChildViewById<View>(itemView, ViewId.any) as MTypefaceTextView?
                     if (secondTypefaceTextView != null) {
                         id = ViewId.anz
                         val thirdTypefaceTextView = ViewBindings.findChildViewById<View>(itemView, ViewId.anz) as MTypefaceTextView?
                         if (thirdTypefaceTextView != null) {
                             id = ViewId.aq1
                             val imageView = ViewBindings.findChildViewById<View>(itemView, ViewId.aq1) as MTSimpleDraweeView?
                             if (imageView != null) {
                                 id = ViewId.c7g
                                 val fourthTypefaceTextView = ViewBindings.findChildViewById<View>(itemView, ViewId.c7g) as MTypefaceTextView?
                                 if (fourthTypefaceTextView != null) {
                                     id = ViewId.c7h
                                     val linearLayout = ViewBindings.findChildViewById<View>(itemView, ViewId.c7h) as LinearLayout?
                                     if (linearLayout != null) {
                                         id = ViewId.c7q
                                         // This view is not cast yet. It is cast to
                                         // ThemeLinearLayout only after its three children are
                                         // found.
                                         val workTopView = ViewBindings.findChildViewById<View>(itemView, ViewId.c7q)
                                         if (workTopView != null) {
                                             // Each failing branch assigns this exactly once
                                             // before the throw.
                                             val missingId: Int
                                             // These searches run inside workTopView, so only
                                             // children of the c7q layout count.
                                             val workTopImageView = ViewBindings.findChildViewById<View>(workTopView, ViewId.c7n) as ImageView?
                                             if (workTopImageView != null) {
                                                 val secondWorkTopImageView = ViewBindings.findChildViewById<View>(workTopView, ViewId.c7o) as ImageView?
                                                 if (secondWorkTopImageView != null) {
                                                     val workTopTextView = ViewBindings.findChildViewById<View>(workTopView,
                                                         ViewId.c7p) as MTypefaceTextView?
                                                     if (workTopTextView != null) {
                                                         // If c7q is not a ThemeLinearLayout, this throws
                                                         // ClassCastException.
                                                         val workTopBinding = ListItemHomePageWorkTopBinding(workTopView as ThemeLinearLayout,
                                                             workTopImageView, secondWorkTopImageView, workTopTextView)
                                                         // id moves on only after the top binding exists. Any
                                                         // failure from here on reports an itemView ID.
                                                         id = ViewId.cbm
                                                         val secondLinearLayout = ViewBindings.findChildViewById<View>(itemView,
                                                             ViewId.cbm) as LinearLayout?
                                                         if (secondLinearLayout != null) {
                                                             id = ViewId.titleTextView
                                                             val titleTextView = ViewBindings.findChildViewById<View>(itemView,
                                                                 ViewId.titleTextView) as MTypefaceTextView?
                                                             if (titleTextView != null) {
                                                                 id = ViewId.d6p
                                                                 // d6p, d6q and d6r each hold the same work layout
                                                                 // and use the same binding type. Their children are
                                                                 // checked by ItemWorkLayBinding.bind, not by this
                                                                 // block.
                                                                 val firstWorkView = ViewBindings.findChildViewById<View>(itemView, ViewId.d6p)
                                                                 if (firstWorkView != null) {
                                                                     val firstWorkBinding = ItemWorkLayBinding.bind(firstWorkView)
                                                                     id = ViewId.d6q
                                                                     val secondWorkView = ViewBindings.findChildViewById<View>(itemView, ViewId.d6q)
                                                                     if (secondWorkView != null) {
                                                                         val secondWorkBinding = ItemWorkLayBinding.bind(secondWorkView)
                                                                         id = ViewId.d6r
                                                                         val thirdWorkView = ViewBindings.findChildViewById<View>(itemView, ViewId.d6r)
                                                                         if (thirdWorkView != null) {
                                                                             val thirdWorkBinding = ItemWorkLayBinding.bind(thirdWorkView)
                                                                             id = ViewId.d78
                                                                             val thirdLinearLayout = ViewBindings.findChildViewById<View>(itemView,
                                                                                 ViewId.d78) as LinearLayout?
                                                                             if (thirdLinearLayout != null) {
                                                                                 return@bind ListItemHomePageAuthorWorkBinding(itemView as RelativeLayout,
                                                                                     draweeView, typefaceTextView, secondTypefaceTextView,
                                                                                     thirdTypefaceTextView, imageView, fourthTypefaceTextView,
                                                                                     linearLayout, workTopBinding, secondLinearLayout, titleTextView,
                                                                                     firstWorkBinding, secondWorkBinding, thirdWorkBinding,
                                                                                     thirdLinearLayout)
                                                                             }
                                                                         }
                                                                     }
                                                                 }
                                                             }
                                                         }
                                                         // Reached when the c7q layout was complete but a
                                                         // later itemView lookup failed. id then holds that
                                                         // lookup's ID.
                                                         return@lookup
                                                     }
                                                     missingId = ViewId.c7p
                                                 } else {
                                                     missingId = ViewId.c7o
                                                 }
                                             } else {
                                                 missingId = ViewId.c7n
                                             }
                                             // Resources are taken from workTopView, and the
                                             // message names the missing child inside c7q.
                                             val resourceName = workTopView.resources.getResourceName(missingId)
                                             throw NullPointerException("Missing required view with ID: " + resourceName)
                                         }
                                     }
                                 }
                             }
                         }
                     }
                 }
             }
         }
         val resourceName = itemView.resources.getResourceName(id)
         throw NullPointerException("Missing required view with ID: " + resourceName)
     }
     var isBinding = false
     var layoutType = 5

     fun bind(item: SuggestionResponse.SuggestionItem) {
         // Both branches set the text because holders are reused. This overwrites the label left
         // by the previous item.
         if (item.isFollowing) binding.followTextView.setText(R.string.a_5) else binding.followTextView.setText(R.string.a_4)

         isBinding = false

     }
 }
