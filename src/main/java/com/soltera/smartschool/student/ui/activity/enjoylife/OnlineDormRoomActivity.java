/*
 * Shows the online dormitory screen: a list of buildings and a three-column grid of rooms, with
 * four dropdown filters for people count, orientation, price and full or not-full status. onCreate
 * binds views, sets up both lists, sends a menu request and a first room-page request, then builds
 * the popups and wires listeners. Replies for both requests come back through finalOnSucess, told
 * apart by request code. The menu reply fills the building list and the filter popups, and the
 * room-page reply fills the grid. Each filter pick stores its value in a field and requests the
 * room page again with all four stored values, so filters combine.
 */
package com.soltera.smartschool.student.ui.activity.enjoylife;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.onlinedorm.OnlineDormRoomBean;
import com.soltera.smartschool.student.bean.onlinedorm.OnlineDormRoomChildBean;
import com.soltera.smartschool.student.config.UserIdInfoContext;
import com.soltera.smartschool.student.constent.FlagUtils;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.ui.adapter.DormRoomArrowAdapter;
import com.soltera.smartschool.student.ui.adapter.DormRoomPriceAdapter;
import com.soltera.smartschool.student.ui.adapter.DormRoomStatusAdapter;
import com.soltera.smartschool.student.ui.adapter.DormRoomTypeAdapter;
import com.soltera.smartschool.student.ui.adapter.OnlineDormRoomAdapter;
import com.soltera.smartschool.student.ui.adapter.OnlineDormRoomChildAdapter;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.view.toast.CustomToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import qiu.niorgai.StatusBarCompat;

/**
 * The activity is its own network callback: both request builders receive this activity, and every
 * reply, success or failure, lands in the FinalNetCallBack methods below.
 */
public class OnlineDormRoomActivity extends BaseActivity implements FinalNetCallBack {

    private OnlineDormRoomAdapter onlineDormRoomAdapter;
    private OnlineDormRoomChildAdapter onlineDormRoomChildAdapter;
    private RecyclerView dormAreaRecycelrView;
    private RecyclerView dormAreaListRecycelrView;
    private LinearLayout dormMyOrderLinearlayout;
    private List<OnlineDormRoomBean> onlineDormRoomBeanList;
    /**
     * Holds the building tree from the last menu reply that had at least one building.
     */
    private List<OnlineDormRoomBean.BuildingTree> buildingTrees;
    private List<OnlineDormRoomChildBean.RoomData> onlineDormRoomChildBeanList;
    private LinearLayout roomTypeLayout;       //宿舍房间类型
    private LinearLayout roomArrowLayout;       //宿舍房间朝向
    private LinearLayout roomPriceLayout;       //宿舍房间价格
    private LinearLayout roomStatusLayout;      //宿舍房间状态
    private TextView roomAll;                   //全部宿舍按钮
    private TextView searchRoomType;            //房间类型搜索条件显示
    private TextView searchRoomArrow;           //房间朝向搜索条件显示
    private TextView searchRoomPrice;           //房间价格搜索条件显示
    private TextView searchRoomStatus;          //房间状态搜索条件显示
    private PopupWindow roomTypePop;
    private PopupWindow roomArrowPop;
    private PopupWindow roomPricePop;
    private PopupWindow roomStatusPop;
    /**
     * Reassigned by each of the four popup builders, so after onCreate it refers to the status
     * popup's list. The other three lists are reachable only through their popups.
     */
    private RecyclerView listview_roomType;
    private DormRoomTypeAdapter dormRoomTypeAdapter;
    private DormRoomArrowAdapter dormRoomArrowAdapter;
    private DormRoomPriceAdapter dormRoomPriceAdapter;
    private DormRoomStatusAdapter dormRoomStatusAdapter;

