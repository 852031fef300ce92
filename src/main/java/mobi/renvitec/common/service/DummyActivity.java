/*
 * Shows the cp layout and finishes immediately, giving the keep-alive notification an activity to
 * open when tapped.
 */
package mobi.renvitec.common.service;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.toon.novel.ease.R;

/**
 * Dummy Activity to be an entrance
 */
public class DummyActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cp);
        finish();
    }
}
