package app.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.fragment.MusicSelectFragment;
import app.fragment.MusicSelectionFragment;

/**
 * Its getCount() always returns the count given at construction.
 */
public class MusicTabPagerAdapter extends FragmentStatePagerAdapter {
    public int count;

    public MusicTabPagerAdapter(FragmentManager manager, int count) {
        super(manager);
        this.count = count;
    }

    @Override
    public int getCount() {
        return count;
    }

    /**
     * Tab 0 ("Default Songs") lists the bundled songs, tab 1 ("Your Songs") the device's.
     */
    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new MusicSelectFragment();
        }
        return new MusicSelectionFragment();
    }
}
