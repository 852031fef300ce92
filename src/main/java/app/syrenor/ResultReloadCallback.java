/*
 * On success, passes a SuggestionResponse to the SyreNorViewModel host together with the itemId
 * fixed at construction. This lets one host tell apart results for different items.
 */
package app.syrenor;

import app.net.request.RequestBuilder;
import app.callbacks3.BaseResponse;
import app.home.suggestion2.SuggestionResponse;
import app.splitinstall.SplitUtils;

public final class ResultReloadCallback implements RequestBuilder.ItemListener {

    public final ConstantsKo.SyreNorViewModel owner;
    public final int itemId;

    public ResultReloadCallback(ConstantsKo.SyreNorViewModel sectionHost, int itemId) {
        this.owner = sectionHost;
        this.itemId = itemId;
    }

    @Override
    public final void onSuccess(BaseResponse baseResponse) {
        ConstantsKo.SyreNorViewModel sectionHost = this.owner;
        int itemId = this.itemId;
        // Throws ClassCastException if the request yields any other response type.
        SuggestionResponse suggestionResponse = (SuggestionResponse) baseResponse;
        SplitUtils.checkParameterNotNull(sectionHost, "this$0");
        // A null response is rejected by the check above, before it reaches the host.
        SplitUtils.checkParameterNotNull(suggestionResponse, "it");
        sectionHost.onSuggestionsLoaded(itemId, suggestionResponse);
    }
}
