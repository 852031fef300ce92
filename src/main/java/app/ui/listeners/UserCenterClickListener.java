/*
 * Dispatches a click to one of eight actions on the stored target, chosen by an int code set at
 * construction, and the target's type depends on the code. The actions open a book list editor,
 * subscribe, close the age, gender and share dialogs, forward a pay-fail button, retry a load or
 * open a link. Any code outside 0 to 6 takes the link branch. The target must match its code's
 * type, or the cast throws when clicked.
 */
package app.ui.listeners;

import app.adapter.LoadMoreAdapter;
import app.adapter.LoadStatus;
import app.nav.UrlHandlerRouter;
import org.greenrobot.eventbus.EventBus;
import app.social.BooklistEditDialog;
import app.util2.PrefsUtil;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.toon.novel.ease.R;

import java.util.Objects;

import account.AgeGuideDialogFragment;
import account.GenderGuideDialog;

import app.payaction.GenderSelectedEvent;
import app.payment.dialog.PayFailDialog;
import app.share.ShareDialogFragment;

import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.module.usercenter.UserBookListActivity;
import mobi.renvitec.module.usercenter.vipcenter.ui.activity.VipCenterActivity;
import mobi.renvitec.widget.function.base.HorizontalItemLayout1;

public final class UserCenterClickListener implements View.OnClickListener {
    public final int clickType;
    public final Object target;

    public UserCenterClickListener(Object target, int clickType) {
        this.clickType = clickType;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (clickType) {
            case 0: {
                UserBookListActivity activity = (UserBookListActivity) target;
                int type = activity.type;
                // The activity's type goes to the dialog through its arguments under the key
                // "type".
                Bundle bundle = new Bundle();
                bundle.putInt("type", type);
                BooklistEditDialog dialog = new BooklistEditDialog();
                dialog.setArguments(bundle);
                dialog.show(activity.getSupportFragmentManager(), null);
                return;
            }
            case 1: {
                VipCenterActivity activity = (VipCenterActivity) target;
                activity.getViewModel().subVip(activity);
                return;
            }
            case 2: {
                AgeGuideDialogFragment dialog = (AgeGuideDialogFragment) target;
                dialog.dismiss();
                // The flag is written after the dialog is dismissed.
                PrefsUtil.putBoolean("KEY_HAS_CLOSE_AGE", true);
                return;
            }
            case 3: {
                GenderGuideDialog dialog = (GenderGuideDialog) target;
                TextView tvBoySelect = dialog.tvBoySelect;
                // the boy option is selected when its label shows the boy text
                boolean isBoy = Objects.equals(tvBoySelect.getText(), dialog.getString(R.string.a_o));
                // The same choice sets the preference and picks the analytics event name, and
                // GenderSelectedEvent passes it on to EventBus subscribers. The dialog is
                // dismissed before the button click is reported.
                PrefsUtil.setPreferenceBoy(dialog.getContext(), isBoy);
                EventBus.getDefault().post(new GenderSelectedEvent());
                EventReporter.logEvent(dialog.getContext(), isBoy ? "splash_select_boy" : "splash_select_girl",
                        null);
                dialog.dismiss();
                EventReporter.reportButtonClick("\u6027\u522b\u9009\u62e9\u9875", null);
                return;
            }
            case 4:
                PayFailDialog.onButtonClick((PayFailDialog) target, view);
                return;
            case 5: {
                ShareDialogFragment dialog = (ShareDialogFragment) target;
                dialog.dismiss();
                return;
            }
            case 6: {
                LoadMoreAdapter adapter = (LoadMoreAdapter) target;
                // retry only after a failed load
                if (adapter.getLoadState() == LoadStatus.Error) {
                    // The load callback runs first, then the adapter is marked as requested and
                    // switched to Loading; in any state other than Error the click does nothing.
                    adapter.getOnLoadMore().invoke();
                    adapter.setLoadRequested(true);
                    adapter.setLoadState(LoadStatus.Loading);
                }
                return;
            }
            default: {
                HorizontalItemLayout1.ListItemLayoutData data = (HorizontalItemLayout1.ListItemLayoutData) target;
                // Handles every code not matched above by opening the item's click URL through the
                // router, with null first and last arguments.
                UrlHandlerRouter.getInstance().openUrlWithCallback(null, data.getClickUrl(), null);
                return;
            }
        }
    }
}
