/*
 * Walks the user through a three-question survey held in memory. createQuestions builds the
 * Question objects once the view exists, and currentPage indexes both questionTexts and questions.
 * Back and next change that index, and updatePage redraws the counter, question text, button
 * label, progress bar and option list. Tapping an option makes it the only selected one on that
 * page; since the same Question objects are reused, choices stay when moving between pages.
 */
package com.SYVIVIO.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.SYVIVIO.R;
import com.SYVIVIO.activity.Application;
import com.SYVIVIO.adapter.OptionArrayAdapter;
import com.SYVIVIO.analytics.AnalyticsTracker;
import com.SYVIVIO.request.Question;
import com.SYVIVIO.request.QuestionOption;

import java.util.ArrayList;
import java.util.List;

public class UtuSurveyFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    @BindView(R.id.fl_fragment_survey_back)
    FrameLayout fl_fragment_survey_back;
    @BindView(R.id.lv_fragment_survey)
    ListView lv_fragment_survey;
    @BindView(R.id.tv_fragment_survey_next)
    TextView tv_fragment_survey_next;
    @BindView(R.id.tvQuestion)
    TextView tvQuestion;
    @BindView(R.id.tv_fragment_survey_page_number)
    TextView tv_fragment_survey_page_number;
    @BindView(R.id.pb_fragment_survey_status)
    ProgressBar pb_fragment_survey_status;

    private OptionArrayAdapter adapter;
    /**
     * Filled by createQuestions in the same order as questionTexts, so index i of each describes
     * the same page.
     */
    List<Question> questions = new ArrayList<>();

    /**
     * Zero-based; valid pages run from 0 to pageCount - 1.
     */
    private int currentPage = 0;
    private String questionTexts[] = {"What is your annual income?","What is your gender?","Do you own a smart phone?"};
    /**
     * 3 with the texts shown; a text added without a matching Question in createQuestions would
     * make updatePage fail at questions.get for that page.
     */
    private int pageCount = questionTexts.length;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_survey, container, false);
        unbinder = ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AnalyticsTracker.getInstance().trackScreen(Application.TrackerType.APP_TRACKER, "Survey");
        //Set Click Listener
        fl_fragment_survey_back.setOnClickListener(this);
        tv_fragment_survey_next.setOnClickListener(this);
        //Animate Progress
        animateProgress(33);
        setNavigationHidden(true);
        //Add data to Q & O
        createQuestions();
        // createQuestions must run before this line, because get(0) needs the list filled.
        adapter = new OptionArrayAdapter(getActivity(), questions.get(0).getOptions());
        lv_fragment_survey.setAdapter(adapter);
        lv_fragment_survey.setOnItemClickListener(this);
    }

    /**
     * Animates the bar's progress property from its current value to the given percentage over
     * 2000 ms, slowing toward the end, so moving back a page animates downward.
     */
    private void animateProgress(int percentage){
        android.animation.ObjectAnimator animation = android.animation.ObjectAnimator.ofInt(pb_fragment_survey_status, "progress", percentage);
        animation.setDuration(2000);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.start();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fl_fragment_survey_back:
                // On the first page back leaves the survey and shows navigation again; on any
                // later page it steps back one page.
                if (currentPage == 0){
                    popBackStack();
                    setNavigationHidden(false);
                } else {
                    currentPage--;
                    updatePage();
                }
                break;
            case R.id.tv_fragment_survey_next:
                //If the next button is pressed and the page is not yet at the end, next page will take place
                if (currentPage < (pageCount - 1)){
                    currentPage++;
                    updatePage();
                }
                break;
        }
    }

    private void updatePage() {
        //here the UI is updated to modify it for the new page
        tv_fragment_survey_page_number.setText((currentPage+1)+"/"+pageCount);
        tvQuestion.setText(String.valueOf(questionTexts[currentPage]));
        if (currentPage == (pageCount - 1)){
            tv_fragment_survey_next.setText(getResources().getString(R.string.submit));
        } else {
            tv_fragment_survey_next.setText(getResources().getString(R.string.next));
        }
        double temp = (double)(currentPage+1)/pageCount;
        temp*=100;
        long percent = Math.round(temp);
        animateProgress((int)percent);

        // A new adapter over that page's option list; the selection flags live in the Question
        // objects, so earlier choices reappear.
        adapter = new OptionArrayAdapter(getActivity(), questions.get(currentPage).getOptions());
        lv_fragment_survey.setAdapter(adapter);
        lv_fragment_survey.setOnItemClickListener(this);
    }

    /**
     * The first option of each question starts selected, and the order options are added is the
     * order they are listed.
     */
    private void createQuestions() {
        Question questionFirst = new Question();
        questionFirst.setQuestion(questionTexts[0]);


            QuestionOption below30k = new QuestionOption();
            below30k.setOption("Under $30K");
            below30k.setSelected(true);

            QuestionOption from30Kto49K = new QuestionOption();
            from30Kto49K.setOption("$30k - $49k");
            from30Kto49K.setSelected(false);

            QuestionOption from50Kto99K = new QuestionOption();
            from50Kto99K.setOption("$50k - $99k");
            from50Kto99K.setSelected(false);

            QuestionOption from100Kto150K = new QuestionOption();
            from100Kto150K.setOption("$100k - $150k");
            from100Kto150K.setSelected(false);

            QuestionOption preferNotToAnswerIncome = new QuestionOption();
            preferNotToAnswerIncome.setOption("Prefer not to answer");
            preferNotToAnswerIncome.setSelected(false);



        questionFirst.getOptions().add(below30k);
        questionFirst.getOptions().add(from30Kto49K);
        questionFirst.getOptions().add(from50Kto99K);
        questionFirst.getOptions().add(from100Kto150K);
        questionFirst.getOptions().add(preferNotToAnswerIncome);

        Question questionSecond = new Question();
        questionSecond.setQuestion(questionTexts[1]);


        QuestionOption male = new com.SYVIVIO.request.QuestionOption();
        male.setOption("Male");
        male.setSelected(true);

        QuestionOption female = new com.SYVIVIO.request.QuestionOption();
        female.setOption("Female");
        female.setSelected(false);

        questionSecond.getOptions().add(male);
        questionSecond.getOptions().add(female);

        Question questionThird = new Question();
        questionThird.setQuestion(questionTexts[2]);

        QuestionOption yes = new com.SYVIVIO.request.QuestionOption();
        yes.setOption("Yes");
        yes.setSelected(true);

        QuestionOption no = new com.SYVIVIO.request.QuestionOption();
        no.setOption("No");
        no.setSelected(false);

        QuestionOption preferNotToAnswerPhone = new com.SYVIVIO.request.QuestionOption();
        preferNotToAnswerPhone.setOption("Prefer not to answer");
        preferNotToAnswerPhone.setSelected(false);

        questionThird.getOptions().add(yes);
        questionThird.getOptions().add(no);
        questionThird.getOptions().add(preferNotToAnswerPhone);

        //add to the set
        questions.add(questionFirst);
        questions.add(questionSecond);
        questions.add(questionThird);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        List<QuestionOption> list = questions.get(currentPage).getOptions();

        // Single choice: tapping the option already selected does nothing; otherwise every flag is
        // cleared and only the tapped one set. Example: tapping Female on the gender page turns
        // Male off and Female on, then the adapter receives the updated list.
        if (!list.get(i).isSelected()){
            for(QuestionOption option:list){
                option.setSelected(false);
            }
            list.get(i).setSelected(true);
            adapter.setOptions(list);
        }
    }
}
