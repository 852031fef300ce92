/*
 * Draws a block/unblock button from the same layout the follow buttons use, but keeps the primary
 * label hidden so only the secondary text shows the state. Clicks go through
 * ViewExtensionsKt.setDebouncedClickListener with an ActionClickListener built from this view and
 * action 0. setStatus picks the text and colour for states 0 and 1.
 */
package mobi.renvitec.module.usercenter.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.toon.novel.ease.R;

import app.social.ActionClickListener;

import app.dialog4.ViewExtensionsKt;

/**
 * 拉黑 행위 버튼
 */
public class UserBlockBtn extends LinearLayout {

    /**
     * Equal to the status that setStatus draws with the b37 text.
     */
    public static final int DEFAULT_STATUS = 0;

    public TextView primaryText;
    public TextView secondaryText;
    public ViewGroup buttonView;
    public View badgeView;

    public int status;
    public int userId;

    public UserBlockBtn(Context context, AttributeSet attrs) {
        super(context, attrs);

        View rootView = LayoutInflater.from(context).inflate(R.layout.ie, this, true);
        primaryText = rootView.findViewById(R.id.ap9);
        secondaryText = rootView.findViewById(R.id.titleTextView);
        buttonView = rootView.findViewById(R.id.d7e);
        badgeView = rootView.findViewById(R.id.s7);

        setSelected(false);
        badgeView.setVisibility(GONE);

        // The primary label is hidden once here, and setStatus never makes it visible again.
        primaryText.setVisibility(GONE);

        ViewExtensionsKt.setDebouncedClickListener(buttonView, new ActionClickListener(this, 0));

    }

    public void setStatus(int status) {

        this.status = status;
        // Only a positive status selects the button, so status 1 is drawn selected and 0 is not.
        buttonView.setSelected(status > 0);
        // Values other than 0 and 1 change only the stored status and the selection. The secondary
        // text keeps its earlier content.
        switch (status) {
            case 0:
                secondaryText.setText(getContext().getResources().getString(R.string.b37));
                secondaryText.setTextColor(getResources().getColor(R.color.mp));
                break;
            case 1:
                secondaryText.setText(getContext().getResources().getString(R.string.b3c));
                secondaryText.setTextColor(getResources().getColor(R.color.mo));
                break;
        }
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }


}
