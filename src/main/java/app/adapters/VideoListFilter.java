package app.adapters;

import android.widget.Filter;

import java.util.ArrayList;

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

        if (filterString.isEmpty()) {
            // Reset the list if no filter applied
            source.videos = source.originalVideos;
        } else {
            ArrayList<VideoListClass> filteredList = new ArrayList<>();
            for (VideoListClass item : source.originalVideos) {
                // Both sides are lowercased, so "Sun" matches "sunset".
                if (item.getName().toLowerCase().contains(filterString.toLowerCase())) {
                    filteredList.add(item);
                }
                source.videos = filteredList;
            }
        }

        FilterResults filterResults = new FilterResults();
        filterResults.values = source.videos;
        return filterResults;
    }

    @Override
    public void publishResults(CharSequence constraint, FilterResults results) {
        // Update the list and notify the adapter of changes
        source.videos = (ArrayList<VideoListClass>) results.values;
        source.notifyDataSetChanged();
    }
}
