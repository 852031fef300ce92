/*
 * Gives a FrameLayout a way to reach its FragmentActivity: the view's own context when it is one,
 * otherwise the context from AppHelper, cast to FragmentActivity.
 */
package app.discount;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import app.util2.AppHelper;

public abstract class ActivityFrameLayout extends FrameLayout {

  public FragmentActivity getActivity() {
    Context context = getContext();
    if (!(context instanceof FragmentActivity)) {
      context = AppHelper.getContext();
    }
    return (FragmentActivity) context;
  }

  protected ActivityFrameLayout() {
    super(null);
  }
}
