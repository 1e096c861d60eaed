/*
 * Shows the current student's class contacts in an indexed, letter-grouped list, with search,
 * tap-to-dial and long-press copy. The contacts request starts during setup, and one of the final*
 * callbacks delivers the result. A good reply is parsed, written to FileCache and then displayed.
 * A failed or empty reply goes through noData, which shows the cached list if there is one and
 * otherwise shows a message. The adapter, SuspensionDecoration and IndexBar all read the single
 * mDatas list, which is changed in place and then pushed to each of them.
 */
package com.soltera.smartschool.student.ui.activity.enjoylife;

import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.soltera.smartschool.indexlib.IndexBar.widget.IndexBar;
import com.soltera.smartschool.indexlib.suspension.SuspensionDecoration;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.contacts.ContactsBean;
import com.soltera.smartschool.student.bean.user.StudentInfoBean;
import com.soltera.smartschool.student.cache.FileCache;
import com.soltera.smartschool.student.config.StudentInfoContext;
import com.soltera.smartschool.student.decoration.DividerItemDecoration;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.path.PathStorage;
import com.soltera.smartschool.student.ui.adapter.ContactAdapter;
import com.soltera.smartschool.student.utils.LogUtil;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.view.toast.CustomToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import qiu.niorgai.StatusBarCompat;

/**
 * 类描述：通讯 列表
 */
public class ContactsActivity extends BaseActivity implements FinalNetCallBack {

    private RecyclerView recyclerview_contacts;
    /**
     * This list is only ever cleared and refilled, never replaced, so the adapter's reference
     * stays valid. The adapter, the decoration and the index bar are refreshed after every change.
     */
    private ArrayList<ContactsBean> mDatas = new ArrayList<>();
    private SuspensionDecoration mDecoration;

    private EditText et_contacts_content;//内容
    private LinearLayout ll_contacts_search;//搜索

    private TextView mTvSideBarHint;
    private IndexBar mIndexBar;//indexBar

