/*
 * Hosts AuthorInfoFragment over the whole content area. onCreate reads an id from the launching
 * intent's data URI and passes it in the fragment's arguments. The fragment is added only on a
 * fresh start, because after recreation the fragment manager restores it and adding again would
 * stack a second copy. Both start and finish apply the same pending transition pair, and finish
 * also hides the soft keyboard.
 */
package renvitec.mobi.contribution.acitvity;

import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.toon.novel.ease.R;

import app.nav.PageInfoHolder;

import app.core.AppUtils;

import app.util2.KeyboardUtils;

import app.contribution6.AuthorInfoFragment;

import belnotra.BasePageActivity;

public class ContributionComplementWorkInfoActivity extends BasePageActivity {
    public int workId;

    public static class ParamsHolder {
        public ParamsHolder(boolean z) {
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.b_, R.anim.be);
        KeyboardUtils.hideKeyboard(findViewById(android.R.id.content));
    }

    @Override
    public PageInfoHolder.PageInfo getPageInfo() {
        PageInfoHolder.PageInfo pageInfo = super.getPageInfo();
        pageInfo.name = "创作中心/作者信息搜集弹窗";
        return pageInfo;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        overridePendingTransition(R.anim.b_, R.anim.be);

        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction backStackRecord = supportFragmentManager.beginTransaction();
        // On a new instance the field still holds its default of 0, and that is what is passed as
        // the third argument.
        int intValue = workId;
        Uri data = getIntent().getData();
        workId = AppUtils.getQueryInt(data, "id", intValue);

        Fragment fragment = new AuthorInfoFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("id", workId);
        fragment.setArguments(bundle2);
        if (bundle == null) {
            backStackRecord.add(android.R.id.content, fragment);
            backStackRecord.commit();
        }
    }
}
