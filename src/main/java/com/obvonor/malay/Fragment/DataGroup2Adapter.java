/*
 * Shows DataModel rows in a RecyclerView using the list_row_group2 layout, each with a date and
 * the three digit fields. NewsHolder2 finds the four TextViews once per inflated row, and
 * onBindViewHolder fills them from the model at that position. Only text is set, so no per-row
 * color or state needs resetting when holders are reused. The adapter keeps the caller's list
 * object, which clearApplications empties in place.
 */
package com.obvonor.malay.Fragment;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvonor.malay.R;

import java.util.List;

public class DataGroup2Adapter extends RecyclerView.Adapter<DataGroup2Adapter.NewsHolder2> {

    private final LayoutInflater inflate;
    private final List<DataModel> list;
    private Context context;


    public DataGroup2Adapter(Context context, List<DataModel> list) {
        this.list = list;
        this.inflate = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public NewsHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent supplies layout params but the row is not attached here; the RecyclerView
        // attaches it.
        View view = inflate.inflate(R.layout.list_row_group2, parent, false);
        return new NewsHolder2(view);
    }

    @Override
    public void onBindViewHolder(NewsHolder2 holder, final int position) {

        DataModel dataModel = list.get(position);
        holder.date.setText(dataModel.getDate());
        holder.digit6.setText(dataModel.getDigit6());
        holder.digit3.setText(dataModel.getDigit3());
        holder.digit2down.setText(dataModel.getDigit2down());

    }

    /**
     * Reads the size first because each pass removes index 0 and shrinks the list; sends one
     * notice for range 0 to size-1, and does nothing at all on an empty list.
     */
    public void clearApplications() {
        int size = this.list.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                this.list.remove(0);
            }

            this.notifyItemRangeRemoved(0, size);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class NewsHolder2 extends RecyclerView.ViewHolder {
        private final TextView date, digit6, digit3, digit2down;

        public NewsHolder2(View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.date);
            digit6 = itemView.findViewById(R.id.digit6);
            digit3 = itemView.findViewById(R.id.digit3);
            digit2down = itemView.findViewById(R.id.digit2down);
        }
    }
}
