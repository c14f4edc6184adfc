/*
 * Shows a horizontal list of effects taken from the "effects" asset folder. onCreateView builds an
 * EffectsAdapter over those names with this fragment as its callback. Each row shows a thumbnail
 * chosen by position. A tap goes through EffectClickListener to onResult, which passes the name
 * and position on to listener.
 */
package app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import java.util.ArrayList;
import java.util.Arrays;

import app.ads.support.EffectSelectCallback;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.R;
import media.app.storage.StorageUtils;

public class EffectsFragment extends Fragment implements EffectSelectCallback {
    public RecyclerView recyclerView;
    /**
     * Set by the host to receive chosen effects; while it is null, taps are ignored.
     */
    public EffectSelectCallback listener;
    public LottieAnimationView animationView;

    @Override
    public View onCreateView( LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_particle_effect, container, false);
        // Looked up among the hosting activity's views, not in this fragment's layout.
        animationView = getActivity().findViewById(R.id.animationview);
        recyclerView = rootView.findViewById(R.id.effects_recycler);

        // One row per file name listed under "effects", copied into a mutable list.
        EffectsAdapter adapter = new EffectsAdapter(new ArrayList(Arrays.asList(StorageUtils.listAssets("effects", getContext()))), this);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        this.recyclerView.setAdapter(adapter);
        return rootView;
    }

    public class EffectsAdapter extends RecyclerView.Adapter<EffectsAdapter.EffectViewHolder> {
        /**
         * Points back to the fragment, so taps reach its onResult.
         */
        public EffectSelectCallback listener;
        public ArrayList<String> effects;

        public EffectsAdapter(ArrayList<String> effects, EffectSelectCallback listener) {
            this.effects = effects;
            this.listener = listener;
        }

        @NonNull
        @Override
        public EffectViewHolder onCreateViewHolder( ViewGroup viewGroup, int viewType) {
            return new EffectViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.effects_item, viewGroup, false));
        }



        @Override
        public void onBindViewHolder(EffectViewHolder holder, int position) {
            // The image depends on position alone: positions 0 to 11 show theme_1 to theme_12,
            // e.g. position 4 shows theme_5. A position of 12 or more matches no case, so a reused
            // holder keeps its previous image.
            switch (position) {
                case 0:
                    holder.thumbnail.setImageResource(R.drawable.theme_1);
                    break;
                case 1:
                    holder.thumbnail.setImageResource(R.drawable.theme_2);
                    break;
                case 2:
                    holder.thumbnail.setImageResource(R.drawable.theme_3);
                    break;
                case 3:
                    holder.thumbnail.setImageResource(R.drawable.theme_4);
                    break;

                case 4:
                    holder.thumbnail.setImageResource(R.drawable.theme_5);
                    break;
                case 5:
                    holder.thumbnail.setImageResource(R.drawable.theme_6);
                    break;
                case 6:
                    holder.thumbnail.setImageResource(R.drawable.theme_7);
                    break;
                case 7:
                    holder.thumbnail.setImageResource(R.drawable.theme_8);
                    break;
                case 8:
                    holder.thumbnail.setImageResource(R.drawable.theme_9);
                    break;

                case 9:
                    holder.thumbnail.setImageResource(R.drawable.theme_10);
                    break;
                case 10:
                    holder.thumbnail.setImageResource(R.drawable.theme_11);
                    break;
                case 11:
                    holder.thumbnail.setImageResource(R.drawable.theme_12);
                    break;

            }
            // A fresh listener on each bind captures this row's position.
            holder.thumbnail.setOnClickListener(new EffectClickListener(this, position));

        }

        @Override
        public int getItemCount() {
            // Row count follows the asset list, not the twelve drawables.
            return effects.size();
        }

        public class EffectViewHolder extends RecyclerView.ViewHolder {
            public ImageView thumbnail;

            public EffectViewHolder(View itemView) {
                super(itemView);
                // Same id name as the activity view above, but looked up inside each row's layout.
                thumbnail = itemView.findViewById(R.id.animationview);
            }
        }
    }

    /**
     * Called by the adapter on a tap; relays the effect name and position outward.
     */
    @Override
    public void onResult(String path, int position) {
        if (listener != null) {
            listener.onResult(path, position);
        }
    }
}
