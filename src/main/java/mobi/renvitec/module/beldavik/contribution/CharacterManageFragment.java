/*
 * Edits the characters of one novel. initCharacters shows the loading view, then restores the list
 * from the JSON saved in RoleManageViewModel's saved state when the page is being recreated, and
 * otherwise loads it through CharacterCache. showCharacters sorts the list by rank, splits out
 * type-1 items, and shows copies of the two groups in two three-column grids, each with its own
 * adapter. A new avatar arrives either from the image picker (request 102, uploaded first) or from
 * an avatar screen's result (request 101). applyAvatar writes it to selectedCharacter and to the
 * view model. The call order matters: onAttach must set dialogViewModel before onCreateView
 * observes it, and initCharacters runs from onActivityCreated, after the views exist.
 */
package mobi.renvitec.module.beldavik.contribution;

import app.dialog2.CompactInfoDialog;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.toon.novel.ease.R;

import app.comments.adapter.CharacterEditAdapter;
import app.comments.adapter.RoleEditAdapter;
import app.banner4.BannerResponse;
import app.clickhandler.MultiClickListener2;
import app.buffer.CollectionUtils2;
import app.dialog2.LoadingDialog;
import contribution.editor.CharacterRankCache;
import app.media.FilePathUtils;
import app.ui.text.ContributionEventLogger;
import app.comic.model.RoleListResponse;
import app.ui.popup.ToastCompat;
import app.contribution.role.CharacterAvatarObserver;
import app.contribution.role.CharacterManageCallback;
import app.settings.AppSettings;
import app.novel.state.BeldaVikCreateRoleViewModel;
import app.novel.state.RoleManageViewModel;
import app.download.DownloadManager2;
import app.util2.DeviceInfo2;
import app.model6.ReaderViewModels;

import contribution.CharacterCache;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import mobi.renvitec.module.base.sensors.AppQualityLogger;
import mobi.renvitec.module.beldavik.views.CharacterEditView;

public class CharacterManageFragment extends Fragment implements CharacterEditView.OnCharacterEditListener {
    public static final int DEFAULT_VALUE = 0;
    public RoleManageViewModel characterViewModel;
    public RoleEditAdapter characterAdapter;
    public RecyclerView avatarRecyclerView;
    public View contentView;
    public BeldaVikCreateRoleViewModel dialogViewModel;
    public View loadingView;
    public RecyclerView roleRecyclerView;
    public NestedScrollView scrollView;
    /**
     * The character that avatar results are written to. applyAvatar does nothing while it is null.
     */
    public BannerResponse.BannerItem selectedCharacter;
    public LoadingDialog progressDialog;
    public CharacterEditAdapter roleAdapter;
    /**
     * Bundle received in onCreate; it is non-null only when the fragment is recreated. The data
     * itself is read from characterViewModel.savedState, not from this bundle.
     */
    public Bundle savedState;
    /**
     * Both ids stay at -1 unless set elsewhere. They key the CharacterCache load and the rank
     * sort.
     */
    public int novelId = -1;
    public int episodeId = -1;

    public interface CharacterEventListener {
    }

    /**
     * Rebuilds the view model's role list with roleAdapter's type-1 items first, then
     * characterAdapter's items. Both adapters must exist, so this may only run after
     * showCharacters.
     */
    public final void updateCharacterList() {
        ArrayList arrayList = new ArrayList();
        arrayList.addAll(this.roleAdapter.characters);
        arrayList.addAll(this.characterAdapter.roleSection.characters);
        this.characterViewModel.roles = arrayList;
    }

