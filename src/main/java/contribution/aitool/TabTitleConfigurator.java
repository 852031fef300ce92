/*
 * Supplies tab titles for TabLayoutMediator: position 0 gets a title string followed by the count
 * in parentheses, and every other position gets one fixed title.
 */
package contribution.aitool;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.toon.novel.ease.R;

public final class TabTitleConfigurator implements TabLayoutMediator.TabConfigurationStrategy {

   public final int count;
   public final TabsPagerController provider;

   public TabTitleConfigurator(TabsPagerController tabsPagerController, int count) {
      this.count = count;
      this.provider = tabsPagerController;
   }

   @Override // com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy
   public final void onConfigureTab(TabLayout.Tab tab, int position) {
      // the first tab shows its item count
      if (position == 0) {
         TabsPagerController tabsPagerController = this.provider;
         StringBuilder sb = new StringBuilder();
         sb.append(tabsPagerController.getActivity().getString(R.string.a3g));
         sb.append('(');
         // Example: with count 5 the first tab reads the a3g string followed by "(5)".
         sb.append(this.count);
         sb.append(')');
         tab.setText(sb.toString());
         return;
      }
      tab.setText(this.provider.getActivity().getString(R.string.a12));
   }
}
