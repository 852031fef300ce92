/*
 * A dialog with no layout or views that is never actually shown. showDialog only posts result 3,
 * so observers of resultLiveData receive an outcome without any popup appearing.
 */
package app.payment.dialog;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import app.pay.result.PayDialogResult;

public class FallbackRechargeDialog extends BaseRechargeDialog {

    public FallbackRechargeDialog() {
        this.resultLiveData = new MutableLiveData<>();
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void bindView(View view) {
    }

    @Override
    public void showDialog(FragmentActivity activity) {
        this.resultLiveData.setValue(new PayDialogResult(3));
    }
}
