/*
 * Fills an Android list with top tippers. Each row shows the rank as "No." plus the index, the
 * coin count followed by a string resource, the nickname coloured by VIP level, and an avatar. The
 * avatar's tag holds the user id. The adapter is itself the click listener for every avatar, so it
 * reads that tag to open the user's profile. items is set from outside, and while it is null the
 * list has no rows.
 */
package app.ranking4;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import app.nav.Router;
import app.tips.TipsListResponse.TopTipper;

import java.util.List;

public class RankingAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Null means zero rows; getView indexes it directly and relies on positions being below
     * getCount.
     */
    public List<TopTipper> items;

    @Override // android.widget.Adapter
    public int getCount() {
        List<TopTipper> list = this.items;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    /**
     * No item objects or ids are exposed; getView reads items itself.
     */
    @Override // android.widget.Adapter
    public Object getItem(int i2) {
        return null;
    }

    @Override // android.widget.Adapter
    public long getItemId(int i2) {
        return 0;
    }

    @Override // android.widget.Adapter
    public View getView(int i2, View view, ViewGroup viewGroup) {
        Context context = viewGroup.getContext();
        // A recycled row keeps its old contents, so the text views and the avatar tag are
        // rewritten on every call.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.abx, (ViewGroup) null);
        }
        TopTipper topTipper = this.items.get(i2);
        TextView textView = (TextView) view.findViewById(R.id.bqm);
        TextView textView2 = (TextView) view.findViewById(R.id.bgx);
        TextView textView3 = (TextView) view.findViewById(R.id.vs);
        // Example: a tipper with index 3 shows "No.3".
        StringBuilder builder = new StringBuilder("No.");
        builder.append(topTipper.index);
        textView.setText(builder.toString());
        StringBuilder sb = new StringBuilder();
        sb.append(topTipper.coins);
        sb.append(context.getResources().getString(R.string.a));
        textView3.setText(sb.toString());
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) view.findViewById(R.id.d1x);
        if (topTipper.user != null) {
            textView2.setText(topTipper.user.nickname);
            // Any VIP level above zero gets one colour; zero or below gets the other.
            if (topTipper.user.vipLevel > 0) {
                textView2.setTextColor(textView2.getContext().getResources().getColor(R.color.q3));
            } else {
                textView2.setTextColor(textView2.getContext().getResources().getColor(R.color.lt));
            }
            String str = topTipper.user.imageUrl;
            if (str != null) {
                simpleDraweeView.setImageURI(str);
            }
            // Stored as a Long, which onClick reads through Number.
            simpleDraweeView.setTag(Long.valueOf(topTipper.user.id));
        } else {
            textView2.setText("");
            simpleDraweeView.setImageURI((String) null);
            // Without a user the tag is cleared, so a tap on this avatar opens nothing and no
            // earlier user's profile is reached from a recycled row.
            simpleDraweeView.setTag(null);
        }
        simpleDraweeView.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        // the tag holds the user id as a Long
        if (!(view.getTag() instanceof Number)) {
            // A null tag, from a row with no user, makes the tap do nothing.
            return;
        }
        Router.openUserProfile(view.getContext(), ((Number) view.getTag()).intValue());
    }
}
