/*
 * Lets the user choose whether the other bank card being added belongs to a parent or to the user,
 * then opens the matching next screen. The int select records the choice, and it links the two
 * option handlers, which set it and restyle both options, with the next button, which reads it.
 * All three clickable views are registered with this activity as their listener, so every tap goes
 * through the single onClick switch on view ID.
 */
package com.soltera.smartschool.student.ui.activity.my.yikatong;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.utils.UIUtils;

import qiu.niorgai.StatusBarCompat;

public class BindOtherBankCardSelectActivity extends BaseActivity {
    /**
     * View fields filled by ButterKnife.bind in onCreate; they are null before binding and after
     * unbind.
     */
    TextView otherBankSelect;
    ImageView otherBankSelectParentPic;
    TextView otherBankSelectParentTxt;
    RelativeLayout otherBankSelectParent;
    ImageView otherBankSelectMyselfPic;
    TextView otherBankSelectMyselfTxt;
    RelativeLayout otherBankSelectMyself;
    TextView otherBankSelectNext;
    ImageView otherBankSelectParentSelete;
    ImageView otherBankSelectMyselfSelete;

    /**
     * 0 means nothing chosen yet, 1 means parent and 2 means the user. Only the two option
     * branches in onClick change it.
     */
    int select = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.gradient_green));
        setContentView(R.layout.activity_bind_other_bank_card_select);
        ButterKnife.bind(this);
        // Runs after ButterKnife.bind, because initViews writes to the bound otherBankSelect
        // field.
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Html.fromHtml renders the font tag, so only the middle phrase is drawn in green #49c569
        // while the rest keeps the TextView's colour; the two leading full-width spaces indent the
        // first line.
        otherBankSelect.setText(Html.fromHtml(
                "　　其它银行卡<font color='#49c569'>暂时仅支持添加</font>，且解除绑定需要前往华夏银行柜台注销账户，请谨慎操作。"
        ));

    }

    @Override
    protected void initParams() {
        super.initParams();
        tv_center_title.setText(UIUtils.getString(R.string.bind_other_card_title));
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Passing this works because the activity acts as a View.OnClickListener, so each tap on
        // these three views arrives in onClick below.
        otherBankSelectNext.setOnClickListener(this);
        otherBankSelectParent.setOnClickListener(this);
        otherBankSelectMyself.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Base-class click handling runs first for every click, before the switch on view ID.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.other_bank_select_next:
                // Example: tapping the user option sets select to 2, so Next opens
                // BindOtherCardMyselfCardActivity; tapping the parent option afterwards overwrites
                // it with 1, and Next then opens BindOtherCardParentMessageActivity instead.
                switch (select) {
                    case 0:
                        // Next before any option is chosen only shows a toast and leaves the
                        // screen unchanged.
                        Toast.makeText(getBaseContext(), "请选择用户身份后再试", Toast.LENGTH_SHORT).show();

                        break;
                    case 1:

                        startActivity(new Intent(getBaseContext(), BindOtherCardParentMessageActivity.class));
                        break;

                    case 2:
                        startActivity(new Intent(getBaseContext(), BindOtherCardMyselfCardActivity.class));
                        break;
                }
                break;
            case R.id.other_bank_select_parent:
                // Each option branch sets the colour, image and tick visibility of both options,
                // so the display always reflects the last tap whatever the earlier state was.
                select = 1;
                otherBankSelectMyselfTxt.setTextColor(UIUtils.getColor(R.color.color_99));
                otherBankSelectParentTxt.setTextColor(UIUtils.getColor(R.color.color_43));
                otherBankSelectMyselfPic.setImageResource(R.mipmap.add_bank_card_myself);
                otherBankSelectParentPic.setImageResource(R.mipmap.add_bank_card_parent_selete);
                otherBankSelectMyselfSelete.setVisibility(View.GONE);
                otherBankSelectParentSelete.setVisibility(View.VISIBLE);
                break;

            case R.id.other_bank_select_myself:
                select = 2;
                otherBankSelectMyselfTxt.setTextColor(UIUtils.getColor(R.color.color_43));
                otherBankSelectParentTxt.setTextColor(UIUtils.getColor(R.color.color_99));
                otherBankSelectMyselfPic.setImageResource(R.mipmap.add_bank_card_myself_selete);
                otherBankSelectParentPic.setImageResource(R.mipmap.add_bank_card_parent);
                otherBankSelectMyselfSelete.setVisibility(View.VISIBLE);
                otherBankSelectParentSelete.setVisibility(View.GONE);
                break;
        }
    }
}
