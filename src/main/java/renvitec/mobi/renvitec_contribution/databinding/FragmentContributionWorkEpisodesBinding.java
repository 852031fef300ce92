/*
 * Binds a LinearLayout-rooted screen from fragment_contribution_work_episodes with two TextViews,
 * a RecyclerView and an included sub-layout. inflate passes the new tree to bind, which finds each
 * child in turn. For the included sub-layout, bind finds its root View and wraps it with
 * PageNoDataBinding.bind before constructing this binding. The first missing id ends the lookups
 * with an exception.
 */
package renvitec.mobi.renvitec_contribution.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.toon.novel.ease.R;
import mobi.renvitec.widget.databinding.PageNoDataBinding;

/**
 * View binding of layout fragment_contribution_work_episodes: the views that its users reach by field.
 */
public final class FragmentContributionWorkEpisodesBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView onlyCorrection;
  public final TextView onlyCorrectionArrow;
  public final RecyclerView rvEpisodes;
  /**
   * Held as a nested binding, so callers reach the included layout's views through it instead of
   * through this class.
   */
  public final PageNoDataBinding viewNoData;

  public FragmentContributionWorkEpisodesBinding(LinearLayout rootView, TextView onlyCorrection, TextView onlyCorrectionArrow, RecyclerView rvEpisodes, PageNoDataBinding viewNoData) {
    this.rootView = rootView;
    this.onlyCorrection = onlyCorrection;
    this.onlyCorrectionArrow = onlyCorrectionArrow;
    this.rvEpisodes = rvEpisodes;
    this.viewNoData = viewNoData;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentContributionWorkEpisodesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentContributionWorkEpisodesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false leaves attaching to the flag check below; with attachToParent true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.fragment_contribution_work_episodes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every field's view under rootView; a missing one throws with its resource name.
   */
  public static FragmentContributionWorkEpisodesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.only_correction;
      TextView onlyCorrection = ViewBindings.findChildViewById(rootView, id);
      if (onlyCorrection == null) {
        break missingId;
      }

      id = R.id.only_correction_arrow;
      TextView onlyCorrectionArrow = ViewBindings.findChildViewById(rootView, id);
      if (onlyCorrectionArrow == null) {
        break missingId;
      }

      id = R.id.rv_episodes;
      RecyclerView rvEpisodes = ViewBindings.findChildViewById(rootView, id);
      if (rvEpisodes == null) {
        break missingId;
      }

      id = R.id.view_no_data;
      // Only the included layout's root is looked up here; its own children are resolved by
      // PageNoDataBinding.bind.
      View viewNoDataView = ViewBindings.findChildViewById(rootView, id);
      if (viewNoDataView == null) {
        break missingId;
      }
      // This runs only after the null check, so PageNoDataBinding.bind never receives null. Any
      // exception it throws passes straight out of this method, outside the missing-id path.
      PageNoDataBinding viewNoData = PageNoDataBinding.bind(viewNoDataView);

      return new FragmentContributionWorkEpisodesBinding((LinearLayout) rootView, onlyCorrection, onlyCorrectionArrow, rvEpisodes, viewNoData);
    }
    // With only_correction and only_correction_arrow present but rv_episodes absent, id is
    // R.id.rv_episodes and view_no_data is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
