/*
 * Drives a bottom bar of four NavigationButton tabs, each tied to a fragment class, and shows the
 * matching fragment in a container owned by the host. After initView gives each button its icon,
 * label and class, the host calls setUp, which stores the manager, container id, context and
 * listener, clears leftover fragments and selects the index tab. Clicks go through onClickView to
 * switchTab, which detaches the old tab's fragment and attaches or creates the new one. Clicking
 * the current tab instead reports it to the listener.
 */
package com.drasavel.time.ui.main;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.drasavel.time.R;
import com.drasavel.time.auth.UserSession;
import com.drasavel.time.base.BaseFragment;
import com.drasavel.time.widget.NavigationButton;

import java.util.List;

public class NavFragment extends BaseFragment {

    @BindView(R.id.nav_item_index)
    NavigationButton mNavIndex;
    @BindView(R.id.nav_item_circle)
    NavigationButton mNavCircle;
    @BindView(R.id.nav_item_dig)
    NavigationButton mNavDig;
    @BindView(R.id.nav_item_me)
    NavigationButton mNavMe;

    private OnTabSelectedListener tabListener;
    private FragmentManager fragmentManager;
    private int containerId;
    private Context hostContext;
    /**
     * Null until setUp's first switchTab; switchTab compares against it to detect a repeat click.
     */
    private NavigationButton currentButton;

    public interface OnTabSelectedListener {
        /**
         * 重复点击当前底部按钮时的回调
         *
         * @param tab
         */
        void onTabSelected(NavigationButton tab);
    }

    @Override
    protected void initView(View root) {
        mNavIndex.init(
                R.drawable.tab_icon_new,
                R.string.main_tab_name_index,
                IndexFragment.class);


        mNavCircle.init(
                R.drawable.tab_icon_explore,
                R.string.main_tab_name_community,
                CommunityFragment.class);

        mNavDig.init(
                R.drawable.tab_icon_explore,
                R.string.main_tab_name_dig,
                MsgFragment.class);

        mNavMe.init(
                R.drawable.tab_icon_me,
                R.string.main_tab_name_me,
                MeFragment.class);
    }

    /**
     * The circle and me tabs first call UserSession.checkLogin with the host context, but nothing
     * here depends on what it does, so the tab still switches. Every bound id is a
     * NavigationButton, so the instanceof check passes for all four.
     */
    @OnClick({R.id.nav_item_index, R.id.nav_item_circle, R.id.nav_item_dig, R.id.nav_item_me})
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.nav_item_index:
            case R.id.nav_item_dig:
                break;
            case R.id.nav_item_circle:
                UserSession.checkLogin(hostContext);
                break;
            case R.id.nav_item_me:
                UserSession.checkLogin(hostContext);
                break;
        }
        if (v instanceof NavigationButton) {
            switchTab((NavigationButton) v);
        }
    }

    public void setUp(Context context, FragmentManager fragmentManager,
                      int contentId, OnTabSelectedListener listener) {
        this.hostContext = context;
        this.fragmentManager = fragmentManager;
        this.containerId = contentId;
        this.tabListener = listener;
        // The removals are committed with commitNow so they finish before the index tab's fragment
        // is added by the queued commit in switchFragment.
        removeOtherFragments();
        switchTab(mNavIndex);
    }

    public void selectMeTab(int position) {
        // Guards calls made before binding, or after unbind has cleared mNavMe.
        if (mNavMe != null) {
            switchTab(mNavMe);
        }
    }


    private void removeOtherFragments() {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        List<Fragment> fragments = fragmentManager.getFragments();
        if (ft != null && fragments != null && fragments.size() != 0) {

            boolean isDoTransaction = false;
            for (Fragment fragment : fragments) {
                if (fragment != this) {
                    if (fragment != null) {
                        ft.remove(fragment);
                        isDoTransaction = true;
                    }
                }
            }
            if (isDoTransaction) {
                ft.commitNow();
            }
        }
    }

    /**
     * Example: at setUp, currentButton is null, so the index tab is selected and its fragment is
     * created. A click on me detaches that fragment and creates a MeFragment. A later click on
     * index reattaches the cached fragment, and one more click on index only notifies the
     * listener.
     */
    private void switchTab(NavigationButton tab) {
        NavigationButton oldTab = null;
        if (currentButton != null) {
            oldTab = currentButton;
            if (oldTab == tab) {
                notifyTabListener(oldTab);
                return;
            }
            oldTab.setSelected(false);
        }
        tab.setSelected(true);
        switchFragment(oldTab, tab);
        currentButton = tab;
    }

    /**
     * Uses one transaction. Detach keeps the old fragment in the manager. The new tab's fragment
     * is created once by class name, added under the button's tag and cached on the button; on
     * later switches it is attached again.
     */
    private void switchFragment(NavigationButton oldTab, NavigationButton newTab) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (oldTab != null && oldTab.getFragment() != null) {
            ft.detach(oldTab.getFragment());
        }
        if (newTab != null) {
            if (newTab.getFragment() == null) {
                Fragment fragment = Fragment.instantiate(hostContext,
                        newTab.getClx().getName(), null);
                ft.add(containerId, fragment, newTab.getTag());
                newTab.setFragment(fragment);
            } else {
                ft.attach(newTab.getFragment());
            }
        }

        ft.commit();
    }

    /**
     * 通知tab监听
     *
     * @param newTab
     */
    private void notifyTabListener(NavigationButton newTab) {
        if (tabListener != null) {
            tabListener.onTabSelected(newTab);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_nav;
    }
}
