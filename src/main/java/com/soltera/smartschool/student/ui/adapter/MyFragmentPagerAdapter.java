/*
 * Feeds a ViewPager from a list of fragments, with each tab title taken from a parallel String
 * array at the same index. getCount returns zero for a null list, but getPageTitle indexes the
 * array directly, so the titles array needs at least as many entries as there are fragments.
 */
package com.soltera.smartschool.student.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

    private Context context;
    private List<Fragment> mList;
    private String[] tabTitles;

    public MyFragmentPagerAdapter(FragmentManager fm, Context context, String[] tabTitles, List<Fragment> pagerBaseList) {
        super(fm);
        this.context = context;
        mList = pagerBaseList;
        this.tabTitles = tabTitles;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the same fragment instance given at construction; fragments are never created
        // here.
        return mList.get(position);
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Defers to FragmentPagerAdapter, which detaches the fragment rather than removing it, so
        // its instance stays in the FragmentManager.
        super.destroyItem(container, position, object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }


}
