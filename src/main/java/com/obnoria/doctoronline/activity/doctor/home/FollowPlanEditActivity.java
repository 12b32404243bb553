/*
 * Lets a user build a follow-up plan as a list of visit rows, each with a date, a single or
 * repeating mode with interval days and count, content and remarks, then send it either as a plan
 * for one user or as a named template. Every row is an EditPlanEntity.FollowLogListBean held in
 * datas, which the inner adapter shares and edits in place through its text watchers, radio
 * listeners and date picker. Adding a row, saving the plan and saving a template all first require
 * that every row is filled in, and adding a row or saving the plan also requires that no two rows
 * fall on the same date. A template picked from TemplateActivity replaces all rows.
 */
package com.obnoria.doctoronline.activity.doctor.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.common.myapplibrary.BaseCommonActivity;
import com.common.myapplibrary.BaseDialog;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.adapter.ListenerWithPosition;
import com.common.myapplibrary.gson.GsonUtils;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.LogUtil;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.utils.TimeChange;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.MyRecyclerView;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.api.ApiDoctorInterface;
import com.obnoria.doctoronline.entity.EditPlanEntity;
import com.obnoria.doctoronline.utils.SelectPickeUtils;
import com.obnoria.doctoronline.view.XfeiVoiceInputButton;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FollowPlanEditActivity extends BaseCommonActivity {

    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.recycler)
    MyRecyclerView recycler;
    @BindView(R.id.btnAdd)
    ImageButton btnAdd;
    @BindView(R.id.btnSavePlan)
    TextView btnSavePlan;
    @BindView(R.id.btnSave)
    TextView btnSave;

    /**
     * Created in initData over the same datas list, so rows edited in the views and rows validated
     * here are the same objects.
     */
    private PlanEditAdapter adapter = null;
    /**
     * Read from the "userId" intent extra in initData and sent as the plan's userId in savePlan.
     */
    private String userId = "";

    /**
     * Starts with one empty row from the instance initializer below, so the screen opens with a
     * blank entry rather than an empty list.
     */
    private List<EditPlanEntity.FollowLogListBean> datas = new ArrayList<>();

    {
        datas.add(new EditPlanEntity.FollowLogListBean());
    }

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_doctor_followplan_edit;
    }

    @Override
    protected void addListener() {
    }

    @Override
    protected void initView() {
        setImmerseLayout(true, -1);
    }

    @Override
    protected void initData() {
        // The adapter receives datas itself, so later clear, addAll and add calls on that list are
        // what the adapter shows after a notify call.
        adapter = new PlanEditAdapter(FollowPlanEditActivity.this, datas, R.layout.layout_item_doctor_editplan);
        recycler.setAdapter(adapter);
        // getExtras() is used without a null check, so this screen expects to be started with a
        // Bundle.
        userId = getIntent().getExtras().getString("userId", "");
    }

    @OnClick({R.id.btn_title_left, R.id.btn_title_right, R.id.btnSavePlan, R.id.btnSave, R.id.btnAdd})
    public void myClick(View view) {
        // Only the template branch passes this bundle on, and it passes it empty.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.btn_title_right:
                // Request code 101 is matched in onActivityResult, which accepts the result only
                // when the result code is also 101.
                mystartActivityForResult(TemplateActivity.class, bundle, 101);
                break;
            case R.id.btnAdd:
                addNewDate();
                break;
            case R.id.btnSavePlan:
                inputNameDialog();
                break;
            case R.id.btnSave:
                savePlan();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (101 == requestCode && 101 == resultCode) {
            if (null == data)
                return;
            Bundle bundle = data.getExtras();
            // The list is cleared and refilled rather than reassigned, so the adapter keeps
            // pointing at the same object as datas.
            List<EditPlanEntity.FollowLogListBean> list = (List<EditPlanEntity.FollowLogListBean>) bundle.getSerializable("list");
            datas.clear();
            datas.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Checks for blanks first and date clashes second, so a half-filled row shows the first
     * message even if it also clashes.
     */
    private void addNewDate() {
        if (!checkAllData(null)) {
            ToastUtils.showToast("\u8bf7\u5148\u5b8c\u5584\u76f8\u5173\u4fe1\u606f", 100);
            return;
        }
        if (!checkAllTime()) {
            ToastUtils.showToast("\u8ba1\u5212\u4e2d\u5df2\u7ecf\u5305\u542b\u76f8\u540c\u65f6\u95f4\u8bf7\u9009\u62e9\u5176\u5b83\u65f6\u95f4", 100);
            return;
        }
        // adapter.getData() is expected to be datas, so the new empty row also takes part in later
        // checks and saves.
        adapter.getData().add(new EditPlanEntity.FollowLogListBean());
        // The new row is always last, so its index is size minus one.
        adapter.notifyItemInserted(adapter.getData().size() - 1);

        // Scrolling is posted so that it runs after the inserted row has been laid out; scrolling
        // at once would stop above it.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(scrollView.FOCUS_DOWN);
            }
        });
    }

    /**
     * The dialog collects a template name, copies it into every row and then calls saveTemplate;
     * unlike savePlan, it does not run the date clash check.
     */
    private void inputNameDialog() {
        final AlertDialog dialog = BaseDialog.creatDialog(FollowPlanEditActivity.this, R.layout.dialog_template_name, Gravity.CENTER);
        final EditText etInput = (EditText) dialog.findViewById(R.id.etInput);
        TextView btnCancel = (TextView) dialog.findViewById(R.id.btnCancel);
        TextView btnConfirm = (TextView) dialog.findViewById(R.id.btnConfirm);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Concatenating with an empty string turns the Editable into a String.
                String input = etInput.getText() + "";
                if (TextUtils.isEmpty(input)) {
                    ToastUtils.showToast("\u8bf7\u8f93\u5165\u6a21\u677f\u540d\u79f0", 100);
                    return;
                }
                if (!checkAllData(null)) {
                    ToastUtils.showToast("\u8bf7\u5148\u5b8c\u5584\u76f8\u5173\u4fe1\u606f", 100);
                    return;
                }
                // The same name is written to every row, because saveTemplate sends the row list
                // itself rather than a wrapper with its own name field.
                for (EditPlanEntity.FollowLogListBean result : datas) {
                    result.setName(etInput.getText() + "");
                }
                // The dialog closes once the request is started, without waiting for the server's
                // answer.
                saveTemplate();
                dialog.dismiss();
            }
        });

    }

    //判断时间快冲突
    private boolean checkAllTime() {
        // Each row's date is checked against every other row, so one clash between two rows is
        // found twice, once from each side, and the first one found returns false.
        for (EditPlanEntity.FollowLogListBean result : datas) {
            boolean isPass = checkTime(result.getValidTime(), result);
            if (!isPass) {
                return false;
            }
        }
        return true;
    }

    //判断这个时间 在改计划中是否有冲突
    private boolean checkTime(String date, EditPlanEntity.FollowLogListBean result) {
        // One calendar is reset to each repeating row's own date before that row is expanded.
        Calendar calendar = Calendar.getInstance();
        // Setting the time to now only matters for the fields that calendar.set below leaves
        // alone; year, month and day come from each row.
        calendar.setTime(new Date());
        for (EditPlanEntity.FollowLogListBean resultFor : datas) {
            //跳过自己对比自己
            if (result == resultFor) {
                continue;
            }
            // Model "1" is a single visit, matched on its own date. Any other model is expanded
            // into intervalNum dates spaced intervalDay apart. Example: with intervalDay 30 and
            // intervalNum 3, a row dated D yields D, D+30 and D+60 days.
            if ("1".equals(resultFor.getModel())) {
                if (date.equals(resultFor.getValidTime())) {
                    return false;
                }
            } else {
                // validTime is expected as year-month-day split by hyphens, the format setTime
                // writes.
                String[] split = resultFor.getValidTime().split("-");
                calendar.set(Integer.parseInt(split[0]), Integer.parseInt(split[1]) - 1, Integer.parseInt(split[2]));
                // intervalNum is parsed again on each pass, so it must hold digits for any row
                // whose model is not "1".
                for (int i = 0; i < Integer.parseInt(resultFor.getIntervalNum()); i++) {
                    if (date.equals(TimeChange.getFormatTime(calendar.getTime(), "yyyy-MM-dd"))) {
                        return false;
                    }
                    calendar.add(Calendar.DAY_OF_MONTH, Integer.parseInt(resultFor.getIntervalDay()));
                }

            }

        }

        return true;
    }


    /**
     * Passing null skips no row, since no list element is the same object as null; a non-null
     * argument leaves that row out of the check.
     */
    private boolean checkAllData(EditPlanEntity.FollowLogListBean result) {
        for (EditPlanEntity.FollowLogListBean resultFor : datas) {
            //跳过自己对比自己
            if (result == resultFor) {
                continue;
            }
            if (!checkData(resultFor)) {
                return false;
            }
        }
        return true;
    }

    /**
     * A row needs a date and content; interval day and count are required only when model is "2",
     * and a row in single mode passes with them empty.
     */
    private boolean checkData(EditPlanEntity.FollowLogListBean result) {

        if (TextUtils.isEmpty(result.getValidTime())) {
            return false;
        }
        if ("2".equals(result.getModel())) {
            if (TextUtils.isEmpty(result.getIntervalDay()) || TextUtils.isEmpty(result.getIntervalNum())) {
                return false;
            }
        }
        if (TextUtils.isEmpty(result.getContent())) {
            return false;
        }
        return true;
    }

    //保存至病人端
    private void savePlan() {
        // datas starts with one row and only shrinks through row deletion, so this stops a save
        // after every row was removed.
        if (datas.size() <= 0) {
            ToastUtils.showToast("\u8bf7\u81f3\u5c11\u6dfb\u52a0\u4e00\u6761\u8ba1\u5212\u5185\u5bb9", 100);
            return;
        }

        if (!checkAllData(null)) {
            ToastUtils.showToast("\u8bf7\u5148\u5b8c\u5584\u76f8\u5173\u4fe1\u606f", 100);
            return;
        }
        if (!checkAllTime()) {
            ToastUtils.showToast("\u8ba1\u5212\u4e2d\u5305\u542b\u76f8\u540c\u65f6\u95f4\u8bf7\u9009\u62e9\u5176\u5b83\u65f6\u95f4", 100);
            return;
        }

        // The stored "userId" preference becomes userIdDoctor, while the userId from the intent is
        // sent as userId, so the two ids come from different sources.
        String userIdDoctor = (String) SharedPreferencesUtils.getParam("userId", "");
        EditPlanEntity planEntity = new EditPlanEntity();
        planEntity.setUserId(userId);
        planEntity.setUserIdDoctor(userIdDoctor);
        // The live row list is attached, so it is serialized for the log line and the request as
        // it is at this moment.
        planEntity.setFollowLogList(datas);
        LogUtil.v("TAG", GsonUtils.gsonToString(planEntity));

        // The request runs on the io scheduler and its callbacks on the main thread, so the toast,
        // setResult and finish below touch the UI safely.
        NetWorkManager.getInstance(FollowPlanEditActivity.this).retrofit.create(ApiDoctorInterface.class)
                .addFollow(planEntity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<String> followResult) {
                        ToastUtils.showToast(followResult.getMsg(), 100);
                        // Any state other than "200" leaves the screen open with the server
                        // message shown, so the user can edit and retry.
                        if (!"200".equals(followResult.getState())) {
                            return;
                        }
                        // Result code 101 with no Intent is what the calling screen gets after a
                        // successful save.
                        setResult(101);
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network error hides the loading indicator and shows a message.
                        stopLoading();
                        ToastUtils.showToast(R.string.nonet, 100);
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }

    //保存至模板
    private void saveTemplate() {
        // Unlike savePlan, this runs no field or date check of its own and relies on
        // inputNameDialog having checked the fields first.
        if (datas.size() <= 0) {
            ToastUtils.showToast("\u8bf7\u81f3\u5c11\u6dfb\u52a0\u4e00\u6761\u6a21\u677f\u5185\u5bb9", 100);
            return;
        }
        NetWorkManager.getInstance(FollowPlanEditActivity.this).retrofit.create(ApiDoctorInterface.class)
                .addFollowTemplate(datas)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<String> templateResult) {
                        ToastUtils.showToast(templateResult.getMsg(), 100);
                        // On success or failure alike the screen stays open and only the server
                        // message is shown; the early return leaves nothing else to skip.
                        if (!"200".equals(templateResult.getState())) {
                            return;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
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
     * Binds each row's views to its bean and writes every user edit straight back into that bean,
     * which is the object the checks and saves read.
     */
    private class PlanEditAdapter extends CommonRecyclerAdapter<EditPlanEntity.FollowLogListBean> {

        public PlanEditAdapter(Context mContext, List<EditPlanEntity.FollowLogListBean> mDatas, int mItemLayoutId) {
            super(mContext, mDatas, mItemLayoutId);
        }

        @Override
        public void convert(final CommonRecyclerHolder holder, final EditPlanEntity.FollowLogListBean data) {
            // Row views are reused, so every bind first detaches the old handlers, then writes the
            // bean's values into the views, then attaches new handlers closed over this bean.
            RadioGroup rgCishu = holder.getView(R.id.rgCishu);
            RadioGroup rgPinlv = holder.getView(R.id.rgPinlv);
            RadioButton rbCustom = holder.getView(R.id.rbCustom);
            EditText etInputDay = holder.getView(R.id.etInputDay);
            EditText etInputNum = holder.getView(R.id.etInputNum);
            LinearLayout layoutPinlv = holder.getView(R.id.layoutPinlv);
            XfeiVoiceInputButton btnVoiceFllow = holder.getView(R.id.btnVoiceFllow);
            XfeiVoiceInputButton btnVoiceRemarks = holder.getView(R.id.btnVoiceRemarks);
            EditText etInputFllow = holder.getView(R.id.etInputFllow);
            EditText etInputRemarks = holder.getView(R.id.etInputRemarks);
            holder.setTextWatcher(R.id.etInputFllow, null);
            holder.setTextWatcher(R.id.etInputRemarks, null);
            holder.setTextWatcher(R.id.etInputDay, null);
            holder.setTextWatcher(R.id.etInputNum, null);
            // Without clearing these, check and setText calls below could run handlers left from
            // another row and write its values into that row's bean.
            rgCishu.setOnCheckedChangeListener(null);
            rgPinlv.setOnCheckedChangeListener(null);
            rbCustom.setOnCheckedChangeListener(null);

            // If model is neither "1" nor "2", as in a new empty row, neither branch runs and the
            // mode radios and interval fields keep whatever state the view had.
            holder.setText(R.id.tvTime, data.getValidTime());
            if ("1".equals(data.getModel())) {
                rgCishu.check(R.id.rbDanci);
                layoutPinlv.setVisibility(View.GONE);
                etInputDay.setText("");
                etInputNum.setText("");
            }
            if ("2".equals(data.getModel())) {
                rgCishu.check(R.id.rbDuoci);
                layoutPinlv.setVisibility(View.VISIBLE);
                // With the listener detached, checking rbCustom here does not clear the preset
                // radios as a user tap would.
                if (data.isCustom()) {
                    rbCustom.setChecked(data.isCustom());
                } else {
                    // pinlvMode "1" to "4" pick the preset buttons; other values leave the group
                    // as it was.
                    switch (data.getPinlvMode()) {
                        case "1":
                            rgPinlv.check(R.id.rbOneMonth);
                            break;
                        case "2":
                            rgPinlv.check(R.id.rbThreeMonth);
                            break;
                        case "3":
                            rgPinlv.check(R.id.rbSixMonth);
                            break;
                        case "4":
                            rgPinlv.check(R.id.rbTwelveMonth);
                            break;
                    }
                }
                // The saved interval values are shown only in repeating mode; single mode empties
                // both fields.
                etInputDay.setText(data.getIntervalDay());
                etInputNum.setText(data.getIntervalNum());
            }
            etInputFllow.setText(data.getContent());
            etInputRemarks.setText(data.getRemarks());


            //随访计划语音输入
            btnVoiceFllow.setOnFinishedRecordListener(new XfeiVoiceInputButton.OnFinishedRecordListener() {
                @Override
                public void onRecordSuccess(String json) {
                    // Recognized speech is appended to the current text, and the content watcher
                    // below then copies the whole field into the bean.
                    etInputFllow.append(json);
                }

                @Override
                public void onError(String data) {
                    ToastUtils.showToast(data, 100);
                }
            });
            holder.setTextWatcher(R.id.etInputFllow, new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The full field text is copied on every change, so the bean always matches
                    // what is on screen.
                    data.setContent(etInputFllow.getText() + "");
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            //备注语音输入
            btnVoiceRemarks.setOnFinishedRecordListener(new XfeiVoiceInputButton.OnFinishedRecordListener() {
                @Override
                public void onRecordSuccess(String json) {
                    etInputRemarks.append(json);
                }

                @Override
                public void onError(String data) {
                    ToastUtils.showToast(data, 100);
                }
            });
            holder.setTextWatcher(R.id.etInputRemarks, new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    data.setRemarks(etInputRemarks.getText() + "");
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
                    data.setIntervalDay(etInputDay.getText() + "");
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Values below 1, such as "0" or "00", are replaced by "1" with the cursor
                    // placed after it; that setText fires this watcher again, which stores "1" in
                    // the bean. BigInteger parsing keeps long digit strings from overflowing.
                    if (!TextUtils.isEmpty(etInputDay.getText() + "") && new BigInteger(etInputDay.getText() + "").compareTo(BigInteger.ONE) < 0) {
                        etInputDay.setText("1");
                        etInputDay.setSelection(1);
                    }
                }
            });
            holder.setTextWatcher(R.id.etInputNum, new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    data.setIntervalNum(etInputNum.getText() + "");
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (!TextUtils.isEmpty(etInputNum.getText() + "") && new BigInteger(etInputNum.getText() + "").compareTo(BigInteger.ONE) < 0) {
                        etInputNum.setText("1");
                        etInputNum.setSelection(1);
                    }
                }
            });


            //判断是否多次
            rgCishu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Switching to single clears both interval fields, and their watchers then
                    // store empty strings in the bean; switching to repeating fills in 30 days,
                    // while the count field is left as it is.
                    switch (group.getCheckedRadioButtonId()) {
                        case R.id.rbDanci:
                            layoutPinlv.setVisibility(View.GONE);
                            etInputDay.setText("");
                            etInputNum.setText("");
                            data.setModel("1");
                            break;
                        case R.id.rbDuoci:
                            layoutPinlv.setVisibility(View.VISIBLE);
                            data.setModel("2");
                            // This setText goes through the day watcher, so the bean gets "30" as
                            // its intervalDay as well.
                            etInputDay.setText("30");
                            break;
                    }
                }
            });

            //月份点击事件
            rgPinlv.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // A checked id of -1 means the group was cleared, which rbCustom's listener
                    // does, so this branch puts the row into custom mode; any preset choice leaves
                    // custom mode, locks the day field and resets pinlvMode before the switch sets
                    // it again.
                    if (-1 != group.getCheckedRadioButtonId()) {
                        data.setCustom(false);
                        data.setPinlvMode("");
                        //自定义频率 取消选中，输入内容变灰，失效状态
                        rbCustom.setChecked(false);
                        etInputDay.setEnabled(false);
                        etInputDay.setTextColor(Color.parseColor("#999999"));
                    } else {
                        data.setCustom(true);
                        //自定义频率 选中，输入内容可用
                        rbCustom.setChecked(true);
                        etInputDay.setEnabled(true);
                        etInputDay.setTextColor(Color.parseColor("#06BA8E"));

                    }
                    // Each preset button writes its fixed day count, 30, 90, 180 or 365, and its
                    // pinlvMode, "1" to "4", in that order.
                    switch (group.getCheckedRadioButtonId()) {
                        case R.id.rbOneMonth:
                            etInputDay.setText("30");
                            data.setPinlvMode("1");
                            break;
                        case R.id.rbThreeMonth:
                            etInputDay.setText("90");
                            data.setPinlvMode("2");
                            break;
                        case R.id.rbSixMonth:
                            etInputDay.setText("180");
                            data.setPinlvMode("3");
                            break;
                        case R.id.rbTwelveMonth:
                            etInputDay.setText("365");
                            data.setPinlvMode("4");
                            break;
                    }
                    // This copies the day field into the bean again, because the day field is
                    // disabled for presets and is written from here instead of by typing.
                    data.setIntervalDay(etInputDay.getText() + "");
                }
            });
            //自定义频率
            rbCustom.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Clearing the preset group makes its listener run with no checked button, and
                    // that branch also marks the row custom and enables the day field.
                    if (isChecked) {
                        rgPinlv.clearCheck();
                        etInputDay.setEnabled(true);
                        etInputDay.setTextColor(Color.parseColor("#06BA8E"));
                        data.setCustom(true);
                    }
                }
            });

            //点击事件
            holder.setOnClickListener(new ListenerWithPosition.OnClickWithPositionListener() {
                @Override
                public void onClick(View v, int position, Object object) {
                    switch (v.getId()) {
                        case R.id.btnDelPlan:
                            // The row is removed at the position the holder reports; the toast is
                            // shown right after, without any confirmation step.
                            removeData(position);
                            ToastUtils.showToast("\u5220\u9664\u6210\u529f", 100);
                            break;
                        case R.id.layoutTime:
                            setTime((TextView) holder.getView(R.id.tvTime), data);
                            break;
                    }
                }
            }, R.id.btnDelPlan, R.id.layoutTime);
        }

        /**
         * Opens a date picker that starts at the row's current date when one is shown and writes
         * the picked date both to the label and to the bean's validTime.
         */
        private void setTime(final TextView tvTime, final EditPlanEntity.FollowLogListBean result) {
            Calendar selectedDate = Calendar.getInstance();
            // startDate is the moment of the call, so days before today are outside the picker's
            // range.
            Calendar startDate = Calendar.getInstance();
            Calendar endDate = Calendar.getInstance();
            // Calendar months count from 0, so month 11 is the last month of that year.
            endDate.set(2099, 11, 31);
            String oldTime = tvTime.getText().toString().trim();
            // A date is parsed only when the label holds a hyphen; an empty label leaves the
            // picker on today.
            if (!TextUtils.isEmpty(oldTime) && oldTime.indexOf("-") >= 0) {
                String[] split = oldTime.split("-");
                selectedDate.set(Calendar.YEAR, Integer.parseInt(split[0]));
                selectedDate.set(Calendar.MONTH, Integer.parseInt(split[1]) - 1);
                selectedDate.set(Calendar.DATE, Integer.parseInt(split[2]));
            }
            SelectPickeUtils.getInstance(FollowPlanEditActivity.this).showTimePickerView(new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // The yyyy-MM-dd format written here is the one checkTime splits on hyphens
                    // and compares as text.
                    String formatTime = TimeChange.getFormatTime(date, "yyyy-MM-dd");
                    tvTime.setText(formatTime);
                    result.setValidTime(formatTime);
                }
            }, startDate, endDate, selectedDate);
        }
    }
}
