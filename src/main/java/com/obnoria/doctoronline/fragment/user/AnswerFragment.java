/*
 * Shows one question and its options as a single-choice list. When an option is tapped, only that
 * option is marked selected, and an event with action 1010, the option id and this fragment's
 * position goes to the default EventBus. The fragment must be created through getInstance, because
 * initData reads the question and position from the arguments that getInstance sets. initView and
 * addListener do nothing here.
 */
package com.obnoria.doctoronline.fragment.user;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.BindView;

import com.common.myapplibrary.BaseFrament;
import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.adapter.ListenerWithPosition;
import com.common.myapplibrary.view.MyRecyclerView;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.entity.EventBusMsg;
import com.obnoria.doctoronline.entity.ItemQuestionsEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AnswerFragment extends BaseFrament {

    @BindView(R.id.tvSubject)
    TextView tvSubject;
    @BindView(R.id.recyclerOption)
    MyRecyclerView recyclerOption;


    private AnswerListAdapter adapter = null;
    /**
     * Option list handed to the adapter; it is refilled from the question each time initData runs.
     */
    private List<ItemQuestionsEntity.Option> datas = new ArrayList<>();

    /**
     * Index given to getInstance; it is sent with each answer event so a listener can tell which
     * question was answered.
     */
    private int mPosition ;
    private String questionsId ;


    /**
     * The argument keys "data" and "position" must match the ones initData reads back.
     */
    public static AnswerFragment getInstance(int position, ItemQuestionsEntity entity){

        Bundle bundle = new Bundle();
        bundle.putSerializable("data",entity);
        bundle.putInt("position",position);

        AnswerFragment answerFragment = new AnswerFragment();
        answerFragment.setArguments(bundle);

        return answerFragment;
    }

    @Override
    protected int findViewByLayout() {
        return R.layout.fragment_user_answer;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {


        // getArguments is null unless the fragment came from getInstance, and then this line
        // throws.
        mPosition = getArguments().getInt("position");
        ItemQuestionsEntity entity = (ItemQuestionsEntity)getArguments().getSerializable("data");

        questionsId = entity.getId();

        tvSubject.setText(entity.getTitle());

        // Clearing before addAll keeps options from being duplicated if initData runs again.
        datas.clear();
        datas.addAll(entity.getOptions());
        adapter = new AnswerListAdapter(getActivity(),datas,R.layout.layout_item_option);
        recyclerOption.setAdapter(adapter);

    }

    @Override
    protected void addListener() {
    }

    private class AnswerListAdapter extends CommonRecyclerAdapter<ItemQuestionsEntity.Option> {


        public AnswerListAdapter(Context context,  List<ItemQuestionsEntity.Option> list, int layoutId) {
            super(context, list, layoutId);
        }

        @Override
        public void convert(final CommonRecyclerHolder holder,final ItemQuestionsEntity.Option mData) {
            final CheckedTextView textView = (CheckedTextView) holder.getView(R.id.tvOption);
            // The checked state comes from the option's select flag, so a recycled row shows the
            // current choice and not a stale one.
            textView.setChecked(mData.isSelect());
            textView.setText(mData.getTitle());

            holder.setOnClickListener(new ListenerWithPosition.OnClickWithPositionListener() {
                @Override
                public void onClick(View v, int position, Object data) {
                    // Sets select to true only at the tapped index; for example, tapping index 2
                    // of 4 options leaves false, false, true, false.
                    for (int i = 0; i < getData().size(); i++) {
                        getData().get(i).setSelect(position == i);
                    }

                    EventBusMsg msg = new EventBusMsg(1010, mData.getId(),mPosition);
                    EventBus.getDefault().post(msg);
                    // The whole list is redrawn so the row that was checked before is unchecked on
                    // screen.
                    notifyDataSetChanged();
                }
            },R.id.tvOption);



        }
    }

}
