/*
 * Applies a successful response to the view model chosen by kind. Kind 0 stores reward highlights
 * in a ContentDetailViewModel and kind 1 stores a book list in a BooklistItemsViewModel. Any other
 * kind builds the level progress bar for a UserLevelViewModel: it stores the info, resolves and
 * selects a level, turns each LevelItem into an LvProgressItem with position, reach state,
 * progress and visibility values, and publishes the model through userLevelLiveData. With no level
 * items it only makes the page visible.
 */
package app.contentdetail.viewmodel;

import app.splitinstall.SplitUtils;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import app.callbacks3.BaseResponse;
import app.contribution2.BooklistItemsViewModel;
import app.level.LvProgressModel;
import app.level.UserLevelInfo;
import app.net.request.RequestBuilder;
import app.util2.ApiRequests;
import app.util2.ResultState;

import app.profile.model.BookItem;
import app.profile.model.BookListPage;

import rewardmodel.RewardListResponse;

import userlevel.LevelType;
import userlevel.UserLevelViewModel;
import userlevel.ui.LevelThemeManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import mobi.renvitec.userlevel.widget.LvBottomProgressView;

public final class ListenerDispatcher implements RequestBuilder.ItemListener {

   public final int kind;
   public final Object target;

   public ListenerDispatcher(ViewModel viewModel, int kind) {
      this.kind = kind;
      this.target = viewModel;
   }

