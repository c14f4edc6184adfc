/*
 * Shows saved videos as RecyclerView cards, loading each thumbnail with Glide and wiring six
 * per-row click listeners: open, generic share, delete and three direct shares to specific apps.
 * Every listener reads the adapter's paths list and context. The share and delete listeners also
 * write currentFile, and the direct-share ones write shareUri, so these fields only hold the last
 * bind's or click's values. isPackageInstalled is the check the direct-share listeners run before
 * building their intents.
 */
package app.adapters;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.R;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {
    public Context context;
    /**
     * The empty list is replaced by the constructor argument, held by reference, so
     * VideoDeleteClickListener's removals change the caller's list too.
     */
    public ArrayList<String> paths = new ArrayList<>();
    /**
     * Scratch value overwritten on each bind and on each share or delete click; read it only right
     * after setting it.
     */
    public File currentFile;
    /**
     * Written by the three direct-share listeners just before they put it in their intents.
     */
    public Uri shareUri;

    public VideoAdapter(Context context, ArrayList<String> files) {
        this.context = context;
        this.paths = files;
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.card_view_image, parent, false));
    }

    public static boolean isPackageInstalled(VideoAdapter videoAdapter, Context context, String packagename) {
        // getPackageInfo throws NameNotFoundException when the package is absent, which is turned
        // into false.
        PackageManager pm = context.getPackageManager();
        boolean installed = false;
        try {
            pm.getPackageInfo(packagename, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    @Override
    public void onBindViewHolder(final VideoViewHolder holder, int position) {

        // Only sets the shared scratch field; each listener that uses it sets it again first.
        currentFile = new File(paths.get(position));
        Uri videoUri = Uri.parse("file://" + paths.get(position));
        Glide.with(context)
                .load(videoUri.toString())
                .placeholder(new ColorDrawable(Color.BLUE))
                .into(holder.thumbnail);

        // All six listeners capture the bind-time position. Any change to paths must be followed
        // by rebinding the rows whose positions shifted.
        holder.itemView.setOnClickListener(new VideoOpenClickListener(this, position));

        holder.shareButton.setOnClickListener(new VideoShareClickListener(this, position));

        holder.deleteButton.setOnClickListener(new VideoDeleteClickListener(this, position));

        holder.whatsappButton.setOnClickListener(new WhatsappShareClickListener(this, position));

        holder.facebookButton.setOnClickListener(new FacebookShareClickListener(this, position));

        holder.instagramButton.setOnClickListener(new InstagramShareClickListener(this, position));
    }


    @Override
    public int getItemCount() {
        return paths.size();
    }


    /**
     * Views are looked up once per inflated card and reused each time the holder is recycled.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout thumbLayout;
        public ImageView thumbnail;
        public ImageView shareButton;
        public ImageView deleteButton;
        public ImageView whatsappButton;
        public ImageView instagramButton;
        public ImageView facebookButton;
        public ImageView playView;

        public VideoViewHolder(View itemView) {
            super(itemView);
            thumbLayout = itemView.findViewById(R.id.rl_imagethumb);
            thumbnail = itemView.findViewById(R.id.ivVideoThumb);
            shareButton = itemView.findViewById(R.id.imgShare);
            deleteButton = itemView.findViewById(R.id.imgDelete);
            whatsappButton = itemView.findViewById(R.id.imgWhats);
            instagramButton = itemView.findViewById(R.id.imgInsta);
            facebookButton = itemView.findViewById(R.id.imgFb);
            playView = itemView.findViewById(R.id.play_view);
        }
    }

}
