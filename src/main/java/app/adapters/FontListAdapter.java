/*
 * Lists fonts from the app's assets and draws each row's text in its own typeface. The hosting
 * context must implement OnFontSelectListener, because the constructor casts it to that type. Each
 * bind loads the typeface from the fonts folder of the assets, replaces the row text with
 * sampleText when it is not empty, and attaches a FontItemClickListener that reports the row's
 * position.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.R;

public class FontListAdapter extends RecyclerView.Adapter<FontListAdapter.FontViewHolder> {
    public Context context;
    public String[] fontFiles;
    public LayoutInflater inflater;
    public OnFontSelectListener listener;
    public String sampleText = "";

    public class FontViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;

        public FontViewHolder(View itemView, FontItemClickListener listener) {
            super(itemView);
            this.nameText = (TextView) itemView.findViewById(R.id.app_name);
        }
    }

    public interface OnFontSelectListener {
        void onFontSelected(int position);
    }

    @Override
    public int getItemCount() {
        return this.fontFiles.length;
    }

    @Override
    public void onBindViewHolder(FontViewHolder holder, int position) {
        // A new Typeface is built from "fonts/" plus the file name on every bind, so a file
        // "a.ttf" is read from the asset "fonts/a.ttf".
        holder.nameText.setTypeface(Typeface.createFromAsset(this.context.getAssets(), "fonts/" + this.fontFiles[position]));
        // An empty sampleText leaves whatever text the row already has, from the layout or an
        // earlier bind.
        if (!this.sampleText.equals("")) {
            holder.nameText.setText(this.sampleText);
        }
        holder.nameText.setVisibility(View.VISIBLE);
        // Only the row at position 1 gets the smaller size of 13; every other row uses 25.
        if (position == 1) {
            holder.nameText.setTextSize(13.0f);
        } else {
            holder.nameText.setTextSize(25.0f);
        }
        holder.nameText.setOnClickListener(new FontItemClickListener(this, position));
    }

    public FontListAdapter(Context context, String[] fontFiles, String sampleText) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.fontFiles = fontFiles;
        this.sampleText = sampleText;
        try {
            this.listener = (OnFontSelectListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement AdapterCallback.");
        }
    }

    @Override
    public FontViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FontViewHolder(this.inflater.inflate(R.layout.fontlistitem, parent, false), null);
    }
}
