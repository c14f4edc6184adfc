package app.adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.fragment.EffectListFragment;
import app.fragment.FavouriteFragment;

import java.util.HashMap;

/**
 * Two fixed pages: the effect list for categoryId and the favourites page.
 */
public class TabPagerAdapter extends g.m.a.q_2 {
    public final HashMap<Integer, String> positionTags = new HashMap();
    public int categoryId;


    @Override
    public int c() {
        // Must match the cases below; any index other than 0 or 1 yields null.
        return 2;
    }

    @Override
    public Fragment k(int i) {
        switch (i) {
            case 0:
                return EffectListFragment.newInstance(categoryId);
            case 1:
                return new FavouriteFragment();
            default:
                return null;
        }
    }

    @Override
    public Object e(ViewGroup viewGroup, int i) {
        Object instantiateItem = super.e(viewGroup, i);
        // Keyed by position; instantiating the same position again overwrites the earlier entry.
        this.positionTags.put(Integer.valueOf(i), ((Fragment) instantiateItem).z);
        return instantiateItem;
    }

    public TabPagerAdapter(Context context, g.m.a.j_2 fm, int cat_id) {
        super(fm);
        this.categoryId = cat_id;
    }
}
