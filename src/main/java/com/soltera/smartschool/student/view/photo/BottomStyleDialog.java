/*
 * Shows an untitled bottom action sheet built from a list of text entries, and passes the index of
 * each tapped entry to one registered listener. The constructor builds and shows a separate
 * ActionSheetDialog at once, so the sheet is already visible before setOnclickItemListener can be
 * called. This still works because each item's callback reads the listener field only when the
 * item is tapped.
 */
package com.soltera.smartschool.student.view.photo;

import android.app.Activity;

import com.soltera.smartschool.student.bean.base.BottomDataBean;

import java.util.ArrayList;

public class BottomStyleDialog extends ActionSheetDialog {

    private Activity mActivity;

    private OnClickItemListener listener;

    public BottomStyleDialog(Activity context, ArrayList<BottomDataBean> list) {
        super(context);
        this.mActivity = context;
        showDialog(list);
    }

    private void showDialog(ArrayList<BottomDataBean> list) {
        ActionSheetDialog dialog = new ActionSheetDialog(mActivity)
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setTitleHide();

        for (int i = 0; i < list.size(); i++) {
            BottomDataBean bottomDataBean = list.get(i);
            // Entries with type 1 are drawn in blue and every other type in red; both kinds report
            // taps the same way.
            if(bottomDataBean.type == 1){
                dialog.addSheetItem(bottomDataBean.str,  ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // A tap made while no listener is registered does nothing.
                                if(listener != null){
                                    listener.onClick(which);
                                }
                            }
                        });
            }else{
                dialog.addSheetItem(bottomDataBean.str,  ActionSheetDialog.SheetItemColor.Red,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                if(listener != null){
                                    listener.onClick(which);
                                }
                            }
                        });
            }
        }

        dialog.show();
    }

    /**
     * Replaces any earlier listener; passing null stops forwarding.
     */
    public void setOnclickItemListener(OnClickItemListener listener){
        this.listener = listener;
    }

    public interface OnClickItemListener{
        void onClick(int which);
    }

}