   @Override
   public final void onSuccess(BaseResponse response) {
      int kind = this.kind;
      if (kind != 0) {
         if (kind != 1) {
            UserLevelViewModel viewModel = (UserLevelViewModel)this.target;
            UserLevelInfo model = (UserLevelInfo)response;
            SplitUtils.checkParameterNotNull(viewModel, "this$0");
            SplitUtils.checkParameterNotNull(model, "model");
            Collection<UserLevelInfo.LevelItem> levels = model.data;
            kotlin.Unit unit = null;
            // A null or empty level list skips all the work below and leaves unit null, so only
            // the pageVisible update runs.
            if (levels != null && !levels.isEmpty()) {
               String levelName = model.levelName;
               if (levelName != null) {
                  LevelThemeManager themeManager = LevelThemeManager.INSTANCE;
                  // The SLV theme is on exactly when levelName equals the SLV description; a null
                  // levelName leaves the theme as it was.
                  LevelThemeManager.INSTANCE.setSlvTheme(LevelType.SLV.getDesc().equals(levelName));
               }

               viewModel.userLevelInfo = model;
               int levelId = viewModel.currentLevelId;
               // A negative currentLevelId means no level has been chosen yet. The user's level is
               // used instead, or level 1 when that is 0. For example, currentLevelId -1 with user
               // level 3 selects 3.
               if (levelId < 0) {
                  if (viewModel.getUserLevel() == 0) {
                     levelId = 1;
                  } else {
                     levelId = viewModel.getUserLevel();
                  }
               }

               // The reward cache is emptied before selectLevel runs, so the selection starts
               // without cached rewards.
               viewModel.getRewardCache().clear();
               viewModel.selectLevel(levelId, true);
               MutableLiveData<LvProgressModel> userLevelLiveData = viewModel.userLevelLiveData;
               LevelType levelType = viewModel.levelType;
               SplitUtils.checkParameterNotNull(levelType, "levelType");
               LvProgressModel progressModel = new LvProgressModel();
               progressModel.levelType = levelType;
               progressModel.currentIndex = model.userLevel;
               progressModel.currentStep = model;
               progressModel.items = new ArrayList<>();
               List<UserLevelInfo.LevelItem> items = model.data;
               if (items != null) {
                  int index = 0;
                  for (UserLevelInfo.LevelItem item : items) {
                     int nextIndex = index + 1;
                     // Stops the loop if the index wraps past Integer.MAX_VALUE, the same check
                     // Kotlin's indexed iteration makes.
                     if (index < 0) {
                        kotlin.collections.CollectionsKt.throwIndexOverflow();
                        throw null;
                     }

                     // Items with level 0 get no progress entry, but index still advances for
                     // them, so the End check below counts them.
                     if (item.level != 0) {
                        ArrayList<LvProgressModel.LvProgressItem> progressItems = progressModel.items;
                        if (progressItems != null) {
                           LvProgressModel.LvProgressItem progressItem = new LvProgressModel.LvProgressItem(item);
                           LvBottomProgressView.Position position;
                           // Level 1 is always First, even when it is also the last item.
                           // Otherwise the item at the last index of the full list is End and the
                           // rest are Middle. For example, levels 1, 2, 3 give First, Middle, End.
                           if (item.level == 1) {
                              position = LvBottomProgressView.Position.First;
                           } else {
                              List<UserLevelInfo.LevelItem> allItems = model.data;
                              if (index == (allItems != null ? allItems.size() - 1 : 0)) {
                                 position = LvBottomProgressView.Position.End;
                              } else {
                                 position = LvBottomProgressView.Position.Middle;
                              }
                           }

                           SplitUtils.checkParameterNotNull(position, "<set-?>");
                           progressItem.setPosition(position);
                           int currentIndex = progressModel.currentIndex;
                           int level = item.level;
                           LvBottomProgressView.ProgressState state;
                           // Compares the user's level with this item's level: with user level 3,
                           // level 2 is Over, level 3 is Reach and level 4 is NotReach.
                           if (currentIndex > level) {
                              state = LvBottomProgressView.ProgressState.Over;
                           } else if (currentIndex == level) {
                              state = LvBottomProgressView.ProgressState.Reach;
                           } else {
                              state = LvBottomProgressView.ProgressState.NotReach;
                           }

                           SplitUtils.checkParameterNotNull(state, "<set-?>");
                           progressItem.setProgressState(state);
                           progressItem.setProgress(item.progress);
                           boolean hasExp;
                           // Progress counts as present only when totalExp is positive and
                           // startLevel is non-empty.
                           if (item.totalExp > 0) {
                              String startLevel = item.startLevel;
                              hasExp = startLevel != null && startLevel.length() != 0;
                           } else {
                              hasExp = false;
                           }

                           ResultState expState;
                           // Present progress gives progress visibility 0 and absent progress
                           // gives 4, through the DataState or EmptyState branch below.
                           if (hasExp) {
                              Integer zero = 0;
                              expState = new ResultState.DataState<>(zero);
                           } else {
                              expState = ResultState.EmptyState.INSTANCE;
                           }

                           Object expValue;
                           if (expState instanceof ResultState.EmptyState) {
                              expValue = 4;
                           } else {
                              if (!(expState instanceof ResultState.DataState)) {
                                 throw new kotlin.NoWhenBranchMatchedException();
                              }

                              expValue = ((ResultState.DataState)expState).getValue();
                           }

                           progressItem.setProgressVisibility(((Number)expValue).intValue());
                           String badge = item.badge;
                           ResultState badgeState;
                           // Badges map the other way round: a null or empty badge gives 4 and a
                           // non-empty badge gives 0.
                           if (badge == null || badge.length() == 0) {
                              Integer four = 4;
                              badgeState = new ResultState.DataState<>(four);
                           } else {
                              badgeState = ResultState.EmptyState.INSTANCE;
                           }

                           Object badgeIcon;
                           if (badgeState instanceof ResultState.EmptyState) {
                              badgeIcon = 0;
                           } else {
                              if (!(badgeState instanceof ResultState.DataState)) {
                                 throw new kotlin.NoWhenBranchMatchedException();
                              }

                              badgeIcon = ((ResultState.DataState)badgeState).getValue();
                           }

                           progressItem.setBadgeVisibility(((Number)badgeIcon).intValue());
                           // The level number shows exactly when the progress does.
                           progressItem.setNumVisibility(progressItem.getProgressVisibility());
                           progressItems.add(progressItem);
                        }
                     }

                     index = nextIndex;
                  }
               }

               // currentPosition and the total both take currentLevelId - 1, read from the field
               // after selectLevel and not from the local levelId. For example, currentLevelId 3
               // gives 2.
               progressModel.setTotal(viewModel.currentPosition = viewModel.currentLevelId - 1);
               userLevelLiveData.setValue(progressModel);
               unit = kotlin.Unit.INSTANCE;
            }

            // unit stays null only when the level list was null or empty, and then the page is
            // made visible without publishing any progress.
            if (unit == null) {
               viewModel.pageVisible.setValue(Boolean.TRUE);
            }
         } else {
            BooklistItemsViewModel booklistViewModel = (BooklistItemsViewModel)this.target;
            BookListPage itemsResponse = (BookListPage)response;
            SplitUtils.checkParameterNotNull(booklistViewModel, "this$0");
            SplitUtils.checkParameterNotNull(itemsResponse, "it");
            List<BookItem> data = itemsResponse.data;
            // A null list leaves listData unchanged.
            if (data != null) {
               booklistViewModel.getListData().setValue(data);
            }

         }
      } else {
         ContentDetailViewModel detailViewModel = (ContentDetailViewModel)this.target;
         RewardListResponse data = (RewardListResponse)response;
         SplitUtils.checkParameterNotNull(detailViewModel, "this$0");
         SplitUtils.checkParameterNotNull(data, "data");
         // Only a response that passes isSuccessResponse reaches highlightsLive.
         if (ApiRequests.isSuccessResponse(data)) {
            detailViewModel.highlightsLive.setValue(data);
         }

      }
   }
}
