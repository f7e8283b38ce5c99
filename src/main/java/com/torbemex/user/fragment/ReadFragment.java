/*
 * Shows one multiple-choice question from the static QuestionActivity.mList, picked by the index
 * passed to newInstance, and lets the user answer it once. initView fills in the question and up
 * to four answers. If the question already holds a choice, initView replays it through setFont
 * without notifying anyone. A tap on an answer row goes through onClick to setFont2, which stores
 * the choice and its correctness in the shared question entry, marks the right answer green and a
 * wrong choice red, locks all rows and reports the result through the Callback. The host must call
 * setCallback before the first answer tap.
 */
package com.torbemex.user.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torbemex.user.R;
import com.torbemex.user.activity.question.QuestionActivity;
import com.torbemex.user.bean.GetQuestionBean;
import com.torbemex.user.tools.MethodUtils;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ReadFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ReadFragment extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    /**
     * Receives whether the tapped answer was right; it is invoked once per new answer, from
     * setFont2 via doWork.
     */
    public interface Callback{
        void work(boolean isRight);

    }

    private Callback mCallback;

    @BindView(R.id.iv_as_a)
    ImageView ivAsA;
    @BindView(R.id.tv_as_a)
    TextView tvAsA;
    @BindView(R.id.rl_as_a)
    RelativeLayout rlAsA;
    @BindView(R.id.iv_as_b)
    ImageView ivAsB;
    @BindView(R.id.tv_as_b)
    TextView tvAsB;
    @BindView(R.id.rl_as_b)
    RelativeLayout rlAsB;
    @BindView(R.id.iv_as_c)
    ImageView ivAsC;
    @BindView(R.id.tv_as_c)
    TextView tvAsC;
    @BindView(R.id.rl_as_c)
    RelativeLayout rlAsC;
    @BindView(R.id.iv_as_d)
    ImageView ivAsD;
    @BindView(R.id.tv_as_d)
    TextView tvAsD;
    @BindView(R.id.rl_as_d)
    RelativeLayout rlAsD;
    @BindView(R.id.iv_as_right)
    ImageView ivAsRight;
    @BindView(R.id.tv_as_right)
    TextView tvAsRight;
    @BindView(R.id.rl_as_right)
    LinearLayout rlAsRight;
    @BindView(R.id.tv_question)
    TextView tvQuestion;
    @BindView(R.id.ad_state1)
    LinearLayout adState1;
    @BindView(R.id.ad_state2)
    ImageView adState2;
    @BindView(R.id.tv_state1)
    TextView tvState1;

    /**
     * Index of this fragment's question in QuestionActivity.mList, restored from the arguments in
     * onCreate.
     */
    private int mPosition;
    /**
     * The right answer as 1 to 4 for A to D, derived in initView; rightId - 1 is used as an index
     * into the answer list.
     */
    private int rightId;

    private View view;
    /**
     * The last tapped row, 1 to 4, set in onClick.
     */
    private int selectId;


    public void setCallback(Callback callback){
        mCallback = callback;
    }

    /**
     * Calls mCallback with no null check, so setCallback must already have run.
     */
    public void doWork(boolean isRight){
        mCallback.work(isRight);
    }



    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param position index of the question
     * @return A new instance of fragment ReadFragment.
     */
    public static ReadFragment newInstance(int position) {
        ReadFragment fragment = new ReadFragment();
        Bundle args = new Bundle();
        // The position is stored as a Serializable Integer, which matches the cast in onCreate.
        args.putSerializable(ARG_PARAM1, position);

        fragment.setArguments(args);
        return fragment;
    }

    public ReadFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments, mPosition stays 0, which selects the first question.
            mPosition = (Integer) getArguments().getSerializable(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_read, container, false);
        ButterKnife.bind(this,view);
        initView();
        return view;
    }

    private void initView(){
        adState1.setVisibility(View.VISIBLE);
        // Requires QuestionActivity.mList to be loaded and mPosition to be a valid index into it
        // when the view is created.
        tvState1.setText(QuestionActivity.mList.get(mPosition).getAdContent());
        // Maps the answer letter to a row number: A gives 1, B gives 2, C gives 3, and any other
        // value, including D, gives 4.
        if(QuestionActivity.mList.get(mPosition).getRightAnswerId().equals("A")){
            rightId = 1;
        }else if(QuestionActivity.mList.get(mPosition).getRightAnswerId().equals("B")){
            rightId = 2;
        }else if(QuestionActivity.mList.get(mPosition).getRightAnswerId().equals("C")){
            rightId = 3;
        }else{
            rightId = 4;
        }
        // Numbers questions from 1, so position 0 is shown as "1、" followed by the question text.
        tvQuestion.setText(mPosition+1+"、"+QuestionActivity.mList.get(mPosition).getQuestionContent());
        // Three answers hide the D row and four answers fill every row. Any other count leaves the
        // answer texts unset.
        if(QuestionActivity.mList.get(mPosition).getAnswerList().size() == 3){
            rlAsD.setVisibility(View.GONE);
            tvAsA.setText(QuestionActivity.mList.get(mPosition).getAnswerList().get(0).getAnswerContent());
            tvAsB.setText(QuestionActivity.mList.get(mPosition).getAnswerList().get(1).getAnswerContent());
            tvAsC.setText(QuestionActivity.mList.get(mPosition).getAnswerList().get(2).getAnswerContent());
        }else if(QuestionActivity.mList.get(mPosition).getAnswerList().size() == 4){
            tvAsA.setText(QuestionActivity.mList.get(mPosition).getAnswerList().get(0).getAnswerContent());
            tvAsB.setText(QuestionActivity.mList.get(mPosition).getAnswerList().get(1).getAnswerContent());
            tvAsC.setText(QuestionActivity.mList.get(mPosition).getAnswerList().get(2).getAnswerContent());
            tvAsD.setText(QuestionActivity.mList.get(mPosition).getAnswerList().get(3).getAnswerContent());
        }

        // Restores a choice already stored in the shared entry, using setFont so the callback is
        // not fired again.
        if(QuestionActivity.mList.get(mPosition).isSelect()){
            setFont(QuestionActivity.mList.get(mPosition).getSelectId());
        }
    }

    @OnClick({R.id.ad_state1, R.id.ad_state2, R.id.rl_as_a, R.id.rl_as_b, R.id.rl_as_c, R.id.rl_as_d})
    public void onClick(View view) {
        // Only the four answer rows act; taps on ad_state1 and ad_state2 reach default and do
        // nothing.
        switch (view.getId()) {
            case R.id.rl_as_a:
                selectId = 1;
                setFont2(selectId);
                break;
            case R.id.rl_as_b:
                selectId = 2;
                setFont2(selectId);
                break;
            case R.id.rl_as_c:
                selectId = 3;
                setFont2(selectId);
                break;
            case R.id.rl_as_d:
                selectId = 4;
                setFont2(selectId);
                break;
            default:
        }
    }

    /**
     * Redraws a stored answer. It shows the right-answer banner, locks the rows, marks the right
     * row and updates the right flag, but it leaves isSelect and selectId unchanged and does not
     * call the callback.
     */
    private void setFont(int selectId){
        rlAsRight.setVisibility(View.VISIBLE);
        tvAsRight.setText(QuestionActivity.mList.get(mPosition).getAnswerList().get(rightId-1).getAnswerContent());
        // Turning off clicks on every row makes the shown answer final for this view.
        rlAsA.setClickable(false);
        rlAsB.setClickable(false);
        rlAsC.setClickable(false);
        rlAsD.setClickable(false);

        switch (rightId){
            case 1:
                ivAsA.setImageResource(R.drawable.zhengque);
                tvAsA.setTextColor(getResources().getColor(R.color.green));
                ivAsRight.setImageResource(R.drawable.zimu_lva);
                break;
            case 2:
                ivAsB.setImageResource(R.drawable.zhengque);
                tvAsB.setTextColor(getResources().getColor(R.color.green));
                ivAsRight.setImageResource(R.drawable.zimu_lvb);
                break;
            case 3:
                ivAsC.setImageResource(R.drawable.zhengque);
                tvAsC.setTextColor(getResources().getColor(R.color.green));
                ivAsRight.setImageResource(R.drawable.zimu_lvc);
                break;
            case 4:
                ivAsD.setImageResource(R.drawable.zhengque);
                tvAsD.setTextColor(getResources().getColor(R.color.green));
                ivAsRight.setImageResource(R.drawable.zimu_lvd);
                break;
        }

        // Only a wrong choice gets the cuowu icon and red text; a right choice is marked only by
        // the green case above.
        if(selectId == rightId){
            QuestionActivity.mList.get(mPosition).setRight(true);
        }else{
            QuestionActivity.mList.get(mPosition).setRight(false);
            switch (selectId){
                case 1:
                    ivAsA.setImageResource(R.drawable.cuowu);
                    tvAsA.setTextColor(getResources().getColor(R.color.red));
                    break;
                case 2:
                    ivAsB.setImageResource(R.drawable.cuowu);
                    tvAsB.setTextColor(getResources().getColor(R.color.red));
                    break;
                case 3:
                    ivAsC.setImageResource(R.drawable.cuowu);
                    tvAsC.setTextColor(getResources().getColor(R.color.red));
                    break;
                case 4:
                    ivAsD.setImageResource(R.drawable.cuowu);
                    tvAsD.setTextColor(getResources().getColor(R.color.red));
                    break;
            }
        }
    }

    /**
     * Handles a new tap. It saves select and selectId into the shared question first, so a later
     * initView replays it, then draws the result like setFont and reports it. Example: the right
     * answer is B, so rightId is 2, and a tap on C gives selectId 3. Row B turns green with
     * zhengque, the banner shows zimu_lvb and B's text, setRight(false) is stored, doWork(false)
     * runs, and row C turns red with cuowu.
     */
    public void setFont2(int selectId){
        MethodUtils.myLog("选中了："+selectId +"=="+mPosition);
        QuestionActivity.mList.get(mPosition).setSelect(true);
        QuestionActivity.mList.get(mPosition).setSelectId(selectId);

        rlAsRight.setVisibility(View.VISIBLE);
        // rightId - 1 must lie inside the answer list, so a right answer mapped to 4 needs four
        // answers.
        tvAsRight.setText(QuestionActivity.mList.get(mPosition).getAnswerList().get(rightId-1).getAnswerContent());
        rlAsA.setClickable(false);
        rlAsB.setClickable(false);
        rlAsC.setClickable(false);
        rlAsD.setClickable(false);

        switch (rightId){
            case 1:
                ivAsA.setImageResource(R.drawable.zhengque);
                tvAsA.setTextColor(getResources().getColor(R.color.green));
                ivAsRight.setImageResource(R.drawable.zimu_lva);
                break;
            case 2:
                ivAsB.setImageResource(R.drawable.zhengque);
                tvAsB.setTextColor(getResources().getColor(R.color.green));
                ivAsRight.setImageResource(R.drawable.zimu_lvb);
                break;
            case 3:
                ivAsC.setImageResource(R.drawable.zhengque);
                tvAsC.setTextColor(getResources().getColor(R.color.green));
                ivAsRight.setImageResource(R.drawable.zimu_lvc);
                break;
            case 4:
                ivAsD.setImageResource(R.drawable.zhengque);
                tvAsD.setTextColor(getResources().getColor(R.color.green));
                ivAsRight.setImageResource(R.drawable.zimu_lvd);
                break;
        }

        if(selectId == rightId){
            QuestionActivity.mList.get(mPosition).setRight(true);
            doWork(true);
        }else{
            QuestionActivity.mList.get(mPosition).setRight(false);
            // The callback runs before the wrong row is recolored.
            doWork(false);
            switch (selectId){
                case 1:
                    ivAsA.setImageResource(R.drawable.cuowu);
                    tvAsA.setTextColor(getResources().getColor(R.color.red));
                    break;
                case 2:
                    ivAsB.setImageResource(R.drawable.cuowu);
                    tvAsB.setTextColor(getResources().getColor(R.color.red));
                    break;
                case 3:
                    ivAsC.setImageResource(R.drawable.cuowu);
                    tvAsC.setTextColor(getResources().getColor(R.color.red));
                    break;
                case 4:
                    ivAsD.setImageResource(R.drawable.cuowu);
                    tvAsD.setTextColor(getResources().getColor(R.color.red));
                    break;
            }
        }
    }

}
