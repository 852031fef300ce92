/*
 * Dialog holding a toggleable option and a confirm action. The constructor builds the view and
 * sends its clicks to onClick. There a click flips the option, closes the dialog, or hands the
 * option's state to a weakly held OnConfirmListener before closing. setAgreed separately swaps one
 * text according to a flag.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.toon.novel.ease.R;

import java.lang.ref.WeakReference;

public class AgreementDialog extends Dialog implements View.OnClickListener {
    public boolean agreed;
    /**
     * Held weakly, so the dialog does not keep its listener alive; a listener that has been
     * collected is skipped silently on confirm.
     */
    public WeakReference<OnConfirmListener> listener;
    public boolean optionChecked;

    public interface OnConfirmListener {
        void onConfirm(boolean isChecked);
    }

    public AgreementDialog(Context context) {
        super(context, R.style.gj);
        // The option starts checked, and the indicator view is marked selected to match before the
        // content is set.
        this.optionChecked = true;
        View viewInflate = LayoutInflater.from(context).inflate(R.layout.air, null);
        viewInflate.findViewById(R.id.bhl).setSelected(this.optionChecked);
        viewInflate.findViewById(R.id.bhm).setOnClickListener(this);
        viewInflate.findViewById(R.id.bnx).setOnClickListener(this);
        viewInflate.findViewById(R.id.zp).setOnClickListener(this);
        viewInflate.findViewById(R.id.v_).setOnClickListener(this);
        setContentView(viewInflate);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // v_ closes the dialog without notifying the listener.
        if (id == R.id.v_) {
            super.dismiss();
            return;
        }
        if (id == R.id.bhm) {
            this.optionChecked = !this.optionChecked;
            ((TextView) view.findViewById(R.id.bhl)).setSelected(this.optionChecked);
        } else if (id == R.id.zp) {
            WeakReference<OnConfirmListener> weakReference = this.listener;
            if (weakReference != null && weakReference.get() != null) {
                this.listener.get().onConfirm(this.optionChecked);
            }
            super.dismiss();
        }
    }

    public void setAgreed(boolean agreed) {
        // agreed starts false, so a first call with false leaves the layout's own text in place;
        // only a change of value rewrites the text.
        if (this.agreed != agreed) {
            this.agreed = agreed;
            TextView textView = (TextView) findViewById(R.id.ba9);
            if (agreed) {
                textView.setText(R.string.amk);
            } else {
                textView.setText(R.string.amj);
            }
        }
    }
}
