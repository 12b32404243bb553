/*
 * Shows fourteen checkable cells, one for each pairing of a week value "1" to "7" with a time
 * value "0" (ctMo cells) or "1" (ctAf cells), and keeps a list of WeekEntity records that mirrors
 * which cells are checked. The constructors only inflate the layout and look up its views, so taps
 * are ignored until setOnClick is called. setData ticks the cell for each record, onClick toggles
 * a cell and adds or removes the matching record, and clean resets both the list and every check.
 * getData hands out the live list, so callers see later taps without calling it again.
 */
package com.obnoria.doctoronline.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.entity.WeekEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener; onClick tells the tapped container apart by its view id.
 */
public class DepartmentTimeView extends FrameLayout implements View.OnClickListener{

    /**
     * Root of the inflated layout; every view field below is looked up inside it.
     */
    private View contentView;
    /**
     * Tappable containers; each wraps the CheckedTextView with the same suffix and receives the
     * click instead of the check itself.
     */
    private RelativeLayout reMoWeek1,reMoWeek2,reMoWeek3,reMoWeek4,reMoWeek5,reMoWeek6,reMoWeek7;
    private CheckedTextView ctMoWeek1,ctMoWeek2,ctMoWeek3,ctMoWeek4,ctMoWeek5,ctMoWeek6,ctMoWeek7;
    private RelativeLayout reAfWeek1,reAfWeek2,reAfWeek3,reAfWeek4,reAfWeek5,reAfWeek6,reAfWeek7;
    private CheckedTextView ctAfWeek1,ctAfWeek2,ctAfWeek3,ctAfWeek4,ctAfWeek5,ctAfWeek6,ctAfWeek7;
    /**
     * Records of the currently checked cells, one WeekEntity each with week and time strings;
     * created once and only cleared or edited in place, so the reference returned by getData stays
     * valid.
     */
    private List<WeekEntity> mData;

    public DepartmentTimeView(Context context) {
        super(context);
        initView(context);
    }

