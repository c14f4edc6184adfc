package app.adapters;

import android.widget.Filter;

import java.util.ArrayList;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.videolist.AudioClass;

public class AudioFilter extends Filter {

    public final AudioSearchAdapter adapter;

    public AudioFilter(AudioSearchAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public FilterResults performFiltering(CharSequence charSequence) {
        String searchString = charSequence.toString();
        // Built here on the worker thread and handed to the adapter only in publishResults. An
        // empty query gives an empty list, so nothing is shown rather than everything.
        ArrayList<AudioClass> matches = new ArrayList<>();
        if(!searchString.isEmpty()){
            // Matching is a case-insensitive substring test on the audio name.
            for(AudioClass audio : this.adapter.allAudio){
                if(audio.getAudioName().toLowerCase().contains(searchString.toLowerCase())){
                    matches.add(audio);
                }
            }
        }
        FilterResults results = new FilterResults();
        results.values = matches;
        return results;
    }

    @Override
    public void publishResults(CharSequence charSequence, FilterResults filterResults) {
        // performFiltering runs on a worker thread; this runs on the UI thread, sets filteredAudio
        // and redraws the list.
        adapter.filteredAudio = (ArrayList<AudioClass>) filterResults.values;
        adapter.notifyDataSetChanged();
    }
}
