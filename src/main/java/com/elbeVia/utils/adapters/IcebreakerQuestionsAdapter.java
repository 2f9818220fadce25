/*
 * Shows icebreaker questions as an expandable list, with each question as a group and its answer
 * texts as children. There are two modes, fixed by which constructor is used. In answering mode,
 * the list tracks one checked answer per question in selectedPositions, and setSelected updates
 * it. In finished mode, the constructor turns the user's and the partner's saved answers into
 * answer indices once, and getChildView marks each answer row with an icon showing who picked it.
 * Rows are recycled, so every view state is set on each call.
 */
package com.elbeVia.utils.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.elbeVia.R;
import com.elbeVia.gsonModels.messageModule.messages.icebreaker.show.AnswerResponseGson;
import com.elbeVia.utils.QuestionItem;
import com.elbeVia.utils.Util;

import java.util.List;

public class IcebreakerQuestionsAdapter extends BaseExpandableListAdapter {
    /**
     * Group order in this list defines the group positions used by every position array below.
     */
    public final List<QuestionItem> questions;
    public final LayoutInflater lnInflater;
    final boolean isFinished;
    /**
     * Only the answering constructor creates this array; it holds one checked child index per
     * question, and -1 means nothing is checked.
     */
    int[] selectedPositions;
    /**
     * Only the finished constructor creates these two arrays; each holds the index into the
     * question's values list that the user or partner chose, or -1 if no match was found.
     */
    int[] userAnswerPositions;
    int[] partnerAnswerPositions;
    /**
     * Picks which icon stands for each side when only one of them chose an answer.
     */
    boolean partnerMan;

    public IcebreakerQuestionsAdapter(LayoutInflater lnInflater, List<QuestionItem> questions) {
        this.questions = questions;
        this.lnInflater = lnInflater;
        isFinished = false;
        // Every question starts with no selection, because 0 would mean the first answer is
        // checked.
        selectedPositions = new int[questions.size()];
        for (int i = 0; i < selectedPositions.length; i++)
            selectedPositions[i] = -1;
    }


    /**
     * Answers are matched to questions by comparing the answer field to the question id, and the
     * answer value to the question's values, both ignoring case.
     */
    public IcebreakerQuestionsAdapter(LayoutInflater lnInflater, List<QuestionItem> questions,
                                       List<AnswerResponseGson> userAnswers, List<AnswerResponseGson> partnerAnswers, boolean partnerMan) {
        this.questions = questions;
        this.lnInflater = lnInflater;
        this.partnerMan = partnerMan;
        isFinished = true;
        userAnswerPositions = new int[questions.size()];
        partnerAnswerPositions = new int[questions.size()];

        for (int i = 0; i < questions.size(); i++) {
            userAnswerPositions[i] = -1;
            partnerAnswerPositions[i] = -1;
            // Only the first answer whose field equals this question's id counts; the outer break
            // stops the scan even when none of its values match. Example: values ["yes","no"] and
            // a user answer with value "No" give userAnswerPositions[i] = 1.
            for (int j = 0; j < userAnswers.size(); j++) {
                if (questions.get(i).getId().equalsIgnoreCase(userAnswers.get(j).getField())) {
                    for (int k = 0; k < questions.get(i).getValues().size(); k++) {
                        if (userAnswers.get(j).getValue().equalsIgnoreCase(questions.get(i).getValues().get(k))) {
                            userAnswerPositions[i] = k;
                            break;
                        }
                    }
                    break;
                }
            }
            for (int j = 0; j < partnerAnswers.size(); j++) {
                if (questions.get(i).getId().equalsIgnoreCase(partnerAnswers.get(j).getField())) {
                    for (int k = 0; k < questions.get(i).getValues().size(); k++) {
                        if (partnerAnswers.get(j).getValue().equalsIgnoreCase(questions.get(i).getValues().get(k))) {
                            partnerAnswerPositions[i] = k;
                            break;
                        }
                    }
                    break;
                }
            }
        }
    }

    public List<QuestionItem> getQuestions() {
        return questions;
    }

    /**
     * Stores at most one choice per question by overwriting the previous one, then redraws so the
     * old checkbox clears. Works only in answering mode, where selectedPositions exists.
     */
    public void setSelected(int groupPosition, int childPosition){
        selectedPositions[groupPosition] = childPosition;
        notifyDataSetChanged();
    }

    /**
     * Returns the checked child index for the group, or -1 if none is checked.
     */
    public int getSelectedChildValueOfGroup(int groupPosition){
        return selectedPositions[groupPosition];
    }

    @Override
    public String getChild(int groupPosition, int childPosition) {
        return questions.get(groupPosition).getAnswers().get(childPosition);
    }

    /**
     * Every child id is 0, which is why hasStableIds reports false.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // In finished mode the icon is hidden first, so a recycled row never keeps an icon from
        // another answer.
        if (isFinished) {
            if (convertView == null)
                convertView = lnInflater.inflate(R.layout.list_item_result, parent, false);
            TextView tvAnswer = (TextView)convertView.findViewById(R.id.tv_answer);
            tvAnswer.setText(getChild(groupPosition, childPosition));
            ImageView imgIcon = (ImageView)convertView.findViewById(R.id.img_icon);
            imgIcon.setVisibility(View.INVISIBLE);
            boolean userAnswered = childPosition == userAnswerPositions[groupPosition];
            boolean partnerAnswered = childPosition == partnerAnswerPositions[groupPosition];
            // If both chose this answer, a shared icon is shown. If only one side chose it, the
            // icon depends on partnerMan: with partnerMan true, the user gets the woman icon and
            // the partner gets the man icon; with it false, the two are swapped.
            if (userAnswered && partnerAnswered) {
                imgIcon.setImageResource(R.drawable.icebreaker_man_woman);
                imgIcon.setVisibility(View.VISIBLE);
            } else if (userAnswered) {
                imgIcon.setImageResource(partnerMan ? R.drawable.icebreaker_woman : R.drawable.icebreaker_man);
                imgIcon.setVisibility(View.VISIBLE);
            } else if (partnerAnswered) {
                imgIcon.setImageResource(partnerMan ? R.drawable.icebreaker_man : R.drawable.icebreaker_woman);
                imgIcon.setVisibility(View.VISIBLE);
            }
        } else {
            if (convertView == null)
                convertView = lnInflater.inflate(R.layout.list_item_question_ln, parent, false);
            CheckBox chkQuestion = (CheckBox)convertView.findViewById(R.id.chk_question);
            chkQuestion.setPadding(Util.dpToPx(10), 0, 0, 0);
            chkQuestion.setText(getChild(groupPosition, childPosition));
            convertView.setBackgroundColor(Color.WHITE);
            // The checked state is set in both branches because a recycled row may arrive still
            // checked.
            if(selectedPositions[groupPosition] == childPosition) {
                chkQuestion.setChecked(true);
            }else{
                chkQuestion.setChecked(false);
            }
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return questions.get(groupPosition).getAnswers().size();
    }

    @Override
    public QuestionItem getGroup(int groupPosition) {
        return questions.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return questions.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = lnInflater.inflate(R.layout.list_item_question_group, parent, false);
        TextView tvGroupSubject = (TextView)convertView.findViewById(R.id.tv_title);
        tvGroupSubject.setText(getGroup(groupPosition).getTitle());
        // Clears any click listener on the group row.
        convertView.setOnClickListener(null);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }
}
