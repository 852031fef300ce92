/*
 * Shows a simple titled page: onCreate inflates layout d3, makes the bf5 view visible with a click
 * that finishes the activity, and sets the bfw text to string b3_. getPageInfo renames the base
 * page info, and the page reports dark theme support.
 */
package mobi.renvitec.discover.topic.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.toon.novel.ease.R;

import belnotra.BasePageActivity;

import app.nav.PageInfoHolder;

public class FollowTopicActivity extends BasePageActivity {
    public static final int DEFAULT_VALUE = 0;

    @Override
    public PageInfoHolder.PageInfo getPageInfo() {
        PageInfoHolder.PageInfo pageInfo = super.getPageInfo();
        pageInfo.name = "关注话题页";
        return pageInfo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.d3);
        View findViewById = findViewById(R.id.bf5);
        TextView textView = (TextView) findViewById(R.id.bfw);
        // 0 is View.VISIBLE.
        findViewById.setVisibility(0);
        findViewById.setOnClickListener(v -> finish());
        textView.setText(R.string.b3_);
    }

    @Override
    public boolean isDarkThemeSupport() {
        return true;
    }
}