    private LinearLayoutManager mManager;//设置RecyclerView布局管理器
    private ContactAdapter mAdapter;
    /**
     * Collects search matches. It is cleared at the start of each search, and its contents are
     * copied into mDatas right away.
     */
    private ArrayList<ContactsBean> tempDatas = new ArrayList<>();
    private TextView tv_no_data;
    private FrameLayout fl_contacts;
    /**
     * Every branch that shows or hides content makes either this panel or fl_contacts visible, and
     * hides the other.
     */
    private RelativeLayout rl_no_data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.gradient_green));
        setContentView(R.layout.activity_contacts);
        // The order matters: initParams uses the views found in initViews, and initListeners uses
        // the mAdapter created in initParams.
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        recyclerview_contacts= findViewById(R.id.recyclerview_contacts);

        et_contacts_content= findViewById(R.id.et_contacts_content);
        ll_contacts_search= findViewById(R.id.ll_contacts_search);
        mTvSideBarHint = (TextView) findViewById(R.id.tvSideBarHint);
        mIndexBar = (IndexBar) findViewById(R.id.indexBar);
        tv_no_data= findViewById(R.id.tv_no_data);
        fl_contacts= findViewById(R.id.fl_contacts);
        rl_no_data= findViewById(R.id.rl_no_data);
    }

    @Override
    protected void initParams() {
        super.initParams();

        StudentInfoBean studentInfoBean = StudentInfoContext.getStudentInfoBean();
        // Reads the class name from StudentInfoContext, so a student bean must already be loaded
        // before this screen opens.
        tv_center_title.setText(studentInfoBean.className);

        mManager = new LinearLayoutManager(this);
        recyclerview_contacts.setLayoutManager(mManager);
        mAdapter = new ContactAdapter(this, mDatas);
        recyclerview_contacts.setAdapter(mAdapter);
        // The decoration takes the same mDatas reference and uses it to draw a floating group
        // header for each run of rows.
        mDecoration = new SuspensionDecoration(this, mDatas);
        recyclerview_contacts.addItemDecoration(mDecoration);
        recyclerview_contacts.addItemDecoration(new DividerItemDecoration(this, 1));
        //使用indexBar
        mIndexBar.setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(mManager);//设置RecyclerView的LayoutManager

        // This only starts the request. The list is filled later in finalOnSucess or in the
        // exception callbacks.
        requestStudentContacts();
    }

    private void requestStudentContacts() {
        // The class, major and college ids select the contacts. The callbacks do not check the
        // request id, because this screen sends only this one request.
        StudentInfoBean studentInfoBean = StudentInfoContext.getStudentInfoBean();
        // 通讯录
        RequestUtils.newBuilder(this).requestStudentContacts(studentInfoBean.clasz, studentInfoBean.majorId, studentInfoBean.collegeId);

    }

    @Override
    protected void initListeners() {
        super.initListeners();
        ll_contacts_search.setOnClickListener(this);
        mAdapter.setLongClickPhoneListener(new ContactAdapter.OnLongClickPhoneListener() {
            @Override
            public void onLongClickPhone(ContactsBean itemData, TextView tv_content) {
                // The popup copies the text view's visible text, not a field of itemData.
                showPopWindows(tv_content);
            }
        });

        mAdapter.setClickPhoneListener(new ContactAdapter.OnClickPhoneListener() {
            @Override
            public void onClickPhone(ContactsBean itemData, TextView tv_content) {//拨打电话
                // A contact with a null or empty phone ignores the tap. ACTION_DIAL opens the
                // dialer with the number filled in, but it does not place the call.
                if (!TextUtils.isEmpty(itemData.phone)) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + itemData.phone));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        });
        // Retry tap. It only reacts after a failed request: the exception callbacks and a non-200
        // reply enable it, while a 200 reply and search disable it.
        rl_no_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestStudentContacts();
            }
        });

        et_contacts_content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // While the field is being edited, the hint is cleared and text aligns left. When
                // focus leaves, the centered search hint comes back.
                if (hasFocus) {// 此处为获得焦点时的处理内容
                    // 隐藏文字提示
                    et_contacts_content.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                    et_contacts_content.setHint("");
                } else {// 此处为失去焦点时的处理内容
                    // 显示文字提示
                    et_contacts_content.setGravity(Gravity.CENTER);
                    et_contacts_content.setHint(UIUtils.getString(R.string.search));
                }
            }
        });
        //监听EditText的变化
        et_contacts_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtil.d("main", "文本输入监听。。。。。。");
                // When the query becomes blank, including whitespace only, noData rebuilds the
                // list from the cache. This brings back the rows that earlier searches removed
                // from mDatas.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    //搜索内容为空
                    noData(UIUtils.getString(R.string.class_contacts_no_data));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtil.d("main", "文本输入监听。。。afterTextChanged。。。");
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the search button is handled here; every other click is left to
        // BaseActivity.onClick.
        switch (v.getId()) {
            case R.id.ll_contacts_search://搜索
                dealSearchContacts();
                break;
        }
    }

    /**
     * Filters mDatas in place with a case-sensitive String.contains on real_name. For example,
     * "an" keeps "Dan" but drops "Anna". A blank query does nothing. A second search filters the
     * list the first search already narrowed, and clearing the query restores the full list.
     */
    private void dealSearchContacts() {
        // Turns retry off so that tapping the "no search results" panel does not send the network
        // request again.
        rl_no_data.setEnabled(false);
        String contact_content = et_contacts_content.getText().toString().trim();
        if (!TextUtils.isEmpty(contact_content)) {//内容不为空
            tempDatas.clear();
            for (ContactsBean itemData : mDatas) {
                String real_name = itemData.real_name;
                if (real_name.contains(contact_content)) {
                    tempDatas.add(itemData);
                }
            }
            // Copies into the existing list rather than assigning tempDatas, so the adapter keeps
            // the reference it was given.
            mDatas.clear();
            mDatas.addAll(tempDatas);
            // When nothing matches, mDatas is now empty. It is refilled only when the query is
            // cleared and the text watcher calls noData.
            if (mDatas.size() <= 0) {
                fl_contacts.setVisibility(View.GONE);
                rl_no_data.setVisibility(View.VISIBLE);
                tv_no_data.setText(UIUtils.getString(R.string.class_contacts_seach_no_data));
            } else {//数据不为空
                fl_contacts.setVisibility(View.VISIBLE);
                rl_no_data.setVisibility(View.GONE);
                mAdapter.notifyDataSetChanged();
                // The index bar and the decoration are reset to the filtered rows, so the side
                // letters and group headers match what the list shows.
                mIndexBar.setmSourceDatas(mDatas).invalidate();
                mDecoration.setmDatas(mDatas);
            }
        }
    }

    /**
     * 显示pop
     *
     * @param tv_content
     */
    private void showPopWindows(final TextView tv_content) {
        //customView:用户设置的布局对应的View
        final View customView = LayoutInflater.from(this).inflate(R.layout.popup_copy, null);

        //实例化 PopupWindow
        final PopupWindow mPopWindow = new PopupWindow(customView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //设置背景框
        mPopWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));

        // The popup is measured with UNSPECIFIED specs to get its natural size before it is shown,
        // because the position below needs that size.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        customView.measure(w, h);
        int width = customView.getMeasuredWidth();
        int height = customView.getMeasuredHeight();

        int[] location = new int[2];
        // Centers the popup above the text view. For example, a view at screen x=100 with width
        // 200 and a popup of width 80 gives x=100+100-40=160, and y is the view's top minus the
        // popup's height.
        tv_content.getLocationOnScreen(location);
        //在控件上方显示
        mPopWindow.showAtLocation(tv_content,
                Gravity.NO_GRAVITY, (location[0] + tv_content.getWidth() / 2) - width / 2, location[1] - height);
        mPopWindow.update();
        // The text is captured when the popup opens, and this value is what the copy button later
        // uses.
        final String str_content = tv_content.getText().toString().trim();
        /**
         * 对pop进行监听
         */
        customView.findViewById(R.id.tv_copy_txt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyToClip(str_content);
                if (mPopWindow != null) {
                    mPopWindow.dismiss();
                }
            }
        });
    }

    /**
     * 复制到图剪贴板
     */
    private void copyToClip(String content) {
        // Uses the android.content ClipboardManager text API and then shows a success toast.
        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        cmb.setText(content);
        CustomToast.show(UIUtils.getString(R.string.class_contacts_copy_success), Toast.LENGTH_LONG);
    }

    @Override
    public void finalPreExecute(Request request, int requestId) {
        // Every request shows the progress dialog, and each of the three result callbacks removes
        // it.
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object result, int requestId) {
        removeProgressDialog();
        // The result is expected to be a BaseBean, whose data field holds the contacts as a JSON
        // array string.
        BaseBean mBaseBean = (BaseBean) result;

        // Retry is turned off first. Only the non-200 branch below turns it back on.
        rl_no_data.setEnabled(false);

        if (mBaseBean.code == 200) {
            //成功
            List<ContactsBean> parseArray = JSON.parseArray(mBaseBean.data, ContactsBean.class);

            // The parsed list goes to FileCache before the emptiness check, so noData in the else
            // branch reads back whatever was just written.
            FileCache.setCache(PathStorage.STUDENT_CONTACTS_PATH, parseArray);

            if (parseArray != null && parseArray.size() > 0) {
                fl_contacts.setVisibility(View.VISIBLE);
                rl_no_data.setVisibility(View.GONE);
                mDatas.clear();
                mDatas.addAll(parseArray);

                mAdapter.notifyDataSetChanged();
                mIndexBar.setmSourceDatas(mDatas).invalidate();
                mDecoration.setmDatas(mDatas);
            } else {
                noData(UIUtils.getString(R.string.class_contacts_no_data));
            }

        } else {//失败
            // The server's desc is shown as a toast, and it also becomes the no-data message when
            // no cached list exists.
            CustomToast.show(mBaseBean.desc, Toast.LENGTH_LONG);
            rl_no_data.setEnabled(true);
            noData(mBaseBean.desc);
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        removeProgressDialog();

        rl_no_data.setEnabled(true);

        // The user sees this message only when there is no cached list; otherwise the cached
        // contacts are shown with no notice.
        noData(UIUtils.getString(R.string.request_server_busy_and_please_retry));
    }

    @Override
    public void finalOnNetworkException(int requestId) {
        removeProgressDialog();

        rl_no_data.setEnabled(true);

        noData(UIUtils.getString(R.string.net_error_and_please_retry));
    }

    /**
     * Despite its name, this tries the cache first. It empties mDatas, then refills it from
     * FileCache and refreshes the adapter, index bar and decoration. Only when the cache is null
     * or empty does it hide the list and show the message. Any search filtering is dropped either
     * way.
     */
    private void noData(String message) {
        mDatas.clear();
        // 读取缓存的通讯录
        List<ContactsBean> cacheArray = FileCache.getCacheArray(PathStorage.STUDENT_CONTACTS_PATH, ContactsBean.class);
        LogUtil.d("main", "读取数据：111111：：");
        if (cacheArray != null && cacheArray.size() > 0) {
            fl_contacts.setVisibility(View.VISIBLE);
            rl_no_data.setVisibility(View.GONE);
            mDatas.addAll(cacheArray);//添加到集合完成

            mAdapter.notifyDataSetChanged();
            mIndexBar.setmSourceDatas(mDatas).invalidate();
            mDecoration.setmDatas(mDatas);
            LogUtil.d("main", "读取数据：3333：：");
        } else {
            fl_contacts.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText(message);
            LogUtil.d("main", "读取数据：22222：：");
        }
    }

}
