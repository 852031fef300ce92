/*
 * Receives a ranking page's measured height as a fragment result and stores it in the controller's
 * heightByPosition under its position. When that position is the ViewPager's current page, it also
 * applies the height to scrollableHost's layout height.
 */
package ranking;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentResultListener;
import androidx.viewpager.widget.ViewPager;

import app.splitinstall.SplitUtils;

public final class RankingResultListener implements FragmentResultListener {
   public final RankingTabsController fragment;

   @Override
   public final void onFragmentResult(String requestKey, Bundle bundle) {
      RankingTabsController controller = this.fragment;
      SplitUtils.checkParameterNotNull(controller, "this$0");
      SplitUtils.checkParameterNotNull(requestKey, "<anonymous parameter 0>");
      SplitUtils.checkParameterNotNull(bundle, "bundle");
      // getInt returns 0 for a missing key, so an incomplete bundle records height 0 for position
      // 0.
      int position = bundle.getInt("SEARCH_RANKING_POSITION_KEY");
      int height = bundle.getInt("SEARCH_RANKING_HEIGHT_KEY");
      controller.heightByPosition.put(position, height);
      ViewPager viewPager = controller.viewPager;
      if (viewPager != null) {
         // Example: position 2 with height 640 while page 2 is shown sets the host's height to
         // 640. For other pages the height is only stored.
         if (position == viewPager.getCurrentItem()) {
            View scrollableHost = controller.scrollableHost;
            if (scrollableHost != null) {
               scrollableHost.getLayoutParams().height = height;
               return;
            }

            SplitUtils.throwUninitialized("scrollableHost");
            throw null;
         }
      } else {
         SplitUtils.throwUninitialized("viewPager");
         throw null;
      }
   }

   public RankingResultListener(RankingTabsController fragment) {
      this.fragment = fragment;
   }
}
