/*
 * Shows categories as icon buttons with names and marks one of them as selected. selectedIndex
 * starts at 0, so the first category is drawn as selected until a click moves the selection.
 * CategoryClickListener sets selectedIndex and selectedView, rebinds all rows and then calls
 * listener. icons runs parallel to categories and supplies the selected row's icon, so it needs an
 * entry at every position that can be selected.
 */
package app.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.R;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.utils.WrapContentDraweeView;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.videolist.CategoryClass;
import com.bumptech.glide.Glide;

import common.text.builder.util.TextBuilder;

public class CategoryAdapter extends RecyclerView.Adapter {
    public List<CategoryClass> categories = new ArrayList<>();
    public ArrayList<String> icons = new ArrayList<>();
    public Context context;
    /**
     * The last clicked row view, set by CategoryClickListener and passed on to the listener.
     */
    public View selectedView;
    public int selectedIndex;

    public CategoryListener listener;

    public CategoryAdapter(Context context, List<CategoryClass> categories, ArrayList<String> icons) {
        this.context = context;
        this.categories = categories;
        this.icons = icons;
        // Logs the category count, which also requires categories to be non-null at construction.
        Log.e("30check", TextBuilder.startingWith("Cate_Adapter: ").append(categories.size()).toString());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with no parent, so the row's root gets default layout parameters instead of
        // those declared in cat_item_list.
        return new CategoryViewHolder(LayoutInflater.from(this.context).inflate(R.layout.cat_item_list, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
        categoryViewHolder.nameText.setText(this.categories.get(position).getName());
        Glide.with(this.context).load(this.categories.get(position).getIcon()).into(categoryViewHolder.clickableIcon);

        // A fresh listener on each bind captures the position this holder now shows.
        categoryViewHolder.buttonLayout.setOnClickListener(new CategoryClickListener(this,position));

        // The selected row takes its icon from icons at the same position, and every other row
        // takes its category's own icon. With three categories and selectedIndex 1, row 1 uses
        // icons.get(1), while rows 0 and 2 use their own icons.
        if (selectedIndex == position) {
            categoryViewHolder.clickableIcon.setImageURI(this.icons.get(position));

        } else {
            categoryViewHolder.clickableIcon.setImageURI(this.categories.get(position).getIcon());
        }

    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * Told which category row was clicked, after the selection has moved to it.
     */
    public interface CategoryListener {
        void onItemClick(View view, int position);

    }

    /**
     * Holds the row's views: buttonLayout receives clicks and clickableIcon shows the icon.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout buttonLayout;
        public WrapContentDraweeView clickableIcon;
        public ImageView iconView;
        public TextView nameText;

        public CategoryViewHolder(View view) {
            super(view);
            this.iconView = (ImageView) view.findViewById(R.id.img_catid);
            this.nameText = (TextView) view.findViewById(R.id.txt_catname);
            this.buttonLayout = (RelativeLayout) view.findViewById(R.id.btn_category);
            this.clickableIcon = (WrapContentDraweeView) view.findViewById(R.id.btn_clickcatid);
        }
    }
}
