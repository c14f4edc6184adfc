/*
 * Lists audio folders in a RecyclerView, one row per AudioFolder showing its title, and marks the
 * last tapped row with an overlay image. Each bind attaches a FolderItemClickListener that gets
 * the adapter, the row position and the holder. That listener loads the folder's audio files into
 * the music fragment and updates selectedPosition, and a full rebind then moves the highlight.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.ads.support.AudioFolder;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.R;

public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderViewHolder> {

    /**
     * Held by reference; the positions passed to the listeners index into this list.
     */
    public ArrayList<AudioFolder> folders;
    /**
     * Must be a SelectionListenerAdapter, because FolderItemClickListener casts it to that type to
     * reach the music fragment.
     */
    public FolderCallback callback;
    public Context context;
    /**
     * -1 matches no row, so nothing is highlighted until the first tap.
     */
    public int selectedPosition = -1;

    public FolderAdapter(ArrayList<AudioFolder> folders, Context context, FolderCallback callback) {
        this.folders = folders;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FolderViewHolder(LayoutInflater.from(this.context).inflate(R.layout.musicitem, parent, false));
    }

    @Override
    public void onBindViewHolder(FolderViewHolder holder, int position) {
        // Both branches are needed because holders are recycled: a reused holder that showed the
        // overlay would keep it unless it is hidden here.
        if (position == selectedPosition) {
            holder.overlayImage.setVisibility(View.VISIBLE);
        } else
            holder.overlayImage.setVisibility(View.GONE);

        holder.folderName.setText(folders.get(position).title);

        holder.parentLayout.setOnClickListener(new FolderItemClickListener(this, position, holder));

    }

    @Override
    public int getItemCount() {
        return folders.size();
    }


    /**
     * Declares no methods; it only serves as the declared type of the callback field.
     */
    public interface FolderCallback {
    }

    public class FolderViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout parentLayout;
        public ImageView thumbnail;
        public ImageView overlayImage;
        public TextView folderName;

        public FolderViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.center_black);
            parentLayout = (RelativeLayout) itemView.findViewById(R.id.parentconstraint);
            overlayImage = (ImageView) itemView.findViewById(R.id.overlayimage);
            folderName = (TextView) itemView.findViewById(R.id.foldername);

        }
    }

}
