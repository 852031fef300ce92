/*
 * One click listener shared by several screens. The action value decides how target is cast and
 * what a click does. Each case casts target to a fixed type, so a mismatched target throws
 * ClassCastException on click. The actions are: close a coupons dialog after logging an exit
 * click, push a book list fragment onto an activity's back stack, dismiss a book list edit dialog,
 * open a URL, load products through a pay activity's view model, delegate to a pay-pending dialog,
 * finish an activity, or, by default, delegate to the audio float window.
 */
package listeners;

import kotlin.Pair;

import android.view.View;

import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentManager;

import com.toon.novel.ease.R;

import floatwindow.AudioFloatWindow;

import app.payment.dialog.PayPendingDialog;
import app.animation.BasePayViewModel;
import app.animation.InAppPurchaseViewModel;
import app.ralnonix.view.RalnoNixOperationVH;
import app.nav.UrlHandlerRouter;
import app.passport.BaseLoginFragment;
import app.social.BooklistEditDialog;
import app.splitinstall.SplitUtils;
import app.ui.binding.BookListFragment;

import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.module.usercenter.UserBookListActivity;
import mobi.renvitec.payment.decouple.activity.GeneralPayActivity;

public final class ActionClickListener implements View.OnClickListener {

    // Selects which kind of target this listener acts on.
    public final int action;

    public final Object target;

    public ActionClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                WelfareGetCouponsDialogFragment dialog = (WelfareGetCouponsDialogFragment) this.target;
                int style = WelfareGetCouponsDialogFragment.STYLE_NORMAL;
                SplitUtils.checkParameterNotNull(dialog, "this$0");
                // The exit click is always logged here, with the coupon dialog's page name.
                EventReporter.reportButtonClick("退出", BundleKt.bundleOf(new Pair("page_name", "每日阅读券")));
                // Allowing state loss lets the dialog close even after its host has saved its
                // state.
                dialog.dismissAllowingStateLoss();
                return;
            case 1:
                UserBookListActivity activity = (UserBookListActivity) this.target;
                int defaultType = UserBookListActivity.DEFAULT_TYPE;
                SplitUtils.checkParameterNotNull(activity, "this$0");
                FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                // The fragment is added over the container's content rather than replacing it. The
                // back-stack entry lets Back remove it.
                transaction.add(R.id.agx, new BookListFragment());
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
                return;
            case 2:
                BooklistEditDialog editDialog = (BooklistEditDialog) this.target;
                int editType = BooklistEditDialog.DEFAULT_TYPE;
                SplitUtils.checkParameterNotNull(editDialog, "this$0");
                editDialog.dismiss();
                return;
            case 3:
                String url = (String) this.target;
                int loginValue = BaseLoginFragment.DEFAULT_VALUE;
                // The URL is opened with null for both the context and the callback.
                UrlHandlerRouter.getInstance().openUrlWithCallback(null, url, null);
                return;
            case 4:
                GeneralPayActivity payActivity = (GeneralPayActivity) this.target;
                int payCode = GeneralPayActivity.defaultCode;
                SplitUtils.checkParameterNotNull(payActivity, "this$0");
                BasePayViewModel viewModel = payActivity.getViewModel();
                // The view model must be an InAppPurchaseViewModel for the cast that follows.
                SplitUtils.requireNonNullOrThrowNpe(viewModel);
                ((InAppPurchaseViewModel) viewModel).loadProducts();
                return;
            case 5:
                PayPendingDialog.onButtonClick((PayPendingDialog) this.target, view);
                return;
            case 6:
                RalnoNixOperationVH operationVH = (RalnoNixOperationVH) this.target;
                SplitUtils.checkParameterNotNull(operationVH, "this$0");
                operationVH.activity.finish();
                return;
            // Every action other than 0 through 6 lands here.
            default:
                AudioFloatWindow.handleFloatClick((AudioFloatWindow) this.target, view);
                return;
        }
    }
}
