/*
 * Shows each building as a row whose expandable area holds a nested list of its floors, using a
 * fresh OnlineDormRoomItemAdapter on each bind. selectedItem marks the one row kept expanded, and
 * every bind collapses or expands its row against it. A row tap makes that row selected and
 * refreshes the whole list, and setSelectedItem does the same from outside. isClick and
 * expandState, keyed by adapter position, hold per-tap and per-open bookkeeping shared by all
 * rows' listeners.
 */
package com.soltera.smartschool.student.ui.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.aakira.expandablelayout.ExpandableLayoutListener;
import com.github.aakira.expandablelayout.ExpandableRelativeLayout;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.bean.onlinedorm.OnlineDormRoomBean;
import com.soltera.smartschool.student.ui.activity.enjoylife.OnlineDormRoomActivity;

import java.util.ArrayList;
import java.util.List;

public class OnlineDormRoomAdapter extends BaseQuickAdapter<OnlineDormRoomBean.BuildingTree, BaseViewHolder> {
    /**
     * No position equals -1, so this value leaves every row collapsed.
     */
    private static final int UNSELECTED = -1;
    private OnlineDormRoomActivity mContext;
    private List<OnlineDormRoomBean.BuildingTree> onlineDormRoomBeanList;
    /**
     * Seeded false for each data index in the constructor; the expand listener then records open
     * or closed per adapter position.
     */
    private SparseBooleanArray expandState = new SparseBooleanArray();
    private List<Boolean> isClick= new ArrayList<>();
    private int selectedItem = UNSELECTED;

    public OnlineDormRoomAdapter(int layoutResId, List<OnlineDormRoomBean.BuildingTree> data, OnlineDormRoomActivity context){
        super(R.layout.activity_online_dorm_room_body,data);
        this.mContext = context;
        this.onlineDormRoomBeanList = data;
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                expandState.append(i, false);
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, OnlineDormRoomBean.BuildingTree item) {
        // Adapter position is the key for selectedItem, isClick and expandState, so
        // setSelectedItem must use the same numbering.
        final int pos = helper.getAdapterPosition();
        // One false is appended per bind since the list was last cleared, so its length tracks the
        // rows bound since then.
        isClick.add(false);

        helper.setText(R.id.room_title,item.getChose_name());

        final ExpandableRelativeLayout expandableLinearLayout = (ExpandableRelativeLayout) helper.getView(R.id.item_room_expandablelayout);
        final RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.room_title_item_recycler);
        // A new nested adapter is created on each bind with no data and the building id; it gets
        // floors below only when the floor list is non-empty.
        OnlineDormRoomItemAdapter onlineDormRoomItemAdapter = new OnlineDormRoomItemAdapter(0,null,mContext,item.getId());

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
        recyclerView.setAdapter(onlineDormRoomItemAdapter);
        // Every bind collapses all rows but the selected one. The nested list stays visible only on the selected row.
        if(selectedItem!=pos){
            expandableLinearLayout.collapse();
            recyclerView.setVisibility(View.GONE);
        } else {
            expandableLinearLayout.expand();
            recyclerView.setVisibility(View.VISIBLE);
        }

        expandableLinearLayout.setListener(new ExpandableLayoutListener() {

            @Override
            public void onAnimationStart() {

            }

            @Override
            public void onAnimationEnd() {

            }

            @Override
            public void onPreOpen() {
                expandState.put(pos, true);
            }

            @Override
            public void onPreClose() {
                expandState.put(pos, false);
            }

            @Override
            public void onOpened() {

            }

            @Override
            public void onClosed() {

            }
        });

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When marks exist, all are reset, the list is padded until pos is a valid index,
                // and pos is marked; for example, pos 5 with three marks grows the list to six.
                if (isClick != null && isClick.size() > 0){
                    for (int i = 0;i < isClick.size(); i++){
                        isClick.set(i,false);
                    }
                    while (isClick.size() <= pos){
                        isClick.add(false);
                    }
                    isClick.set(pos,true);
                    // The rebind this requests runs after the handler returns, so it already sees
                    // the selectedItem set just below.
                    notifyDataSetChanged();
                }

                if (isClick != null && isClick.size() > 0){
                    boolean value = isClick.get(pos);//判断当前选中的item打开的状态
                    if (value) {
                        // A tap always makes its own row the selected one and expands it at once.
                        selectedItem = pos;
                        expandableLinearLayout.expand();
                        recyclerView.setVisibility(View.VISIBLE);
                    } else {
                        expandableLinearLayout.collapse();
                        recyclerView.setVisibility(View.GONE);
                    }
                }
                // After clearing, a tap that arrives before any new bind finds no marks and does
                // nothing.
                isClick.clear();
            }
        });

        if (item.getFloorList() != null && item.getFloorList().size() > 0){
            onlineDormRoomItemAdapter.setNewData(item.getFloorList());
            onlineDormRoomItemAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Pass UNSELECTED (-1) to collapse all rows; any other index is taken as an adapter position.
     */
    public void setSelectedItem(int index){
        selectedItem = index;
        notifyDataSetChanged();
    }
}
