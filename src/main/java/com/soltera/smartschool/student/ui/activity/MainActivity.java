package com.soltera.smartschool.student.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.msg.MsgBean;
import com.soltera.smartschool.student.bean.msg.MsgNoNumBean;
import com.soltera.smartschool.student.constent.FlagUtils;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.ui.activity.my.msg.MessageDetailActivity;
import com.soltera.smartschool.student.ui.adapter.MyFragmentPagerAdapter;
import com.soltera.smartschool.student.ui.fragment.EnjoyInterestFragment;
import com.soltera.smartschool.student.ui.fragment.EnjoyLifeFragment;
import com.soltera.smartschool.student.ui.fragment.EnjoyStudyFragment;
import com.soltera.smartschool.student.ui.fragment.EnjoyWorkFragment;
import com.soltera.smartschool.student.ui.fragment.MyFragment;
import com.soltera.smartschool.student.utils.MsgUtils;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.view.point.BGABadgeRelativeLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Request;

/**
 * 主界面：标题栏、五个标签页（享学习、享生活、享工作、享兴趣、我的）和底部标签栏。
 * 标签页放在 ViewPager 里，FragmentPagerAdapter 调 setUserVisibleHint，各页在 onVisible 里设置标题。
 * 启动时 extra "extraMap"（MsgBean，推送消息）不为空则打开该消息。
 */
public class MainActivity extends BaseActivity implements FinalNetCallBack,
        ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {

    /**
     * 底部标签栏，享生活的评论框打开时隐藏
     */
    public LinearLayout ll_main_viewPager;
    private ViewPager vp_main;
    private RadioGroup rg_main;

    private EnjoyLifeFragment enjoyLifeFragment;
    private MyFragment myFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // 标题栏要在 Fragment 创建前绑定，Fragment 在 onCreateView 里就会用到 tv_center_title
        initViews();
        initParams();
        initListeners();
        dealIntent();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // 主界面没有返回
        tv_left_title_layout.setVisibility(View.GONE);
        ll_main_viewPager = (LinearLayout) findViewById(R.id.ll_main_viewPager);
        vp_main = (ViewPager) findViewById(R.id.vp_main);
        rg_main = (RadioGroup) findViewById(R.id.rg_main);
    }

    @Override
    protected void initParams() {
        super.initParams();
        enjoyLifeFragment = new EnjoyLifeFragment();
        myFragment = new MyFragment();
        List<Fragment> list = new ArrayList<>();
        list.add(new EnjoyStudyFragment());
        list.add(enjoyLifeFragment);
        list.add(new EnjoyWorkFragment());
        list.add(new EnjoyInterestFragment());
        list.add(myFragment);
        String[] titles = {UIUtils.getString(R.string.enjoy_study), UIUtils.getString(R.string.enjoy_life),
                UIUtils.getString(R.string.enjoy_work), UIUtils.getString(R.string.enjoy_interest), UIUtils.getString(R.string.my)};
        // 所有页都留在内存里，各页只在第一次 onVisible 时加载数据，视图不能被销毁重建
        vp_main.setOffscreenPageLimit(list.size() - 1);
        vp_main.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), this, titles, list));
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        vp_main.addOnPageChangeListener(this);
        rg_main.setOnCheckedChangeListener(this);
    }

    /**
     * 打开启动时带来的推送消息
     */
    @Override
    protected void dealIntent() {
        MsgBean msgBean = (MsgBean) getIntent().getSerializableExtra("extraMap");
        if (msgBean != null) {
            Intent intent = new Intent(this, MessageDetailActivity.class);
            intent.putExtra("bean", msgBean);
            startActivity(intent);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        vp_main.setCurrentItem(group.indexOfChild(group.findViewById(checkedId)), false);
    }

    @Override
    public void onPageSelected(int position) {
        ((RadioButton) rg_main.getChildAt(position)).setChecked(true);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * 切换到第 data 个标签页（0 享学习）
     */
    @Override
    public void dealSwitchModel(int data) {
        vp_main.setCurrentItem(data, false);
    }

    /**
     * 享生活、我的显示时调用：获取未读消息数，更新角标
     */
    public void requestMessageNotreadNum() {
        RequestUtils.newBuilder(this).requestMessageNotreadNum();
    }

    /**
     * 未读数：1 通知、2 公告（享生活“通知”），3 班级（享生活“班级”），其他（我的“消息中心”）
     */
    @Override
    public void dealMsgUnreadNum(MsgNoNumBean msgBean) {
        showBadge(enjoyLifeFragment.bga_enjoy_life_class, msgBean.classNum);
        showBadge(enjoyLifeFragment.bga_enjoy_life_notice, msgBean.tongzhiNum + msgBean.gonggaoNum);
        showBadge(myFragment.rl_my_msg_center, msgBean.msgNum);
    }

    private void showBadge(BGABadgeRelativeLayout badge, int num) {
        // 页面视图还没创建时没有角标可更新
        if (badge == null) {
            return;
        }
        if (num > 0) {
            badge.showCirclePointBadge();
        } else {
            badge.hiddenBadge();
        }
    }

    /**
     * 享生活发布班级圈成功（ClassCircleUploadActivity 返回 2222）后刷新动态
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 2222) {
            enjoyLifeFragment.refreshDynamics();
        }
    }

    @Override
    public void finalPreExecute(Request request, int requestCode) {
    }

    @Override
    public void finalOnSucess(Object response, int requestCode) {
        if (requestCode == FlagUtils.MESSAGE_NOTREAD_NUM_FLAG) {
            BaseBean baseBean = (BaseBean) response;
            if (baseBean.code == 200) {
                LinkedHashMap<String, String> unReadNumMap = JSON.parseObject(baseBean.data,
                        new TypeReference<LinkedHashMap<String, String>>() {
                        });
                dealMsgUnreadNum(MsgUtils.getNoReadNum(unReadNumMap));
            }
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
    }
}
