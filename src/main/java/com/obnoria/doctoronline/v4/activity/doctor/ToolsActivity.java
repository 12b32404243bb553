/*
 * Shows the doctor's tools menu, where each entry opens another screen and the title bar's left
 * button closes this one. Every tap arrives at myClick, which first drops any tap that
 * FastDoubleClick reports as a rapid repeat and then picks the target by view id.
 */
package com.obnoria.doctoronline.v4.activity.doctor;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseCommonActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.utils.FastDoubleClick;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.activity.doctor.home.CostsettingActivity;
import com.obnoria.doctoronline.activity.doctor.home.LabelManageActivity;
import com.obnoria.doctoronline.activity.doctor.home.OutpatientDepartmentActivity;
import com.obnoria.doctoronline.activity.doctor.home.QuickreplyActivity;

public class ToolsActivity extends BaseCommonActivity {

    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_v4_doctor_tools;
    }

    @Override
    protected void initView() {
        // The title bar's own layout is passed to the base class's immersive setup.
        setImmerseLayout(titleBar.layout_title, true);
    }

    /**
     * No data is loaded here; all behaviour comes through myClick.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void addListener() {

    }

    /**
     * Only these five ids are routed to myClick, and each id maps to exactly one case below.
     */
    @OnClick({R.id.btn_title_left, R.id.layoutSj, R.id.layoutBq, R.id.layoutHf, R.id.layoutHy})
    public void myClick(View view) {
        // The repeat check runs before the switch, so it covers the back button as well: a tap
        // judged too quick after the last one does nothing.
        if (FastDoubleClick.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.layoutSj:
                mystartActivity(OutpatientDepartmentActivity.class);
                break;
            case R.id.layoutBq:
                mystartActivity(LabelManageActivity.class);
                break;
            case R.id.layoutHf:
                mystartActivity(QuickreplyActivity.class);
                break;
            case R.id.layoutHy:
                mystartActivity(CostsettingActivity.class);
                break;
        }
    }

}
