/*
 * Shows a list of question strings as checkbox rows, with at most one row checked: the one whose
 * index equals selectedPosition. Calling setSelectedPosition redraws the list so the check moves,
 * and getView reuses recycled rows through a Holder stored in the view tag.
 */
package com.elbeVia.utils.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.elbeVia.R;
import com.elbeVia.utils.Util;

import java.util.List;

public class QuestionsAdapter extends BaseAdapter {

    final List<String> questions;
    final Context context;
    /**
     * The value -1 matches no row index, so no checkbox is checked until a position is chosen.
     */
    int selectedPosition;

    public QuestionsAdapter(Context context, List<String> questions) {
        this.context = context;
        this.questions = questions;
        this.selectedPosition = -1;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // This makes the list call getView again, so the old row is unchecked and the new one is
        // checked.
        notifyDataSetChanged();
    }
    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int getCount() {
        return questions.size();
    }

    @Override
    public String getItem(int i) {
        return questions.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder holder;
        // A row is inflated only when no recycled view is passed in; otherwise its CheckBox comes
        // from the Holder in the tag.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.list_item_question_ln, viewGroup, false);

            holder = new Holder();
            holder.checkBox = view.findViewById(R.id.chk_question);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        holder.checkBox.setPadding(Util.dpToPx(10), 0, 0, 0);
        holder.checkBox.setText(getItem(i));

        // Both branches set the state because a recycled checkbox keeps whatever state it had in
        // the row it showed before.
        if (selectedPosition == i) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        return view;
    }

    static class Holder {
        public CheckBox checkBox;
    }

}
