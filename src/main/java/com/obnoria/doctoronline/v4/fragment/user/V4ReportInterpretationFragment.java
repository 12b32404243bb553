/*
 * Fills a report interpretation screen from a sticky EventBus message instead of from its own
 * request. initView registers for events, and a sticky message with action 1104 posted earlier is
 * delivered at registration. setDataInfo then writes the treatment, effect, remarks, images and
 * risk level into the views. onDestroy unregisters. Two click targets open a plan tips dialog or
 * the report submission screen.
 */
package com.obnoria.doctoronline.v4.fragment.user;

import android.app.AlertDialog;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseDialog;
import com.common.myapplibrary.BaseFrament;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.activity.user.home.SubmitReportActivity;
import com.obnoria.doctoronline.adapter.NineGridViewClickAdapter;
import com.obnoria.doctoronline.entity.EventBusMsg;
import com.obnoria.doctoronline.utils.StringUtils;
import com.obnoria.doctoronline.v4.v4entity.UserHomeInfoEntity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 检测报告解读
 */

public class V4ReportInterpretationFragment extends BaseFrament {
    @BindView(R.id.tvFangAn)
    TextView tvFangAn;
    @BindView(R.id.tvJiLu)
    TextView tvJiLu;
    @BindView(R.id.tvRemark)
    TextView tvRemark;
    @BindView(R.id.btninfo)
    TextView btninfo;
    @BindView(R.id.tvLevel)
    TextView tvLevel;
    @BindView(R.id.nineImgs)
    NineGridView nineImgs;
    @BindView(R.id.tvjxContent)
    TextView tvjxContent;

    @Override
    protected void initView() {
        // EventBus throws when the same subscriber registers twice, hence the check. Sticky events
        // are delivered during register, so the views must already be bound at this point.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // setFlags replaces every paint flag, so anti-aliasing is set again alongside the
        // underline.
        btninfo.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected int findViewByLayout() {
        return R.layout.fragment_v4_report_interpretation;
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.btninfo, R.id.tvParse})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btninfo:
                showPlanTips();
                break;
            case R.id.tvParse://提交
                mystartActivity(SubmitReportActivity.class);
                break;
        }
    }

    /**
     * 计划
     */
    private void showPlanTips() {
        // The dialog is built from its layout by creatDialog, and its close button is the only
        // control wired here.
        AlertDialog dialog = BaseDialog.creatDialog(getActivity(), R.layout.dialog_layout_plan_tips, Gravity.CENTER);
        ImageView btnClose = dialog.findViewById(R.id.btnColse);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Sticky delivery hands over the last EventBusMsg posted even if it was posted before this
     * fragment registered.
     */
    @Subscribe(sticky = true)
    public void onEvent(EventBusMsg eventBusMsg) {
        // Messages with any other action are ignored.
        if (eventBusMsg.getAction() == 1104) {
            UserHomeInfoEntity entity = (UserHomeInfoEntity) eventBusMsg.getObj();

            if (entity == null) {
                return;
            }

            setDataInfo(entity);

        }
    }

    private void setDataInfo(UserHomeInfoEntity entity) {
        UserHomeInfoEntity.DiseaseVoBean bean = entity.getDiseaseVo();
        // Without disease info the method returns, and the views keep their layout defaults.
        if (bean == null)
            return;
        // A non-empty treatment type is converted through StringUtils.getCase2; empty or null
        // falls back to the placeholder text.
        if (!TextUtils.isEmpty(bean.getTreatmentType())) {
            tvFangAn.setText(StringUtils.getCase2(bean.getTreatmentType()));
        } else {
            tvFangAn.setText("暂无");
        }

        tvJiLu.setText(TextUtils.isEmpty(bean.getEffect()) ? "暂无" : bean.getEffect());
        tvRemark.setText(TextUtils.isEmpty(bean.getRemarks()) ? "暂无" : bean.getRemarks());

        // Images come as one comma-separated string; the grid is hidden when it is empty and
        // filled only when it is not.
        nineImgs.setVisibility(TextUtils.isEmpty(bean.getImgs()) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(bean.getImgs())) {
            nineImgs.setAdapter(new NineGridViewClickAdapter(getActivity(), initImgs(bean.getImgs().split(","))));
        }
        tvjxContent.setText(TextUtils.isEmpty(bean.getRemarksV4()) ? "暂无" : bean.getRemarksV4());
        int level = bean.getRiskLevel();
        tvLevel.setVisibility(View.VISIBLE);
        // Levels 2 and 3 share one style, and 1 and 0 each have their own. Any other value hides
        // the tag with INVISIBLE, so it keeps its space in the layout.
        switch (level) {
            case 3:
            case 2:
                tvLevel.setBackgroundResource(R.drawable.v4_jiedu_gao);
                tvLevel.setText("高");
                break;
            case 1:
                tvLevel.setBackgroundResource(R.drawable.v4_jiedu_zhong);
                tvLevel.setText("中");
                break;
            case 0:
                tvLevel.setBackgroundResource(R.drawable.v4_jiedu_di);
                tvLevel.setText("低");
                break;
            default:
                tvLevel.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Each entry is trimmed and used as both thumbnail and full image, so "a.jpg, b.jpg" gives two
     * entries, "a.jpg" and "b.jpg".
     */
    private ArrayList<ImageInfo> initImgs(String[] arr) {
        ArrayList<ImageInfo> list = new ArrayList<>(); //创建图片数据源
        for (int i = 0; i < arr.length; i++) {
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.setThumbnailUrl(arr[i].trim());
            imageInfo.setBigImageUrl(arr[i].trim());
            list.add(imageInfo);
        }

        return list;
    }

    @Override
    public void onDestroy() {
        // Balances the register in initView so the bus no longer holds this destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
