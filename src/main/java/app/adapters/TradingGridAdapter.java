/*
 * Shows a grid of Metadata entries, each with a title and an icon, and sends taps to
 * StoreClickListener. Callers fill the public items list, and the adapter keeps the Activity for
 * Glide loads. Each bind sets the title with marquee scrolling and loads the icon center-cropped.
 * Any exception in that step is swallowed, so a bad entry still gets its click handler.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import app.ads.support.Metadata;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.R;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.utils.VTextViewMedium;

public class TradingGridAdapter extends RecyclerView.Adapter<TradingGridAdapter.TradingViewHolder> {
    /**
     * Set from the constructor argument and used as the Glide context.
     */
    public Activity activity;
    /**
     * A public field that callers fill. getItemCount() treats null as empty.
     */
    public ArrayList<Metadata> items = new ArrayList();

    public class TradingViewHolder extends RecyclerView.ViewHolder {
        public ImageView logoImage;
        public RelativeLayout mainLayout;
        public LinearLayout rowLayout;
        public TextView titleText;
        public TextView hintText;
        public VTextViewMedium downloadText ;

        public TradingViewHolder(View view) {
            super(view);
            this.logoImage = (ImageView) view.findViewById(R.id.imgAppLogo);
            this.titleText = (TextView) view.findViewById(R.id.txtAppTitle);
            this.mainLayout = (RelativeLayout) view.findViewById(R.id.main);
            this.rowLayout = (LinearLayout) view.findViewById(R.id.rowbg);
            this.hintText = (TextView) view.findViewById(R.id.txtadhint);
            this.downloadText = (VTextViewMedium) view.findViewById(R.id.btnDownload);
        }
    }

    @Override
    public int getItemCount() {
        if (this.items == null) {
            return 0;
        }
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(TradingViewHolder holder, final int position) {
        try {
            // Concatenating with "" turns the value into text, so a null name shows as
            // "null". A TextView must be selected for marquee ellipsizing to scroll.
            holder.titleText.setText("" + this.items.get(position).name);
            holder.titleText.setSelected(true);
            // Because Glide is given the Activity, the load follows that Activity's lifecycle.
            Glide.with(this.activity).load(this.items.get(position).iconUrl).centerCrop().into(holder.logoImage);
        } catch (Exception e) {
            e.toString();
        }
        // The row background is cleared on every bind, so no drawable from the layout or an
        // earlier bind remains.
        holder.mainLayout.setBackground(null);
        // This sits after the try block, so the click handler is attached even when the title or
        // icon step threw.
        holder.mainLayout.setOnClickListener(new StoreClickListener(this, position));
    }

    public TradingGridAdapter(Activity activity) {
        LayoutInflater li = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
    }

    @Override
    public TradingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type inflates the same main_trading_grid layout.
        return new TradingViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.main_trading_grid, parent, false));
    }
}
