/*
 * Dialog that shows a writing room's ranking and links to editing and to the full ranking.
 * onAttach takes EditViewModel and RankingListViewModel from the host activity, and onCreate takes
 * a dialog-scoped DailyRankingCenterViewModel. bindView finds and wires the views. onViewCreated
 * then chooses the room status, stores its id in infoViewModel.page, loads the ranking list and
 * starts observing it. The edit and rank click handlers act only once page holds a nonzero room
 * id.
 */
package app.contribution6;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import java.io.Serializable;

import mobi.renvitec.widget.textview.MTypefaceTextView;

import app.dialog2.BaseFragmentDialog;
import app.callback3.MultiCallbackHandler;
import app.nav.Router;
import app.core2.UserManager;
import app.contribution3.ContributionViewModelFactory;
import app.contribution3.DailyRankingCenterViewModel;
import app.contribution3.EditViewModel;
import app.contribution3.RankingListViewModel;
import mobi.renvitec.common.event.EventReporter;
import app.ui3.TopRankAdapter;
import api.writing.WriteRoomInfo;
import api.writing.WriteRoomStatusResult;

public class ContributionDialogFragment extends BaseFragmentDialog implements View.OnClickListener {
    public static final int defaultEntry;

    static {
        defaultEntry = 0;
    }

    /**
     * Set from the attached context in onAttach, and bindView uses it for the layout manager, so
     * attachment must come first.
     */
    public FragmentActivity activity;
    public MTypefaceTextView closeView;
    public View contentView;
    public MTypefaceTextView editView;
    public DialogHeaderHolder holder;
    public RankingListViewModel infoViewModel;
    public MTypefaceTextView rankView;
    public DailyRankingCenterViewModel rankViewModel;
    public EditViewModel viewModel;
    public RecyclerView recyclerView;
    public TopRankAdapter adapter;
    public ViewStub emptyStub;
    public View loadingView;

    public static final class DialogHeaderHolder {
        public final MTypefaceTextView nameText;
        public final SimpleDraweeView avatarView;
        public final MTypefaceTextView descText;
        public final MTypefaceTextView titleText;
        public View rootView;

        /**
         * Looks each header view up once under the given root, so later updates need no
         * findViewById calls.
         */
        public DialogHeaderHolder(final View rootView) {
            this.rootView = rootView;
            this.titleText = (MTypefaceTextView) rootView.findViewById(R.id.cn4);
            this.avatarView = (SimpleDraweeView) rootView.findViewById(R.id.aui);
            this.nameText = (MTypefaceTextView) rootView.findViewById(R.id.cln);
            this.descText = (MTypefaceTextView) rootView.findViewById(R.id.cqm);
        }
    }

