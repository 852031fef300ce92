/*
 * Shows conversation feed items in a RecyclerView, filtered by the type ids in the "types"
 * argument. A ConcatAdapter places an optional HelloHeaderAdapter in front of the MessageAdapter,
 * and IMConversationListRepository binds that adapter to the types and the layout manager. Several
 * LiveData sources are observed with the view lifecycle owner: participant members, interested
 * users and the repository's data. The adapter reports taps through MessageAdapter.ItemListener.
 * onDestroyView detaches and empties the ConcatAdapter, so the next onCreateView can add its
 * adapters again.
 */
package app.conversation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.toon.novel.ease.R;


import java.util.ArrayList;

import app.callback2.EventRouter;
import app.comment.BaseFragment;
import app.contribution6.ChangeObserver;
import app.core2.UserManager;
import app.greeting.HelloHeaderAdapter;
import app.greeting.MessageAdapter;
import app.model5.RealmFeedItem;
import app.nav.Router;
import app.nav.UrlHandlerRouter;
import app.parse.ErrorCodes2;
import app.dialog2.InfoDialog;
import app.callbacks2.CallbackAdapter;
import app.diagnostics2.SuggestionApi;
import app.feed.sync.FeedManager;
import im.recover.RealmHelper;
import app.chat.viewmodel.InterestedUsersViewModel;
import app.chat.viewmodel.ParticipantsViewModel;
import app.quotation.ui.RecordChangeObserver;
import chat.MessageTracker;
import mobi.renvitec.im.widget.activity.IMConversationListRepository;
import mobi.renvitec.common.event.EventReporter;

public class ConversationListFragment2 extends BaseFragment implements MessageAdapter.ItemListener {

    public static final int DEFAULT_TYPE = 0;
    public final androidx.recyclerview.widget.ConcatAdapter concatAdapter = new androidx.recyclerview.widget.ConcatAdapter();
    public final HelloHeaderAdapter headerAdapter = new HelloHeaderAdapter();
    /**
     * Defaults to an empty list. Without a "types" argument, no header is added and no interested
     * users are loaded.
     */
    public ArrayList<Integer> types = new ArrayList<>();
    public ViewStub emptyStub;
    public View emptyView;
    public RecyclerView recyclerView;
    public MessageAdapter adapter;
    /** The click event name that the pager hosting this list gives it. */
    public String eventName;
    public final IMConversationListRepository repository = new IMConversationListRepository();

