/*
 * Renders a topic follow button from the shared button layout. The click is handed to a
 * TopicFollowClickListener built with this view, and setStatus turns a numeric status into text,
 * colour and selection on the two labels. Status 0, 1 and 3 each have their own look; any other
 * value changes only the stored status and the selected state.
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

import app.social.TopicFollowClickListener;

public class TopicFollowBtn extends LinearLayout {

    public TextView primaryText;
    public TextView secondaryText;
    public ViewGroup buttonView;
    public View badgeView;

    public int status;
    public int topicId;

    /**
     * Not read or written anywhere in this class.
     */
    public boolean loading;

    public TopicFollowBtn(Context context, AttributeSet attrs) {
        super(context, attrs);

        View rootView;
        rootView = LayoutInflater.from(context).inflate(R.layout.ie, this, true);
        primaryText = rootView.findViewById(R.id.ap9);
        secondaryText = rootView.findViewById(R.id.titleTextView);
        buttonView = rootView.findViewById(R.id.d7e);
        badgeView = rootView.findViewById(R.id.s7);

        // The listener gets this whole view, not just the button, so it can reach the public
        // fields such as topicId and status.
        buttonView.setOnClickListener(new TopicFollowClickListener(this));
        setSelected(false);
        // The badge starts hidden, and no method here shows it again.
        badgeView.setVisibility(GONE);
    }

    public void setStatus(int status) {
        this.status = status;
        // Any positive status selects the button background, so 1 and 3 are drawn selected while 0
        // and negative values are not.
        buttonView.setSelected(status > 0);
        // A value without a case, such as 2, leaves both labels showing whatever the previous call
        // set.
        switch (status) {
            case 0:
                primaryText.setText(getContext().getString(R.string.acp));
                primaryText.setTextColor(getResources().getColor(R.color.mp));
                primaryText.setVisibility(VISIBLE);
                secondaryText.setText(getResources().getString(R.string.b3a));
                secondaryText.setTextColor(getResources().getColor(R.color.mp));
                secondaryText.setVisibility(VISIBLE);
                break;
            case 1:
                primaryText.setText(getContext().getString(R.string.acr));
                primaryText.setTextColor(getResources().getColor(R.color.mo));
                primaryText.setVisibility(VISIBLE);
                secondaryText.setVisibility(VISIBLE);
                secondaryText.setText(getResources().getString(R.string.b3_));
                secondaryText.setTextColor(getResources().getColor(R.color.mo));
                break;
            // State 3 hides the primary label entirely and shows only the secondary text.
            case 3:
                primaryText.setVisibility(GONE);
                secondaryText.setVisibility(VISIBLE);
                secondaryText.setText(getContext().getString(R.string.bdh));
                secondaryText.setTextColor(getResources().getColor(R.color.mo));
                break;
        }
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }
}