    @Override
    public void bindView(final View rootView) {
        this.adapter = new TopRankAdapter();
        this.closeView = (MTypefaceTextView) rootView.findViewById(R.id.pa);
        this.recyclerView = (RecyclerView) rootView.findViewById(R.id.bqp);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.activity));
        this.recyclerView.setAdapter(this.adapter);
        final MTypefaceTextView textView = (MTypefaceTextView) rootView.findViewById(R.id.cbc);
        this.editView = (MTypefaceTextView) rootView.findViewById(R.id.al_);
        this.rankView = (MTypefaceTextView) rootView.findViewById(R.id.ala);
        this.emptyStub = (ViewStub) rootView.findViewById(R.id.d5g);
        this.contentView = rootView.findViewById(R.id.bql);
        this.closeView.setOnClickListener(this);
        this.editView.setOnClickListener(this);
        this.rankView.setOnClickListener(this);
        this.holder = new DialogHeaderHolder(rootView.findViewById(R.id.bab));
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // The cast makes a context that is not a FragmentActivity throw ClassCastException. The
        // view models come from the activity's store, so other fragments of the same activity get
        // these same instances.
        this.activity = (FragmentActivity) context;
        if (this.activity != null) {
            this.viewModel = new ViewModelProvider(this.activity, new ViewModelProvider.AndroidViewModelFactory(this.activity.getApplication())).get(EditViewModel.class);
            this.infoViewModel = new ViewModelProvider(this.activity, new ViewModelProvider.AndroidViewModelFactory(this.activity.getApplication())).get(RankingListViewModel.class);
        }
    }

    @Override
    public void onClick(final View v) {
        // ENTRY falls back to 10002 when the arguments or the key are missing, and the value goes
        // to the router unchanged.
        int intValue = getArguments() != null && getArguments().containsKey("ENTRY") ? getArguments().getInt("ENTRY") : 10002;
        if (v == this.closeView) {
            dismiss();
        } else if (v == this.editView) {
            // Until onViewCreated stores a nonzero room id in page, edit clicks open nothing and
            // log nothing.
            if (this.infoViewModel.page != 0) {
                Router.openWritingRoomEntry(this.infoViewModel.page, intValue, this.activity);
                Bundle bundle = new Bundle();
                bundle.putLong("user_id", UserManager.getUserId());
                bundle.putInt("write_room_id", this.infoViewModel.page);
                // The logged event carries the current user id and the room id.
                EventReporter.logEvent(this.activity, "contribution_edit_click_room", bundle);
            }
        } else if (v == this.rankView && this.infoViewModel.page != 0) {
            // Same guard as the edit branch: rank clicks open the room's ranking page and log an
            // event only with a nonzero room id.
            Router.openWritingRoomPage(this.infoViewModel.page, intValue, this.activity);
            Bundle bundle = new Bundle();
            bundle.putLong("user_id", UserManager.getUserId());
            bundle.putInt("write_room_id", this.infoViewModel.page);
            EventReporter.logEvent(this.activity, "contribution_edit_click_rank", bundle);
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this dialog rather than to the activity, and onViewCreated reads its
        // saved-state handle after recreation.
        this.rankViewModel = new ViewModelProvider(this, new ContributionViewModelFactory(this, null)).get(DailyRankingCenterViewModel.class);
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final Dialog onCreateDialog = super.onCreateDialog(savedInstanceState);
        // Touches outside do not dismiss the dialog, so closeView is the way out.
        onCreateDialog.setCanceledOnTouchOutside(false);
        return onCreateDialog;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        boolean b = savedInstanceState != null;
        // Room status comes from the MY_INFO argument when present. Otherwise it comes from the
        // saved-state bundle after recreation, or from EditViewModel's current event on a fresh
        // start.
        if (getArguments() != null && getArguments().getSerializable("MY_INFO") != null) {
            WriteRoomStatusResult writeRoomStatusResult = (WriteRoomStatusResult) getArguments().getSerializable("MY_INFO");
            if (writeRoomStatusResult != null && writeRoomStatusResult.data != null) {
                RankingListViewModel infoViewModel = this.infoViewModel;
                WriteRoomStatusResult.WriteRoomStatus data;
                // In this branch page is set before the ranking load, and setWriteRoomInfo is not
                // called.
                infoViewModel.page = (data = writeRoomStatusResult.data).writeRoomId;
                infoViewModel.loadRankingList(data.rankingParams);
            }
        } else {
            WriteRoomInfo statusModel;
            if (b) {
                // Restore the status model saved before recreation
                Bundle bundle = (Bundle) rankViewModel.getSavedStateHandle().get("KEY_CONTRIBUTION_DAILY_RANKING_CENTER_BUNDLE");
                Serializable serializable = null;
                if (bundle != null) {
                    serializable = bundle.getSerializable("KEY_MY_INFO_REQUEST_STATUS_MODEL");
                }
                // instanceof is false for null, so a missing bundle or key leaves statusModel
                // null.
                if (serializable instanceof WriteRoomInfo) {
                    statusModel = (WriteRoomInfo) serializable;
                } else {
                    statusModel = null;
                }
            } else {
                // Reads the current value of the activity-shared events LiveData, which is null if
                // nothing has been set.
                statusModel = this.viewModel.events.getValue();
            }
            if (statusModel != null) {
                this.infoViewModel.loadRankingList(statusModel.rankingParams);
                this.infoViewModel.page = statusModel.writeRoomId;
            }
            // Called with the chosen model even when it is null, so rankViewModel is updated on
            // every path that has no MY_INFO argument.
            this.rankViewModel.setWriteRoomInfo(statusModel);
        }
        // The ranking rows fill the list; an empty ranking shows the empty stub in place of the list.
        this.infoViewModel.rankingListLiveData.observe(this.getViewLifecycleOwner(), list -> {
            this.adapter.setItems(list);
            boolean empty = list == null || list.isEmpty();
            this.recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
            this.emptyStub.setVisibility(empty ? View.VISIBLE : View.GONE);
        });
        this.infoViewModel.rankingItemLiveData.observe(this.getViewLifecycleOwner(), new MultiCallbackHandler(this, 1));
    }

    @Override
    public int getGravity() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ok;
    }
}
