/*
 * Lets one stored target object serve as a gender picker listener, an Rx action and function, a
 * swipe refresh, a task completion, a click handler and a character or episode listener. Each
 * overridden method casts target to the single type it needs and forwards the event to it. An
 * instance therefore works only for the callback that matches the object it was built with, and a
 * mismatch throws ClassCastException when that callback fires. Both fields are final and are set
 * once, in the constructor.
 */
package app.callback;
import app.events.NamedValue;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.MutableLiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import aitool.AiToolDialog;

import app.splitinstall.SplitUtils;

import app.buffer.CollectionUtils2;

import app.contribution6.ContributionHomeFragment;

import app.conversation.ConversationDetailFragment;

import app.audio.source.MgtHttpDataSource;

import discover.DiscoverUserCardViewModel;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.functions.Action;
import functional.ThrowingFunction;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import renvitec.function.setting.GenderPickerPopup;
import renvitec.function.setting.MyDorroLiaActivity;

import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.common.firebase.RenvitecFirebaseMessagingService;
import mobi.renvitec.module.beldavik.contribution.CharacterManageFragment;
import mobi.renvitec.module.beldavik.contribution.BeldaVikContributionActivity;
import mobi.renvitec.module.videoplayer.MGTVideoPlayerEpisodeControlView;

import app.fiction.model.NearbyUserResponse;


import app.provider.ProviderHolder;
import app.audio.source.HostRequest;

import app.core2.UserManager;


/**
 * Several interfaces share this object. Each method always casts target to one fixed type.
 */
public final class ActionCallback
implements GenderPickerPopup.OnGenderSelectedListener,
        Action,
        SwipeRefreshLayout.OnRefreshListener,
        ThrowingFunction,
        OnCompleteListener,
        View.OnClickListener,
        CharacterManageFragment.CharacterEventListener,
        MGTVideoPlayerEpisodeControlView.EpisodeListener {
    // Selects which of the shared callback bodies runs for this instance.
    public final int kind;
    /**
     * The type this must have is fixed by whichever interface method is called, for example a
     * Context for onComplete.
     */
    public final Object target;

    /**
     * Neither value is checked here, so a null or wrongly typed target fails only when a callback
     * uses it.
     */
    public ActionCallback(Object object, int kind) {
        this.kind = kind;
        this.target = object;
    }

    /**
     * Writes the signed-in user's gender into the cached user card. It then re-posts the card and
     * posts a refresh event on the default EventBus.
     */
    @Override
    public void onSelected() {
        MyDorroLiaActivity activity = (MyDorroLiaActivity)this.target;
        int flags = MyDorroLiaActivity.FLAGS;
        SplitUtils.checkParameterNotNull(activity, "this$0");
        DiscoverUserCardViewModel viewModel = activity.getProfileViewModel();
        int gender = UserManager.getUserGender();
        // The card or its data may be null. In that case the gender write is skipped, but the
        // re-post and the event still happen.
        NearbyUserResponse response = viewModel.userCard.getValue();
        NearbyUserResponse.NearbyUser nearbyUser = response != null ? response.data : null;
        if (nearbyUser != null) {
            nearbyUser.gender = gender;
        }
        // The gender was changed in place, so setting the same object again is what makes LiveData
        // notify its observers. setValue must run on the main thread.
        MutableLiveData userCard = viewModel.userCard;
        userCard.setValue(userCard.getValue());
        EventBus.getDefault().post(new NamedValue("EVENT_MESSAGE_REFRESH_USER_CENTER"));
    }

    /**
     * Maps a host candidate to an Observable that runs a HostRequest for it only on subscription,
     * with subscribeOn moving that work to ProviderHolder.fallbackProvider.
     */
    @Override
    public Object apply(Object object) {
        MgtHttpDataSource dataSource = (MgtHttpDataSource)this.target;
        MgtHttpDataSource.HostCandidate hostCandidate = (MgtHttpDataSource.HostCandidate)object;
        // A null target throws NullPointerException here, before any Observable is built.
        Objects.requireNonNull(dataSource);
        HostRequest callable = new HostRequest(dataSource, hostCandidate);
        return io.reactivex.Observable.fromCallable(callable).subscribeOn(ProviderHolder.fallbackProvider);
    }

    /**
     * For a new contribution, the screen returns result -1 (RESULT_OK) with the deleted characters
     * as a JSON string and finishes. Otherwise it stays open and reopens the editor with true.
     */
    public void finishWithDeletedCharacters(List list, List deletedCharacters) {
        BeldaVikContributionActivity activity = (BeldaVikContributionActivity)this.target;
        if (activity.isNewContribution) {
            Intent intent = new Intent();
            // The extra is added only when CollectionUtils2.isNotEmpty passes, so a caller reading
            // respDeletedCharacters must allow for it being absent.
            if (CollectionUtils2.isNotEmpty(deletedCharacters)) {
                intent.putExtra("respDeletedCharacters", JSON.toJSONString(deletedCharacters));
            }
            activity.setResult(-1, intent);
            activity.finish();
            return;
        }
        activity.openEditor(true);
    }

    @Override
    public void onClick(View view) {
        ConversationDetailFragment fragment = (ConversationDetailFragment)this.target;
        HashSet<Integer> typeSet = ConversationDetailFragment.allowedMessageTypes;
        fragment.resetReplyState();
    }

    /**
     * A failed token fetch becomes a GetFcmTokenFail event carrying the exception message. A
     * successful one registers the token string from the result, with target as the Context.
     */
    @Override
    public void onComplete(Task task) {
        Context context = (Context)this.target;
        int flags = RenvitecFirebaseMessagingService.FLAGS;
        if (!task.isSuccessful()) {
            Exception exception = task.getException();
            int machineId = EventReporter.machineId;
            EventReporter.EventBuilder eventBuilder = new EventReporter.EventBuilder("GetFcmTokenFail");
            StringBuilder stringBuilder = new StringBuilder("Fetching FCM registration token failed : ");
            // getException can be null even for a failed task, so the literal text null is written
            // in that case.
            stringBuilder.append(exception == null ? "null" : exception.getMessage());
            eventBuilder.put("message", stringBuilder.toString());
            eventBuilder.build();
            return;
        }
        RenvitecFirebaseMessagingService.registerPushToken(context, (String)task.getResult());
    }

    /**
     * Pull-to-refresh reloads through the fragment's viewModel, which must already be assigned or
     * this throws NullPointerException.
     */
    @Override
    public void onRefresh() {
        ((ContributionHomeFragment)this.target).viewModel.reload();
    }

    /**
     * When invoked as an Rx Action, this checks target is present and then refreshes the dialog.
     */
    @Override
    public void run() {
        AiToolDialog fragment = (AiToolDialog)this.target;
        SplitUtils.checkParameterNotNull(fragment, "this$0");
        fragment.refresh();
    }
}
