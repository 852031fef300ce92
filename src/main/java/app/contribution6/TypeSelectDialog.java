/*
 * Bottom-anchored dialog for choosing the kind of work to create. A general novel opens the url
 * built with content_type 2, and a dialogue novel opens the one built with content_type 4; other
 * views close the dialog or show a tutorial. Each url carries is_new_author and work_number from
 * the activity-scoped ContributionViewModel, so bindView must run before a type is chosen. A
 * signed-out user is first sent to sign-in, after a result callback holding the url is registered
 * with ResultCallbackManager. A signed-in user opens the url at once, and the dialog then
 * dismisses itself and reports the choice.
 */
package app.contribution6;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.toon.novel.ease.R;

import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.common.views.MTSimpleDraweeView;

import app.dialog2.BaseFragmentDialog;
import app.contribution3.ContributionViewModel;
import app.nav.UrlHandlerRouter;
import app.nav.Router;
import app.core2.UserManager;
import app.observer.SearchResultCallback;
import app.settings2.ViewClickListener;
import app.authorview.TutorialDialog;
import app.util2.AppHelper;
import app.content4.RewardHelper;
import app.user2.ResultCallbackManager;

//Story type selection dialog
public class TypeSelectDialog extends BaseFragmentDialog implements View.OnClickListener {

    public static final int DEFAULT_TYPE = 0;
    /**
     * Sent as is_from_weex only with the general novel url.
     */
    public boolean isFromWeex;
    public ContributionViewModel viewModel;

    @Override
    public int getLayoutId() {
        return R.layout.m5;
    }

    @Override
    public void bindView(View view) {
        // Scoped to the activity, so the icon list and retryCount read in onClick come from the
        // instance that the activity and its other fragments share.
        viewModel = new ViewModelProvider(getActivity()).get(ContributionViewModel.class);

        app.diagnostics2.EventReporter.logPopupEvent("作品类型弹窗");
        //动画 
        Fresco.getImagePipeline().prefetchToBitmapCache(ImageRequest.fromUri("http://images.example/chat-story/description.gif"), null);
        view.findViewById(R.id.chy).setOnClickListener(v -> dismissAllowingStateLoss());
        view.findViewById(R.id.a16).setOnClickListener(new ViewClickListener(this, 9));
        view.findViewById(R.id.bzb).setOnClickListener(this);
        View d_t = view.findViewById(R.id.bza);
        d_t.setOnClickListener(this);
        View news = view.findViewById(R.id.cmb);
        news.setOnClickListener(this);
        RewardHelper.bindQuote(view.findViewById(R.id.iz), (SimpleDraweeView) view.findViewById(R.id.ix), (SimpleDraweeView) view.findViewById(R.id.iw), (TextView) view.findViewById(R.id.cby), (TextView) view.findViewById(R.id.c7k));
        // Anchors the window to the bottom of the screen; its width and height are set later in
        // onStart.
        getDialog().getWindow().setGravity(Gravity.BOTTOM);


    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after super.onStart, where DialogFragment shows its dialog, so the full-width,
        // wrap-height layout applies to the window already shown.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With ads enabled, both type buttons get alternative images.
        if (AppHelper.isAdEnabled()) {
            MTSimpleDraweeView sbname = view.findViewById(R.id.bzb);
            sbname.setImageResource(R.drawable.a5f);
            MTSimpleDraweeView sname = view.findViewById(R.id.bza);
            sname.setImageResource(R.drawable.a5d);
        }
    }

    /**
     * Used for the signed-in general novel path; after opening the url it reports the general
     * novel label as the content type.
     */
    public final void submitType(String url) {
        UrlHandlerRouter.getInstance().openUrlWithCallback(getContext(), url, null);
        dismissAllowingStateLoss();
        Bundle bundle = new Bundle();
        bundle.putString("content_type", "小说");
        EventReporter.reportButtonClick("作品类型选择", bundle);
    }

    @Override
    public void onClick(View view) {
        // bundle holds the url parameters for the dialogue branch; the general branch builds its
        // own params.
        Bundle bundle = new Bundle();
        if (view.getId() == R.id.a16) {
            dismissAllowingStateLoss();
        } else if (view.getId() == R.id.bzb) {
            //Select general novel type
            Bundle params = new Bundle();
            // is_new_author is true only when the icon list is non-null and non-empty. Example: an
            // empty list sends false.
            params.putBoolean("is_new_author", viewModel.icons.getValue() == null || viewModel.icons.getValue().size() == 0 ? false : true);
            params.putString("content_type", "2");
            params.putInt("work_number", viewModel.retryCount);
            params.putBoolean("is_from_weex", isFromWeex);
            String url = Router.buildUrlFromResources(R.string.bjh, R.string.bn5, params);
            if (!UserManager.isLoggedIn()) {
                // The SearchResultCallback receives this dialog and the url with kind 1 before the
                // sign-in page opens.
                ResultCallbackManager.getInstance().setCallback(new SearchResultCallback(this, url, 1));
                Router.openSignInPage(requireContext());
            } else {
                submitType(url);
            }
        } else if (view.getId() == R.id.bza) {
            //Select dialogue novel type
            bundle.putBoolean("is_new_author", viewModel.icons.getValue() == null || viewModel.icons.getValue().size() == 0 ? false : true);
            bundle.putString("content_type", "4");
            bundle.putInt("work_number", viewModel.retryCount);
            // Unlike the general branch, this url gets no is_from_weex flag.
            String url = Router.buildUrlFromResources(R.string.bjh, R.string.bn5, bundle);
            if (!UserManager.isLoggedIn()) {
                // ResultCallback kind 0 repeats the signed-in steps below once it receives a
                // result.
                ResultCallbackManager.getInstance().setCallback(new ResultCallback(this, url, 0));
                Router.openSignInPage(requireContext());
            } else {
                UrlHandlerRouter.getInstance().openUrlWithCallback(getContext(), url, null);
                dismissAllowingStateLoss();
                Bundle bundle2 = new Bundle();
                bundle2.putString("content_type", "对话小说");
                EventReporter.reportButtonClick("作品类型选择", bundle2);
            }
        } else if (view.getId() == R.id.cmb) {
            new TutorialDialog(getContext()).show();
        }
    }

}
