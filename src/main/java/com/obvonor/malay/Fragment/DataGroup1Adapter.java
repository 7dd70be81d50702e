/*
 * Shows DataModel rows in a RecyclerView, one list_row_group1 view per item, with a date, the
 * showalert text, an award and two numbers, num1 and num2. onCreateViewHolder inflates a row and
 * NewsHolder looks up its five TextViews once. onBindViewHolder then copies one model's strings
 * into those views and colors each number by its check flag. The adapter holds the caller's list
 * object itself, so the caller's changes and clearApplications act on the same rows that
 * getItemCount reports.
 */
package com.obvonor.malay.Fragment;

import android.content.Context;
import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvonor.malay.R;

import java.util.List;

public class DataGroup1Adapter extends RecyclerView.Adapter<DataGroup1Adapter.NewsHolder> {

    private final LayoutInflater inflate;
    private final List<DataModel> list;
    private Context context;


    public DataGroup1Adapter(Context context, List<DataModel> list) {
        this.list = list;
        this.inflate = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public NewsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false lets the RecyclerView add the row itself while the parent still supplies
        // layout params; with true, inflate would attach the row and return the parent instead.
        View view = inflate.inflate(R.layout.list_row_group1, parent, false);
        return new NewsHolder(view);
    }

    @Override
    public void onBindViewHolder(NewsHolder holder, final int position) {

        DataModel dataModel = list.get(position);
        holder.date.setText(dataModel.getDate());
        holder.showalert.setText(dataModel.getShowalert());
        holder.award.setText(dataModel.getAward());

        // Both numbers go back to plain colors before the flags are checked because holders are
        // reused, so a row bound after a highlighted one would otherwise keep that highlight.
        holder.num1.setBackgroundColor(Color.parseColor("#f1f1f1"));
        holder.num1.setTextColor(Color.BLACK);
        holder.num2.setBackgroundColor(Color.parseColor("#f1f1f1"));
        holder.num2.setTextColor(Color.BLACK);

        // Only the exact string "1" highlights a number: chk1 "1" with chk2 "0" highlights num1
        // and leaves num2 plain. A null flag throws here.
        if(dataModel.getChk1().equals("1")){
            holder.num1.setBackgroundColor(Color.parseColor("#FFCC00"));
            holder.num1.setTextColor(Color.WHITE);
        }

        if(dataModel.getChk2().equals("1")){
            holder.num2.setBackgroundColor(Color.parseColor("#FFCC00"));
            holder.num2.setTextColor(Color.WHITE);
        }
        holder.num1.setText(dataModel.getNum1());
        holder.num2.setText(dataModel.getNum2());
    }

    /**
     * Removes the first element size times, so size is read before the loop, then sends one
     * range-removal notice for positions 0 to size-1; an empty list sends no notice.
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

    public class NewsHolder extends RecyclerView.ViewHolder {
        private final TextView date, showalert, award, num1, num2;

        public NewsHolder(View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.date);
            showalert = itemView.findViewById(R.id.showalert);
            award = itemView.findViewById(R.id.award);
            num1 = itemView.findViewById(R.id.num1);
            num2 = itemView.findViewById(R.id.num2);
        }
    }
}
