/*
 * Shows one writing room's detail page. The room id and the entry page are read from the launching
 * URI. The header is filled from ContributionMetaViewModel's live data, and members are listed in
 * a four-column grid. Every onResume reloads the room info, refreshes the member adapter and
 * launches a room-list coroutine. Taps on rank and edit are first reported as events with the user
 * and room ids. The edit destination then depends on the entry page.
 */
package renvitec.mobi.contribution.acitvity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.toon.novel.ease.R;

import app.nav.Router;
import app.nav.UrlBuilder;
import app.nav.UrlHandlerRouter;

import app.core.AppUtils;
import app.core2.UserManager;

import app.util2.ApiRequests;

import app.contribution3.ContributionMetaViewModel;
import app.contribution3.RoomListCoroutine;
import app.contribution3.UiResponseHandler;

import app.listeners.AppBarAlphaListener;

import app.ui3.WritingRoomUsersRequest;

import app.coroutine.BaseViewModel;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.agreement.AgreementHelper;

import app.click3.SwitchClickListener;

import belnotra.BasePageActivity;

import api.writing.GroupResponse;

import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.common.views.MTSimpleDraweeView;
import mobi.renvitec.widget.textview.MTypefaceTextView;

import java.util.HashMap;

/**
 * 写作室详情页
 */
public class ContributionWritingRoomDetailActivity extends BasePageActivity implements View.OnClickListener {

    public SimpleDraweeView coverImage;
    public SimpleDraweeView bannerImage;
    public MTypefaceTextView titleText;
    public MTypefaceTextView nameText;
    public MTypefaceTextView countText;
    public MTSimpleDraweeView avatarImage;
    public View rankButton;
    public MTypefaceTextView editButton;
    public View navIcon;

    /**
     * Parsed from the "writingRoomId" query parameter; it stays 0 when that is absent, and 0 is
     * then sent in every request.
     */
    public long writingRoomId;
    public ContributionMetaViewModel viewModel;
    /**
     * Chooses where the edit button leads. 10001 is the default, and unlisted values fall through
     * to the agreement dialog.
     */
    public int entryPage = 10001;

    public static final int DEFAULT_FLAG = 0;

    public WritingRoomUsersRequest roomAdapter;

