/*
 * Shows the follow-up entries of one template passed in under the extra "data", one row per entry,
 * with no network calls. Single-time entries (model "1") hide the count and frequency lines. Other
 * entries show both, with everything after each label drawn in one highlight color.
 */
package com.obnoria.doctoronline.activity.doctor.home;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseCommonActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.utils.StringUtils;
import com.common.myapplibrary.view.MyRecyclerView;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.entity.TemplateEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 随访模板计划详情
 */
public class TemplateDetailsActivity extends BaseCommonActivity {
    @BindView(R.id.recyclerTemplate)
    MyRecyclerView recyclerTemplate;
    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;


    //随访模板
    private TemplateDetailsAdapter adapter = null;
    /**
     * Starts empty and is handed to the adapter. The rows come from the template read in initData.
     */
    private List<TemplateEntity.DoctorFollowModelListBean> datas = new ArrayList<>();

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_doctor_template_details;
    }

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title, true);
    }

    @Override
    protected void initData() {

        adapter = new TemplateDetailsAdapter(this, datas, R.layout.layout_item_doctor_template_details);
        recyclerTemplate.setAdapter(adapter);

        Bundle extras = getIntent().getExtras();
        // Without extras the list stays empty. When extras are present, the "data" value is cast
        // to TemplateEntity and its follow-up entries become the rows.
        if (extras != null) {
            TemplateEntity entity = (TemplateEntity) extras.getSerializable("data");
            adapter.setData(entity.getDoctorFollowModelList());
        }
    }

    @Override
    protected void addListener() {

    }


    @OnClick({R.id.btn_title_left})
    public void myClick(View view) {

        switch (view.getId()) {
            case R.id.btn_title_left:
                finish();
                break;

        }
    }


    /**
     * 随访模板计划适配器
     */
    private class TemplateDetailsAdapter extends CommonRecyclerAdapter<TemplateEntity.DoctorFollowModelListBean> {
        public TemplateDetailsAdapter(Context mContext, List<TemplateEntity.DoctorFollowModelListBean> mDatas, int mLayoutId) {
            super(mContext, mDatas, mLayoutId);

        }

        @Override
        public void convert(CommonRecyclerHolder holder, final TemplateEntity.DoctorFollowModelListBean data) {
            TextView tvNo = (TextView) holder.getView(R.id.tvNo);
            TextView tvPinlv = (TextView) holder.getView(R.id.tvPinlv);

            // Visibility is set in both branches because rows are reused. A row last used for
            // model "1" would otherwise keep its lines hidden. INVISIBLE still keeps their space
            // in the layout.
            if ("1".equals(data.getModel())) {
                tvNo.setVisibility(View.INVISIBLE);
                tvPinlv.setVisibility(View.INVISIBLE);
                holder.setText(R.id.tvType, "单次");
            } else {
                holder.setText(R.id.tvType, "重复多次");
                tvNo.setVisibility(View.VISIBLE);
                tvPinlv.setVisibility(View.VISIBLE);
                // "随访次数 " is a four-character label plus a space, so text starts at index 4. For
                // example, a count of 3 gives "随访次数 3", six characters long.
                tvNo.setText("随访次数 " + data.getIntervalNum());
                tvPinlv.setText("频率 " + data.getIntervalDay() + "天");
                // Colors from index 4 to the text's end, which is " 3" in the example above.
                SpannableStringBuilder spannableStr = StringUtils.changePartTextColor(TemplateDetailsActivity.this,
                        tvNo.getText() + "", Color.parseColor("#06BA8E"), 4, tvNo.getText().length());
                tvNo.setText(spannableStr);
                spannableStr = StringUtils.changePartTextColor(TemplateDetailsActivity.this,
                        tvPinlv.getText() + "", Color.parseColor("#06BA8E"), 2, tvPinlv.getText().length());
                tvPinlv.setText(spannableStr);
            }
            holder.setText(R.id.tvContent, data.getContent());
            holder.setText(R.id.tvRemarks, data.getRemarks());
        }
    }
}
