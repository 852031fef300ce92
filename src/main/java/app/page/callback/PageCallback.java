/*
 * Base for API response listeners tied to a fragment. Subclasses implement handleResponse and can
 * reach the page through getPage.
 */
package app.page.callback;

import androidx.fragment.app.Fragment;

import app.splitinstall.SplitUtils;
import app.util2.ApiRequests;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

public abstract class PageCallback<Page extends Fragment, Model>
		implements ApiRequests.ResponseListener<Model> {
	/**
	 * Holding the page weakly lets it be collected while a request is pending, so getPage may
	 * return null.
	 */
	public WeakReference<Page> pageRef;

	public PageCallback(Page page) {
		pageRef = new WeakReference<>(page);
	}

	// Only delivers the response while the page and its activity are still alive.
	@Override
	public final void onResponse(Model model, int resultCode, Map<String, List<String>> headers) {
		boolean alive = pageRef.get() != null
				&& SplitUtils.isActivityAlive(pageRef.get().getActivity());
		if (alive) {
			handleResponse(model, resultCode, headers);
		}
	}

	public abstract void handleResponse(Model model, int resultCode, Map<String, List<String>> headers);

	public Page getPage() {
		return pageRef.get();
	}
}