    @Override
    public void onClick(View v) {

        int id = v.getId();
        // Reports the click, then opens the rank page with the same room id and entry page.
        if (id == R.id.b2w) {

            long contentId = this.writingRoomId;

            Bundle bundle = new Bundle();
            bundle.putLong("user_id", UserManager.getUserId());
            bundle.putLong("write_room_id", contentId);

            EventReporter.report(this, "contribution_room_click_rank", bundle);

            Router.openWritingRoomPage(this.writingRoomId, this.entryPage, this);

        } else if (id == R.id.vi) {

            long contentId = this.writingRoomId;

            Bundle bundle = new Bundle();
            bundle.putLong("user_id", UserManager.getUserId());
            bundle.putLong("write_room_id", contentId);

            EventReporter.report(this, "contribution_room_click_edit", bundle);

            int entryPage = this.entryPage;

            // 10001, 10002 and 10004 open different URLs. 10003 and every other value show the
            // agreement dialog.
            if (entryPage == 10001) {

                UrlHandlerRouter.getInstance().openUrlWithCallback(this, Router.buildUrlFromResources(R.string.bjh, R.string.bng, null), null);

            } else if (entryPage == 10002) {

                UrlHandlerRouter.getInstance().openUrlWithCallback(this, Router.buildUrlFromResource(R.string.bji, null), null);

            } else if (entryPage == 10004) {

                UrlBuilder builder = new UrlBuilder();
                builder.setHostFromResource(R.string.bhx);
                builder.open(this);

            } else if (entryPage == 10003) {

                AgreementHelper.showAgreementDialog(this);

            } else {

                AgreementHelper.showAgreementDialog(this);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout has to be set before the findViewById calls below.
        setContentView(R.layout.me);

        Intent intent = getIntent();
        if (intent != null) {

            Uri uri = intent.getData();
            if (uri != null) {

                String writingRoomIdStr = uri.getQueryParameter("writingRoomId");
                if (writingRoomIdStr != null) {
                    // Parsed as a long, matching the field and the rank page. A
                    // missing parameter leaves the id at 0.
                    long writingRoomId = Long.parseLong(writingRoomIdStr);
                    this.writingRoomId = writingRoomId;
                }

                String entryPageStr = uri.getQueryParameter("entryPage");
                if (entryPageStr != null) {
                    // Integer.parseInt throws NumberFormatException on a non-numeric value.
                    int page = Integer.parseInt(entryPageStr);
                    this.entryPage = page;
                }
            }
        }

        this.navIcon = this.navBar.getNavIcon2();
        // The nav icon is handled by SwitchClickListener with code 3, not by onClick.
        this.navIcon.setOnClickListener(new SwitchClickListener(this, 3));

        this.coverImage = ((SimpleDraweeView) findViewById(R.id.m9));
        this.bannerImage = ((SimpleDraweeView) findViewById(R.id.c3x));
        this.titleText = ((MTypefaceTextView) findViewById(R.id.bv4));
        this.nameText = ((MTypefaceTextView) findViewById(R.id.f6));
        this.countText = ((MTypefaceTextView) findViewById(R.id.d1v));
        this.avatarImage = ((MTSimpleDraweeView) findViewById(R.id.bae));
        this.rankButton = findViewById(R.id.b2w);
        this.editButton = ((MTypefaceTextView) findViewById(R.id.vi));

        this.rankButton.setOnClickListener(this);
        this.editButton.setOnClickListener(this);

        ((AppBarLayout) findViewById(R.id.fa)).setOutlineProvider(null);
        ((CollapsingToolbarLayout) findViewById(R.id.b_5)).setOutlineProvider(ViewOutlineProvider.BOUNDS);
        ((AppBarLayout) findViewById(R.id.fa)).addOnOffsetChangedListener(new AppBarAlphaListener(this));

        RecyclerView recyclerView = findViewById(R.id.bv6);
        // Four member cells per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter captures the room id when it is built, so the URI has to be parsed before
        // this line; otherwise it holds 0.
        this.roomAdapter = new WritingRoomUsersRequest(this.writingRoomId);
        recyclerView.setAdapter(this.roomAdapter);

        // Uses AndroidViewModelFactory, so the view model is built with the Application.
        this.viewModel = new ViewModelProvider(this,
                new ViewModelProvider.AndroidViewModelFactory(getApplication()))
                .get(ContributionMetaViewModel.class);

        this.viewModel.getLoading().observe(this, loading -> {
            if (Boolean.TRUE.equals(loading)) {
                showLoadingDialogIfAlive();
            } else {
                hideLoadingDialog();
            }
        });
        this.viewModel.detailLiveData.observe(this, response -> {
            // The room's details fill the header: images, name, intro and member count.
            if (response == null || response.data == null) {
                return;
            }
            GroupResponse.GroupInfo info = response.data;
            this.coverImage.setImageURI(info.imageUrl);
            this.bannerImage.setImageURI(info.bigImageUrl);
            this.titleText.setText(info.name);
            this.nameText.setText(info.intro);
            // Shown as current over maximum members, for example 12 and 50 give "12/50".
            this.countText.setText(info.userCount + "/" + info.maxUserCount);
        });
        // Set to true once a room request succeeds; the edit button follows it.
        this.viewModel.enabledLiveData.observe(this, enabled -> this.editButton.setEnabled(Boolean.TRUE.equals(enabled)));
        // The avatar URLs of the room's top users; the first one is shown.
        this.viewModel.getTagNamesLiveData().observe(this, urls -> {
            if (urls != null && !urls.isEmpty()) {
                // Only the first URL is used; a null or empty list leaves the avatar as it was.
                this.avatarImage.setImageURI(urls.get(0));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        long writeRoomId = this.writingRoomId;
        BaseViewModel baseViewModel = this.viewModel;
        // Loading is set before the request; UiResponseHandler with code 1 receives the
        // GroupResponse, and the observers above fill the header and the edit button's state.
        baseViewModel.setLoading(true);
        UiResponseHandler handler = new UiResponseHandler(baseViewModel, 1);
        HashMap<String, String> params = new HashMap<>(1);
        params.put("id", String.valueOf(writeRoomId));
        ApiRequests.get("/api/v2/novel/writingRoom/info", params, handler, GroupResponse.class);
        // subscribe() starts the refresh; nothing here reads what it emits.
        this.roomAdapter.refresh().subscribe();
        ContributionMetaViewModel viewModel = this.viewModel;
        // Starts RoomListCoroutine for the current room in the scope returned for the view model,
        // with the default start mode.
        BuildersKt.launch(AppUtils.viewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> new RoomListCoroutine(this.writingRoomId, viewModel).invoke(continuation));
    }

}
