/*
 * Receives a successful network response and publishes it to the LiveData of the view model it was
 * built with. Kind 0 expects a ContentDetailViewModel and a SearchResponse. Any other kind expects
 * a TopicDetailViewModel and a BannerListResponse.
 */
package app.contentdetail.viewmodel;

import app.splitinstall.SplitUtils;
import app.callbacks3.BaseResponse;
import app.fiction.model.SearchResponse;
import app.net.request.RequestBuilder;
import app.topic4.TopicDetailViewModel;
import app.util2.ApiRequests;

import models.BannerListResponse;

public final class BindingListener implements RequestBuilder.ItemListener {

   public final int kind;
   public final Object target;

   public BindingListener(androidx.lifecycle.AndroidViewModel viewModel, int kind) {
      this.kind = kind;
      this.target = viewModel;
   }

   @Override
   public final void onSuccess(BaseResponse response) {
      int kind = this.kind;
      if (kind != 0) {
         TopicDetailViewModel topicViewModel = (TopicDetailViewModel)this.target;
         BannerListResponse feedResponse = (BannerListResponse)response;
         // Unlike kind 0, this path does not check isSuccessResponse and sets data even when it is
         // null.
         topicViewModel.topicMembersLiveData.setValue(feedResponse.data);
      } else {
         ContentDetailViewModel detailViewModel = (ContentDetailViewModel)this.target;
         SearchResponse data = (SearchResponse)response;
         SplitUtils.checkParameterNotNull(detailViewModel, "this$0");
         SplitUtils.checkParameterNotNull(data, "data");
         // Only a response that passes isSuccessResponse reaches alsoLikeLive; any other leaves
         // the previous value.
         if (ApiRequests.isSuccessResponse(data)) {
            detailViewModel.alsoLikeLive.setValue(data);
         }
      }

   }
}
