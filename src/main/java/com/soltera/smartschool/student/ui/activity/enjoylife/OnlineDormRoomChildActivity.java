/*
 * Shows one dorm room's photos, details and bed grid, lets the user pick a free bed, and posts an
 * order for that bed. onCreate binds the views, then initParams reads "roomId", builds a
 * three-column grid and sends the room-info request. Both server replies come back through
 * finalOnSucess and are told apart by request code. The room-info reply fills the banner, the grid
 * and the text fields. Tapping a free bed records bedId and dormitoryId, and the order button
 * needs both before it posts. A successful order starts OnlineDormActivity and hands a list of
 * three activity instances to ActivityUtil.finishOtherListActity.
 */
package com.soltera.smartschool.student.ui.activity.enjoylife;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.onlinedorm.OnlineDormRoomListBean;
import com.soltera.smartschool.student.constent.FlagUtils;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.ui.adapter.OnlineDormRoomListAdapter;
import com.soltera.smartschool.student.utils.ActivityUtil;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.view.toast.CustomToast;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import qiu.niorgai.StatusBarCompat;

public class OnlineDormRoomChildActivity extends BaseActivity implements FinalNetCallBack {
    /**
     * Stays null until a free bed is tapped; together with dormitoryId it is what the order button
     * sends.
     */
    private String bedId;
    private String dormitoryId;
    /**
     * tvRoomNo and tvRoomOter show the bed number and description of the currently chosen bed, and
     * they are rewritten on each free-bed tap.
     */
    private TextView tvNoSelected, tvSelected, tvNotSelected, tvRoomArea, tvRoomArrow,
            tvRoomOter, tvRoomPrice, tvRoomTitle, tvRoomUserNum,tvRoomNo,tvroomSureBuyText;

