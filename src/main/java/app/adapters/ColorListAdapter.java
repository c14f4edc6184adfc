/*
 * Shows an array of colors as a list of cards, each card filled with one color. The constructor
 * takes the listener from the context, so the hosting context must implement
 * OnColorSelectListener. Each bind attaches a ColorItemClickListener holding the row's position,
 * and a tap hands that position back to the listener, which can use it to index the same colors
 * array.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.R;

public class ColorListAdapter extends RecyclerView.Adapter<ColorListAdapter.ColorViewHolder> {
    public int[] colors;
    public LayoutInflater inflater;
    public OnColorSelectListener listener;

    public class ColorViewHolder extends RecyclerView.ViewHolder {
        public CardView colorCard;

        public ColorViewHolder(View itemView, ColorItemClickListener listener) {
            super(itemView);
            this.colorCard = (CardView) itemView.findViewById(R.id.cardfont);
        }
    }

    public interface OnColorSelectListener {
        void onColorSelected(int position);
    }

    @Override
    public int getItemCount() {
        return this.colors.length;
    }

    @Override
    public void onBindViewHolder(ColorViewHolder holder, int position) {
        holder.colorCard.setCardBackgroundColor(this.colors[position]);
        holder.colorCard.setOnClickListener(new ColorItemClickListener(this, position));
    }

    public ColorListAdapter(Context context, int[] colors) {
        this.inflater = LayoutInflater.from(context);
        this.colors = colors;
        try {
            // A context that does not implement OnColorSelectListener fails here, when the adapter
            // is built, with the rethrown message rather than on the first tap.
            this.listener = (OnColorSelectListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement AdapterCallback.");
        }
    }

    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ColorViewHolder(this.inflater.inflate(R.layout.colorlistitem, parent, false), null);
    }
}
