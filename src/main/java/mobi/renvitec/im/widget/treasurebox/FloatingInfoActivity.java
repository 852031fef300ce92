package mobi.renvitec.im.widget.treasurebox;

import android.os.Bundle;
import android.widget.TextView;

import com.toon.novel.ease.R;

import belnotra.BasePageActivity;

public class FloatingInfoActivity extends BasePageActivity {
    public static final int DEFAULT_FLAG = 0;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        overridePendingTransition(R.anim.a9, 0);
        setContentView(R.layout.d2);

        if (getIntent() != null && getIntent().getData() != null) {
            String queryParameter = getIntent().getData().getQueryParameter("title");
            String queryParameter2 = getIntent().getData().getQueryParameter("content");
            ((TextView) findViewById(R.id.arf)).setText(queryParameter);
            ((TextView) findViewById(R.id.arc)).setText(queryParameter2);
            findViewById(R.id.v6)
                    .setOnClickListener(v -> {
                        finish();
                        overridePendingTransition(0, R.anim.a_);
                    });
        } else {
            finish();
        }
    }

    @Override
    public boolean isContributionComplementPage() {
        return true;
    }
}