    private LinearLayout tvRoomSureBuy;
    private Banner banner;
    private String roomId;
    private RecyclerView roomRecyclerview;
    //本地网络数据适配器
    private OnlineDormRoomListAdapter onlineDormRoomListAdapter;
    private List<OnlineDormRoomListBean.BedsData> listBeans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.gradient_green));
        setContentView(R.layout.activity_online_dorm_room_child);
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        tvNoSelected = (TextView) findViewById(R.id.room_noselected);
        tvSelected = (TextView) findViewById(R.id.room_selected);
        tvNotSelected = (TextView) findViewById(R.id.room_notselected);
        tvRoomArea = (TextView) findViewById(R.id.room_area);
        tvRoomArrow = (TextView) findViewById(R.id.room_arrow);
        tvRoomOter = (TextView) findViewById(R.id.room_other);
        tvRoomPrice = (TextView) findViewById(R.id.room_price);
        tvRoomTitle = (TextView) findViewById(R.id.room_title);
        tvRoomUserNum = (TextView) findViewById(R.id.room_usernum);
        roomRecyclerview = (RecyclerView) findViewById(R.id.room_recyclerview);
        tvRoomSureBuy = (LinearLayout) findViewById(R.id.room_sure_buy);
        tvroomSureBuyText = (TextView) findViewById(R.id.room_sure_buy_text);
        tvRoomNo = (TextView) findViewById(R.id.room_no);
        roomRecyclerview = (RecyclerView) findViewById(R.id.room_recyclerview);
        banner = (Banner) findViewById(R.id.banner);
    }

    @Override
    protected void initParams() {
        super.initParams();
        tv_center_title.setText(UIUtils.getString(R.string.enjoy_life_online_dorm));
        Bundle bundle = new Bundle();

        // roomId is the only input to requestData, so the launching intent must carry a "roomId"
        // string extra.
        roomId = getIntent().getExtras().getString("roomId");

        // The chip backgrounds are cast to GradientDrawable, so the layout must give them shape
        // drawables. Green and red match how the bed click handler paints the chosen free bed and
        // occupied beds.
        GradientDrawable mGroupDrawable = (GradientDrawable) tvSelected.getBackground();
        mGroupDrawable.setColor(getResources().getColor(R.color.comm_green));
        tvSelected.setTextColor(getResources().getColor(R.color.white));

        GradientDrawable mGroupDraw = (GradientDrawable) tvNotSelected.getBackground();
        mGroupDraw.setColor(getResources().getColor(R.color.red));
        tvNotSelected.setTextColor(getResources().getColor(R.color.white));

        tvRoomSureBuy.setBackgroundColor(getResources().getColor(R.color.red));

        // Created with layout id 0 and no data; rows only arrive later through setNewData. It must
        // exist before initListeners runs, because that method registers the item click listener
        // on it.
        onlineDormRoomListAdapter = new OnlineDormRoomListAdapter(0, null, this);
        //创建布局管理
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        roomRecyclerview.setLayoutManager(manager);
        //  设置适配器
        roomRecyclerview.setAdapter(onlineDormRoomListAdapter);

        // The reply is handled in finalOnSucess under FlagUtils.DORM_ROOM_INFO.
        requestData();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        tvRoomSureBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both ids are only ever set by tapping a free bed, so without a selection only
                // the hint toast appears.
                if (!TextUtils.isEmpty(bedId) && !TextUtils.isEmpty(dormitoryId)) {
                    // The outcome returns to finalOnSucess under FlagUtils.DORM_ROOM_BED_ORDER.
                    RequestUtils.newBuilder(OnlineDormRoomChildActivity.this).postDromRoomOrder(dormitoryId, bedId);

                } else {
                    CustomToast.show(getResources().getString(R.string.enjoy_life_online_dorm_room_select_tips), Toast.LENGTH_SHORT);
                }

            }
        });
        //点击某个选项的时候进行事件监听

        onlineDormRoomListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A non-empty studentId marks the bed as occupied.
                String data = onlineDormRoomListAdapter.getData().get(position).getStudentId();
                TextView mTvRoomNo = (TextView) view.findViewById(R.id.room_no);

                if (!TextUtils.isEmpty(data)) {

                    // Occupied bed: it is repainted red and the stored selection is left as it
                    // was.
                    GradientDrawable mGroupDrawable = (GradientDrawable) mTvRoomNo.getBackground();
                    mGroupDrawable.setColor(getResources().getColor(R.color.red));
                    mTvRoomNo.setTextColor(getResources().getColor(R.color.white));
                    mTvRoomNo.setFocusable(false);

                } else {
                    // Free bed: it is painted green, its number and description are shown, and its
                    // ids become the selection the order button posts.
                    GradientDrawable mGroupDraw = (GradientDrawable) mTvRoomNo.getBackground();
                    mGroupDraw.setColor(getResources().getColor(R.color.comm_green));
                    mTvRoomNo.setTextColor(getResources().getColor(R.color.white));
                    tvRoomNo.setText(onlineDormRoomListAdapter.getData().get(position).getBedNo());
                    tvRoomOter.setText(onlineDormRoomListAdapter.getData().get(position).getRoom_des());
                    //获取bedId 和dormitoryId
                    bedId = onlineDormRoomListAdapter.getData().get(position).getId();
                    dormitoryId = onlineDormRoomListAdapter.getData().get(position).getDromId();
                    // Resets every other free bed to white with black text, so only one bed looks
                    // selected. Occupied beds keep their red.
                    for (int i = 0; i < onlineDormRoomListAdapter.getData().size(); i++) {
                        String studentId = onlineDormRoomListAdapter.getData().get(i).getStudentId();
                        // The tapped bed is skipped so the green it was just given stays.
                        if (position == i) {

                        } else {
                            if (TextUtils.isEmpty(studentId)) {
                                // getViewByPosition can return null for a row that is not laid
                                // out, and such rows are left unpainted.
                                View te = onlineDormRoomListAdapter.getViewByPosition(roomRecyclerview, i, R.id.room_no);
                                if (te != null) {
                                    GradientDrawable mGroupDrawable1 = (GradientDrawable) te.getBackground();
                                    mGroupDrawable1.setColor(getResources().getColor(R.color.white));
                                    TextView tvNoC = (TextView) te.findViewById(R.id.room_no);
                                    tvNoC.setTextColor(getResources().getColor(R.color.comm_black));
                                }


                            }
                        }
                    }
                }


            }
        });

    }

    /**
     * description 请求数据
     */
    public void requestData() {
        RequestUtils.newBuilder(this).requestDormRoomInfo(roomId);
    }

    @Override
    public void finalPreExecute(Request request, int requestCode) {

    }

    @Override
    public void finalOnSucess(Object result, int requestCode) {
        // Two separate checks by request code; each reply type shows the server's desc as a toast
        // when code is not 200.
        if (requestCode == FlagUtils.DORM_ROOM_INFO) {
            BaseBean baseBean = (BaseBean) result;
            if (baseBean.code == 200) {
                String dataJson = baseBean.data;
                // data is JSON text that fastjson maps onto OnlineDormRoomListBean.
                OnlineDormRoomListBean roomData = JSON.parseObject(dataJson, OnlineDormRoomListBean.class);
                setRoomListData(roomData);

            } else {
                CustomToast.show(baseBean.desc, Toast.LENGTH_SHORT);
            }

        }
        if (requestCode == FlagUtils.DORM_ROOM_BED_ORDER) {
            BaseBean baseBean = (BaseBean) result;
            if (baseBean.code == 200) {
                // On success the list screen is started first, then the list of three activity
                // instances is passed to ActivityUtil.
                startActivity(new Intent(this, OnlineDormActivity.class));
                CustomToast.show(baseBean.desc, Toast.LENGTH_SHORT);
                List<Activity> activities = new ArrayList<>();
                OnlineDormRoomChildActivity onlineDormRoomChildActivity = new OnlineDormRoomChildActivity();
                activities.add(onlineDormRoomChildActivity);
                OnlineDormRoomActivity onlineDormRoomActivity = new OnlineDormRoomActivity();
                activities.add(onlineDormRoomActivity);
                OnlineDormActivity onlineDormActivity = new OnlineDormActivity();
                activities.add(onlineDormActivity);
                ActivityUtil.finishOtherListActity(activities);
            } else {
                CustomToast.show(baseBean.desc, Toast.LENGTH_SHORT);
            }

        }
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {

    }

    @Override
    public void finalOnNetworkException(int requestCode) {

    }

    /**
     * @param roomData 房间信息
     */
    public void setRoomListData(OnlineDormRoomListBean roomData) {

        // room_photos is one "|"-separated string. The split pattern escapes the bar because a
        // bare "|" is regex alternation. An empty string yields no images.
        String strings = roomData.getRoom_photos();
        List<String> mImageData = new ArrayList<>();
        if (!strings.isEmpty()) {
            String[] split = strings.split("\\|");
            for (int i = 0; i < split.length; i++) {
                // Entries that start with neither "http:" nor "https:" (ignoring case) get the "http:" prefix added.
                mImageData.add(split[i].toLowerCase().startsWith("http:") || split[i].toLowerCase().startsWith("https:") ? split[i] : "http:" + split[i]);
            }
        }
        //设置图片加载器
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // Glide loads each banner path into the page's ImageView.
                Glide.with(context).load(path).into(imageView);
            }
        });
//设置图片集合
        banner.setImages(mImageData);


//关闭自动轮播
        banner.isAutoPlay(false);

//banner设置方法全部调用完毕时最后调用
        banner.start();

        // setNewData replaces the grid contents with this room's beds.
        onlineDormRoomListAdapter.setNewData(roomData.getBeds());
        // people_num must be numeric text here, since Integer.parseInt throws
        // NumberFormatException otherwise. The title line below passes the same value as a raw
        // string.
        tvRoomUserNum.setText(String.format(getResources().getString(R.string.enjoy_life_online_dorm_in_user_num), Integer.parseInt(roomData.getPeople_num())));
        tvRoomArea.setText(String.format(getResources().getString(R.string.enjoy_life_online_dorm_room_area), roomData.getArea()));
        tvRoomArrow.setText(String.format(getResources().getString(R.string.enjoy_life_online_dorm_room_arrow), roomData.getRoom_orient()));
        tvRoomPrice.setText(String.format(getResources().getString(R.string.enjoy_life_online_dorm_room_price), roomData.getRoom_price()));
        tvRoomTitle.setText(String.format(getResources().getString(R.string.enjoy_life_online_dorm_room_people_num), roomData.getPeople_num()));

    }
}
