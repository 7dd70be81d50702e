package com.obvonor.malay.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvonor.malay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataGroup1AdapterTest {

    static DataModel row(String date, String chk1, String chk2) {
        DataModel model = new DataModel();
        model.setDate(date);
        model.setShowalert("cf " + date);
        model.setAward("award " + date);
        model.setChk1(chk1);
        model.setChk2(chk2);
        model.setNum1("11");
        model.setNum2("22");
        return model;
    }

    static void assertCell(RecyclerView.ViewHolder holder, int id, String background, int text) {
        TextView cell = holder.itemView.findViewById(id);
        assertEquals(Color.parseColor(background), ((ColorDrawable) cell.getBackground()).getColor());
        assertEquals(text, cell.getCurrentTextColor());
    }

    @Test
    public void chkOfOneHighlightsItsCellAndARecycledHolderIsReset() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<DataModel> list = Arrays.asList(row("01/12", "1", "0"), row("02/12", "0", "1"));
        DataGroup1Adapter adapter = new DataGroup1Adapter(activity, list);
        DataGroup1Adapter.NewsHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);

        adapter.onBindViewHolder(holder, 0);
        assertEquals("01/12", ((TextView) holder.itemView.findViewById(R.id.date)).getText().toString());
        assertEquals("cf 01/12", ((TextView) holder.itemView.findViewById(R.id.showalert)).getText().toString());
        assertEquals("award 01/12", ((TextView) holder.itemView.findViewById(R.id.award)).getText().toString());
        assertEquals("22", ((TextView) holder.itemView.findViewById(R.id.num2)).getText().toString());
        assertCell(holder, R.id.num1, "#FFCC00", Color.WHITE);
        assertCell(holder, R.id.num2, "#f1f1f1", Color.BLACK);

        adapter.onBindViewHolder(holder, 1);
        assertCell(holder, R.id.num1, "#f1f1f1", Color.BLACK);
        assertCell(holder, R.id.num2, "#FFCC00", Color.WHITE);
    }

    @Test
    public void clearApplicationsEmptiesTheSharedListAndReportsTheRemovedRange() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<DataModel> list = new ArrayList<>(Arrays.asList(row("a", "1", "1"), row("b", "0", "0")));
        DataGroup1Adapter adapter = new DataGroup1Adapter(activity, list);
        int[] removed = new int[2];
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                removed[0] = positionStart;
                removed[1] = itemCount;
            }
        });

        adapter.clearApplications();

        assertTrue(list.isEmpty());
        assertEquals(0, adapter.getItemCount());
        assertEquals(0, removed[0]);
        assertEquals(2, removed[1]);
    }
}
