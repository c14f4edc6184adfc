/*
 * Builds a music picker with a horizontal list of audio folders found through the MediaStore and a
 * vertical list for the files of a folder. onCreateView queries every external audio track and
 * reduces the results to one AudioFolder per distinct folder name. It hands that list to
 * FolderAdapter, together with a SelectionListenerAdapter bound to this fragment. The inner
 * MusicFileAdapter shows a list of paths by their last path component and highlights the one entry
 * at selectedPosition; taps go to SelectButtonClickListener.
 */
package app.fragment;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

import app.ads.support.AudioFolder;
import app.adapters.FolderAdapter;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.R;

public class MusicSelectionFragment extends Fragment {


    public View rootView;
    public RecyclerView musicFolderRecycler;
    public RecyclerView musicFileRecycler;
    public FolderAdapter folderAdapter;
    /**
     * Not set during onCreateView, so musicFileRecycler has no adapter when the view is first
     * built.
     */
    public MusicFileAdapter musicFileAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_music_selection, container, false);
        musicFolderRecycler = rootView.findViewById(R.id.music_folder_recycler);
        musicFileRecycler = rootView.findViewById(R.id.music_file_recycler);

        // Folders scroll sideways and files scroll top to bottom.
        musicFolderRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        musicFileRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        // Collect one entry per distinct audio folder name
        Context context = getActivity();
        ArrayList<AudioFolder> audioFolders = new ArrayList<>();
        ArrayList<String> folderNames = new ArrayList<>();
        // Only the _data (file path) and _id columns are read below; with no selection or sort
        // order, rows arrive in the provider's default order.
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_id", "artist", "title", "_data", "_display_name", "duration"}, null, null, null);
        while (cursor.moveToNext()) {
            String filePath = cursor.getString(cursor.getColumnIndex("_data"));
            // Example: /sdcard/Music/a.mp3 gives folderPath /sdcard/Music and folderName Music.
            String folderPath = filePath.substring(0, filePath.lastIndexOf("/"));
            String folderName = folderPath.substring(folderPath.lastIndexOf("/") + 1, folderPath.length());
            String id = cursor.getString(cursor.getColumnIndex("_id"));
            // Entries are deduplicated by name, not by full path, so /sdcard/Music and
            // /sdcard/Download/Music become one entry that keeps the first path seen. The stored
            // id belongs to the first track met in that folder.
            if (!folderNames.contains(folderName)) {
                Log.i("HELPER", "getAudioFolder:path " + folderPath);
                Log.i("HELPER", "getAudioFolder:name " + folderName);
                Log.i("HELPER", "getAudioFolder:id " + id);
                folderNames.add(folderName);
                audioFolders.add(new AudioFolder(id, folderName, folderPath));
            }
        }
        // Closed once the loop ends, so the folder list is fully built before any adapter receives
        // it.
        cursor.close();

        folderAdapter = new FolderAdapter(audioFolders, getActivity(), new SelectionListenerAdapter(this));
        musicFolderRecycler.setAdapter(folderAdapter);


        return rootView;

    }

    public class MusicFileAdapter extends RecyclerView.Adapter<MusicFileAdapter.MusicFileViewHolder> {
        public ArrayList<String> paths;
        public Context context;
        /**
         * -1 means nothing is selected, so every row hides its overlay.
         */
        public int selectedPosition = -1;
        public String selectedName = "";
        public final MusicSelectionFragment fragment = MusicSelectionFragment.this;

        public MusicFileAdapter(ArrayList<String> paths, Context context) {
            this.paths = paths;
            this.context = context;

        }

        public class MusicFileViewHolder extends RecyclerView.ViewHolder {
            public RelativeLayout parentLayout;
            public ImageView overlayImage;
            public ImageView centerImage;
            public TextView folderNameText;

            public MusicFileViewHolder(@NonNull View itemView) {
                super(itemView);
                this.parentLayout = itemView.findViewById(R.id.parentconstraint);
                this.centerImage = itemView.findViewById(R.id.center_black);
                this.overlayImage = itemView.findViewById(R.id.overlayimage);
                this.folderNameText = itemView.findViewById(R.id.foldername);
            }
        }

        @NonNull
        @Override
        public MusicFileViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MusicFileAdapter.MusicFileViewHolder(LayoutInflater.from(context).inflate(R.layout.musicfileitem, parent, false));
        }

        @Override
        public void onBindViewHolder(final @NonNull MusicFileViewHolder holder, final int position) {

            File folder = new File(this.paths.get(position));


            // Only the row at selectedPosition shows the overlay; every other row is hidden
            // explicitly, because a recycled holder keeps the visibility from its previous
            // binding.
            if (position == selectedPosition) {
                holder.overlayImage.setVisibility(View.VISIBLE);
            } else {
                holder.overlayImage.setVisibility(View.GONE);
            }

            // The label is File.getName(), the last path component, for example Music for
            // /sdcard/Music.
            holder.folderNameText.setText(folder.getName().replace("music/", ""));
            // A new listener is created on each bind and captures this position and holder.
            holder.parentLayout.setOnClickListener(new SelectButtonClickListener(this, position, holder));


        }

        @Override
        public int getItemCount() {
            return this.paths.size();
        }
    }

}
