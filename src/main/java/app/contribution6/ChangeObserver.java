/*
 * One LiveData Observer class serves several screens, and caseId picks the branch in onChanged.
 * Each branch casts owner to the screen type it expects and casts the emitted value to its data
 * type. The pair given to the constructor must match a branch, or the casts throw
 * ClassCastException on the first emission. Each branch writes straight into the owner's public
 * views, adapters or view models, so it runs on the main thread, where LiveData delivers. A caseId
 * with no branch returns without doing anything.
 */
package app.contribution6;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.callback3.ActionListener;
import app.conversation.ConversationListFragment2;
import app.greeting.ChatMemberAdapter;
import app.greeting.HelloHeaderAdapter;
import app.greeting.UserListAdapter2;
import app.audio.effect.RecordControlBinder;
import app.audio.effect.RecordState;
import mobi.renvitec.community.audio.common.RecordTimeDisplayView;
import mobi.renvitec.im.systemmessage.ui.activity.SystemMessageActivity;
import mobi.renvitec.im.widget.activity.MessageGroupSettingActivity;
import mobi.renvitec.module.basereader.activity.FansRankActivity;
import app.chat.viewmodel.MessageGroupParticipantsViewModel;
import app.chatmodel.GroupMember;
import app.chat.model.ListResponse;
import app.buffer.CollectionUtils2;
import app.model4.UserInfo;
import app.comments.adapter.ImageListAdapter;
import app.quotation.ui.ValroDexPreviewFragment;
import app.contribution.role.AvatarSelectListener;
import app.contribution.role.SubjectActivity;

public final class ChangeObserver implements Observer {
    public final int caseId;
    public final Object owner;

