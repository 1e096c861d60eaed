/*
 * Hosts five child fragments in a ViewPager with a sliding tab strip, and sets a fixed status bar
 * color on Lollipop and later. onCreateView inflates the layout, finds the tab strip and pager,
 * and registers listeners. The pages themselves are built only on the first onVisible for a given
 * view. initStatus links these steps: onVisible builds the pager while it is true and then clears
 * it, and onDestroyView sets it again so the next view gets fresh pages. Each visit also shows the
 * title bar of the host MainActivity with this screen's title.
 */
package com.soltera.smartschool.student.ui.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseFragment;
import com.soltera.smartschool.student.ui.activity.MainActivity;
import com.soltera.smartschool.student.ui.adapter.MyFragmentPagerAdapter;
import com.soltera.smartschool.student.ui.fragment.schoolnews.AllFragment;
import com.soltera.smartschool.student.ui.fragment.schoolnews.SchoolNewsFragment;
import com.soltera.smartschool.student.ui.fragment.schoolnews.SchoolOfferFragment;
import com.soltera.smartschool.student.ui.fragment.schoolnews.TechnologyFragment;
import com.soltera.smartschool.student.ui.fragment.schoolnews.WorkGuideFragment;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.view.tablayout.SlidingTabLayout;
import com.soltera.smartschool.student.view.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class EnjoyWorkFragment extends BaseFragment implements OnTabSelectListener, ViewPager.OnPageChangeListener {

    private SlidingTabLayout tabSchoolNews;
    private ViewPager viewpagerSchoolNews;
    /**
     * Titles pair with mList by index, so their order and count (five) must match the fragments
     * added in initFragmentView.
     */
    private final String[] mTitles = {
            UIUtils.getString(R.string.enjoy_work_school_new_all),
            UIUtils.getString(R.string.enjoy_work_school_new),
            UIUtils.getString(R.string.enjoy_work_technology),
            UIUtils.getString(R.string.enjoy_work_work_guide),
            UIUtils.getString(R.string.enjoy_work_school_offer)
    };
    private MyFragmentPagerAdapter adapter;
    private ArrayList<Fragment> mList;
    /**
     * True until onVisible builds the pager for the current view, so it is set up once per view.
     */
    private boolean initStatus = true;
    private AllFragment allFragment;
    private SchoolNewsFragment schoolNewsFragment;
    private TechnologyFragment technologyFragment;
    private WorkGuideFragment workGuideFragment;
    private SchoolOfferFragment schoolOfferFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.d("result", "onCreateView........EnjoyWorkFragment");
        View view = inflater.inflate(R.layout.fragment_enjoy_work, container, false);
        initViews(view);
        initParams();
        initListeners();
        return view;
    }

    @Override
    protected void onInits() {

    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        tabSchoolNews = (SlidingTabLayout) view.findViewById(R.id.tab_school_news);
        viewpagerSchoolNews = (ViewPager) view.findViewById(R.id.viewpager_school_news);

        // Window.setStatusBarColor exists only from Lollipop, so older versions keep their default
        // status bar.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            setStatusBarColor(getActivity(), Color.rgb(107, 213, 117));
        }
    }

    @Override
    protected void initParams() {
        super.initParams();
    }

    //初始化数据
    private void initFragmentView() {
        // Nothing is built when the fragment has no activity, because the adapter needs one.
        if (getActivity() != null) {
            mList = new ArrayList<>();
            allFragment = new AllFragment();
            schoolNewsFragment = new SchoolNewsFragment();
            technologyFragment = new TechnologyFragment();
            workGuideFragment = new WorkGuideFragment();
            schoolOfferFragment = new SchoolOfferFragment();
            mList.add(allFragment);
            mList.add(schoolNewsFragment);
            mList.add(technologyFragment);
            mList.add(workGuideFragment);
            mList.add(schoolOfferFragment);
            LogUtil.d("result", "mList。。。。。。。。" + mList.size());
            LogUtil.d("result", "mTitles。。。。。。。。" + mTitles.length);
            // The pages go through getChildFragmentManager, so they are children of this fragment
            // and follow its lifecycle.
            adapter = new MyFragmentPagerAdapter(getChildFragmentManager(), getActivity(), mTitles, mList);
            // With five pages, a limit of four keeps every page alive once it is created, so
            // switching tabs does not rebuild them.
            viewpagerSchoolNews.setOffscreenPageLimit(4);
            viewpagerSchoolNews.setAdapter(adapter);
            //关联ViewPager
            tabSchoolNews.setViewPager(viewpagerSchoolNews);

            viewpagerSchoolNews.setCurrentItem(0, false);
            LogUtil.d("result", "初始化完毕。。。。。。。。");

        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // The tab and page callbacks in this class are empty, so these calls only make this
        // fragment the listener on the new view.
        tabSchoolNews.setOnTabSelectListener(this);
        viewpagerSchoolNews.addOnPageChangeListener(this);
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
    }

    @Override
    protected void onVisible() {
        // The cast below needs MainActivity as the host, and it runs on every visit, before the
        // one-time pager setup.
        super.onVisible();
        LogUtil.d("result", "onVisible........EnjoyWorkFragment");
        ((MainActivity) getActivity()).rl_title.setVisibility(View.VISIBLE);
        ((MainActivity) getActivity()).tv_center_title.setText(UIUtils.getString(R.string.enjoy_work));
        // Later shows of the same view only refresh the title bar; the pager stays as built.
        if (initStatus) {
            initFragmentView();
            initStatus = false;
        }
    }

    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A new view from onCreateView has a pager with no adapter, so the next onVisible must
        // build the pages again.
        initStatus = true;
        LogUtil.d("result", "onDestroyView........");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.d("result", "onDestroy........");
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 修改状态栏
     */
    static void setStatusBarColor(Activity activity, int statusBarColor) {
        // Callers must check for Lollipop or later, because setStatusBarColor below needs that
        // version.
        Window window = activity.getWindow();
        //取消状态栏透明
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //添加Flag把状态栏设为可绘制模式
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //设置状态栏颜色
        window.setStatusBarColor(statusBarColor);
        //设置系统状态栏处于可见状态
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        //让view不根据系统窗口来调整自己的布局
        ViewGroup mContentView = (ViewGroup) window.findViewById(Window.ID_ANDROID_CONTENT);
        // The content frame may have no child yet. In that case only the window flags and the
        // color change.
        View mChildView = mContentView.getChildAt(0);
        if (mChildView != null) {
            ViewCompat.setFitsSystemWindows(mChildView, false);
            // Asks for insets to be sent again so the fitsSystemWindows change takes effect now
            // rather than on the next layout pass.
            ViewCompat.requestApplyInsets(mChildView);
        }
    }
}
