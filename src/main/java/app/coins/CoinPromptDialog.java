/*
 * Centered dialog whose only wired view, R.id.au0, dismisses it when clicked.
 */
package app.coins;

import android.view.Gravity;
import android.view.View;

import com.toon.novel.ease.R;

import app.dialog2.BaseFragmentDialog;

public class CoinPromptDialog extends BaseFragmentDialog {

    public static final int DEFAULT_TYPE = 0;

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public int getLayoutId() {
        return R.layout.vq;
    }

    @Override
    public void bindView(View view) {
        view.findViewById(R.id.au0).setOnClickListener(v -> dismiss());
    }
}