    public ChangeObserver(Object owner, int caseId) {
        this.caseId = caseId;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object target) {
        int caseId = this.caseId;
        // Holds View.VISIBLE (0) for the loading branch, while GONE is written as the literal 8
        // throughout.
        int visible = 0;
        // Stays null in the conversation branch when the response has no data list, and the header
        // adapter then receives null.
        List list = null;
        switch (caseId) {
            case 0:
                {
                    RankingListFragment fragment = (RankingListFragment) this.owner;
                    List words = (List) target;
                    // A null or empty word list shows emptyView and hides the grid, where
                    // visibility 8 is View.GONE and 0 is View.VISIBLE.
                    if (words != null && words.size() != 0) {
                        fragment.emptyView.setVisibility(8);
                        fragment.recyclerView.setVisibility(0);
                        // Every emission builds a new adapter and layout manager, so the previous
                        // adapter and its click listener are dropped rather than updated.
                        RankingListFragment.ShortWordAdapter adapter = new RankingListFragment.ShortWordAdapter();
                        adapter.setData(words);
                        adapter.listener = new ActionListener(fragment, 6);
                        fragment.recyclerView.setAdapter(adapter);
                        RecyclerView recyclerView = fragment.recyclerView;
                        Context context = fragment.getContext();
                        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
                    } else {
                        fragment.emptyView.setVisibility(0);
                        fragment.recyclerView.setVisibility(8);
                    }
                    return;
                }
            case 1:
                {
                    RecordControlBinder binder = (RecordControlBinder) this.owner;
                    // Used for the time display and the 3-second check below, while the ring level
                    // comes from the timer's progress instead.
                    Long timeMs = (Long) target;
                    // Levels run from 0 to 10000, so a quarter of the maximum duration becomes level
                    // 2500 on the record button's ring. The cast truncates.
                    binder.getRecordToggleView().setLevel((int) (binder.getVm().getTimer().getProgress() * 10000));
                    RecordTimeDisplayView timeDisplayView = binder.timeDisplay;
                    if (timeDisplayView != null) {
                        timeDisplayView.setCurTimeMs(timeMs);
                    }
                    // timeMs is unboxed here, so emissions must be non-null. Only a time strictly
                    // above 3000 ms shows the rerecord layout, and only while the state is not
                    // NOT_STARTED: 3000 keeps it hidden and 3001 shows it. Nothing in this branch
                    // hides it again.
                    if (timeMs > 3000L && binder.getVm().getState().getValue() != app.audio.effect.RecordState2.NOT_STARTED) {
                        binder.getLayoutRerecord().setVisibility(0);
                        View finishLabel = binder.getExtraLayout();
                        if (finishLabel != null) {
                            finishLabel.setVisibility(0);
                        }
                    }
                    return;
                }
            case 2:
                {
                    ValroDexPreviewFragment fragment = (ValroDexPreviewFragment) this.owner;
                    String url = (String) target;
                    // A null URL leaves the image already shown.
                    if (url != null) {
                        SimpleDraweeView picture = fragment.ivPicture;
                        picture.setImageURI(url);
                    }
                    return;
                }
            case 3:
                {
                    SystemMessageActivity activity = (SystemMessageActivity) this.owner;
                    Boolean loading = (Boolean) target;
                    View loadingView = activity.loadingView;
                    // true shows the loading view and false hides it. The Boolean is unboxed, so a
                    // null value would throw.
                    loadingView.setVisibility(!loading.booleanValue() ? 8 : visible);
                    return;
                }
            case 4:
                {
                    MessageGroupSettingActivity activity = (MessageGroupSettingActivity) this.owner;
                    MessageGroupParticipantsViewModel.MessageGroupParticipantsWrapper wrapper = (MessageGroupParticipantsViewModel.MessageGroupParticipantsWrapper) target;
                    // Any emission hides the loading view, whatever the data holds.
                    activity.loadingView.setVisibility(8);
                    ArrayList<GroupMember> members = new ArrayList<>();
                    // Unless invites are disabled (1) an extra leading entry is added, so the list can hold up
                    // to 8 items.
                    if (wrapper.getInviteDisabled() != 1) {
                        // Leading entry for adding a member
                        GroupMember addMember = new GroupMember();
                        addMember.imageUrl = "res:///2131231409";
                        addMember.avatar_box_url = "";
                        addMember.nickname = activity.getResources().getString(R.string.anl);
                        members.add(0, addMember);
                    }
                    // Adds at most the first 7 members after the optional add entry. With 10
                    // members, invites enabled give 1 + 7 = 8 items and invites disabled give 7.
                    // addAll copies from the subList view, so later structural changes to the
                    // response list don't reach the adapter.
                    members.addAll(wrapper.getData().data.size() > 7 ? wrapper.getData().data.subList(0, 7) : wrapper.getData().data);
                    ChatMemberAdapter membersAdapter = activity.memberAdapter;
                    membersAdapter.items = members;
                    membersAdapter.notifyDataSetChanged();
                    activity.memberAdapter.inviteState = wrapper.getInviteDisabled();
                    return;
                }
            case 5:
                {
                    ConversationListFragment2 fragment = (ConversationListFragment2) this.owner;
                    ListResponse response = (ListResponse) target;
                    if (response != null) {
                        HelloHeaderAdapter headerAdapter = fragment.headerAdapter;
                        List<UserInfo> data = response.data;
                        if (data != null) {
                            // Keeps the first two users, because dropLast removes size - 2 from
                            // the end. So 5 users drop 3 and leave 2, 1 user drops 0 and stays,
                            // and an empty list stays empty.
                            list = kotlin.collections.CollectionsKt.dropLast(data, Math.max(data.size() - 2, 0));
                        }
                        headerAdapter.setItems(list);
                        // Refresh calls run only for a non-empty list. A null or empty list is
                        // still set on the header adapter above, but no redraw is requested here.
                        if (CollectionUtils2.isNotEmpty(list)) {
                            UserListAdapter2 innerAdapter = headerAdapter.compactAdapter;
                            innerAdapter.setItems(headerAdapter.getItems());
                            innerAdapter.notifyDataSetChanged();
                            headerAdapter.notifyDataSetChanged();
                            headerAdapter.compactAdapter.notifyDataSetChanged();
                        }
                    }
                    return;
                }
            case 6:
                {
                    FansRankActivity activity = (FansRankActivity) this.owner;
                    String value = (String) target;
                    // Each new value replaces the nav icon's click listener, so the latest value
                    // wins.
                    // The value is the ranking's rule URL, which the icon opens.
                    activity.navBar.getNavIcon2().setOnClickListener(v -> app.nav.UrlHandlerRouter.getInstance().openUrlWithCallback(activity, value, null));
                    return;
                }
            case 8:
                {
                    SubjectActivity activity = (SubjectActivity) this.owner;
                    List roles = (List) target;
                    RecyclerView rvRole = activity.recyclerView;
                    // Role selections in the new adapter report back to this activity through this
                    // listener.
                    AvatarSelectListener callback = new AvatarSelectListener(activity);
                    // Each emission installs a new adapter bound to this activity's selection
                    // callback.
                    rvRole.setAdapter(new ImageListAdapter(roles, callback));
                    return;
                }
            // Case 7 (the dialog-novel contribution fragment's input text) and the default (a
            // StateFragment's refresh) served classes that this tree lacks; no caller passes them.
        }
    }
}
