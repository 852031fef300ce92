/*
 * Gives typed access to five children of a LinearLayout-rooted layout: two TextViews, an EditText,
 * a ContributionTipsView and a plain View. inflate creates the view tree from
 * dialog_contribution_insert_info and hands it to bind. bind finds each child by id in turn and
 * builds the binding, or throws naming the first child it could not find.
 */
package renvitec.mobi.renvitec_contribution.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.toon.novel.ease.R;
import renvitec.mobi.contribution.view.ContributionTipsView;

/**
 * View binding of layout dialog_contribution_insert_info: the views that its users reach by field.
 */
public final class DialogContributionInsertInfoBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView textView;

  public final EditText c;

  public final ContributionTipsView tipsView;

  public final View layoutSensitive;

  public final TextView tvSensitiveTip;

  /**
   * The public constructor stores the views without checks, so code that bypasses bind must supply
   * non-null children itself.
   */
  public DialogContributionInsertInfoBinding(LinearLayout rootView, TextView textView, EditText c, ContributionTipsView tipsView, View layoutSensitive, TextView tvSensitiveTip) {
    this.rootView = rootView;
    this.textView = textView;
    this.c = c;
    this.tipsView = tipsView;
    this.layoutSensitive = layoutSensitive;
    this.tvSensitiveTip = tvSensitiveTip;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogContributionInsertInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root is
    // returned without them until it is added elsewhere.
    return inflate(inflater, null, false);
  }

  public static DialogContributionInsertInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate from attaching while parent still supplies layout params. The
    // addView below attaches only when requested, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_contribution_insert_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every field's view under rootView; a missing one throws with its resource name.
   */
  public static DialogContributionInsertInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.c;
      EditText c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.tipsView;
      ContributionTipsView tipsView = ViewBindings.findChildViewById(rootView, id);
      if (tipsView == null) {
        break missingId;
      }

      id = R.id.layoutSensitive;
      View layoutSensitive = ViewBindings.findChildViewById(rootView, id);
      if (layoutSensitive == null) {
        break missingId;
      }

      id = R.id.tvSensitiveTip;
      TextView tvSensitiveTip = ViewBindings.findChildViewById(rootView, id);
      if (tvSensitiveTip == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout, or the cast throws ClassCastException.
      return new DialogContributionInsertInfoBinding((LinearLayout) rootView, textView, c, tipsView, layoutSensitive, tvSensitiveTip);
    }
    // getResourceName turns the numeric id into its package:type/name form; for example, a missing
    // tipsView yields a message ending in id/tipsView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
