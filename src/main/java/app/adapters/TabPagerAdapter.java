/*
 * Supplies two tabs: the effect list for the category given at construction, and the favourites
 * list.
 */
package app.adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.fragment.EffectListFragment;
import app.fragment.FavouriteFragment;

import java.util.HashMap;

public class TabPagerAdapter extends FragmentPagerAdapter {
    /**
     * Fragment tags keyed by page position, filled in as pages are instantiated.
     */
    public final HashMap<Integer, String> positionTags = new HashMap();
    public int categoryId;


    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                // getItem runs only when no fragment exists yet for the page, so a later change to
                // categoryId reaches only fragments created after that change.
                return EffectListFragment.newInstance(categoryId);
            case 1:
                return new FavouriteFragment();
            default:
                return null;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int position) {
        // The superclass returns an already existing fragment or creates one through getItem, so
        // the tag is recorded for new and restored pages alike.
        Object item = super.instantiateItem(viewGroup, position);
        this.positionTags.put(Integer.valueOf(position), ((Fragment) item).getTag());
        return item;
    }

    public TabPagerAdapter(Context context, FragmentManager fm, int categoryId) {
        // Only the visible page's fragment is resumed; the other page's fragment is held at
        // started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.categoryId = categoryId;
    }
}
