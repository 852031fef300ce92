/*
 * Binds the author check-in screen, whose FrameLayout root holds a navigation bar, a nested scroll
 * view with a content container, images, a calendar grid, two recycler lists, a tasks container,
 * several labels and an empty view. inflate creates the view tree and passes it to bind, which
 * checks nineteen ids one at a time in the same order as the fields and constructor parameters.
 * Each lookup searches the whole tree under the root, so views nested in containers are held right
 * beside those containers. Nothing is built until every lookup succeeds, so a returned binding has
 * no null fields.
 */
package renvitec.mobi.renvitec_contribution.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;
import mobi.renvitec.widget.nav.NavBarWrapper;
import mobi.renvitec.widget.textview.MTypefaceTextView;
import android.widget.TextView;

/** Views of the layout author_check_in_activity.xml. */
public final class AuthorCheckInActivityBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind requires it to be a FrameLayout.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final NavBarWrapper checkInNav;

  @NonNull
  public final NestedScrollView checkInScrollView;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final SimpleDraweeView checkInTopImage;

  /**
   * checkInTaskTopBackground, monthTab and emptyView are typed as plain View, so any element type
   * under their ids passes the lookup.
   */
  @NonNull
  public final View checkInTaskTopBackground;

  @NonNull
  public final SimpleDraweeView checkInBannerImgview;

  @NonNull
  public final ImageView checkInMonthSelectBackImgview;

  /**
   * A GridView fills its cells from an adapter, so this binding holds only the grid, not any cell
   * views.
   */
  @NonNull
  public final GridView calendarView;

  @NonNull
  public final MTypefaceTextView checkInViewAllHistory;

  @NonNull
  public final RecyclerView checkInTodayUpdateListView;

  @NonNull
  public final LinearLayout checkInTasksContainer;

  @NonNull
  public final MTypefaceTextView checkInViewAllTasks;

  @NonNull
  public final RecyclerView checkInListviewTaskFootprint;

  @NonNull
  public final TextView monthTv;

  @NonNull
  public final View monthTab;

  @NonNull
  public final TextView updateDaysTv;

  @NonNull
  public final TextView statusTextView;

  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final View emptyView;

  /**
   * Parameters follow the field order; parameters of the same type, such as the two
   * SimpleDraweeView or the TextView labels, would still compile if swapped, so call sites must
   * keep this order.
   */
  public AuthorCheckInActivityBinding(@NonNull FrameLayout rootView, @NonNull NavBarWrapper checkInNav, @NonNull NestedScrollView checkInScrollView, @NonNull LinearLayout contentView, @NonNull SimpleDraweeView checkInTopImage, @NonNull View checkInTaskTopBackground, @NonNull SimpleDraweeView checkInBannerImgview, @NonNull ImageView checkInMonthSelectBackImgview, @NonNull GridView calendarView, @NonNull MTypefaceTextView checkInViewAllHistory, @NonNull RecyclerView checkInTodayUpdateListView, @NonNull LinearLayout checkInTasksContainer, @NonNull MTypefaceTextView checkInViewAllTasks, @NonNull RecyclerView checkInListviewTaskFootprint, @NonNull TextView monthTv, @NonNull View monthTab, @NonNull TextView updateDaysTv, @NonNull TextView statusTextView, @NonNull TextView messageTextView, @NonNull View emptyView) {
    this.rootView = rootView;
    this.checkInNav = checkInNav;
    this.checkInScrollView = checkInScrollView;
    this.contentView = contentView;
    this.checkInTopImage = checkInTopImage;
    this.checkInTaskTopBackground = checkInTaskTopBackground;
    this.checkInBannerImgview = checkInBannerImgview;
    this.checkInMonthSelectBackImgview = checkInMonthSelectBackImgview;
    this.calendarView = calendarView;
    this.checkInViewAllHistory = checkInViewAllHistory;
    this.checkInTodayUpdateListView = checkInTodayUpdateListView;
    this.checkInTasksContainer = checkInTasksContainer;
    this.checkInViewAllTasks = checkInViewAllTasks;
    this.checkInListviewTaskFootprint = checkInListviewTaskFootprint;
    this.monthTv = monthTv;
    this.monthTab = monthTab;
    this.updateDaysTv = updateDaysTv;
    this.statusTextView = statusTextView;
    this.messageTextView = messageTextView;
    this.emptyView = emptyView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthorCheckInActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthorCheckInActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; when attachToParent is true the root is added
    // just after, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.author_check_in_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Every view must be present; the first one missing is named in the exception. */
  @NonNull
  public static AuthorCheckInActivityBinding bind(@NonNull View rootView) {
    // Assigned before every lookup, so after a break it names the view that failed; if month_tv
    // and empty_view are both absent, month_tv is reported because the chain stops at the first
    // miss.
    int id;
    missingId: {
      id = R.id.check_in_nav;
      NavBarWrapper checkInNav = ViewBindings.findChildViewById(rootView, id);
      if (checkInNav == null) {
        break missingId;
      }
      id = R.id.check_in_scroll_view;
      NestedScrollView checkInScrollView = ViewBindings.findChildViewById(rootView, id);
      if (checkInScrollView == null) {
        break missingId;
      }
      id = R.id.content_view;
      // The search returns the first match in the subtree, so each id here must be unique in the
      // layout for its field to get the intended view.
      LinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }
      id = R.id.check_in_top_image;
      SimpleDraweeView checkInTopImage = ViewBindings.findChildViewById(rootView, id);
      if (checkInTopImage == null) {
        break missingId;
      }
      id = R.id.check_in_task_top_background;
      View checkInTaskTopBackground = ViewBindings.findChildViewById(rootView, id);
      if (checkInTaskTopBackground == null) {
        break missingId;
      }
      id = R.id.check_in_banner_imgview;
      SimpleDraweeView checkInBannerImgview = ViewBindings.findChildViewById(rootView, id);
      if (checkInBannerImgview == null) {
        break missingId;
      }
      id = R.id.check_in_month_select_back_imgview;
      ImageView checkInMonthSelectBackImgview = ViewBindings.findChildViewById(rootView, id);
      if (checkInMonthSelectBackImgview == null) {
        break missingId;
      }
      id = R.id.calendar_view;
      // Each found view is cast to the declared type at assignment, so a different element type
      // under this id throws ClassCastException rather than the missing-view error.
      GridView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }
      id = R.id.check_in_view_all_history;
      MTypefaceTextView checkInViewAllHistory = ViewBindings.findChildViewById(rootView, id);
      if (checkInViewAllHistory == null) {
        break missingId;
      }
      id = R.id.check_in_today_update_list_view;
      // The two RecyclerView fields are looked up separately by id; each needs its own adapter and
      // layout manager before it shows items.
      RecyclerView checkInTodayUpdateListView = ViewBindings.findChildViewById(rootView, id);
      if (checkInTodayUpdateListView == null) {
        break missingId;
      }
      id = R.id.check_in_tasks_container;
      LinearLayout checkInTasksContainer = ViewBindings.findChildViewById(rootView, id);
      if (checkInTasksContainer == null) {
        break missingId;
      }
      id = R.id.check_in_view_all_tasks;
      MTypefaceTextView checkInViewAllTasks = ViewBindings.findChildViewById(rootView, id);
      if (checkInViewAllTasks == null) {
        break missingId;
      }
      id = R.id.check_in_listview_task_footprint;
      RecyclerView checkInListviewTaskFootprint = ViewBindings.findChildViewById(rootView, id);
      if (checkInListviewTaskFootprint == null) {
        break missingId;
      }
      id = R.id.month_tv;
      TextView monthTv = ViewBindings.findChildViewById(rootView, id);
      if (monthTv == null) {
        break missingId;
      }
      id = R.id.month_tab;
      View monthTab = ViewBindings.findChildViewById(rootView, id);
      if (monthTab == null) {
        break missingId;
      }
      id = R.id.update_days_tv;
      TextView updateDaysTv = ViewBindings.findChildViewById(rootView, id);
      if (updateDaysTv == null) {
        break missingId;
      }
      id = R.id.status_text_view;
      TextView statusTextView = ViewBindings.findChildViewById(rootView, id);
      if (statusTextView == null) {
        break missingId;
      }
      id = R.id.message_text_view;
      TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }
      id = R.id.empty_view;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // All nineteen views are found at this point; the cast needs the layout root to be a
      // FrameLayout.
      return new AuthorCheckInActivityBinding((FrameLayout) rootView, checkInNav, checkInScrollView, contentView, checkInTopImage, checkInTaskTopBackground, checkInBannerImgview, checkInMonthSelectBackImgview, calendarView, checkInViewAllHistory, checkInTodayUpdateListView, checkInTasksContainer, checkInViewAllTasks, checkInListviewTaskFootprint, monthTv, monthTab, updateDaysTv, statusTextView, messageTextView, emptyView);
    }
    // getResourceName turns the numeric id back into its full resource name, so the exception
    // names the entry rather than a number.
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
