/*
 * Response handler base that holds a fragment weakly and acts only when the fragment is still
 * referenced and SplitUtils.isActivityAlive accepts its activity. In that case it sends a null
 * result to onEmpty and any other result to onSuccess. onResponse is final, and getPage can return
 * null.
 */
package app.callback4;

import androidx.fragment.app.Fragment;

import app.splitinstall.SplitUtils;
import app.util2.ApiRequests;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

public abstract class FragmentCallback<Page extends Fragment, Model> extends ApiRequests.ResponseHandler<Model> {
    public WeakReference<Page> fragmentRef;

    public FragmentCallback(Page fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public final void onResponse(Model data, int actionType, Map<String, List<String>> headers) {
        boolean alive = false;
        // The null check guards the getActivity call that follows it.
        if (this.fragmentRef.get() != null && SplitUtils.isActivityAlive(this.fragmentRef.get().getActivity())) {
            alive = true;
        }

        if (alive) {
            if (data == null) {
                this.onEmpty(actionType, headers);
            } else {
                this.onSuccess(data, actionType, headers);
            }

        }
    }

    public Page getPage() {
        return this.fragmentRef.get();
    }
}