    public DepartmentTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DepartmentTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        // Inflating with a null root drops the layout-level params from the XML, which is why an
        // explicit MATCH_PARENT width and WRAP_CONTENT height are set before the view is added.
        contentView= LayoutInflater.from(context).inflate(R.layout.department_time_layout,null);
        FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        contentView.setLayoutParams(params);
        this.addView(contentView);
        setBackgroundResource(R.drawable.week_root_bg);
        // Each cast assumes the layout holds a view of that type under that id; findViewById
        // returns null for a missing id, and the error then surfaces at setOnClick or setChecked.
        reMoWeek1=(RelativeLayout)contentView.findViewById(R.id.reMoWeek1);
        reMoWeek2=(RelativeLayout)contentView.findViewById(R.id.reMoWeek2);
        reMoWeek3=(RelativeLayout)contentView.findViewById(R.id.reMoWeek3);
        reMoWeek4=(RelativeLayout)contentView.findViewById(R.id.reMoWeek4);
        reMoWeek5=(RelativeLayout)contentView.findViewById(R.id.reMoWeek5);
        reMoWeek6=(RelativeLayout)contentView.findViewById(R.id.reMoWeek6);
        reMoWeek7=(RelativeLayout)contentView.findViewById(R.id.reMoWeek7);
        ctMoWeek1=(CheckedTextView)contentView.findViewById(R.id.ctMoWeek1);
        ctMoWeek2=(CheckedTextView)contentView.findViewById(R.id.ctMoWeek2);
        ctMoWeek3=(CheckedTextView)contentView.findViewById(R.id.ctMoWeek3);
        ctMoWeek4=(CheckedTextView)contentView.findViewById(R.id.ctMoWeek4);
        ctMoWeek5=(CheckedTextView)contentView.findViewById(R.id.ctMoWeek5);
        ctMoWeek6=(CheckedTextView)contentView.findViewById(R.id.ctMoWeek6);
        ctMoWeek7=(CheckedTextView)contentView.findViewById(R.id.ctMoWeek7);
        reAfWeek1=(RelativeLayout)contentView.findViewById(R.id.reAfWeek1);
        reAfWeek2=(RelativeLayout)contentView.findViewById(R.id.reAfWeek2);
        reAfWeek3=(RelativeLayout)contentView.findViewById(R.id.reAfWeek3);
        reAfWeek4=(RelativeLayout)contentView.findViewById(R.id.reAfWeek4);
        reAfWeek5=(RelativeLayout)contentView.findViewById(R.id.reAfWeek5);
        reAfWeek6=(RelativeLayout)contentView.findViewById(R.id.reAfWeek6);
        reAfWeek7=(RelativeLayout)contentView.findViewById(R.id.reAfWeek7);
        ctAfWeek1=(CheckedTextView)contentView.findViewById(R.id.ctAfWeek1);
        ctAfWeek2=(CheckedTextView)contentView.findViewById(R.id.ctAfWeek2);
        ctAfWeek3=(CheckedTextView)contentView.findViewById(R.id.ctAfWeek3);
        ctAfWeek4=(CheckedTextView)contentView.findViewById(R.id.ctAfWeek4);
        ctAfWeek5=(CheckedTextView)contentView.findViewById(R.id.ctAfWeek5);
        ctAfWeek6=(CheckedTextView)contentView.findViewById(R.id.ctAfWeek6);
        ctAfWeek7=(CheckedTextView)contentView.findViewById(R.id.ctAfWeek7);
        // Created only after all lookups; setData, onClick and clean rely on it being non-null.
        mData=new ArrayList<>();
    }

    /**
     * Registers this view on all fourteen containers and must be called once after construction;
     * without it the cells still show data but cannot be toggled.
     */
    public void setOnClick(){
        reMoWeek1.setOnClickListener(this);
        reMoWeek2.setOnClickListener(this);
        reMoWeek3.setOnClickListener(this);
        reMoWeek4.setOnClickListener(this);
        reMoWeek5.setOnClickListener(this);
        reMoWeek6.setOnClickListener(this);
        reMoWeek7.setOnClickListener(this);
        reAfWeek1.setOnClickListener(this);
        reAfWeek2.setOnClickListener(this);
        reAfWeek3.setOnClickListener(this);
        reAfWeek4.setOnClickListener(this);
        reAfWeek5.setOnClickListener(this);
        reAfWeek6.setOnClickListener(this);
        reAfWeek7.setOnClickListener(this);
    }

    /**
     * Copies the given list into mData, so later edits to the caller's list do not reach this
     * view; the list must be non-null and each record needs non-null week and time, since equals
     * is called on them.
     */
    public void setData(List<WeekEntity> list){
        mData.clear();
        mData.addAll(list);
        // Only sets checks to true, so cells already checked stay checked even if the new list
        // lacks them; call clean first to show exactly the new data. Records whose week or time
        // falls outside "1" to "7" and "0" or "1" are kept in mData but tick no cell. For example,
        // week "3" with time "1" matches the sixth branch and checks ctAfWeek3.
        for(int i=0;i<mData.size();i++){
            if(mData.get(i).getWeek().equals("1")&&mData.get(i).getTime().equals("0")){
                ctMoWeek1.setChecked(true);
            }else if(mData.get(i).getWeek().equals("1")&&mData.get(i).getTime().equals("1")){
                ctAfWeek1.setChecked(true);
            }else if(mData.get(i).getWeek().equals("2")&&mData.get(i).getTime().equals("0")){
                ctMoWeek2.setChecked(true);
            }else if(mData.get(i).getWeek().equals("2")&&mData.get(i).getTime().equals("1")){
                ctAfWeek2.setChecked(true);
            }else if(mData.get(i).getWeek().equals("3")&&mData.get(i).getTime().equals("0")){
                ctMoWeek3.setChecked(true);
            }else if(mData.get(i).getWeek().equals("3")&&mData.get(i).getTime().equals("1")){
                ctAfWeek3.setChecked(true);
            }else if(mData.get(i).getWeek().equals("4")&&mData.get(i).getTime().equals("0")){
                ctMoWeek4.setChecked(true);
            }else if(mData.get(i).getWeek().equals("4")&&mData.get(i).getTime().equals("1")){
                ctAfWeek4.setChecked(true);
            }else if(mData.get(i).getWeek().equals("5")&&mData.get(i).getTime().equals("0")){
                ctMoWeek5.setChecked(true);
            }else if(mData.get(i).getWeek().equals("5")&&mData.get(i).getTime().equals("1")){
                ctAfWeek5.setChecked(true);
            }else if(mData.get(i).getWeek().equals("6")&&mData.get(i).getTime().equals("0")){
                ctMoWeek6.setChecked(true);
            }else if(mData.get(i).getWeek().equals("6")&&mData.get(i).getTime().equals("1")){
                ctAfWeek6.setChecked(true);
            }else if(mData.get(i).getWeek().equals("7")&&mData.get(i).getTime().equals("0")){
                ctMoWeek7.setChecked(true);
            }else if(mData.get(i).getWeek().equals("7")&&mData.get(i).getTime().equals("1")){
                ctAfWeek7.setChecked(true);
            }
        }
    }

    /**
     * Removes the first record whose week and time equal the given strings; later duplicates stay.
     * If none matches, entity stays null and remove(null) drops nothing unless the list itself
     * holds a null.
     */
    private void delete(String week,String time){
        WeekEntity entity=null;
        for(int i=0;i<mData.size();i++){
            if(mData.get(i).getWeek().equals(week)&&mData.get(i).getTime().equals(time)){
                entity=mData.get(i);
                break;
            }
        }
        mData.remove(entity);
    }

    /**
     * Appends a new record without looking for an existing one; onClick reaches it only when the
     * cell was unchecked, which keeps one record per cell for lists built by taps alone.
     */
    private void add(String week,String time){
        WeekEntity entity=new WeekEntity();
        entity.setWeek(week);
        entity.setTime(time);
        mData.add(entity);
    }

    @Override
    public void onClick(View v) {
        // The checked state read before toggling decides the branch: a checked cell is unchecked
        // and its record deleted, an unchecked one is checked and a record added. Tapping
        // reAfWeek3 while ctAfWeek3 is clear checks it and appends week "3", time "1"; a second
        // tap clears it and deletes that record.
        switch (v.getId()){
            case R.id.reMoWeek1:
                if(ctMoWeek1.isChecked()){
                    ctMoWeek1.setChecked(false);
                    delete("1","0");
                }else{
                    ctMoWeek1.setChecked(true);
                    add("1","0");
                }
                break;
            case R.id.reMoWeek2:
                if(ctMoWeek2.isChecked()){
                    ctMoWeek2.setChecked(false);
                    delete("2","0");
                }else{
                    ctMoWeek2.setChecked(true);
                    add("2","0");
                }
                break;
            case R.id.reMoWeek3:
                if(ctMoWeek3.isChecked()){
                    ctMoWeek3.setChecked(false);
                    delete("3","0");
                }else{
                    ctMoWeek3.setChecked(true);
                    add("3","0");
                }
                break;
            case R.id.reMoWeek4:
                if(ctMoWeek4.isChecked()){
                    ctMoWeek4.setChecked(false);
                    delete("4","0");
                }else{
                    ctMoWeek4.setChecked(true);
                    add("4","0");
                }
                break;
            case R.id.reMoWeek5:
                if(ctMoWeek5.isChecked()){
                    ctMoWeek5.setChecked(false);
                    delete("5","0");
                }else{
                    ctMoWeek5.setChecked(true);
                    add("5","0");
                }
                break;
            case R.id.reMoWeek6:
                if(ctMoWeek6.isChecked()){
                    ctMoWeek6.setChecked(false);
                    delete("6","0");
                }else{
                    ctMoWeek6.setChecked(true);
                    add("6","0");
                }
                break;
            case R.id.reMoWeek7:
                if(ctMoWeek7.isChecked()){
                    ctMoWeek7.setChecked(false);
                    delete("7","0");
                }else{
                    ctMoWeek7.setChecked(true);
                    add("7","0");
                }
                break;
            case R.id.reAfWeek1:
                if(ctAfWeek1.isChecked()){
                    ctAfWeek1.setChecked(false);
                    delete("1","1");
                }else{
                    ctAfWeek1.setChecked(true);
                    add("1","1");
                }
                break;
            case R.id.reAfWeek2:
                if(ctAfWeek2.isChecked()){
                    ctAfWeek2.setChecked(false);
                    delete("2","1");
                }else{
                    ctAfWeek2.setChecked(true);
                    add("2","1");
                }
                break;
            case R.id.reAfWeek3:
                if(ctAfWeek3.isChecked()){
                    ctAfWeek3.setChecked(false);
                    delete("3","1");
                }else{
                    ctAfWeek3.setChecked(true);
                    add("3","1");
                }
                break;
            case R.id.reAfWeek4:
                if(ctAfWeek4.isChecked()){
                    ctAfWeek4.setChecked(false);
                    delete("4","1");
                }else{
                    ctAfWeek4.setChecked(true);
                    add("4","1");
                }
                break;
            case R.id.reAfWeek5:
                if(ctAfWeek5.isChecked()){
                    ctAfWeek5.setChecked(false);
                    delete("5","1");
                }else{
                    ctAfWeek5.setChecked(true);
                    add("5","1");
                }
                break;
            case R.id.reAfWeek6:
                if(ctAfWeek6.isChecked()){
                    ctAfWeek6.setChecked(false);
                    delete("6","1");
                }else{
                    ctAfWeek6.setChecked(true);
                    add("6","1");
                }
                break;
            case R.id.reAfWeek7:
                if(ctAfWeek7.isChecked()){
                    ctAfWeek7.setChecked(false);
                    delete("7","1");
                }else{
                    ctAfWeek7.setChecked(true);
                    add("7","1");
                }
                break;
                default:
                    break;
        }
    }

    /**
     * Returns mData itself rather than a copy, so a caller's changes alter the view's state
     * without updating any check.
     */
    public List<WeekEntity> getData(){
        return mData;
    }

    /**
     * Empties the list and unchecks all fourteen cells, bringing both back in step; listeners set
     * by setOnClick stay in place.
     */
    public void clean(){
        mData.clear();
        ctMoWeek1.setChecked(false);
        ctMoWeek2.setChecked(false);
        ctMoWeek3.setChecked(false);
        ctMoWeek4.setChecked(false);
        ctMoWeek5.setChecked(false);
        ctMoWeek6.setChecked(false);
        ctMoWeek7.setChecked(false);
        ctAfWeek1.setChecked(false);
        ctAfWeek2.setChecked(false);
        ctAfWeek3.setChecked(false);
        ctAfWeek4.setChecked(false);
        ctAfWeek5.setChecked(false);
        ctAfWeek6.setChecked(false);
        ctAfWeek7.setChecked(false);
    }
}
