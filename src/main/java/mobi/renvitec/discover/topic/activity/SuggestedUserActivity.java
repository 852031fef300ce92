/*
 * Shows a simple titled page: onCreate inflates layout f1, makes the bf5 view visible with a click
 * that finishes the activity, and sets bfw to string zz, with dark theme support.
 */
package mobi.renvitec.discover.topic.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.toon.novel.ease.R;

import belnotra.BasePageActivity;

public class SuggestedUserActivity extends BasePageActivity {
    public static final int DEFAULT_VALUE = 0;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.f1);
        View findViewById = findViewById(R.id.bf5);
        TextView textView2 = (TextView) findViewById(R.id.bfw);
        findViewById.setVisibility(0);
        findViewById.setOnClickListener(v -> finish());
        textView2.setText(R.string.zz);
    }

    @Override
    public boolean isDarkThemeSupport() {
        return true;
    }
}