    /**
     * Hides the soft keyboard for whichever view has focus. It returns quietly when the fragment
     * has no activity or nothing is focused. "input_method" is Context.INPUT_METHOD_SERVICE.
     */
    public final void hideKeyboard() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        View currentFocus = activity.getCurrentFocus();
        if (currentFocus == null) {
            return;
        }
        ((InputMethodManager) activity.getSystemService("input_method")).hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
    }

    public final void initCharacters() {
        // 0 is VISIBLE and 8 is GONE: the loading view stays up until showCharacters swaps the two
        // back.
        this.loadingView.setVisibility(0);
        this.contentView.setVisibility(8);
        List<BannerResponse.BannerItem> list = null;
        if (this.savedState != null) {
            // The page is being recreated: try to restore the characters from the saved state first
            Bundle bundle = (Bundle) this.characterViewModel.savedState.get("KEY_DIALOG_NOVEL_ROLE_MANAGE_BUNDLE");
            String string = bundle != null ? bundle.getString("KEY_NOVEL_CHARACTER_MODELS_STRING") : null;
            // Logs the re-initialisation together with the saved JSON, which may be null.
            ContributionEventLogger contributionEventLogger = ContributionEventLogger.INSTANCE;
            AppQualityLogger.Fields fields = new AppQualityLogger.Fields();
            fields.setDescription("BeldaVikRoleManagePageReInitialized");
            fields.setMessage(string);
            contributionEventLogger.submitEvent(fields);
            if (string != null) {
                list = JSON.parseArray(string, BannerResponse.BannerItem.class);
            }
            // A missing key, a null string and an empty parsed list all fall through to a fresh
            // load.
            if (CollectionUtils2.isNotEmpty(list)) {
                showCharacters(list);
            } else {
                CharacterCache.loadCharacters(this.novelId, new CharacterManageCallback(this));
            }
        } else {
            CharacterCache.loadCharacters(this.novelId, new CharacterManageCallback(this));
        }
    }

    public void showCharacters(List<BannerResponse.BannerItem> list) {
        BannerResponse.BannerItem bannerItem;
        this.loadingView.setVisibility(8);
        this.contentView.setVisibility(0);
        // Sorted using the novel and episode ids before splitting, so both groups keep the ranked
        // order.
        List<BannerResponse.BannerItem> sortByRank = CharacterRankCache.sortByRank(this.novelId, this.episodeId, list);
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        for (BannerResponse.BannerItem bannerItem2 : sortByRank) {
            // For example, a sorted list [A type 1, B type 0, C type 1] gives arrayList2 = [A, C]
            // and arrayList = [B]. These become parseArray for roleAdapter and parseArray2 for
            // characterAdapter.
            if (bannerItem2.type == 1) {
                arrayList2.add(bannerItem2);
            } else {
                arrayList.add(bannerItem2);
            }
        }
        // Deep copies so that edits do not touch the original items
        List<BannerResponse.BannerItem> parseArray = JSON.parseArray(JSON.toJSONString(arrayList2), BannerResponse.BannerItem.class);
        List<BannerResponse.BannerItem> parseArray2 = JSON.parseArray(JSON.toJSONString(arrayList), BannerResponse.BannerItem.class);
        if (this.savedState != null) {
            Bundle bundle = (Bundle) this.characterViewModel.savedState.get("KEY_DIALOG_NOVEL_ROLE_MANAGE_BUNDLE");
            // The character being edited before recreation is looked up by roleId, but only in the
            // copied group of its own type.
            Serializable serializable = bundle != null ? bundle.getSerializable("KEY_EDIT_NOVEL_CHARACTER") : null;
            if (!(serializable instanceof BannerResponse.BannerItem)) {
                bannerItem = null;
            } else {
                bannerItem = (BannerResponse.BannerItem) serializable;
            }
            if (bannerItem != null) {
                // Re-select the character that was being edited before the page was recreated
                if (bannerItem.type == 1) {
                    Iterator<BannerResponse.BannerItem> it2 = parseArray.iterator();
                    while (true) {
                        if (it2.hasNext()) {
                            BannerResponse.BannerItem next = it2.next();
                            if (next.roleId == bannerItem.roleId) {
                                // The matching copy is flagged as changed and becomes the
                                // selection. When no roleId matches, selectedCharacter keeps
                                // whatever value it already had.
                                next.changed = true;
                                this.selectedCharacter = next;
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                } else {
                    Iterator<BannerResponse.BannerItem> it3 = parseArray2.iterator();
                    while (true) {
                        if (it3.hasNext()) {
                            BannerResponse.BannerItem next2 = it3.next();
                            if (next2.roleId == bannerItem.roleId) {
                                next2.changed = true;
                                this.selectedCharacter = next2;
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                }
                if (this.selectedCharacter != null) {
                    // Pushes the restored selection to the view model so it holds the copy shown
                    // on screen.
                    this.characterViewModel.updateRole(this.selectedCharacter);
                }
            }
        }
        // The non-type-1 copies go to roleRecyclerView. The fragment registers as both the
        // adapter's editor and its section's listener, so edit events come back here.
        this.characterAdapter = new RoleEditAdapter(parseArray2);
        this.characterAdapter.characterEditor = this;
        this.characterAdapter.roleSection.listener = this;
        this.roleRecyclerView.setAdapter(this.characterAdapter);
        CharacterEditAdapter characterEditAdapter = new CharacterEditAdapter(2131231084);
        this.roleAdapter = characterEditAdapter;
        characterEditAdapter.listener = this;
        // Type-1 copies go to roleAdapter, which avatarRecyclerView shows.
        if (CollectionUtils2.isNotEmpty(parseArray)) {
            this.roleAdapter.setItems(parseArray);
        } else {
            CharacterEditAdapter characterEditAdapter2 = this.roleAdapter;
            // With no type-1 items, a single blank type-1 entry with display 1 and weight 1 is
            // added so this grid still shows one item.
            BannerResponse.BannerItem bannerItem3 = new BannerResponse.BannerItem();
            bannerItem3.type = 1;
            bannerItem3.display = 1;
            bannerItem3.weight = 1;
            characterEditAdapter2.addItem(bannerItem3);
        }
        this.avatarRecyclerView.setAdapter(this.roleAdapter);
        // Must come last: it reads the items of both adapters built above.
        updateCharacterList();
    }

    public void applyAvatar(String str, String str2) {
        BannerResponse.BannerItem bannerItem2 = this.selectedCharacter;
        if (bannerItem2 != null) {
            bannerItem2.avatarPath = str;
            String str3 = str2;
            if (str2 != null && str2.startsWith(File.separator)) {
                str3 = "file://" + str2;
            }
            BannerResponse.BannerItem bannerItem3 = this.selectedCharacter;
            bannerItem3.avatarUrl = str3;
            bannerItem3.changed = true;
            this.characterViewModel.updateRole(bannerItem3);
            this.characterAdapter.notifyDataSetChanged();
            this.roleAdapter.notifyDataSetChanged();
            BeldaVikContributionActivity.markExitConfirmRequired(getContext());
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The "KEY_ORIGINAL_LANGUAGE" argument, or -1 when absent, is passed to the
            // activity-scoped view model as the novel type.
            this.dialogViewModel.setNovelType(arguments.getInt("KEY_ORIGINAL_LANGUAGE", -1));
        }
        // Runs here because onCreateView has already assigned loadingView, contentView and both
        // RecyclerViews.
        initCharacters();
    }

    @Override
    public void onActivityResult(int i2, int i8, Intent intent) {
        super.onActivityResult(i2, i8, intent);
        // Image picker result: only the first chosen item is used, and its resolved file path is
        // both checked and uploaded.
        if (i2 == 102) {
            List<LocalMedia> obtainMultipleResult = PictureSelector.obtainMultipleResult(intent);
            if (CollectionUtils2.isNotEmpty(obtainMultipleResult)) {
                final String realPath = FilePathUtils.getPath(obtainMultipleResult.get(0));
                final File file = new File(realPath);
                // A path that does not exist shows a toast and stops before any upload.
                if (!file.exists()) {
                    ToastCompat.makeText(getContext(), R.string.avq, 0).show();
                    return;
                }
                // A file larger than AppSettings.getUploadMaxLength() shows a toast, and release
                // is called on the DownloadManager2 instance before returning.
                if (file.exists() && file.length() > AppSettings.getUploadMaxLength()) {
                    ToastCompat.makeText(getContext(), R.string.awr, 0).show();
                    DownloadManager2.Companion.getInstance().release();
                    return;
                }
                String string = getString(R.string.gs);
                // The dialog is created once and reused. It is made non-cancelable so it stays up
                // until the upload callback dismisses it.
                if (this.progressDialog == null) {
                    this.progressDialog = new LoadingDialog(getContext(), R.style.hq);
                }
                this.progressDialog.setMessage(string);
                this.progressDialog.cancelable = false;
                this.progressDialog.show();
                DownloadManager2.Params params = new DownloadManager2.Params(new File(realPath));
                // The dialog is dismissed first whatever the result. On success, the uploaded URL
                // is stored as the avatar path and the local file path as the display URL, so the
                // picture shows from disk. On failure, only a toast appears.
                DownloadManager2.EmptyCallback emptyCallback = new DownloadManager2.EmptyCallback() {
                    @Override
                    public void onResult(DownloadManager2.Result result) {
                        Dialog dialog = CharacterManageFragment.this.progressDialog;
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        if (result.getSuccess()) {
                            CharacterManageFragment.this.applyAvatar(result.getUrl(), realPath);
                            return;
                        }
                        ToastCompat.showShortRes(R.string.gr);
                    }
                };
                DownloadManager2.Companion.getInstance().upload(params, emptyCallback);
            }
        } else if (i2 == 101) {
            // Only a result of -1 (Activity.RESULT_OK) is handled. The "respAvatarData" extra is
            // parsed as a RoleProfile, and its avatarPath and url are applied.
            if (i8 == -1) {
                RoleListResponse.RoleProfile roleProfile = (RoleListResponse.RoleProfile) JSON.parseObject(intent.getStringExtra("respAvatarData"), RoleListResponse.RoleProfile.class);
                applyAvatar(roleProfile.avatarPath, roleProfile.url);
                return;
            }
        } else if (i2 == 1005) {
            // Sets CharacterCache.forceRefresh before reloading, then initCharacters shows the
            // loading view again while the list is fetched.
            CharacterCache.forceRefresh = true;
            initCharacters();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Scoped to the activity, so other screens in the same activity share this instance.
            // It stays null when there is no activity, and onCreateView would then fail when it
            // observes it.
            this.dialogViewModel = (BeldaVikCreateRoleViewModel) new ViewModelProvider(activity, ReaderViewModels.factory).get(BeldaVikCreateRoleViewModel.class);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // characterViewModel is scoped to this fragment; its savedState holds the bundle that is
        // read when the page is recreated.
        this.savedState = bundle;
        this.characterViewModel = (RoleManageViewModel) new ViewModelProvider(this).get(RoleManageViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.q1, viewGroup, false);
        this.scrollView = (NestedScrollView) inflate.findViewById(R.id.bi8);
        this.roleRecyclerView = (RecyclerView) inflate.findViewById(R.id.c8q);
        this.avatarRecyclerView = (RecyclerView) inflate.findViewById(R.id.b_6);
        this.contentView = inflate.findViewById(R.id.bki);
        this.loadingView = inflate.findViewById(R.id.bkk);
        inflate.findViewById(R.id.bki).setOnClickListener(new MultiClickListener2(this, 24));
        // Tapping this view opens a small info dialog with a fixed message.
        inflate.findViewById(R.id.b_7).setOnClickListener(v -> {
            CompactInfoDialog.CompactInfoDialogBuilder builder = new CompactInfoDialog.CompactInfoDialogBuilder(getActivity());
            builder.setMessage(R.string.alp);
            new CompactInfoDialog(builder).show();
        });
        // Reading: case 28 of the merged group has no body anywhere; a tap on this area hides the keyboard.
        inflate.findViewById(R.id.c8o).setOnClickListener(v -> hideKeyboard());
        // Bound to the view lifecycle, so the observer is removed with the view. Avatar URL
        // updates from the shared view model go to CharacterAvatarObserver.
        this.dialogViewModel.getHeadPortraitUrlData().observe(getViewLifecycleOwner(), new CharacterAvatarObserver(this));
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Both grids use three columns; the item decoration below counts its first row from this
        // same span count.
        this.avatarRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        this.roleRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        this.roleRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect rect, View view2, RecyclerView recyclerView, RecyclerView.State state) {
                // The first row gets no top spacing
                int viewLayoutPosition = ((RecyclerView.LayoutParams) view2.getLayoutParams()).getViewLayoutPosition();
                // Positions 0 to 2 form the first row and get bottom spacing only. Position 3
                // onward gets the value DeviceInfo2.getCachedInt(8) returns on both top and
                // bottom, so position 4 gets both while position 2 gets bottom only.
                if (viewLayoutPosition >= 3) {
                    rect.set(0, DeviceInfo2.getCachedInt(8), 0, DeviceInfo2.getCachedInt(8));
                } else {
                    rect.set(0, 0, 0, DeviceInfo2.getCachedInt(8));
                }
            }
        });
    }
}
