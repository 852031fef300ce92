/*
 * Hub page for the user's recordings. It fills a paged list of finished works from
 * /api/audio/myAudio, twenty items per request, plus a horizontal suggestion list, a banner and a
 * sign-in area, and each request passes its reply to its own handler objects. Every resume queries
 * the cached record_task records again, and a Toggle event from the event bus refreshes the
 * sign-in state. The buttons open the draft page, open the address held in userId, or show a
 * dialog with the share title and text once both are known.
 */
package mobi.renvitec.module.audiorecord;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.audio.adapter.BookListAdapter;
import app.audio.adapter.TaskAdapter;
import app.clickhandler.MultiClickListener2;
import app.click3.ClickDispatcher2;
import app.common.CommonUtils;
import app.contentdetail.viewmodel.ResultDispatcher2;
import app.contribution3.ResultHandler;
import app.dialog2.InfoDialog;
import app.model2.BannerResponse;
import app.model2.SignInResponse;
import app.nav.PageInfoHolder;
import app.nav.UrlHandlerRouter;
import app.net.request.RequestBuilder;
import app.quality.ViewInflater;
import app.settings2.ResultConsumer;
import app.task.intent.AudioCacheManager;
import app.util.flag.Toggle;
import app.util2.AppHelper;
import app.util2.ScreenUtils;
import app.util2.StringUtils2;
import belnotra.BasePageActivity;

import com.toon.novel.ease.R;
import com.youth.banner.Banner;

import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;

import mobi.renvitec.widget.recylerview.EndlessRecyclerView;

import post.create.ObserverDispatcher;


/**
 * 我的录音页
 */
public class MyAudioRecordActivity extends BasePageActivity implements View.OnClickListener {
    public static final int DEFAULT_VALUE = 0;
    public Banner banner;
    public TextView hintView;
    public TextView headerTitle;
    public View signInView;
    public View inviteButton;
    public View createButton;
    /**
     * Filled from getRecordTaskId; when it is non-empty the invite button is shown, and a tap on
     * that button opens this value through the URL router.
     */
    public String userId;
    public View shareButton;
    /**
     * shareContent and shareTitle are not assigned in this class; the share branch of onClick does
     * nothing until both hold text.
     */
    public String shareContent;
    public String shareTitle;
    //已录制作品列表
    public EndlessRecyclerView audioList;
    public RecyclerView suggestionList;
    public TaskAdapter suggestionAdapter;

    @Override
    public PageInfoHolder.PageInfo getPageInfo() {
        final PageInfoHolder.PageInfo pageInfo = super.getPageInfo();
        pageInfo.name = "AT_创作_我的录音任务";
        return pageInfo;
    }

    @Subscribe
    public void onCheckInSuccess(Toggle b) {
        // throw null raises a NullPointerException, so a null event fails at once instead of
        // refreshing.
        if (b == null) {
            throw null;
        }
        refreshSignInState();
    }

    public final void refreshSignInState() {
        // With logging enabled it requests the sign-in state with sign_in_type 2 and leaves the
        // reply to the two listener objects; otherwise the sign-in area is hidden.
        if (AppHelper.isLogEnabled()) {
            RequestBuilder.Options options = new RequestBuilder.Options();
            options.withParam("sign_in_type", 2);
            RequestBuilder builder = options.execute("GET", "/api/gashapon/signIn", SignInResponse.class);
            builder.successListener =
                    new ResultDispatcher2(this, 3);
            builder.responseListener =
                    new ResultHandler(this, 5);
        } else {
            signInView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ag2);
        audioList = (EndlessRecyclerView) findViewById(R.id.bsf);
        signInView = (View) findViewById(R.id.sv);
        createButton = (View) findViewById(R.id.a8n);
        hintView = (TextView) findViewById(R.id.a8m);
        inviteButton = (View) findViewById(R.id.c_g);
        banner = (Banner) findViewById(R.id.kp);
        headerTitle = (TextView) findViewById(R.id.sf);
        shareButton = (View) findViewById(R.id.sj);
        suggestionList = (RecyclerView) findViewById(R.id.so);

        ViewGroup.LayoutParams params = banner.getLayoutParams();
        // Banner height is a fifth of the screen width, for example 1080 px wide gives 216 px.
        params.height = ScreenUtils.getScreenWidthWithContext2(this) / 5;
        banner.setLayoutParams(params);
        createButton.setOnClickListener(this);

        inviteButton.setOnClickListener(new ClickDispatcher2(this, 20));
        shareButton.setOnClickListener(new MultiClickListener2(this, 19));

        HashMap<String, String> pathParams = new HashMap<>();
        // Each page of the works list asks for 20 items.
        pathParams.put("limit", "20");
        BookListAdapter bookListAdapter = new BookListAdapter(audioList, "/api/audio/myAudio", pathParams, R.layout.ag4);
        audioList.setLayoutManager(new LinearLayoutManager(this));
        audioList.setAdapter(bookListAdapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        suggestionList.setLayoutManager(linearLayoutManager);
        suggestionAdapter = new TaskAdapter();
        suggestionList.setAdapter(suggestionAdapter);

        userId = CommonUtils.INSTANCE.getRecordTaskId(this);
        // The invite button is only ever made visible here, never hidden, so an empty task id
        // leaves whatever visibility the layout gives it.
        if (!TextUtils.isEmpty(userId)) {
            inviteButton.setVisibility(View.VISIBLE);
        }

        RequestBuilder.Options options = new RequestBuilder.Options();
        options.withParam("type", 9);
        options.cacheTimeout = 0L;
        RequestBuilder builder = options.execute("GET", "/api/homepage/commonSuggestions", BannerResponse.class);
        builder.successListener = new ResultConsumer(this, 2);
        builder.responseListener =
                new ObserverDispatcher(this, 2);

        // Sign-in state is fetched once at creation; later changes come in through
        // onCheckInSuccess.
        refreshSignInState();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so cached record_task records are read again after returning from
        // pages such as the draft list.
        AudioCacheManager.getInstance().queryRecords(new contribution.aitool.ResultHandler(this, 4), new String[]{"record_task"});
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // Views are matched by identity against the stored fields.
        if (view == createButton) {
            Intent intent = new Intent(view.getContext(), AudioRecordDraftActivity.class);
            view.getContext().startActivity(intent);
        } else if (view == inviteButton) {
            UrlHandlerRouter.getInstance().openUrlWithCallback(this, userId, null);
        } else if (view == shareButton) {
            Context context = view.getContext();
            String shareContent = this.shareContent;
            String title = this.shareTitle;
            // Both title and text must be non-empty; otherwise the tap is ignored without any
            // message.
            if (!(StringUtils2.isEmpty(shareContent) || StringUtils2.isEmpty(title))) {
                InfoDialog.InfoDialogBuilder builder = new InfoDialog.InfoDialogBuilder(context);
                builder.cancelable = true;
                builder.title = title;
                builder.messageGravity = 8388611;//Gravity.START
                builder.message = shareContent;
                builder.showTitle = true;
                builder.showMessage = true;
                builder.showButtons = true;
                ViewInflater.show(builder);
            }
        }
    }
}
