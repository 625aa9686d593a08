/*
 * Base for the app's fragments. onAttach keeps the context and the preference store. onCreateView
 * inflates getLayoutId without attaching it, binds ButterKnife views, and calls initView with the
 * root view.
 */
package com.drasavel.time.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.drasavel.time.auth.PrefStore;

/**
 * Inflates getLayoutId(), binds the views and calls initView. The wait dialog is the host
 * BaseActivity's.
 */
public abstract class BaseFragment extends Fragment {

    protected Context context;
    protected PrefStore helper;

    protected abstract int getLayoutId();

    protected abstract void initView(View root);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set in onAttach, so context and helper are ready in onCreateView and afterwards.
        this.context = context;
        helper = PrefStore.getInstance(context.getApplicationContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false lets the container attach the view itself; attaching here as well would
        // add it twice.
        View root = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, root);
        initView(root);
        return root;
    }

    public void startActivityOfClass(Class<?> cls) {
        startActivity(new Intent(context, cls));
    }

    /**
     * The host must be a BaseActivity; any other host makes this cast throw.
     */
    public void showLoadingDialog() {
        ((BaseActivity) getActivity()).showWaitDialog();
    }

    public void dismissDialog() {
        ((BaseActivity) getActivity()).dismissDialog();
    }
}
