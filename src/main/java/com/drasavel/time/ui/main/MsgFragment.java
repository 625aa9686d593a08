package com.drasavel.time.ui.main;

import android.view.View;

import com.drasavel.time.R;
import com.drasavel.time.base.BaseFragment;
import com.drasavel.time.ui.index.MsgInfoActivity;

/**
 * NavFragment's dig tab creates this through Fragment.instantiate. Its announcement row opens MsgInfoActivity.
 */
public class MsgFragment extends BaseFragment {


    public MsgFragment() {
        // Required empty public constructor
    }

    @Override
    protected void initView(View root) {
        root.findViewById(R.id.msg_notice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityOfClass(MsgInfoActivity.class);
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_msg;
    }

}
