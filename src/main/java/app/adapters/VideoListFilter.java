package app.adapters;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.videolist.VideoListClass;

/**
 * Case-insensitive substring match on the name against originalVideos.
 */
public class VideoListFilter extends Filter {
    public final SearchVideoAdapter source;

    public VideoListFilter(SearchVideoAdapter source) {
        this.source = source;
    }

    @Override
    public FilterResults performFiltering(CharSequence constraint) {
        // constraint must not be null, since toString is called on it directly.
        String filterString = constraint.toString();
        // This runs on a worker thread, so the adapter's list is left alone here; publishResults
        // hands the result to the adapter on the UI thread.
        List<VideoListClass> videos;

        if (filterString.isEmpty()) {
            // Reset the list if no filter applied
            videos = source.originalVideos;
        } else {
            ArrayList<VideoListClass> filteredList = new ArrayList<>();
            for (VideoListClass item : source.originalVideos) {
                // Both sides are lowercased, so "Sun" matches "sunset".
                if (item.getName().toLowerCase().contains(filterString.toLowerCase())) {
                    filteredList.add(item);
                }
            }
            videos = filteredList;
        }

        FilterResults filterResults = new FilterResults();
        filterResults.values = videos;
        return filterResults;
    }

    @Override
    public void publishResults(CharSequence constraint, FilterResults results) {
        // Update the list and notify the adapter of changes
        source.videos = (ArrayList<VideoListClass>) results.values;
        source.notifyDataSetChanged();
    }
}
