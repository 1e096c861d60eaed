/*
 * Base fragment for view-pager pages that defers subclass set-up to onInits and reports visibility
 * to the user. setUserVisibleHint, onCreateView and onActivityCreated share the isPrepared and
 * hintReceived flags to decide when onInits runs. setUserVisibleHint, onResume and onPause all
 * feed onVisibilityChangedToUser, which updates isVisible and calls onVisible or onInvisible.
 * onDestroy cancels OkHttp requests tagged with the fragment and dismisses the progress dialog.
 */
package com.soltera.smartschool.student.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.djn.http.okhttp.OkHttpUtils;
import com.soltera.smartschool.student.utils.LogUtil;
import com.soltera.smartschool.student.view.progressdialog.MyProgressDialog;

/**
 * Lazy-init base for pager pages. onInits runs on the first setUserVisibleHint after each
 * onCreateView, or in onActivityCreated when a visible hint came before the view was built.
 * onVisible and onInvisible track what the user actually sees.
 */
public abstract class BaseFragment extends Fragment {
    protected static String requestID;
    /**
     * Set by onCreateView and cleared just before onInits, so onInits runs at most once per built
     * view.
     */
    private boolean isPrepared = false;
    /**
     * Latches true on the first hint and is never reset. As a result, onActivityCreated only
     * initialises pages whose hint has been set at least once.
     */
    private boolean hintReceived = false;
    /**
     * Holds the last visibility passed to onVisibilityChangedToUser.
     */
    protected boolean isVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        hintReceived = true;
        // Example: a page gets onCreateView off-screen, so isPrepared is true. When a hint arrives
        // later, whether true or false, onInits runs here and isPrepared drops to false.
        if (isPrepared) {
            isPrepared = false;
            onInits();
        }
        // A hint change before onResume is not reported here; onResume reports it instead.
        if (isResumed()) {
            onVisibilityChangedToUser(isVisibleToUser, true);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isPrepared = true;
        LogUtil.d("main", "onCreateView............" + isPrepared);    //onCreateView方法中首次调用
        // Returns the superclass view, which is null by default. Subclasses build their own layout
        // but must call super so that isPrepared gets set.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Covers a visible hint that arrived before the view existed. That hint call saw
        // isPrepared false, so initialisation happens here instead.
        if (isPrepared && hintReceived && getUserVisibleHint()) {
            isPrepared = false;
            onInits();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the page whose hint is true reports on resume and pause, so off-screen pager pages
        // send no visibility changes.
        if (getUserVisibleHint()) {
            onVisibilityChangedToUser(true, false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint()) {
            onVisibilityChangedToUser(false, false);
        }
    }

    public void onVisibilityChangedToUser(boolean isVisible, boolean isHint) {
        // Exceptions from onVisible, onInvisible or logging are caught and dropped, with isVisible
        // already updated.
        try {
            if (isVisible) {
                this.isVisible = true;
                onVisible();
                LogUtil.d(getClass().getSimpleName(), " - display - " + (isHint ? "setUserVisibleHint" : "onResume"));
            } else {
                this.isVisible = false;
                onInvisible();
                LogUtil.d(getClass().getSimpleName(), " - hidden - " + (isHint ? "setUserVisibleHint" : "onPause"));
            }
        } catch (Exception e) {
        }
    }

    protected void onVisible() {
    }

    protected void onInvisible() {
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        OkHttpUtils.getInstance().cancelTag(this);
        removeProgressDialog();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Subclass set-up entry point, run at most once per onCreateView by the paths above.
     */
    protected abstract void onInits();


    /**
     * 初始化参数
     */
    protected void initParams() {

    }

    /**
     * 从其他activity跳到当前activity的intent，处理intent中的参数
     */
    public void dealIntent() {

    }

    /**
     * 初始化view
     */
    protected void initViews(View view) {

    }

    /**
     * 注册点击、长按、选择事件
     */
    protected void initListeners() {


    }

    private MyProgressDialog mProgressDialog;

    /**
     * 进度对话框
     */
    public final void showProgressDialog(DialogInterface.OnCancelListener listener) {
        if (mProgressDialog == null) {
            // Built on getActivity(), so this must be called while the fragment is attached.
            mProgressDialog = new MyProgressDialog(getActivity());
        }
        // 设置不可以点击外面区域取消对话框
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false);
        // 取消对话框监听
        if (null != listener) {
            mProgressDialog.setOnCancelListener(listener);
        }
        // Besides skipping a dialog that is already visible, this also skips showing it while the
        // host activity is finishing.
        if (!mProgressDialog.isShowing()&&!getActivity().isFinishing()) {
            mProgressDialog.show();
        }
    }


    public final boolean isProgressShowing() {
        if (null != mProgressDialog) {
            return mProgressDialog.isShowing();
        }

        return false;
    }

    /**
     * 删除进度对话框
     */
    public final void removeProgressDialog() {
        if (null != mProgressDialog) {
            mProgressDialog.dismiss();
        }
    }
}
