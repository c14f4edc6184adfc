/*
 * Shows photos from file paths, each loaded fresh by Glide and center-cropped. When the context is
 * a SelectPhotoActivity, the select and edit overlays are hidden and no click handlers are
 * attached. In any other context, the select overlay, the edit overlay and a long press on the
 * image go to VideoPhotoSelectListener, ImageSelectClickListener and PhotoLongClickListener. The
 * holder also answers swipe callbacks by changing its row background.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;

import java.util.ArrayList;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.R;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.musical.SelectPhotoActivity;
import swipe.ItemMarker;
import swipe.ItemSelectionListener;
import swipe.SwipeStateCallback;

public class PhotoSelectionAdapter extends RecyclerView.Adapter implements ItemMarker {
    public Context context;
    /**
     * Photo paths in display order, replaced as a whole by setPhotos.
     */
    public ArrayList<String> photos = new ArrayList<>();
    public final ItemSelectionListener listener;

    @SuppressLint("ResourceType")
    public class PhotoViewHolder extends RecyclerView.ViewHolder implements SwipeStateCallback {

        @SuppressLint("ResourceType")
        public FrameLayout editLayout;
        public FrameLayout selectLayout;
        public ImageView selectedImage;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            this.editLayout = (FrameLayout) itemView.findViewById(R.id.fl_image_edit);
            this.selectLayout = (FrameLayout) itemView.findViewById(R.id.fl_image_select);
            this.selectedImage = (ImageView) itemView.findViewById(R.id.iv_selected);
        }

        /**
         * Clears the light grey set by onFinish by making the background transparent again.
         */
        @Override
        public void onItemClear() {
            this.itemView.setBackgroundColor(Color.TRANSPARENT);
        }

        /**
         * Marks the row with a light grey background.
         */
        @Override
        public void onFinish() {
            this.itemView.setBackgroundColor(Color.LTGRAY);
        }
    }

    public PhotoSelectionAdapter(Context context,ItemSelectionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_photoselection,
                parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PhotoViewHolder viewHolder = (PhotoViewHolder) holder;
        RequestBuilder<Drawable> request = Glide.with(context)
                .load(this.photos.get(position))
                .apply(RequestOptions.centerCropTransform());
        // A signature built from the current time gives each bind a new cache key, so Glide never
        // reuses a cached result and reloads the file each time, showing its current contents even
        // when the path is unchanged.
        request = request.signature(new ObjectKey(String.valueOf(System.currentTimeMillis())));
        request.into(viewHolder.selectedImage);
        String absolutePath = photos.get(position);
        if (context instanceof SelectPhotoActivity) {
            viewHolder.selectLayout.setVisibility(View.GONE);
            viewHolder.editLayout.setVisibility(View.GONE);
        } else {
            // The select handler captures the path itself, the edit handler the position, and the
            // long-press handler the holder.
            viewHolder.selectLayout.setOnClickListener(new VideoPhotoSelectListener(this,absolutePath));
            viewHolder.editLayout.setOnClickListener(new ImageSelectClickListener(this,position));
            viewHolder.selectedImage.setOnLongClickListener(new PhotoLongClickListener(this,viewHolder));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so setPhotos(null) shows no rows rather than failing here.
        if (this.photos != null) {
            return this.photos.size();
        }
        return 0;
    }

    /**
     * Keeps a reference to the caller's list, not a copy, and redraws every row.
     */
    public void setPhotos(ArrayList<String> photos) {
        this.photos = photos;
        notifyDataSetChanged();
    }
}