    @Override
    public void onItemLongClick(RealmFeedItem realmFeedItem) {
        // When ErrorCodes2 accepts the item's N() value, only its H() URL is opened. The tracking
        // and event reporting below are skipped.
        if (ErrorCodes2.INSTANCE.isErrorCodeValid(realmFeedItem.N())) {
            Router.openUrl(this.getActivity(), realmFeedItem.H());
            return;
        } else if (realmFeedItem.N() == 7) {
            Bundle bundle = new Bundle();
            bundle.putString("title", realmFeedItem.g());
            UrlHandlerRouter.getInstance().openUrlWithCallback(this.getActivity(), Router.buildUrlFromResource(R.string.bio, bundle), null);
            RealmHelper.getInstance().executeTransactionAsync(new app.callback3.EventDispatcher(realmFeedItem.b(), 0));
            return;
        }

        // -1 is passed on when Z() is false; otherwise P0() is passed.
        long j = -1;

        if (realmFeedItem.Z()) {
            j = realmFeedItem.P0();
        }

        // Tracks the open with the item's z() and a fixed source string.
        MessageTracker.trackMessageOpen(realmFeedItem.z(), "\u6d88\u606f\u5217\u8868\u9875");
        FragmentActivity activity = this.getActivity();
        String name = realmFeedItem.b();
        String contentUrl = realmFeedItem.g();
        this.getContext();
        // Hands b(), g(), the user header and the id chosen above to FeedManager.doSendMessage,
        // with false as the last flag.
        FeedManager.instance.doSendMessage(activity, name, contentUrl, UserManager.getUserHeader(), j, false);

        // N() values 9 and 8 each report one extra entry event with an empty bundle. Every item
        // that gets this far then reports message_open_conversation with its b() id.
        if (realmFeedItem.N() == 9) {
            Bundle bundle = new Bundle();
            EventReporter.report(getActivity(), "topic_message_like_enter", bundle);
        } else if (realmFeedItem.N() == 8) {
            Bundle bundle = new Bundle();
            EventReporter.report(getActivity(), "topic_message_reply_enter", bundle);
        }

        Bundle bundle = new Bundle();
        bundle.putString("id", realmFeedItem.b());
        EventReporter.report(this.getActivity(), "message_open_conversation", bundle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.add, viewGroup, false);
        this.recyclerView = inflate.findViewById(R.id.bsf);
        this.emptyStub = inflate.findViewById(R.id.d5k);
        // types is replaced only when the arguments contain that key.
        if (this.getArguments() != null && this.getArguments().containsKey("types")) {
            this.types = this.getArguments().getIntegerArrayList("types");
        }
        this.recyclerView.setVisibility(View.VISIBLE);
        this.adapter = new MessageAdapter(this.getActivity());
        this.adapter.listener = this;
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));

        // Type 5 adds the header before the message adapter, so the header comes first in the
        // list. The same type also starts the interested-users load below.
        if (this.types.contains(5)) {
            this.concatAdapter.addAdapter(this.headerAdapter);
        }

        this.concatAdapter.addAdapter(this.adapter);
        this.recyclerView.setAdapter(this.concatAdapter);
        // The view model is scoped to the fragment, not its view, so its members survive a view
        // being recreated.
        ParticipantsViewModel calledByVM = new ViewModelProvider(this).get(ParticipantsViewModel.class);

        // The success listener writes into the members LiveData, which the EventRouter observer
        // below picks up.
        if (this.getArguments() != null && this.getArguments().containsKey("banner")) {
            // The suggested entries become the view model's members.
            SuggestionApi.commonSuggestions(7).successListener = response -> calledByVM.getMembers().setValue(response.data);
        }
        if (this.types.contains(5)) {
            InterestedUsersViewModel interestedUsersViewModel = new ViewModelProvider(this).get(InterestedUsersViewModel.class);
            interestedUsersViewModel.loadInterestedUsers();
            // The observer is tied to the view lifecycle owner, so it stops once this view is
            // destroyed.
            interestedUsersViewModel.interestedUsers.observe(this.getViewLifecycleOwner(), new ChangeObserver(this, 5));
        }

        calledByVM.getMembers().observe(this.getViewLifecycleOwner(), new EventRouter(this, 4));
        // This needs the adapter and the layout manager already set, since both are passed to the
        // repository.
        repository.bindAdapter(this.adapter, this.types, this.getViewLifecycleOwner(), this.recyclerView.getLayoutManager());
        repository.getDataLiveData().observe(this.getViewLifecycleOwner(), new RecordChangeObserver(this, 3));
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the RecyclerView's adapter first detaches it from the ConcatAdapter, which is a
        // field and outlives the view.
        this.recyclerView.setAdapter(null);
        // The next view adds its own adapters, banners included, so none of these may stay.
        for (RecyclerView.Adapter<? extends RecyclerView.ViewHolder> shown : this.concatAdapter.getAdapters()) {
            this.concatAdapter.removeAdapter(shown);
        }
    }

    /**
     * A tap asks for confirmation with the amu text and a visible negative button. The positive
     * button runs CallbackAdapter with the item and selector 9.
     */
    @Override
    public void onItemClick(RealmFeedItem realmFeedItem) {
        InfoDialog.InfoDialogBuilder infoDialogBuilder = new InfoDialog.InfoDialogBuilder(this.getActivity());
        infoDialogBuilder.message = this.getString(R.string.amu);
        infoDialogBuilder.negativeButtonVisible = true;
        infoDialogBuilder.positiveListener = new CallbackAdapter(realmFeedItem, 9);
        new InfoDialog(infoDialogBuilder).show();
    }
}
