/*
 * Lets the user pick a bundled music track and returns its asset path to the calling activity.
 * onCreateView inflates the layout and runs LoadMusicTask, which lists the "musics" asset folder
 * into a new MusicAdapter and then attaches it with a vertical layout manager. A tap sets
 * checkedPosition through ItemClickListener and rebinds all rows. When the checked row binds, its
 * path goes into a result intent under "path", VideoMakerApplication.showInterstitialAd is called
 * and the activity finishes.
 */
package app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.R;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.utils.VideoMakerApplication;
import media.app.storage.StorageUtils;

public class MusicSelectFragment extends Fragment {
    public RecyclerView recyclerView;
    public View rootView;
    public MusicAdapter adapter;
    public ProgressBar loadingBar;

    public class LoadMusicTask extends AsyncTask<Void, Integer, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before the listing starts, so the spinner is visible while
            // it runs.
            loadingBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Runs on a worker thread. The adapter is stored in the field and is only attached in
            // onPostExecute on the main thread.
            adapter = new MusicAdapter(new ArrayList(Arrays.asList(StorageUtils.listAssets("musics", getContext()))), getContext());
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            recyclerView.setAdapter(adapter);
            // The recycler has no adapter until listing finishes, so it stays empty in the
            // meantime.
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            loadingBar.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_assets_music_select, container, false);
        recyclerView = rootView.findViewById(R.id.assets_recycler_view);
        loadingBar = rootView.findViewById(R.id.assets_loading);
        // A new task runs on each view creation, so each recreated view lists the assets again.
        new LoadMusicTask().execute(new Void[0]);
        return rootView;
    }

    public class MusicAdapter extends RecyclerView.Adapter<MusicAdapter.MusicViewHolder> {
        public int selectedPosition = -1;
        /**
         * Position of the tapped row; -1 matches no row because positions start at 0.
         */
        public int checkedPosition = -1;
        /**
         * Empty until the checked row binds, which sets it to that row's asset path.
         */
        public String selectedPath = "";
        /**
         * One descriptor is shared by all rows; each bind replaces it with the current row's
         * asset.
         */
        public AssetFileDescriptor descriptor;
        public ArrayList<String> paths;
        public Context context;

        public MusicAdapter(ArrayList<String> paths, Context context) {
            this.paths = paths;
            this.context = context;
            new MediaPlayer();
        }

        @NonNull
        @Override
        public MusicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MusicViewHolder(LayoutInflater.from(context).inflate(R.layout.assets_music_item, parent, false));
        }



        @Override
        public void onBindViewHolder(@NonNull final MusicViewHolder holder, final int position) {
            // Full asset path, e.g. the name song.mp3 gives musics/song.mp3.
            String assetPath = "musics/" + paths.get(position);
            try {
                // If the descriptor cannot be opened, the error is only logged and binding
                // continues. The previous row's descriptor is closed first.
                if (descriptor != null) {
                    descriptor.close();
                }
                descriptor = context.getAssets().openFd(assetPath);
            } catch (IOException e) {
                Log.e("MUSICADAPTER", "onBindViewHolder: assetfiledescriptor ", e);
            }
            // A row matching selectedPosition shows its overlay and returns selectedPath in the
            // same way as the checked row below.
            if (selectedPosition == position) {
                holder.overlayImage.setVisibility(View.VISIBLE);
                String path = selectedPath;
                if (path.equals("")) {
                    Toast.makeText(context, "Please select atleast one music file", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("path", path);
                    getActivity().setResult(Activity.RESULT_OK, returnIntent);
                    VideoMakerApplication.showInterstitialAd();
                    getActivity().finish();
                }
            } else {
                holder.overlayImage.setVisibility(View.INVISIBLE);
            }
            if (checkedPosition == position) {
                // adapter is the fragment field holding this same instance, so the next line reads
                // the path just set.
                selectedPath = assetPath;
                holder.overlayImage.setVisibility(View.VISIBLE);
                String path = adapter.selectedPath;
                if (path.equals("")) {
                    Toast.makeText(context, "Please select atleast one music file", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("path", path);
                    // The result is set before finish so the caller receives RESULT_OK with the
                    // path.
                    getActivity().setResult(Activity.RESULT_OK, returnIntent);
                    VideoMakerApplication.showInterstitialAd();
                    getActivity().finish();
                }
            } else {
                holder.overlayImage.setVisibility(View.INVISIBLE);
            }

            // Drops the folder prefix so the row shows the bare file name, e.g. song.mp3.
            holder.folderName.setText(assetPath.replace("musics/", ""));
            // Each bind makes a listener holding this row's position.
            holder.parentLayout.setOnClickListener(new ItemClickListener(this,position));
        }

        @Override
        public int getItemCount() {
            return paths.size();
        }

        public class MusicViewHolder extends RecyclerView.ViewHolder {
            public RelativeLayout parentLayout;
            public ImageView centerBlack;
            public ImageView overlayImage;
            public TextView folderName;

            public MusicViewHolder(@NonNull View itemView) {
                super(itemView);
                parentLayout = itemView.findViewById(R.id.parentconstraint);
                centerBlack = itemView.findViewById(R.id.center_black);
                overlayImage = itemView.findViewById(R.id.overlayimage);
                folderName = itemView.findViewById(R.id.foldername);
            }
        }
    }
}
