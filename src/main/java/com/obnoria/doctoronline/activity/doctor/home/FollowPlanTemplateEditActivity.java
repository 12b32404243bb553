/*
 * Lets a doctor create or edit a follow-up plan template: a name plus a list of entries. Each
 * entry has a one-time or repeated model, a repeat interval in days, a count, content and remarks.
 * initData fills datas with either one empty entry or the list passed in the launching intent's
 * extras, and hands that list to the recycler adapter. The adapter's convert writes every edit
 * straight into the entry it renders, through listeners attached to the row's views. Adding a row
 * and saving both first require every entry in datas to pass checkData. Saving then stamps the
 * template name on each entry and posts the whole list; when the state comes back as "200", the
 * activity returns result 101 and closes.
 */
package com.obnoria.doctoronline.activity.doctor.home;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseCommonActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.adapter.ListenerWithPosition;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.MyRecyclerView;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.api.ApiDoctorInterface;
import com.obnoria.doctoronline.entity.EditPlanEntity;
import com.obnoria.doctoronline.view.XfeiVoiceInputButton;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * 患者随访管理 - 添加随访计划模板
 */
public class FollowPlanTemplateEditActivity extends BaseCommonActivity {

    /**
     * 列表适配器
     */
    private PlanEditAdapter adapter = null;
    /**
     * 列表数据
     */
    private List<EditPlanEntity.FollowLogListBean> datas = new ArrayList<>();

    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.etInputName)
    EditText etInputName;
    @BindView(R.id.recycler)
    MyRecyclerView recycler;
    @BindView(R.id.btnAdd)
    ImageButton btnAdd;
    @BindView(R.id.btnSave)
    TextView btnSave;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;

    /**
     * 顶部栏高度和状态栏对齐
     */
    @Override
    protected void initView() {
        setImmerseLayout(true, -1);
    }

    /**
     * 设置随访计划模板列表
     */
    @Override
    protected void initData() {

        //添加一条模板内容
        datas.add(new EditPlanEntity.FollowLogListBean());

        // The title defaults to adding a template. Any extras bundle switches the screen to edit
        // mode, which reads the keys "name" and "list".
        titleBar.setTitle("添加模板");

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            titleBar.setTitle("编辑模板");

            String name = bundle.getString("name", "");
            etInputName.setText(name);

            List<EditPlanEntity.FollowLogListBean> list = (List<EditPlanEntity.FollowLogListBean>) bundle.getSerializable("list");
            //加载之前的模板内容
            datas.clear();
            // The placeholder empty entry is replaced by the passed entries, so an edit starts
            // with exactly the saved rows.
            datas.addAll(list);
        }

        // The adapter is created only after datas has its final starting contents. Each entry is
        // rendered with the template row layout.
        adapter = new PlanEditAdapter(FollowPlanTemplateEditActivity.this, datas, R.layout.layout_item_doctor_editplan_template);
        recycler.setAdapter(adapter);
    }

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_doctor_followplan_template_edit;
    }

    @Override
    protected void addListener() {

    }

    @OnClick({R.id.btn_title_left, R.id.btnAdd, R.id.btnSave})
    public void myClick(View view) {
        // Dispatches by view id. btn_title_left closes the screen without saving and without
        // setting a result.
        switch (view.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.btnAdd:
                addNewDate();
                break;
            case R.id.btnSave:
                saveTemplate();
                break;
        }
    }

    /**
     * 添加一条计划目标
     */
    private void addNewDate() {
        //在添加之前，先检查所有项的完整性
        boolean allCompleted = checkAllData(null);
        // Passing null to checkAllData skips no entry, so every existing row must be complete
        // before an empty one can be appended.
        if (!allCompleted) {
            ToastUtils.showToast("请先完善相关信息", 100);
            return;
        }

        // Only the inserted position is notified, so the existing rows keep their views and
        // listeners.
        adapter.getData().add(new EditPlanEntity.FollowLogListBean());

        //更新列表
        adapter.notifyItemInserted(adapter.getData().size() - 1);

        //滑动到最底部
        scrollView.post(new Runnable() {
            // The scroll is posted so that it runs after the layout pass that adds the new row.
            // Scrolling at once would stop at the old bottom.
            public void run() {
                scrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
            }
        });
    }

    /**
     * 检测所有的计划目标的完整性，跳过传入的那一项
     */
    private boolean checkAllData(EditPlanEntity.FollowLogListBean editDate) {
        // Entries are compared by reference, so only the exact object passed in is skipped, and
        // null skips none. The loop stops at the first incomplete entry. For example, with
        // [complete, missing content, complete] it returns false after the second entry.
        boolean allCompleted = true;
        for (EditPlanEntity.FollowLogListBean date : datas) {
            if (editDate != date) {
                //检查
                boolean flag = checkData(date);
                if (!flag) {
                    allCompleted = false;
                    break;
                }
            }
        }
        return allCompleted;
    }

    /**
     * 检测数据的完整性，针对每一条计划目标
     */
    private boolean checkData(EditPlanEntity.FollowLogListBean date) {
        // A repeated entry (model "2") also needs both an interval day and a count. Every entry
        // needs non-empty content, and remarks are never checked. For example, model "2" with
        // content "x", day "30" and count "" gives false.
        if ("2".equals(date.getModel())) {
            if (TextUtils.isEmpty(date.getIntervalDay()) || TextUtils.isEmpty(date.getIntervalNum())) {
                return false;
            }
        }

        if (TextUtils.isEmpty(date.getContent())) {
            return false;
        }
        return true;
    }

    /**
     * 保存模板
     */
    private void saveTemplate() {
        // Concatenating with "" turns the Editable into a String. An empty field counts as
        // missing, but a name made only of spaces passes.
        String name = "" + etInputName.getText();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast("请输入模板名称", 100);
            return;
        }

        // A template with no entries is rejected before any network call.
        if (datas.size() <= 0) {
            ToastUtils.showToast("请至少添加一条模板内容", 100);
            return;
        }

        //在添加之前，先检查所有项的完整性
        boolean allCompleted = checkAllData(null);
        if (!allCompleted) {
            ToastUtils.showToast("请先完善相关信息", 100);
            return;
        }

        //设置模板名称
        for (EditPlanEntity.FollowLogListBean date : datas) {
            // Every entry carries the template name, because the request body is only the entry
            // list.
            date.setName(name);
        }

        // The request runs on an IO thread and its callbacks run on the main thread, so the UI
        // calls inside them are allowed.
        NetWorkManager.getInstance(this)
                .retrofit.create(ApiDoctorInterface.class)
                .addFollowTemplate(datas)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<String> httpResult) {
                        // The server message is shown whether or not the save succeeded. Only
                        // state "200" goes on to set the result and close.
                        ToastUtils.showToast(httpResult.getMsg(), 100);
                        if (!"200".equals(httpResult.getState())) {
                            return;
                        }

                        // Result 101 is set only here, after a successful save. Leaving through
                        // the title button sets no result.
                        setResult(101);
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The loading indicator is stopped here as well, because onComplete is not
                        // called after onError.
                        stopLoading();
                        ToastUtils.showToast(R.string.nonet, 100);
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }

    /**
     * Renders one template entry per row and keeps that entry in step with the row's inputs.
     */
    private class PlanEditAdapter extends CommonRecyclerAdapter<EditPlanEntity.FollowLogListBean> {

        public PlanEditAdapter(Context context, List<EditPlanEntity.FollowLogListBean> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, EditPlanEntity.FollowLogListBean date) {
            RadioGroup rgCishu = (RadioGroup) holder.getView(R.id.rgCishu);
            RadioGroup rgPinlv = (RadioGroup) holder.getView(R.id.rgPinlv);
            RadioButton rbCustom = (RadioButton) holder.getView(R.id.rbCustom);
            EditText etInputDay = (EditText) holder.getView(R.id.etInputDay);
            EditText etInputNum = (EditText) holder.getView(R.id.etInputNum);
            LinearLayout layoutPinlv = (LinearLayout) holder.getView(R.id.layoutPinlv);
            XfeiVoiceInputButton btnVoiceFllow = (XfeiVoiceInputButton) holder.getView(R.id.btnVoiceFllow);
            XfeiVoiceInputButton btnVoiceRemarks = (XfeiVoiceInputButton) holder.getView(R.id.btnVoiceRemarks);
            EditText etInputFllow = (EditText) holder.getView(R.id.etInputFllow);
            EditText etInputRemarks = (EditText) holder.getView(R.id.etInputRemarks);

            rgCishu.setOnCheckedChangeListener(null);
            rgPinlv.setOnCheckedChangeListener(null);
            rbCustom.setOnCheckedChangeListener(null);
            holder.setTextWatcher(R.id.etInputFllow, null);
            holder.setTextWatcher(R.id.etInputRemarks, null);
            holder.setTextWatcher(R.id.etInputDay, null);
            holder.setTextWatcher(R.id.etInputNum, null);

            // Model "1" hides the frequency section and blanks both interval fields. Models other
            // than "1" and "2" change neither radio group.
            if ("1".equals(date.getModel())) {
                //设置选择值
                rgCishu.check(R.id.rbDanci);
                layoutPinlv.setVisibility(View.GONE);
                etInputDay.setText("");
                etInputNum.setText("");
            }

            if ("2".equals(date.getModel())) {
                //设置选择值
                rgCishu.check(R.id.rbDuoci);
                layoutPinlv.setVisibility(View.VISIBLE);

                // A custom interval only checks the custom button. Otherwise pinlvMode "1" to "4"
                // is mapped to 0 to 3 and checks the one-, three-, six- or twelve-month button.
                // Any other value stays at -1, matches no case and leaves rgPinlv as it was.
                if (date.isCustom()) {
                    rbCustom.setChecked(date.isCustom());
                } else {
                    String pinlvMode = date.getPinlvMode();
                    int mode = -1;
                    if ("1".equals(pinlvMode)) {
                        mode = 0;
                    } else if ("2".equals(pinlvMode)) {
                        mode = 1;
                    } else if ("3".equals(pinlvMode)) {
                        mode = 2;
                    } else if ("4".equals(pinlvMode)) {
                        mode = 3;
                    }

                    switch (mode) {
                        case 0:
                            rgPinlv.check(R.id.rbOneMonth);
                            break;
                        case 1:
                            rgPinlv.check(R.id.rbThreeMonth);
                            break;
                        case 2:
                            rgPinlv.check(R.id.rbSixMonth);
                            break;
                        case 3:
                            rgPinlv.check(R.id.rbTwelveMonth);
                            break;
                    }
                }

                // The interval fields are filled from the entry only for model "2".
                etInputDay.setText(date.getIntervalDay());
                etInputNum.setText(date.getIntervalNum());
            }

            etInputFllow.setText(date.getContent());
            etInputRemarks.setText(date.getRemarks());

            // Recognized voice text is appended to the content field, not put in its place. The
            // content watcher attached below then copies the whole field into the entry.
            btnVoiceFllow.setOnFinishedRecordListener(new XfeiVoiceInputButton.OnFinishedRecordListener() {
                @Override
                public void onRecordSuccess(String text) {
                    etInputFllow.append(text);
                }

                @Override
                public void onError(String message) {
                    ToastUtils.showToast(message, 100);
                }
            });

            holder.setTextWatcher(R.id.etInputFllow, new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The whole field is read, so the entry always holds the full current text
                    // rather than only the changed span.
                    date.setContent("" + etInputFllow.getText());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            btnVoiceRemarks.setOnFinishedRecordListener(new XfeiVoiceInputButton.OnFinishedRecordListener() {
                @Override
                public void onRecordSuccess(String text) {
                    etInputRemarks.append(text);
                }

                @Override
                public void onError(String message) {
                    ToastUtils.showToast(message, 100);
                }
            });

            holder.setTextWatcher(R.id.etInputRemarks, new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    date.setRemarks("" + etInputRemarks.getText());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });


            holder.setTextWatcher(R.id.etInputDay, new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The day is stored on every change, before afterTextChanged applies its lower
                    // bound.
                    date.setIntervalDay("" + etInputDay.getText());
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (!TextUtils.isEmpty("" + etInputDay.getText())) {
                        //输入的最小值是1
                        if (new BigInteger("" + etInputDay.getText()).compareTo(BigInteger.ONE) < 0) {
                            etInputDay.setText("1");
                            etInputDay.setSelection(1);
                        }
                    }
                }
            });


            holder.setTextWatcher(R.id.etInputNum, new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    date.setIntervalNum("" + etInputNum.getText());
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (!TextUtils.isEmpty("" + etInputNum.getText())) {
                        //输入的最小值是1
                        if (new BigInteger("" + etInputNum.getText()).compareTo(BigInteger.ONE) < 0) {
                            etInputNum.setText("1");
                            etInputNum.setSelection(1);
                        }
                    }
                }
            });


            rgCishu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Switching to one-time clears both interval fields, which their watchers then
                    // store as empty, and sets model "1". Switching to repeated sets model "2" and
                    // fills in 30 days, which the day watcher stores.
                    switch (rgCishu.getCheckedRadioButtonId()) {
                        case R.id.rbDanci:
                            layoutPinlv.setVisibility(View.GONE);
                            etInputDay.setText("");
                            etInputNum.setText("");

                            date.setModel("1");
                            break;
                        case R.id.rbDuoci:
                            layoutPinlv.setVisibility(View.VISIBLE);

                            date.setModel("2");
                            etInputDay.setText("30");
                            break;
                    }
                }
            });

            rgPinlv.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // When a preset is checked, the custom flag is cleared and the day field is
                    // locked. When no button is checked, as after clearCheck from rbCustom, the
                    // entry is marked custom and the field is unlocked. The switch then maps the
                    // presets to days: one month to 30, three months to 90, six months to 180 and
                    // twelve months to 365, with modes "1" to "4".
                    if (-1 != group.getCheckedRadioButtonId()) {
                        date.setCustom(false);
                        date.setPinlvMode("");

                        // Unchecking rbCustom reaches its listener, which does nothing when
                        // unchecked.
                        rbCustom.setChecked(false);
                        etInputDay.setEnabled(false);
                        etInputDay.setTextColor(Color.parseColor("#999999"));
                    } else {
                        date.setCustom(true);

                        rbCustom.setChecked(true);
                        etInputDay.setEnabled(true);
                        etInputDay.setTextColor(Color.parseColor("#06BA8E"));
                    }

                    switch (rgPinlv.getCheckedRadioButtonId()) {
                        case R.id.rbOneMonth:
                            // 一个月 = 30天
                            etInputDay.setText("30");

                            date.setPinlvMode("1");
                            break;
                        case R.id.rbThreeMonth:
                            // 三个月 = 90天
                            etInputDay.setText("90");

                            date.setPinlvMode("2");
                            break;
                        case R.id.rbSixMonth:
                            // 六个月 = 180天
                            etInputDay.setText("180");

                            date.setPinlvMode("3");
                            break;
                        case R.id.rbTwelveMonth:
                            // 十二个月 = 365天
                            etInputDay.setText("365");

                            date.setPinlvMode("4");
                            break;
                    }

                    // The day text is copied after the switch, so presets and custom input alike
                    // leave the field's current value in the entry.
                    date.setIntervalDay("" + etInputDay.getText());
                }
            });

            rbCustom.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Unchecking is ignored here. rgPinlv's listener resets the custom state when
                    // a preset is picked.
                    if (isChecked) {
                        rgPinlv.clearCheck();

                        etInputDay.setEnabled(true);
                        etInputDay.setTextColor(Color.parseColor("#06BA8E"));

                        date.setCustom(true);
                    }
                }
            });


            // Only btnDelPlan is registered. Its click passes the row's position to removeData and
            // then shows a confirmation.
            holder.setOnClickListener(new ListenerWithPosition.OnClickWithPositionListener() {
                @Override
                public void onClick(View view, int position, Object data) {
                    switch (view.getId()) {
                        case R.id.btnDelPlan:

                            //删除一条数据
                            removeData(position);

                            ToastUtils.showToast("删除成功", 100);

                            break;

                    }
                }
            }, R.id.btnDelPlan);
        }
    }

}
