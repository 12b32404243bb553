/*
 * Builds and immediately shows pickerview option and date dialogs that use custom layouts, with
 * the cancel and confirm text views wired by hand. Each show method stores the built dialog in a
 * field as soon as build() returns. The click handlers read that field at click time. Confirming
 * closes the dialog and then calls returnData(), which hands the selection to the caller's
 * listener. All three methods share the same colour, text size and line-spacing settings. The two
 * date methods differ only in whether a range and a start date are passed in.
 */
package com.obnoria.doctoronline.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.obnoria.doctoronline.R;

import java.util.Calendar;
import java.util.List;

/**
 * Builds pickerview dialogs with the context it was obtained with, keeping the most recently built
 * options picker and time picker.
 */
public class SelectPickeUtils<T> {
    /**
     * Context handed to both builders; getInstance sets it right after the private constructor
     * runs.
     */
    private Context context;
    /**
     * Options dialog last built by showPickerView. It is assigned as soon as build() returns and
     * before show(), so it is set by the time any click handler reads it.
     */
    private OptionsPickerView pvOptions = null;
    /**
     * Shared by both showTimePickerView overloads. The handlers read it at click time, so they act
     * on whichever date dialog this instance built last.
     */
    private TimePickerView pvTime = null;
    /**
     * Private, so instances come only from getInstance, which also supplies the context.
     */
    private SelectPickeUtils() {
    }

    /**
     * Each call returns a new instance that builds its pickers with the context passed here. No
     * instance or context is kept in static fields.
     */
    public static SelectPickeUtils getInstance(Context context) {
        SelectPickeUtils utils = new SelectPickeUtils();
        utils.context = context;
        return utils;
    }



    /**
     * Builds an options dialog with one wheel column filled from datas, shows it and returns it.
     * The title is used twice: in setTitleText and in the select_show text view of the custom
     * layout. The chosen index reaches listener only when the confirm view's handler calls
     * returnData().
     */
    public OptionsPickerView showPickerView(final String title, List<T> datas, OnOptionsSelectListener listener) {
        pvOptions = new OptionsPickerBuilder(context, listener).setTitleText(title)//标题
                .setDividerColor(Color.GRAY)//设置分割线的颜色
                .setTextColorCenter(Color.parseColor("#0CBBA4"))//设置选中项文字颜色
                .setCancelColor(Color.parseColor("#999999"))
                .setSubmitColor(Color.parseColor("#0CBBA4"))
                .setContentTextSize(20)
                .setTitleSize(22)
                .setTitleBgColor(Color.WHITE)
                .setLayoutRes(R.layout.selcet_opition_layout, new CustomListener() {
                    // Receives the inflated custom layout and looks up three text views by id. The
                    // layout must define cancel, select and select_show; otherwise findViewById
                    // returns null and the calls below throw.
                    @Override
                    public void customLayout(View v) {
                        TextView cancel = (TextView) v.findViewById(R.id.cancel);
                        TextView select = (TextView) v.findViewById(R.id.select);
                        TextView seleX = (TextView) v.findViewById(R.id.select_show);
                        seleX.setText(title);
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Cancel only closes the dialog and never calls returnData(), so
                                // listener is not called.
                                pvOptions.dismiss();
                            }
                        });
                        select.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The pvOptions field is read at click time, so it points to the
                                // picker most recently built by this instance. It closes
                                // first, then returnData() passes the current selection to the
                                // listener.
                                pvOptions.dismiss();
                                pvOptions.returnData();
                            }
                        });
                    }
                }).setLineSpacingMultiplier(2.2f).build();

        // Fills the single wheel with datas, which needs the dialog that build() just created.
        // Then show() displays it, and the returned dialog lets the caller dismiss it later.
        pvOptions.setPicker(datas);
        pvOptions.show();
        return pvOptions;
    }

    /**
     * Shows a date dialog that opens on the current date, with no range passed to the builder.
     * Confirm closes it and reports the chosen date through listener.
     */
    public void showTimePickerView(OnTimeSelectListener listener){
        // setType turns on the year, month and day wheels and turns off the other three, so only
        // the first three of the six labels are in use.
        pvTime = new TimePickerBuilder(context, listener).setTitleText("日期")//标题
                .setDividerColor(Color.GRAY)//设置分割线的颜色
                .setTextColorCenter(Color.parseColor("#0CBBA4"))//设置选中项文字颜色
                .setCancelColor(Color.parseColor("#999999"))
                .setSubmitColor(Color.parseColor("#0CBBA4"))
                .setContentTextSize(20)
                .setTitleSize(22)
                .setTitleBgColor(Color.WHITE)
                .setBgColor(Color.WHITE)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年","月","日","时","分","秒")
                .setLayoutRes(R.layout.selcet_opition_layout_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView cancel = (TextView) v.findViewById(R.id.cancel);
                        TextView select = (TextView) v.findViewById(R.id.select);
                        TextView seleX = (TextView) v.findViewById(R.id.select_show);
                        // The header text here is fixed, unlike showPickerView, which shows its
                        // title argument.
                        seleX.setText("日期");
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                pvTime.dismiss();
                            }
                        });
                        select.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                pvTime.dismiss();
                                pvTime.returnData();
                            }
                        });
                    }
                }).setLineSpacingMultiplier(2.2f)//设置两横线之间的间隔倍数
                .setDate(Calendar.getInstance())
                .build();
        // Returns nothing, unlike showPickerView; the dialog is reachable only through pvTime.
        pvTime.show();
    }

    /**
     * Same dialog as the one-argument overload, but the wheels are limited to startDate through
     * endDate and open on nowDate. The three Calendar values go to the builder as given, with no
     * check here that nowDate lies inside the range.
     */
    public void showTimePickerView(OnTimeSelectListener listener, Calendar startDate, Calendar endDate, Calendar nowDate){
        pvTime = new TimePickerBuilder(context, listener).setTitleText("日期")//标题
                .setDividerColor(Color.GRAY)//设置分割线的颜色
                .setTextColorCenter(Color.parseColor("#0CBBA4"))//设置选中项文字颜色
                .setCancelColor(Color.parseColor("#999999"))
                .setSubmitColor(Color.parseColor("#0CBBA4"))
                .setContentTextSize(20)
                .setTitleSize(22)
                .setTitleBgColor(Color.WHITE)
                .setBgColor(Color.WHITE)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年","月","日","时","分","秒")
                .setLayoutRes(R.layout.selcet_opition_layout_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView cancel = (TextView) v.findViewById(R.id.cancel);
                        TextView select = (TextView) v.findViewById(R.id.select);
                        TextView seleX = (TextView) v.findViewById(R.id.select_show);
                        seleX.setText("日期");
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                pvTime.dismiss();
                            }
                        });
                        select.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                pvTime.dismiss();
                                pvTime.returnData();
                            }
                        });
                    }
                }).setRangDate(startDate,endDate)
                .setLineSpacingMultiplier(2.2f)//设置两横线之间的间隔倍数
                .setDate(nowDate)
                .build();
        pvTime.show();
    }
}
