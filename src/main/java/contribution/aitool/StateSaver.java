package contribution.aitool;

import android.os.Bundle;

import androidx.savedstate.SavedStateRegistry;

/**
 * Saves only the view model's handled-jump flag (hasRequested). The key must match whatever reads
 * this Bundle back.
 */
public final class StateSaver implements SavedStateRegistry.SavedStateProvider {

   public final ContributionDetailViewModel viewModel;

   public StateSaver(ContributionDetailViewModel viewModel) {
      this.viewModel = viewModel;
   }

   @Override
   public final Bundle saveState() {
      ContributionDetailViewModel viewModel = this.viewModel;
      Bundle bundle = new Bundle();
      bundle.putBoolean("KEY_HANDLED_JUMP", viewModel.getHasRequested());
      return bundle;
   }
}
