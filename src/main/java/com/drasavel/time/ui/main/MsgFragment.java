package com.drasavel.time.ui.main;

import android.view.View;

import com.drasavel.time.R;
import com.drasavel.time.base.BaseFragment;

/**
 * NavFragment's dig tab creates this through Fragment.instantiate. It only inflates fragment_msg.
 */
public class MsgFragment extends BaseFragment {


    public MsgFragment() {
        // Required empty public constructor
    }

    @Override
    protected void initView(View root) {
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_msg;
    }

}
