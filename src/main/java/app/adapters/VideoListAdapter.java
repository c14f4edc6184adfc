/*
 * Binds a list of videos into cards that show the name, thumbnail, likes, age, and favorite and
 * download state, and lets the user toggle favorites. Each bind picks a random card color, sets
 * the thumbnail by URI, formats the likes and created_at values, and queries the favorites and
 * downloads tables through a lazily cached FavoriteDatabaseHelper to choose the heart and download
 * icons. Thumbnail taps go through VideoItemClickListener to the listener field. Heart taps go to
 * VideoListFavoriteClickListener, which stores or deletes favorites and, when removable is set,
 * drops unfavorited items from videos. Positions are captured at bind time, which is why that
 * listener calls notifyDataSetChanged after removing an item.
 */
package app.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import app.ads.support.TimeAgoFormatter;
import database.FavoriteDatabaseHelper;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.R;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.utils.WrapContentDraweeView;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.videolist.DownloadClass;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.videolist.VideoListClass;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.VideoViewHolder> {
    /**
     * Scratch value for the bind in progress; it is set or cleared before each read within a bind.
     */
    public Date createdDate;
    public Context context;
    /**
     * Null until the first getDbHelper call, which fills it for reuse.
     */
    public FavoriteDatabaseHelper dbHelper = null;
    /**
     * The constructor does not set this. VideoItemClickListener calls it on thumbnail taps when a
     * connection is reported.
     */
    public OnVideoItemListener listener;
    /**
     * Read by VideoListFavoriteClickListener. When true, unfavoriting also removes the item from
     * videos.
     */
    public boolean removable = false;
    /**
     * Replaced by the constructor's list. VideoListFavoriteClickListener removes from it when
     * removable is true.
     */
    public List<VideoListClass> videos = new ArrayList();

    @Override
    public int getItemCount() {
        return this.videos.size();
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout bottomLayout;
        public CardView cardView;
        public ImageButton downloadButton;
        public LottieAnimationView favoriteAnim;
        public ImageButton favoriteButton;
        public TextView launchDayText,likesText;
        public TextView nameText;
        public WrapContentDraweeView thumbImage ;

        public VideoViewHolder(View itemView) {
            super(itemView);
            bottomLayout = (RelativeLayout)itemView.findViewById(R.id.bottom_relative);
            cardView = (CardView)itemView.findViewById(R.id.cv_adapter_cardView);
            this.nameText = (TextView) itemView.findViewById(R.id.tv_theme_name);
            this.favoriteButton = (ImageButton) itemView.findViewById(R.id.ib_favorite);
            this.favoriteAnim = (LottieAnimationView) itemView.findViewById(R.id.ib_favorite_anim);
            this.downloadButton = (ImageButton) itemView.findViewById(R.id.effect_download);
            launchDayText = (TextView)itemView.findViewById(R.id.txt_launch_day);
            thumbImage = (WrapContentDraweeView) itemView.findViewById(R.id.effect_thumbimage);
            likesText = (TextView)itemView.findViewById(R.id.txt_likes);
        }
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.video_itemlist, parent, false));
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        // A color is drawn at random from the androidcolors array on every bind, so a card can
        // change color when it is scrolled back into view.
        int[] colors = context.getResources().getIntArray(R.array.androidcolors);
        int randomAndroidColor = colors[new Random().nextInt(colors.length)];
        holder.cardView.setCardBackgroundColor(randomAndroidColor);
        holder.bottomLayout.setBackgroundColor(randomAndroidColor);
        holder.bottomLayout.setVisibility(View.VISIBLE);
        holder.thumbImage.setOnClickListener(new VideoItemClickListener(this, position));
        holder.nameText.setText(this.videos.get(position).getName());
        // The thumbnail is set by handing the thumb_image string to the view's setImageURI.
        holder.thumbImage.setImageURI(this.videos.get(position).getThumb_image());
        Log.e("likes90",this.videos.get(position).getLikes()+"  ");
        // When the count is null, likesText is cleared, so a recycled view shows no other
        // video's count.
        if (this.videos.get(position).getLikes() != null) {
            // Below 1000 the raw string is shown. At 1000 or more it is scaled, so "2500" gives
            // 2.5 and displays "2.5 k".
            if (Integer.parseInt(this.videos.get(position).getLikes()) < 1000) {
                holder.likesText.setText(this.videos.get(position).getLikes());
            } else {
                double likeCount = Double.parseDouble(this.videos.get(position).getLikes());
                String finalLikeCount = new DecimalFormat("0.0").format(likeCount / 1000.0d);
                holder.likesText.setText(finalLikeCount + " k");
            }
        } else {
            holder.likesText.setText("");
        }
        // Rows without created_at skip parsing and show no launch time, like rows whose date
        // fails to parse.
        if(this.videos.get(position).getCreated_at()!=null) {
            // HH reads the hour on a 24-hour scale.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-dd HH:mm:ss");
            try {
                Log.e("check113",this.videos.get(position).getCreated_at()+"  ");

                // createdDate is shared by all binds. If parsing fails, it is cleared, so no
                // other row's date is shown.
                this.createdDate = dateFormat.parse(this.videos.get(position).getCreated_at());
            } catch (java.text.ParseException e) {
                e.printStackTrace();
                this.createdDate = null;
            }

            // Adds 18,000,000 plus 1,800,000 ms, a total of 19,800,000 ms (5 h 30 min), to the
            // parsed time before TimeAgoFormatter formats its age.
            holder.launchDayText.setText(this.createdDate == null ? "" : new TimeAgoFormatter(this.context).formatTimeAgo(this.createdDate.getTime() + 18000000 + 1800000));
        } else {
            holder.launchDayText.setText("");
        }

        // A non-favorite hides the Lottie animation. A favorite keeps the animation's visibility
        // from the recycled view.
        if (isFavorite(this.videos.get(position))) {
            holder.favoriteButton.setImageResource(R.drawable.ic_action_heart_filled);
        } else {
            holder.favoriteButton.setImageResource(R.drawable.ic_action_heart);
            holder.favoriteAnim.setVisibility(View.GONE);
        }
        boolean isDownloaded = false;
        VideoListClass video = videos.get(position);
        try {
            // Reads every stored download and marks the video as downloaded when any row has the
            // same name. A row whose comparison throws is logged and skipped, and a failed query
            // leaves the undownloaded icon.
            List<DownloadClass> list = getDbHelper().getDownloadDao().queryForAll();
            for (int i = 0; i < list.size(); i++) {
                try {
                    if (list.get(i).getName().equals(video.getName())) {
                        isDownloaded = true;
                    }
                } catch (Exception ex) {
                    Log.e("exception", ex.toString());
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        holder.downloadButton.setImageResource(isDownloaded ? R.drawable.downloaded : R.drawable.undowload);
        // The listener captures this bind's position, which VideoListFavoriteClickListener uses to
        // index videos.
        holder.favoriteButton.setOnClickListener(new VideoListFavoriteClickListener( VideoListAdapter.this, position,holder));
    }

    /**
     * Keeps the caller's list itself, so removals made on unfavorite also change the caller's
     * list.
     */
    public VideoListAdapter(Context context, List<VideoListClass> videos, boolean removable) {
        this.context = context;
        this.videos = videos;
        this.removable = removable;
    }

    /**
     * Lazy accessor used by every database query here. OpenHelperManager supplies the helper once,
     * and the cached one is returned after that.
     */
    public final FavoriteDatabaseHelper getDbHelper() {
        if (this.dbHelper == null) {
            this.dbHelper = OpenHelperManager.getHelper(this.context, FavoriteDatabaseHelper.class);
        }
        return this.dbHelper;
    }

    /**
     * Copies the listed fields into a new object and stores it through the cached
     * FavoriteDatabaseHelper. Nothing here checks for duplicates.
     */
    public void insertFavorite(VideoListClass videoData) throws SQLException {
        Dao<VideoListClass, Integer> favDao = getDbHelper().getVideoListDao();
        VideoListClass data = new VideoListClass();
        data.setId(videoData.getId());
        data.setName(videoData.getName());
        data.setThumb_image(videoData.getThumb_image());
        data.setVedio_url(videoData.getVedio_url());
        data.setAsset_url(videoData.getAsset_url());
        data.setWidth(videoData.getWidth());
        data.setHeight(videoData.getHeight());
        data.setLikes(videoData.getLikes());
        data.setCreated_at(videoData.getCreated_at());
        favDao.create(data);
    }

    /**
     * Loads the whole favorites table and matches by name, not id. A row whose comparison throws
     * is skipped, and a failed query returns false.
     */
    public boolean isFavorite(VideoListClass videoData) {
        boolean status = false;
        try {
            List<VideoListClass> list = getDbHelper().getVideoListDao().queryForAll();
            for (int i = 0; i < list.size(); i++) {
                try {
                    if (list.get(i).getName().equals(videoData.getName())) {
                        status = true;
                    }
                } catch (Exception e) {
                }
            }
        } catch (SQLException e2) {
            e2.printStackTrace();
        }
        return status;
    }

    /**
     * The position passed in is the bind-time index into videos.
     */
    public interface OnVideoItemListener {
        void onItemClick(View view, int position);
    }
}
