/*
 * Shows MusicFile thumbnails, loading each one's id through Glide with a center crop, and gives
 * every thumbnail a MusicPhotoClickListener holding this adapter and its position. The photos list
 * is public and starts empty; callers fill it and notify the adapter.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;

import java.util.ArrayList;

import app.music.model.MusicFile;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.R;

public class PhotoSelectAdapter extends RecyclerView.Adapter<PhotoSelectAdapter.PhotoViewHolder> {

    /**
     * The order here gives the position handed to MusicPhotoClickListener.
     */
    public ArrayList<MusicFile> photos = new ArrayList<>();
    public Context context;

    public PhotoSelectAdapter(Context context){
        this.context = context;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_photoselect, parent, false));
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        // A time-based signature keeps the image from being served from cache
        (Glide.with(this.context)
                .load(this.photos.get(position).id)
                .apply(RequestOptions.centerCropTransform())
                .signature(new ObjectKey(String.valueOf(System.currentTimeMillis()))))
                .into(holder.thumbnail);

        // Set on each bind so the listener's position follows the holder when it is recycled.
        holder.thumbnail.setOnClickListener(new MusicPhotoClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return this.photos == null ? 0 : this.photos.size();
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            this.thumbnail = (ImageView) itemView.findViewById(R.id.iv_selected);
        }
    }
}
