/*
 * Applies successful responses to a target chosen by kind. Kind 0 puts a comment page into a
 * ContentDetailViewModel, kind 1 rebuilds the gift panel of a RewardViewModel, and any other kind
 * refreshes the vote and tip counts of a DetailHeaderAdapter. The gift panel path keeps the
 * earlier selected gift when it is still offered, splits the gifts into rows, starts one SVGA
 * download per gift and re-emits the selected count.
 */
package app.contentdetail.viewmodel;

import app.splitinstall.SplitUtils;
import androidx.lifecycle.MutableLiveData;

import app.buffer.CollectionUtils2;
import app.callbacks3.BaseResponse;
import app.comment3.CommentThreadPage;
import app.detail3.DetailHeaderAdapter;
import app.gift.GiftItem;
import app.gift.GiftPanelResponse;
import app.gift.RewardViewModel;
import app.gift.SupportResponse;
import app.net.request.RequestBuilder;
import app.util2.ApiRequests;
import app.util3.SvgaDownloader;

import java.util.List;
import java.util.Objects;

public final class PanelUpdateDispatcher implements RequestBuilder.ItemListener {

   public final int kind;
   public final Object target;

   public PanelUpdateDispatcher(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onSuccess(BaseResponse response) {
      int kind = this.kind;
      if (kind != 0) {
         if (kind != 1) {
            DetailHeaderAdapter adapter = (DetailHeaderAdapter)this.target;
            SupportResponse supportResponse = (SupportResponse)response;
            Objects.requireNonNull(adapter);
            SupportResponse.SupportData data = supportResponse.data;
            if (data != null) {
               DetailHeaderAdapter.Stats stats = adapter.stats;
               // collectCount takes totalVote and rewardCount takes totalTip.
               stats.collectCount = data.totalVote;
               stats.rewardCount = data.totalTip;
               // Every item is rebound, since only the shared stats object changed in place.
               adapter.notifyDataSetChanged();
            }
         } else {
            RewardViewModel viewModel = (RewardViewModel)this.target;
            GiftPanelResponse panelResponse = (GiftPanelResponse)response;
            Objects.requireNonNull(viewModel);
            GiftPanelResponse.GiftPanelData data = panelResponse.data;
            if (data != null) {
               // The rows are rebuilt from scratch on each response, so rows from an earlier panel
               // never mix with new ones.
               viewModel.giftRows.clear();
               GiftItem current = viewModel.selectedGift.getValue();
               // The id of the gift selected before this response, or -1 when none was, is used
               // below to restore the selection.
               int selectedId = current == null ? -1 : current.id;
               List<GiftItem> giftInfoList = data.giftInfoList;
               boolean notEmpty = CollectionUtils2.isNotEmpty(giftInfoList);
               GiftItem selected = null;
               if (notEmpty) {
                  // split the gifts into rows of eight
                  int rowCount = (giftInfoList.size() - 1) / 8 + 1;
                  for (int row = 0; row < rowCount; row++) {
                     int start = row * 8;
                     // subList returns a view backed by giftInfoList, so each row holds the same
                     // gift objects and sees the selected flags set below.
                     List<GiftItem> rowItems = giftInfoList.subList(start, Math.min(start + 8, giftInfoList.size()));
                     viewModel.giftRows.add(rowItems);
                  }

                  selected = null;
                  // Every gift is cleared first, and only the first gift whose id matches the
                  // earlier selection is marked again. With no match, selected stays null.
                  for (GiftItem gift : giftInfoList) {
                     new SvgaDownloader().download(gift.svgaUrl, gift.svgaMd5, null);
                     gift.selected = false;
                     if (selected == null && gift.id == selectedId) {
                        gift.selected = true;
                        selected = gift;
                     }
                  }
               }

               viewModel.rewardInfo.setValue(data);
               if (viewModel.giftRows.size() > 0) {
                  if (selected == null) {
                     // When the earlier gift is gone, the first gift of the first row is selected.
                     viewModel.selectGift(0, 0);
                  } else {
                     viewModel.selectedGift.setValue(selected);
                  }
               }

               // Setting the same value again sends the count to its observers once more after the
               // panel changes.
               if (viewModel.selectedCount.getValue() != null) {
                  MutableLiveData<Integer> selectedCount = viewModel.selectedCount;
                  selectedCount.setValue(selectedCount.getValue());
               }
            }
         }
      } else {
         ContentDetailViewModel detailViewModel = (ContentDetailViewModel)this.target;
         CommentThreadPage data = (CommentThreadPage)response;
         SplitUtils.checkParameterNotNull(detailViewModel, "this$0");
         SplitUtils.checkParameterNotNull(data, "data");
         if (ApiRequests.isSuccessResponse(data)) {
            detailViewModel.commentsLive.setValue(data);
         }
      }

   }
}
