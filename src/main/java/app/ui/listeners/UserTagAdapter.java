package app.ui.listeners;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import app.core.ViewUtils;
import app.core2.BannerAd2;
import app.dispatch.BubbleViewRunnable;
import app.featureconfig.AuthorCertificateConfig;
import app.util2.PrefsUtil;

import java.util.List;

import mobi.renvitec.module.usercenter.UserCenterActivity;
import mobi.renvitec.widget.layout.TagFlowLayout;

/**
 * 用户标签适配器
 */

public class UserTagAdapter  extends TagFlowLayout.Adapter<BannerAd2> {

    public final UserCenterActivity activity;

    public UserTagAdapter(UserCenterActivity activity, List<BannerAd2> tags) {
        super(tags);
        this.activity = activity;
    }

    /**
     * Builds one tag view per call, and can queue the author authentication bubble for that tag.
     */
    @Override
    public View getView(int position, ViewGroup parent) {
        final View view = ViewUtils.inflateView(parent, R.layout.mo, null,false);
        SimpleDraweeView iconImageView = view.findViewById(R.id.aq1);
        iconImageView.setImageURI(items.get(position).icon);
        TextView textView = view.findViewById(R.id.cbc);
        textView.setText(items.get(position).title);
        new AuthorCertificateConfig().isEnabled();
        if (new AuthorCertificateConfig().isEnabled()) {
            // The bubble appears only for tags of type 19, and only until AuthBubbleAction records
            // a click on it.
            if (items.get(position).type == 19 && !PrefsUtil.getBoolean3("author_authentication_clicked")) {
                // The bubble is posted rather than built at once, so it runs after the tag view
                // has been handed back to the layout. Each qualifying tag posts its own.
                view.post(new BubbleViewRunnable(this,parent,view,7));
            }
        }
        return view;
    }

}
