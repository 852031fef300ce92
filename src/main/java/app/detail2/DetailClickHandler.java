/*
 * Handles clicks for three screens, selected by kind, and the three stored objects mean different
 * things in each branch. Kind 0 reports a badge click on a fiction detail page and opens the
 * badge's URL. Kind 1 delegates to an author-card view holder. Any other kind opens a floating
 * image's link from a reader activity and reports it. Every URL is opened through the shared URL
 * router, and reports go through the event reporter with a bundle of ids and the URL.
 */
package app.detail2;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;

import app.home.suggestion2.SuggestionResponse;
import app.nav.Router;
import app.nav.UrlHandlerRouter;
import app.social2.FloatImageResponse;
import app.splitinstall.SplitUtils;
import app.fiction.model.FictionDetailResponse;
import app.contribution5.AuthorCardAdapter;

import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.module.activity.CartoonReadActivity;

public final class DetailClickHandler implements View.OnClickListener {
	public final int kind;
	public final Object primary;
	public final Object secondary;
	public final Object tertiary;

	public DetailClickHandler(Object primary, Object secondary, Object tertiary, int kind) {
		this.kind = kind;
		this.primary = primary;
		this.secondary = secondary;
		this.tertiary = tertiary;
	}

	@Override
	public final void onClick(View view) {
		switch (kind) {
			case 0: {
				final FictionDetailResponse fictionDetail = (FictionDetailResponse) primary;
				FictionDetailResponse.FictionBadge item = (FictionDetailResponse.FictionBadge) secondary;
				final DetailFragment this$0 = (DetailFragment) tertiary;
				int i = DetailFragment.DEFAULT_VALUE;
				SplitUtils.checkParameterNotNull(item, "$item");
				SplitUtils.checkParameterNotNull(this$0, "this$0");
				Bundle bundle = new Bundle();
				FictionDetailResponse.FictionInfo fictionInfo = fictionDetail.data;
				// The content id falls back to 0 when the detail response has no data, so the
				// report is still sent.
				bundle.putInt("content_id", fictionInfo != null ? fictionInfo.id : 0);
				bundle.putString("click_url", item.clickUrl);
				// The same bundle feeds two reports: a named event tied to the fragment's context
				// and a button-click event.
				EventReporter.report(this$0.requireContext(), "detail_work_tag", bundle);
				EventReporter.reportButtonClick("\u6392\u884c\u699c\u6807\u7b7e", bundle);
				UrlHandlerRouter.getInstance().openUrlWithCallback(this$0.requireContext(), item.clickUrl, null);
				break;
			}
			case 1: {
				final AuthorCardAdapter.AuthorCardViewHolder this_run = (AuthorCardAdapter.AuthorCardViewHolder) primary;
				final SuggestionResponse.SuggestionItem $item = (SuggestionResponse.SuggestionItem) secondary;
				final String $url = (String) tertiary;
				SplitUtils.checkParameterNotNull(this_run, "$this_run");
				SplitUtils.checkParameterNotNull($url, "$url");
				SplitUtils.requireNonNullNamed($item, "item");
				this_run.openTrackedPage($item, $url);
				break;
			}
			default: {
				FloatImageResponse.FloatImageData.FloatImage item = (FloatImageResponse.FloatImageData.FloatImage) primary;
				FloatImageResponse floatImageResponse = (FloatImageResponse) secondary;
				final CartoonReadActivity this$0 = (CartoonReadActivity) tertiary;
				String clickUrlFinal;
				// A null item or a null click URL leaves clickUrlFinal null, which skips both
				// navigation and reporting below.
				if ((item != null ? item.click_url : null) != null) {
					// The referrer parameter is appended before opening, so the opened page and
					// the click report both see the tagged URL.
					clickUrlFinal = Router.appendQueryParam(item.click_url, "REFERRER_PAGE_SOURCE_DETAIL", "\u9605\u8bfb\u9875\u63d2\u9875");
					SplitUtils.requireNonNullNamed(clickUrlFinal, "addParam(clickUrl, KEY_R\u2026E_SOURCE_DETAIL, \"\u9605\u8bfb\u9875\u63d2\u9875\")");
				} else {
					clickUrlFinal = null;
				}
				if (clickUrlFinal != null) {
					UrlHandlerRouter.getInstance().openUrlWithCallback(null, clickUrlFinal, null);
					Bundle bundle = new Bundle();
					// floatImageResponse and its data are read here without checks, so both must
					// be non-null whenever a click URL exists.
					bundle.putInt("content_id", floatImageResponse.contentId);
					bundle.putInt("episode_id", floatImageResponse.episodeId);
					bundle.putInt("item_id", floatImageResponse.data.itemId);
					bundle.putString("click_url", clickUrlFinal);
					bundle.putString("read_mode", this$0.getReadMode());
					EventReporter.reportBundle("cartoon_reader_float_recommend_click", bundle);
					EventReporter.reportButtonClick("\u60ac\u6d6e\u7a97\u70b9\u51fb", bundle);
				}
				break;
			}
		}
	}
}
