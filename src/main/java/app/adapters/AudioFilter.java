package app.adapters;

import android.widget.Filter;

import java.util.ArrayList;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.videolist.AudioClass;

public class AudioFilter extends Filter {

    public final AudioSearchAdapter adapter;

    public AudioFilter(AudioSearchAdapter adp){
        this.adapter = adp;
    }

    @Override
    public FilterResults performFiltering(CharSequence charSequence) {
        String searchString = charSequence.toString();
        // An empty query clears filteredAudio, so nothing is shown rather than everything.
        if(searchString.isEmpty()){
            this.adapter.filteredAudio.clear();
        }
        else{
            // Matching is a case-insensitive substring test on the audio name. If allAudio is
            // empty, filteredAudio keeps its previous contents.
            ArrayList<AudioClass> temp = new ArrayList<>();
            for(AudioClass audio : this.adapter.allAudio){
                if(audio.getAudioName().toLowerCase().contains(searchString.toLowerCase())){
                    temp.add(audio);
                }
                this.adapter.filteredAudio = temp;
            }
        }
        FilterResults results = new FilterResults();
        results.values = this.adapter.filteredAudio;
        return results;
    }

    @Override
    public void publishResults(CharSequence charSequence, FilterResults filterResults) {
        // performFiltering runs on a worker thread and already changes filteredAudio there; this
        // runs on the UI thread and redraws the list.
        adapter.filteredAudio = (ArrayList<AudioClass>) filterResults.values;
        adapter.notifyDataSetChanged();
    }
}
