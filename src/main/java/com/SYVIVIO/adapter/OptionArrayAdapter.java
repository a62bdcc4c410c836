/*
 * Shows QuestionOption entries as rows, each with a tick that is visible only for selected
 * options. getView reads rows from the options field, while the ArrayAdapter base keeps its own
 * copy, which it uses for the count. setOptions updates both together so they stay the same
 * length.
 */
package com.SYVIVIO.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.SYVIVIO.R;
import com.SYVIVIO.request.QuestionOption;

import java.util.ArrayList;
import java.util.List;

public class OptionArrayAdapter extends ArrayAdapter<QuestionOption> {
    private List<QuestionOption> options;
    private final Activity activity;

    public OptionArrayAdapter(Activity activity, List<QuestionOption> options) {

        // The layout given to super is used only by ArrayAdapter's own views. getView inflates
        // adapter_survey itself. The base counts its own copy, so setOptions can refill it without
        // emptying the caller's list.
        super(activity, R.layout.item_card, new ArrayList<>(options));
        this.activity = activity;
        this.options = options;

    }

    /**
     * Cached in the row view's tag so a recycled row skips the findViewById lookups.
     */
    static class OptionViewHolder {
        protected ImageView tickView;
        protected TextView optionView;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        OptionViewHolder viewHolder;
        // A null view means nothing can be recycled, so a new row is inflated and its holder is
        // stored in the tag.
        if (view == null) {
            viewHolder = new OptionViewHolder();
            LayoutInflater inflater = LayoutInflater.from(activity);

            view = inflater.inflate(R.layout.adapter_survey, parent, false);

            viewHolder.tickView = view
                    .findViewById(R.id.img_tick);
            viewHolder.optionView = view.findViewById(R.id.tvOption);

            view.setTag(viewHolder);
        }

        else {

            viewHolder = (OptionViewHolder) view.getTag();
        }

        if (options.get(position).isSelected()){

            viewHolder.tickView.setVisibility(View.VISIBLE);
        }
        else {
            // INVISIBLE rather than GONE keeps the tick's space, so option text lines up whether
            // or not it is selected.
            viewHolder.tickView.setVisibility(View.INVISIBLE);

        }
        viewHolder.optionView.setText(options.get(position).getOption());
        return view;
    }

    /**
     * Refills the base copy with clear and addAll so its count matches the new options list used
     * by getView.
     */
    public void setOptions(List<QuestionOption> options){
        this.options = options;
        clear();
        addAll(options);
        this.notifyDataSetChanged();
    }
}
