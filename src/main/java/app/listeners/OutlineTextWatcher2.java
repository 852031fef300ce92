/*
 * Copies the full text of the outline editor into the outline view model's contentData after every
 * edit, so the view model always holds the latest text.
 */
package app.listeners;

import android.text.Editable;

import renvitec.mobi.contribution.acitvity.ContributionEditOutlineActivity;

public class OutlineTextWatcher2 extends app.callback4.TextChangeCallback {
   public final ContributionEditOutlineActivity activity;

   public OutlineTextWatcher2(ContributionEditOutlineActivity activity) {
      this.activity = activity;
   }

   @Override
   public void afterTextChanged(Editable editable) {
      app.contribution3.OutlineEditViewModel viewModel = this.activity.viewModel;
      String text = editable.toString();
      viewModel.contentData.setValue(text);
   }
}