    /**
     * Each filter string starts empty and is replaced by the raw value of the last item picked,
     * including searchRoomPriceStr below. All four are passed together on every filtered request.
     */
    private String searchRoomTypeStr = "";          //房间类型搜索条件
    private String searchRoomPriceStr = "";
    private String searchRoomArrowStr = "";         //房间朝向搜索条件
    private String searchRoomStatusStr = "";        //房间状态搜索条件

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.gradient_green));
        setContentView(R.layout.activity_online_dorm_room);
        // Views must be bound before initParams, which sets adapters on them and sends the first
        // requests.
        initViews();
        initParams();
        // The four popups and their adapters must exist before initListeners, which registers
        // handlers on those adapters and on roomTypePop. The menu reply handled in finalOnSucess
        // also writes into these adapters.
        initRoomTypePop();
        initRoomArrowPop();
        initRoomPricePop();
        initRoomStatusPop();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        dormAreaRecycelrView = (RecyclerView) findViewById(R.id.dorm_room_area_recyclerview);
        dormAreaListRecycelrView = (RecyclerView) findViewById(R.id.dorm_room_area_list_recyclerview);
        roomTypeLayout = (LinearLayout) findViewById(R.id.room_type_layout);
        roomArrowLayout = (LinearLayout) findViewById(R.id.room_arrow_layout);
        roomPriceLayout = (LinearLayout) findViewById(R.id.room_price_layout);
        roomStatusLayout = (LinearLayout) findViewById(R.id.room_status_layout);
        roomAll = (TextView) findViewById(R.id.room_all);
        searchRoomType = (TextView) findViewById(R.id.search_room_type);
        searchRoomArrow = (TextView) findViewById(R.id.search_room_arrow);
        searchRoomPrice = (TextView) findViewById(R.id.search_room_price);
        searchRoomStatus = (TextView) findViewById(R.id.search_room_status);
    }

    @Override
    protected void initParams() {
        super.initParams();
        tv_center_title.setText(UIUtils.getString(R.string.enjoy_life_online_dorm));
        // Created with no rows; initView fills it from the menu reply.
        onlineDormRoomAdapter = new OnlineDormRoomAdapter(0, null, OnlineDormRoomActivity.this);
        dormAreaRecycelrView.setLayoutManager(new LinearLayoutManager(this));
        dormAreaRecycelrView.setAdapter(onlineDormRoomAdapter);

        onlineDormRoomChildAdapter = new OnlineDormRoomChildAdapter(0, null, OnlineDormRoomActivity.this);
        // Three rooms per row; initRoomView fills the grid from each room-page reply.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        dormAreaListRecycelrView.setLayoutManager(gridLayoutManager);
        dormAreaListRecycelrView.setAdapter(onlineDormRoomChildAdapter);
        // Fetches the menu data that feeds both the building list and the filter popups.
        requestData();
        // The sex argument is the user's sex value reduced by one, so a stored 1
        // is sent as 0 and a stored 2 as 1. Page 1 with size 999 fetches every matching room in a
        // single page.
        requestRoomData(1, 999, UserIdInfoContext.getUserBean().userInfo.sex -1, "", "", "", "", "", "");
    }

    /**
     * 房间类型选择项
     */
    private void initRoomTypePop() {
        // Each popup inflates its own copy of the same menu layout, so all four look up the list
        // by the same id, listview_classes, but hold separate views.
        View popView = View.inflate(this, R.layout.pop_select_dorm_room_menu, null);
        // Fixed width of 100 dp converted to pixels; the height wraps the list.
        roomTypePop = new PopupWindow(popView, UIUtils.dip2Px(100), LinearLayout.LayoutParams.WRAP_CONTENT);
        // Focusable, with outside touches enabled and a background drawable set, so a tap outside
        // the popup or the back key closes it.
        roomTypePop.setFocusable(true);
        roomTypePop.setOutsideTouchable(true);
        roomTypePop.setBackgroundDrawable(new ColorDrawable());

        dormRoomTypeAdapter = new DormRoomTypeAdapter(0, null, OnlineDormRoomActivity.this);
        listview_roomType = (RecyclerView) popView.findViewById(R.id.listview_classes);

        listview_roomType.setLayoutManager(new LinearLayoutManager(OnlineDormRoomActivity.this, LinearLayoutManager.VERTICAL, false));
        listview_roomType.setAdapter(dormRoomTypeAdapter);

    }
    private void initRoomArrowPop() {
        // Same setup as the type popup, but backed by the orientation adapter.
        View popView = View.inflate(this, R.layout.pop_select_dorm_room_menu, null);
        roomArrowPop = new PopupWindow(popView, UIUtils.dip2Px(100), LinearLayout.LayoutParams.WRAP_CONTENT);
        roomArrowPop.setFocusable(true);
        roomArrowPop.setOutsideTouchable(true);
        roomArrowPop.setBackgroundDrawable(new ColorDrawable());

        dormRoomArrowAdapter = new DormRoomArrowAdapter(0, null, OnlineDormRoomActivity.this);
        listview_roomType = (RecyclerView) popView.findViewById(R.id.listview_classes);
        listview_roomType.setLayoutManager(new LinearLayoutManager(OnlineDormRoomActivity.this, LinearLayoutManager.VERTICAL, false));
        listview_roomType.setAdapter(dormRoomArrowAdapter);

    }

    private void initRoomPricePop() {
        // Same setup again, backed by the price adapter.
        View popView = View.inflate(this, R.layout.pop_select_dorm_room_menu, null);
        roomPricePop = new PopupWindow(popView, UIUtils.dip2Px(100), LinearLayout.LayoutParams.WRAP_CONTENT);
        roomPricePop.setFocusable(true);
        roomPricePop.setOutsideTouchable(true);
        roomPricePop.setBackgroundDrawable(new ColorDrawable());

        dormRoomPriceAdapter = new DormRoomPriceAdapter(0, null, OnlineDormRoomActivity.this);
        listview_roomType = (RecyclerView) popView.findViewById(R.id.listview_classes);
        listview_roomType.setLayoutManager(new LinearLayoutManager(OnlineDormRoomActivity.this, LinearLayoutManager.VERTICAL, false));
        listview_roomType.setAdapter(dormRoomPriceAdapter);

    }

    private void initRoomStatusPop() {
        // Same setup again, backed by the status adapter, whose items are the fixed values 0 and
        // 1.
        View popView = View.inflate(this, R.layout.pop_select_dorm_room_menu, null);
        roomStatusPop = new PopupWindow(popView, UIUtils.dip2Px(100), LinearLayout.LayoutParams.WRAP_CONTENT);
        roomStatusPop.setFocusable(true);
        roomStatusPop.setOutsideTouchable(true);
        roomStatusPop.setBackgroundDrawable(new ColorDrawable());

        dormRoomStatusAdapter = new DormRoomStatusAdapter(0, null, OnlineDormRoomActivity.this);
        listview_roomType = (RecyclerView) popView.findViewById(R.id.listview_classes);
        listview_roomType.setLayoutManager(new LinearLayoutManager(OnlineDormRoomActivity.this, LinearLayoutManager.VERTICAL, false));
        listview_roomType.setAdapter(dormRoomStatusAdapter);

    }

    public void requestData() {
        RequestUtils.newBuilder(this).requestDormMenuList();
    }
    /**
     * Passes every argument unchanged to requestDormRoomPage. An empty string goes out for each
     * filter not in use, as in the first call and in roomAll before any pick.
     */
    public void requestRoomData(int pageIndex, int pageSize, int sex, String keywords,
                                String buildingId, String peopleNum, String roomOrientId,
                                String roomPrice, String roomStatus){
        RequestUtils.newBuilder(this).requestDormRoomPage(pageIndex, pageSize, sex, keywords,
                buildingId, peopleNum, roomOrientId, roomPrice, roomStatus);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        onlineDormRoomAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                System.out.println(111);
            }
        });
        roomTypePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        // Each header cell opens its own popup just below itself.
        roomTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dealSelectRoomType();
            }
        });
        roomArrowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dealSelectRoomArrow();
            }
        });
        roomPriceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dealSelectRoomPrice();
            }
        });
        roomStatusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dealSelectRoomStatus();
            }
        });
        roomAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onlineDormRoomAdapter.setSelectedItem(-1);
                onlineDormRoomAdapter.notifyDataSetChanged();

                // The request keeps the stored filter strings, so the list matches the labels
                // above it and a later filter pick carries the same ones.
                requestRoomData(1, 999, UserIdInfoContext.getUserBean().userInfo.sex -1, "", "", searchRoomTypeStr, searchRoomArrowStr,
                        searchRoomPriceStr, searchRoomStatusStr);
            }
        });
        //房间类型
        dormRoomTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The label is the raw value plus the suffix 人间. A value of 4 shows as 4人间, while
                // searchRoomTypeStr keeps only 4, which is what goes out as peopleNum.
                searchRoomType.setText(dormRoomTypeAdapter.getData().get(position).toString() + "人间");

                searchRoomTypeStr = dormRoomTypeAdapter.getData().get(position).toString();
                //再次搜索房间相关信息
                requestRoomData(1, 999, UserIdInfoContext.getUserBean().userInfo.sex -1, "", "",
                        searchRoomTypeStr, searchRoomArrowStr, searchRoomPriceStr, searchRoomStatusStr);
                // The grid changes only when the room-page reply reaches finalOnSucess, not here.
                roomTypePop.dismiss();

            }
        });
        dormRoomArrowAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The orientation value is shown as it is and sent as roomOrientId.
                searchRoomArrow.setText(dormRoomArrowAdapter.getData().get(position));

                searchRoomArrowStr = dormRoomArrowAdapter.getData().get(position).toString();
                //再次搜索房间相关信息
                requestRoomData(1, 999, UserIdInfoContext.getUserBean().userInfo.sex -1, "", "",
                        searchRoomTypeStr, searchRoomArrowStr, searchRoomPriceStr, searchRoomStatusStr);
                roomArrowPop.dismiss();

            }
        });
        dormRoomPriceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The price value is shown as it is and sent as roomPrice.
                searchRoomPrice.setText(dormRoomPriceAdapter.getData().get(position).toString());
                searchRoomPriceStr = dormRoomPriceAdapter.getData().get(position).toString();
                //再次搜索房间相关信息
                requestRoomData(1, 999, UserIdInfoContext.getUserBean().userInfo.sex -1, "", "",
                        searchRoomTypeStr, searchRoomArrowStr, searchRoomPriceStr, searchRoomStatusStr);
                roomPricePop.dismiss();

            }
        });

        dormRoomStatusAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Status items are the fixed strings 0 and 1 set in finalOnSucess: 0 shows the
                // not-full label and 1 the full label. Any other value would leave the label text
                // unchanged.
                if(dormRoomStatusAdapter.getData().get(position).equals("0") ){
                    searchRoomStatus.setText(getResources().getString(R.string.enjoy_life_online_dorm_room_search_not_full));
                } else if(dormRoomStatusAdapter.getData().get(position).equals("1") ){
                    searchRoomStatus.setText(getResources().getString(R.string.enjoy_life_online_dorm_room_search_full));
                }

                // The raw 0 or 1 is stored and sent as roomStatus, not the label text.
                searchRoomStatusStr = dormRoomStatusAdapter.getData().get(position);
                //再次搜索房间相关信息
                requestRoomData(1, 999, UserIdInfoContext.getUserBean().userInfo.sex -1, "", "",
                        searchRoomTypeStr, searchRoomArrowStr, searchRoomPriceStr, searchRoomStatusStr);
                roomStatusPop.dismiss();

            }
        });
    }

    @Override
    public void finalOnSucess(Object o, int requestCode) {
        // Both branches cast the result to BaseBean and treat only code 200 as success. Any other
        // code shows the reply's desc in a toast and leaves the lists and popups as they were.
        if(requestCode == FlagUtils.DORM_MENU_LIST){
            BaseBean baseBean = (BaseBean) o;
            if (baseBean.code == 200) {
                //解析返回数据
                OnlineDormRoomBean onlineDormRoomBean = JSON.parseObject(baseBean.data, OnlineDormRoomBean.class);
                // The building list is filled before the popups, but all four adapters must
                // already exist, because they are written right after it.
                initView(onlineDormRoomBean);
                // The three server lists fill the type, orientation and price popups in turn.
                dormRoomTypeAdapter.setNewData(onlineDormRoomBean.getPeopleNumList());
                dormRoomArrowAdapter.setNewData(onlineDormRoomBean.getRoomOrientList());
                dormRoomPriceAdapter.setNewData(onlineDormRoomBean.getRoomPriceList());
                // Status options do not come from the server: the list is rebuilt as 0 and 1 on
                // every menu reply.
                List<String> arrow = new ArrayList<>();
                arrow.add("0");
                arrow.add("1");
                dormRoomStatusAdapter.setNewData(arrow);
            } else {
                CustomToast.show(baseBean.desc, Toast.LENGTH_SHORT);
            }
        } else if(requestCode == FlagUtils.DORM_ROOM_PAGE){
            BaseBean baseBean = (BaseBean) o;
            if (baseBean.code == 200) {
                //解析返回数据
                OnlineDormRoomChildBean onlineDormRoomChildBean = JSON.parseObject(baseBean.data, OnlineDormRoomChildBean.class);
                // Replaces the grid with this reply's rooms. Since every request asks for page 1
                // with size 999, this is the full filtered result.
                initRoomView(onlineDormRoomChildBean);

            }else {
                CustomToast.show(baseBean.desc, Toast.LENGTH_SHORT);
            }
        }

    }

    /**
     * Errors and network failures arrive here and change nothing on screen, with no toast.
     */
    @Override
    public void finalOnException(int errorCode, int requestCode) {

    }

    /**
     * A network failure for either request code also leaves the lists and filter labels as they
     * were.
     */
    @Override
    public void finalOnNetworkException(int requestCode) {

    }

    @Override
    public void finalPreExecute(Request request, int i) {

    }
    /**
     * An empty building tree leaves the building list showing whatever it had before; only a
     * non-empty tree replaces it and is kept in buildingTrees.
     */
    private void initView(OnlineDormRoomBean onlineDormRoomBean) {
        onlineDormRoomBeanList = new ArrayList<>();
        if(onlineDormRoomBean.getBuildingTree().size() > 0){
            buildingTrees = onlineDormRoomBean.getBuildingTree();
            onlineDormRoomAdapter.setNewData(onlineDormRoomBean.getBuildingTree());
        }
    }
    private void initRoomView(OnlineDormRoomChildBean onlineDormRoomChildBean) {
        onlineDormRoomChildBeanList = new ArrayList<>();
        // The grid's data is swapped for the reply's list each time, so a new filter result fully
        // replaces the old one rather than adding to it.
        onlineDormRoomChildAdapter.setNewData(onlineDormRoomChildBean.getList());

    }

    /**
     * 房间类型下拉
     */
    private void dealSelectRoomType() {
        // 测量弹窗内容
        roomTypePop.getContentView().measure(0, 0);
        // Measure specs of 0 mean unspecified, so the measured width is the list's natural width.
        int width = roomTypePop.getContentView().getMeasuredWidth();
        // Anchored under the type cell and shifted 5 px right; the other three popups use a 10 px
        // shift.
        roomTypePop.showAsDropDown(roomTypeLayout, 5, 0);
    }
    private void dealSelectRoomArrow() {
        // 测量弹窗内容
        roomArrowPop.getContentView().measure(0, 0);
        int width = roomArrowPop.getContentView().getMeasuredWidth();
        int marginDimen = roomTypeLayout.getWidth();
        // Shown under the orientation cell, 10 px right of its left edge.
        roomArrowPop.showAsDropDown(roomArrowLayout, 10, 0);
    }
    private void dealSelectRoomPrice() {
        // 测量弹窗内容
        roomPricePop.getContentView().measure(0, 0);
        int width = roomArrowPop.getContentView().getMeasuredWidth();
        int marginDimen = roomTypeLayout.getWidth();
        int marginDimen2 = roomPriceLayout.getWidth();
        // Shown under the price cell, 10 px right of its left edge.
        roomPricePop.showAsDropDown(roomPriceLayout, 10, 0);
    }
    private void dealSelectRoomStatus() {
        // 测量弹窗内容
        roomStatusPop.getContentView().measure(0, 0);
        int width = roomArrowPop.getContentView().getMeasuredWidth();
        int marginDimen = roomTypeLayout.getWidth();
        int marginDimen2 = roomPriceLayout.getWidth();
        // Shown under the status cell, 10 px right of its left edge.
        roomStatusPop.showAsDropDown(roomStatusLayout, 10, 0);
    }


}
