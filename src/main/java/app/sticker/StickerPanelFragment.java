/*
 * Shows the stickers of one package chosen by the caller. onCreateView reads the package from the
 * arguments, wires the add and more buttons and requests the user's own data. onViewCreated then
 * requests the package's stickers, and StickerPanelCallback fills in the pager, tabs and buttons
 * when they arrive. The view fields are set before either request can complete.
 */
package app.sticker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.toon.novel.ease.R;

import java.util.HashMap;
import java.util.Map;

import app.contribution.role.MultiClickListener2;
import app.ui.content.ClickHandler;
import app.util2.ApiRequests;
import content.sticker.MineResponse;
import content.sticker.PackageListResponse;
import content.sticker.StickerResponse;

public class StickerPanelFragment extends Fragment {

    public static final int DEFAULT_ID = 0;

    public ViewPager2 pager;

    public TabLayout tabs;

    /**
     * This holds the package from the "expression_key" argument. It stays null if that argument is
     * absent, and then no sticker request is made.
     */
    public PackageListResponse.PackageItem selectedPack;

    public TextView descriptionView;

    public TextView moreButton;

    public TextView addButton;

    public Callback callback;

    public StickerAdapter.OnStickerActionListener listener;

    /**
     * UserMineCallback fills this in once /api/users/mine answers, and it stays null until then.
     */
    public String userStickerUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            selectedPack = (PackageListResponse.PackageItem) args.getSerializable("expression_key");
        }

        View root = inflater.inflate(R.layout.akw, container, false);
        pager = (ViewPager2) root.findViewById(R.id.adv);
        tabs = (TabLayout) root.findViewById(R.id.adu);
        descriptionView = (TextView) root.findViewById(R.id.ady);
        addButton = root.findViewById(R.id.ck9);
        addButton.setOnClickListener(new MultiClickListener2(this, 14));

        moreButton = (TextView) root.findViewById(R.id.civ);

        moreButton.setOnClickListener(new ClickHandler(this, 19));

        UserMineCallback userMineCallback = new UserMineCallback(this);
        ApiRequests.getJson("/api/users/mine", null, userMineCallback, MineResponse.class);

        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (null != selectedPack) {
            int pkgId = selectedPack.id;
            Map<String, String> params = new HashMap<String, String>();
            params.put("package_id", pkgId + "");
            // Both arguments are this fragment. The id is captured now so the callback can ignore
            // responses for a package that is no longer selected.
            StickerPanelCallback stickerPanelCallback = new StickerPanelCallback(this, this, pkgId);
            ApiRequests.fetch("/api/comments/stickersInPackageOfComments", false, params, stickerPanelCallback, StickerResponse.class);
        }
    }

    public interface Callback {
    }
}
