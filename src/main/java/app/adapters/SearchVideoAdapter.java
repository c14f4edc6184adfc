/*
 * Binds searched videos into cards and marks each card with its favorite and download state, read
 * from a local database. Each bind picks a random card color, loads the thumbnail through Glide,
 * formats the likes count and the age of the created_at time, then queries the favorites and
 * downloads tables to choose the heart and download icons. The database helper is opened on first
 * use and cached in dbHelper for all later queries. Taps on the heart and on the thumbnail go to
 * FavoriteClickListener and LikeClickListener, which get this adapter together with the video and
 * holder, or with the position.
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
import com.bumptech.glide.Glide;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.loopj.android.http.AsyncHttpClient;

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

public class SearchVideoAdapter extends RecyclerView.Adapter<SearchVideoAdapter.SearchViewHolder> {
    /**
     * Scratch value for the bind in progress: every onBindViewHolder overwrites it before reading
     * it.
     */
    public Date createdDate;
    public AsyncHttpClient httpClient = new AsyncHttpClient();
    public Context context;
    /**
     * Null until the first getDbHelper call, which fills it for reuse.
     */
    public FavoriteDatabaseHelper dbHelper = null;
    /**
     * The constructor points both lists at the same list object it is given.
     */
    public List<VideoListClass> videos = new ArrayList();
    public List<VideoListClass> originalVideos = new ArrayList();
    public boolean likeSucceeded = false;

    @Override
    public int getItemCount() {
        return this.videos.size();
    }

    public class SearchViewHolder extends RecyclerView.ViewHolder {
        public CardView cardView;
        public RelativeLayout bottomLayout;
        public WrapContentDraweeView thumbImage ;
        public TextView nameText,likesText, launchDayText;
        public ImageButton favoriteButton,downloadButton;
        public LottieAnimationView favoriteAnim;

        public SearchViewHolder(View itemView) {
            super(itemView);
            thumbImage = (WrapContentDraweeView) itemView.findViewById(R.id.effect_thumbimage);
            nameText = (TextView) itemView.findViewById(R.id.tv_theme_name);
            favoriteButton = (ImageButton) itemView.findViewById(R.id.ib_favorite);
            downloadButton = (ImageButton) itemView.findViewById(R.id.effect_download);
            bottomLayout = (RelativeLayout)itemView.findViewById(R.id.bottom_relative);
            cardView = (CardView)itemView.findViewById(R.id.cv_adapter_cardView);
            favoriteAnim = (LottieAnimationView) itemView.findViewById(R.id.ib_favorite_anim);
            likesText = (TextView)itemView.findViewById(R.id.txt_likes);
            launchDayText = (TextView)itemView.findViewById(R.id.txt_launch_day);

        }
    }

    @Override
    public SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_searchvideolist, parent, false));
    }

    @Override
    public void onBindViewHolder(SearchViewHolder holder, final int position) {
        boolean isDownloaded = false;
        // A color is drawn at random from the androidcolors array on every bind, so a card can
        // change color when it is scrolled back into view.
        int[] colors = context.getResources().getIntArray(R.array.androidcolors);
        int randomAndroidColor = colors[new Random().nextInt(colors.length)];
        holder.cardView.setCardBackgroundColor(randomAndroidColor);
        holder.bottomLayout.setBackgroundColor(randomAndroidColor);
        final VideoListClass video = this.videos.get(position);
        Glide.with(this.context).load(video.getThumb_image()).into(holder.thumbImage);
        holder.nameText.setText(this.videos.get(position).getName());
        holder.bottomLayout.setVisibility(View.VISIBLE);
        // When the count is null, likesText is cleared, so a recycled view shows no other
        // video's count.
        if (this.videos.get(position).getLikes() != null) {
            // Counts below 1000 are shown as given. From 1000 up, the count is divided by 1000 and
            // shown with one decimal, so "1500" becomes "1.5 k".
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
        // M accepts a one- or two-digit month. HH reads the hour on a 24-hour scale.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-dd HH:mm:ss");
        try {
            // createdDate is a field shared by all binds. A date that is missing or fails to parse
            // clears it, and the row then shows no launch time.
            this.createdDate = dateFormat.parse(this.videos.get(position).getCreated_at());

        } catch (java.text.ParseException | NullPointerException e) {
            e.printStackTrace();
            this.createdDate = null;
        }
        // Adds 18,000,000 plus 1,800,000 ms, a total of 19,800,000 ms (5 h 30 min), to the parsed
        // time before TimeAgoFormatter turns it into text.
        holder.launchDayText.setText(this.createdDate == null ? "" : new TimeAgoFormatter(this.context).formatTimeAgo(this.createdDate.getTime() + 18000000 + 1800000));

        // A non-favorite hides the Lottie heart animation. A favorite leaves the animation's
        // visibility as the recycled view had it.
        if (isFavorite(video)) {
            holder.favoriteButton.setImageResource(R.drawable.ic_action_heart_filled);
        } else {
            holder.favoriteButton.setImageResource(R.drawable.ic_action_heart);
            holder.favoriteAnim.setVisibility(View.GONE);
        }
        try {
            // Reads every stored download and marks this video as downloaded when any row has the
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
        // The listeners are rebuilt on each bind, so they carry this row's video, holder and
        // position rather than those of a recycled row.
        holder.favoriteButton.setOnClickListener(new FavoriteClickListener( SearchVideoAdapter.this, video,holder));
        holder.thumbImage.setOnClickListener(new LikeClickListener( SearchVideoAdapter.this, position));
    }

    /**
     * Keeps the given list itself rather than a copy, so changes the caller makes to it appear
     * here once the adapter is notified.
     */
    public SearchVideoAdapter(Context context, List<VideoListClass> videos) {
        this.context = context;
        this.originalVideos = videos;
        this.videos = videos;
    }

    /**
     * Lazy accessor used by every database query in this adapter. OpenHelperManager supplies the
     * helper the first time, and the cached one is returned after that.
     */
    public final FavoriteDatabaseHelper getDbHelper() {
        if (this.dbHelper == null) {
            this.dbHelper = OpenHelperManager.getHelper(this.context, FavoriteDatabaseHelper.class);
        }
        return this.dbHelper;
    }

    /**
     * Copies the listed fields into a new object and stores it through the cached
     * FavoriteDatabaseHelper. Nothing here checks for an existing entry with the same name.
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
     * Loads the whole favorites table and compares names, so a match is made by name, not by id. A
     * row whose comparison throws is skipped, and a failed query gives false.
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
}
