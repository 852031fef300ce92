/*
 * Tracks how far the detail page's app bar has collapsed and switches the navigation bar between
 * two looks. The title's alpha follows the collapse ratio. A ratio above 0.9 hides the top
 * container and shows a solid themed bar with the theme line and no shadow. Otherwise the
 * container is shown again with the other bar color and a shadow. At exactly 0.9 the expanded look
 * applies. Each switch happens only when the container's visibility disagrees with the ratio, so
 * repeated offset events cause no repeated restyling.
 */
package app.detail2;

import android.content.Context;
import android.view.View;

import com.google.android.material.appbar.AppBarLayout;
import com.toon.novel.ease.R;

import app.splitinstall.SplitUtils;
import app.util2.AppHelper;
import mobi.renvitec.contentdetail.databinding.FragmentBaseDetailBinding;
import mobi.renvitec.widget.nav.NavBarWrapper;
import app.theme.ThemeManager;

public final class DetailOffsetListener implements AppBarLayout.OnOffsetChangedListener {
	public final DetailFragment fragment;

	public DetailOffsetListener(DetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
		DetailFragment this$0 = this.fragment;
		int i = DetailFragment.DEFAULT_VALUE;
		SplitUtils.checkParameterNotNull(this$0, "this$0");
		SplitUtils.checkParameterNotNull(appBarLayout, "appBarLayout");
		float scrollY = offset;
		FragmentBaseDetailBinding binding = this$0.binding;
		if (binding == null) {
			SplitUtils.throwUninitialized("binding");
			throw null;
		}
		NavBarWrapper nav = binding.navBar;
		SplitUtils.requireNonNullNamed(nav, "binding.navBar");
		// Offsets are zero or negative as the bar collapses, so the absolute ratio runs from 0
		// when expanded to 1 when fully collapsed; for example, offset -450 over a range of 500
		// gives alpha 0.9.
		nav.getTitleView().setAlpha(Math.abs(scrollY / (float) appBarLayout.getTotalScrollRange()));
		boolean b = Math.abs(scrollY / (float) appBarLayout.getTotalScrollRange()) > 0.9d;
		if (b) {
			FragmentBaseDetailBinding binding1 = this$0.binding;
			if (binding1 == null) {
				SplitUtils.throwUninitialized("binding");
				throw null;
			}
			View view = binding1.topContainer;
			SplitUtils.requireNonNullNamed(view, "binding.topContainer");
			if (view.getVisibility() == View.VISIBLE) {
				FragmentBaseDetailBinding binding2 = this$0.binding;
				if (binding2 == null) {
					SplitUtils.throwUninitialized("binding");
					throw null;
				}
				binding2.topContainer.setVisibility(View.INVISIBLE);
				Context context = this$0.requireContext();
				SplitUtils.requireNonNullNamed(context, "requireContext()");
				if (ThemeManager.isDarkMode()) {
					nav.setBarColor(AppHelper.getColor(R.color.oz));
				} else {
					nav.setBarColor(AppHelper.getColor(R.color.o4));
				}

				nav.navThemeLine.setVisibility(View.VISIBLE);
				nav.setShadow(false);
				// Returning here skips the second check, which could not match anyway because the
				// ratio is above 0.9.
				return;
			}
		}

		b = Math.abs(scrollY / (float) appBarLayout.getTotalScrollRange()) <= 0.9d;
		if (b) {
			FragmentBaseDetailBinding binding1 = this$0.binding;
			if (binding1 == null) {
				SplitUtils.throwUninitialized("binding");
				throw null;
			}
			View view = binding1.topContainer;
			SplitUtils.requireNonNullNamed(view, "binding.topContainer");
			if (view.getVisibility() != View.VISIBLE) {
				FragmentBaseDetailBinding binding2 = this$0.binding;
				if (binding2 == null) {
					SplitUtils.throwUninitialized("binding");
					throw null;
				}
				binding2.topContainer.setVisibility(View.VISIBLE);
				nav.navThemeLine.setVisibility(View.GONE);
				nav.setBarColor(AppHelper.getColor(R.color.qi));
				nav.setShadow(true);
			}
		}
	}
}
