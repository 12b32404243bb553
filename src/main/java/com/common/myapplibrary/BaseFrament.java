/*
 * Base fragment that inflates the subclass layout without attaching it to the container. In
 * onViewCreated it binds views with ButterKnife, then calls initView, initData and addListener in
 * that order. Visibility changes from the pager's user-visible hint and from show/hide both arrive
 * at onFragmentVisibleChange. It keeps its own loading dialog, built on the host activity by
 * BaseCommonActivity.createLoadingDialog, and dismisses it in onDestroyView.
 */
package com.common.myapplibrary;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.common.myapplibrary.statusbar.StatuBarUtils;

import butterknife.ButterKnife;

/**
 * 所有 Fragment 的基类，生命周期同 BaseCommonActivity。
 */
public abstract class BaseFrament extends Fragment {

    private Dialog loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // findViewByLayout must return a real layout resource here; unlike the activity base,
        // there is no case for 0.
        return inflater.inflate(findViewByLayout(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds against the inflated fragment view, because the fields live there and not in the
        // activity.
        ButterKnife.bind(this, view);
        initView();
        initData();
        addListener();
    }

    protected abstract int findViewByLayout();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void addListener();

    /** ViewPager 中切换页面或 show/hide 时回调 */
    protected void onFragmentVisibleChange(boolean isVisible) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager can set the hint before this fragment's view exists; those early calls are not
        // forwarded, so the callback fires only once the views are bound.
        if (getView() != null) {
            onFragmentVisibleChange(isVisibleToUser);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The flag is inverted so that true means visible, the same as in the pager path.
        onFragmentVisibleChange(!hidden);
    }

    public void setImmerseLayout(boolean isDark) {
        StatuBarUtils.setImmerseLayout(getActivity(), isDark);
    }

    public void setImmerseLayout(View view, boolean isDark) {
        StatuBarUtils.setImmerseLayout(getActivity(), view, isDark);
    }

    public void startLoading() {
        // With no host activity there is no window for the dialog, so the call returns without
        // doing anything.
        if (getActivity() == null) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = BaseCommonActivity.createLoadingDialog(getActivity());
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void stopLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void mystartActivity(Class<? extends Activity> cls) {
        mystartActivity(cls, null);
    }

    public void mystartActivity(Class<? extends Activity> cls, Bundle bundle) {
        // requireActivity throws if the fragment is not attached, whereas startLoading simply
        // returns in that case.
        startActivity(BaseCommonActivity.intent(requireActivity(), cls, bundle));
    }

    public void mystartActivityForResult(Class<? extends Activity> cls, int requestCode) {
        mystartActivityForResult(cls, null, requestCode);
    }

    public void mystartActivityForResult(Class<? extends Activity> cls, Bundle bundle, int requestCode) {
        startActivityForResult(BaseCommonActivity.intent(requireActivity(), cls, bundle), requestCode);
    }

    @Override
    public void onDestroyView() {
        // Tied to the view lifecycle, so the dialog is dismissed when the view goes even if the
        // fragment instance stays, for example on the back stack; a later startLoading reuses the
        // same dialog.
        stopLoading();
        super.onDestroyView();
    }
}
