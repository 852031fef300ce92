package app.beldavik.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import app.banner4.BannerResponse;
import app.util2.ScreenUtils;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The dialog-novel editor's character panel: every character of the work in a grid, the one the
 * next message speaks as marked. A tap picks a character (onItemClick); the manage entry at the end
 * (readyCallback) opens the work's character page.
 */
public class CharacterListFragment extends Fragment {
    /** Request code of the microphone permission asked for by checkAudioEnabled. */
    public static final int REQUEST_RECORD_AUDIO = 7001;

    public final CharacterAdapter adapter = new CharacterAdapter();
    public Function0 readyCallback;
    /** The scene the audio pages named for the microphone permission. */
    public String permissionScene;

    /** The characters, and a last cell that opens the character page. */
    public class CharacterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final List<BannerResponse.BannerItem> items = new ArrayList<>();
        public Function1 onItemClick;
        public int selectedId = -1;

        public void setItems(List<BannerResponse.BannerItem> characters) {
            this.items.clear();
            if (characters != null) {
                this.items.addAll(characters);
            }
            notifyDataSetChanged();
        }

        public void setSelectedId(int id) {
            this.selectedId = id;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return this.items.size() + 1;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LinearLayout cell = new LinearLayout(parent.getContext());
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            int size = ScreenUtils.dpToPx(48);
            cell.addView(new SimpleDraweeView(parent.getContext()), new LinearLayout.LayoutParams(size, size));
            cell.addView(new TextView(parent.getContext()));
            return new RecyclerView.ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            LinearLayout cell = (LinearLayout) holder.itemView;
            SimpleDraweeView avatar = (SimpleDraweeView) cell.getChildAt(0);
            TextView name = (TextView) cell.getChildAt(1);
            if (position == this.items.size()) {
                avatar.setImageURI((String) null);
                name.setText("+");
                cell.setSelected(false);
                cell.setOnClickListener(v -> {
                    if (readyCallback != null) {
                        readyCallback.invoke();
                    }
                });
                return;
            }
            BannerResponse.BannerItem character = this.items.get(position);
            avatar.setImageURI(character.avatarUrl);
            name.setText(character.name);
            cell.setSelected(character.id == this.selectedId);
            cell.setOnClickListener(v -> {
                if (onItemClick != null) {
                    onItemClick.invoke(character);
                }
                setSelectedId(character.id);
            });
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new GridLayoutManager(inflater.getContext(), 5));
        list.setAdapter(this.adapter);
        return list;
    }

    public void setCharacters(List<BannerResponse.BannerItem> characters) {
        this.adapter.setItems(characters);
    }

    /** Keeps the permission scene the audio pages switched to. */
    public void forcePermissionScene(String scene) {
        this.permissionScene = scene;
    }

    /** Opens the character page, where characters and their voices are edited. */
    public void forceEnterEdit() {
        if (this.readyCallback != null) {
            this.readyCallback.invoke();
        }
    }

    /** Asks for the microphone when it is not granted yet. */
    public void checkAudioEnabled() {
        if (getActivity() == null) {
            return;
        }
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO);
        }
    }
}
