/*
 * Pager adapter whose pages are the fragments in a public list, which getItem and getCount read
 * directly. It stores in currentFragment the page the pager last made primary.
 */
package app.ui;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentListAdapter extends FragmentPagerAdapter {
    public Fragment currentFragment;
    public List<Fragment> fragments = new ArrayList<>();

    public FragmentListAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The pager passes the primary page's object here, and that object came from getItem, so
        // the cast to Fragment holds.
        if (this.currentFragment != object) {
            this.currentFragment = (Fragment) object;
        }
        super.setPrimaryItem(container, position, object);
    }
}
