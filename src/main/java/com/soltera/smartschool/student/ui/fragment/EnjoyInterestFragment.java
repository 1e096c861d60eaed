/*
 * Shows a fixed layout and, each time it becomes visible, sets the center title of the host
 * MainActivity. Its init hooks only pass through to BaseFragment.
 */
package com.soltera.smartschool.student.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseFragment;
import com.soltera.smartschool.student.ui.activity.MainActivity;
import com.soltera.smartschool.student.utils.UIUtils;

public class EnjoyInterestFragment extends BaseFragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation happens here, and the init hooks run in order on the new view.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_enjoy_interest, container, false);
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
    }

    @Override
    protected void initParams() {
        super.initParams();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
    }

    @Override
    protected void onVisible() {
        // The cast needs MainActivity as the host. Any other activity makes it throw
        // ClassCastException.
        super.onVisible();
        ((MainActivity) getActivity()).tv_center_title.setText(UIUtils.getString(R.string.enjoy_interest));
    }
}
