/*
 * Shows the favourite videos stored in the local ORMLite database in a two-column grid, or an
 * empty-state view when none are stored. onCreateView binds the views, and onResume then reloads
 * the list from the database and picks which view is visible. Taps go to VideoItemClickListener,
 * which reads videoList and sends a like request through httpClient. LikeResponseHandler then
 * writes the reply's flag into success.
 */
package app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.adapters.VideoListAdapter;
import database.FavoriteDatabaseHelper;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.loopj.android.http.AsyncHttpClient;

import java.sql.SQLException;
import java.util.ArrayList;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.R;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.videolist.VideoListClass;

public class FavouriteFragment extends Fragment {
    public RecyclerView videoRecyclerView;
    public TextView emptyTitleText;
    public RelativeLayout noVideoView;
    /**
     * Shared with VideoItemClickListener, which indexes it by the tapped position, so it must hold
     * the same items the adapter shows.
     */
    public ArrayList<VideoListClass> videoList = new ArrayList();
    /**
     * A single client, used for the like requests sent on item taps.
     */
    public AsyncHttpClient httpClient = new AsyncHttpClient();
    public VideoListAdapter videoAdapter;
    /**
     * Starts false and is written by LikeResponseHandler from each like reply.
     */
    public boolean success;

    public FavouriteFragment() {
        new ArrayList<>();
        this.success = false;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_favourite, viewGroup, false);
        this.videoRecyclerView = inflate.findViewById(R.id.rv_video_list);
        this.emptyTitleText = inflate.findViewById(R.id.tv_empty_title);
        this.noVideoView = inflate.findViewById(R.id.rv_no_video_view);
        // Sets the empty-state title to the no_effects string each time the view is created.
        this.emptyTitleText.setText(R.string.no_effects);
        return inflate;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on each resume as the current page, so the page shows the favourites stored now.
        try {
            // Cleared first so that each resume does not append duplicate entries.
            this.videoList.clear();
            // open the database helper on first use
            if (database == null) {
                // The helper from OpenHelperManager is kept in the field, so later resumes reuse
                // it.
                database = OpenHelperManager.getHelper(getContext(), FavoriteDatabaseHelper.class);
            }
            // A SQLException here skips the whole visibility setup, and the page is
            // left as it was.
            this.videoList.addAll(database.getVideoListDao().queryForAll());
            if (this.videoList.size() == 0) {
                this.noVideoView.setVisibility(View.VISIBLE);
                this.videoRecyclerView.setVisibility(View.GONE);
            } else {
                // Two spans, vertical.
                this.videoRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                // A new adapter over the same videoList is built on every resume that finds
                // entries.
                this.videoAdapter = new VideoListAdapter(getContext(), this.videoList, true);
                this.videoRecyclerView.setAdapter(this.videoAdapter);
                this.noVideoView.setVisibility(View.GONE);
                this.videoRecyclerView.setVisibility(View.VISIBLE);
                // The listener is set after setAdapter and receives this fragment, through which
                // it reaches videoList, httpClient and the context.
                this.videoAdapter.listener = new VideoItemClickListener(this);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stays null until the first onResume opens it.
     */
    public FavoriteDatabaseHelper database = null;
}
