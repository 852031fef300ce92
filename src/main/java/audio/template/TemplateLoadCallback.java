/*
 * Handles one page of the template list request for a TemplateViewModel. It first clears the
 * loading state. A failed response then marks the list empty, and an empty first page posts a null
 * list. Otherwise it updates paging state and passes the items to appendTemplates, along with the
 * append flag chosen when the request was made.
 */
package audio.template;

import app.buffer.CollectionUtils2;
import app.util2.ApiRequests;

import java.util.Map;

public final class TemplateLoadCallback implements ApiRequests.ResponseListener {
    public final TemplateViewModel viewModel;
    public final boolean append;

    public TemplateLoadCallback(TemplateViewModel viewModel, int requestPage, boolean append) {
        this.viewModel = viewModel;
        this.append = append;
    }

    @Override
    public final void onResponse(Object o, int i, Map map) {
        TemplateViewModel vm = viewModel;
        boolean append = this.append;
        TemplateListResponse response = (TemplateListResponse) o;
        vm.loading = false;
        vm.loadingLive.postValue(false);
        if (!ApiRequests.isSuccessResponse(response)) {
            vm.emptyLive.postValue(Boolean.TRUE);
        } else {
            // This compares against the view model's current nextPage, so an empty result that
            // arrives after earlier pages have advanced it goes to the else branch instead.
            if (vm.nextPage == 1 && CollectionUtils2.isEmpty(response.data)) {
                vm.templateListLive.postValue(null);
            } else {
                vm.nextPage = response.nextPage;
                vm.emptyLive.postValue(false);
                vm.hasMoreLive.postValue(response.hasMore());
                if (CollectionUtils2.isNotEmpty(response.data)) {
                    vm.appendTemplates(response.data, append);
                } else {
                    // An empty later page sets nextPage to 0, which loadTemplates reads as meaning
                    // no pages remain.
                    vm.nextPage = 0;
                }
            }
        }
    }
}
