package mobi.renvitec.widget.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.toon.novel.ease.R;
import mobi.renvitec.widget.layout.ThemeRelativeLayout;
import mobi.renvitec.widget.rv.ForbidScrollRV;

/** Views of the vertical list rows ac0.xml and abz.xml: one list under a themed root. */
public final class ListVerticalListLayoutBinding implements ViewBinding {
  @NonNull
  public final ThemeRelativeLayout rootView;

  @NonNull
  public final ForbidScrollRV verticalRecyclerView;

  public ListVerticalListLayoutBinding(@NonNull ThemeRelativeLayout rootView, @NonNull ForbidScrollRV verticalRecyclerView) {
    this.rootView = rootView;
    this.verticalRecyclerView = verticalRecyclerView;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  /** The list must be present; its id is named in the exception otherwise. */
  @NonNull
  public static ListVerticalListLayoutBinding bind(@NonNull View rootView) {
    ForbidScrollRV list = ViewBindings.findChildViewById(rootView, R.id.as3);
    if (list == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.as3)));
    }
    return new ListVerticalListLayoutBinding((ThemeRelativeLayout) rootView, list);
  }
}
