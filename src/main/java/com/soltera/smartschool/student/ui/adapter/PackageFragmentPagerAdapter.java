/*
 * Supplies a list of fragments to a ViewPager, one page per fragment, each with a tab title. Pages
 * come from the list given to the constructor. Titles come from a four-entry array that UIUtils
 * resolves when the adapter is created.
 */
package com.soltera.smartschool.student.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.utils.UIUtils;

import java.util.List;

public class PackageFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> mList;
    /**
     * Titles are looked up by page position, so the fragment list must hold at most four entries;
     * otherwise getPageTitle throws ArrayIndexOutOfBoundsException.
     */
    private String[] tabTitles = new String[]{UIUtils.getString(R.string.package_list_all),
            UIUtils.getString(R.string.package_list_include_hour),
            UIUtils.getString(R.string.package_list_flow),
            UIUtils.getString(R.string.package_list_compute_hour)};
    private Context context;

    public PackageFragmentPagerAdapter(FragmentManager fragmentManager, Context context, List<Fragment> fragments) {
        super(fragmentManager);
        this.context = context;
        mList = fragments;
    }

    @Override
    public Fragment getItem(int i) {
        // The base class calls this only when its FragmentManager has no fragment for that
        // position yet.
        return mList.get(i);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of throwing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object o) {
        super.destroyItem(viewGroup, i, o);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }
}
