package com.obvonor.malay.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obvonor.malay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataGroup2AdapterTest {

    @Test
    public void bindsTheDigitRowsAndClearApplicationsEmptiesTheList() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DataModel model = new DataModel();
        model.setDate("16/12/2026");
        model.setDigit6("123456");
        model.setDigit3("456");
        model.setDigit2down("78");
        List<DataModel> list = new ArrayList<>();
        list.add(model);
        DataGroup2Adapter adapter = new DataGroup2Adapter(activity, list);
        DataGroup2Adapter.NewsHolder2 holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);

        adapter.onBindViewHolder(holder, 0);

        assertEquals("16/12/2026", ((TextView) holder.itemView.findViewById(R.id.date)).getText().toString());
        assertEquals("123456", ((TextView) holder.itemView.findViewById(R.id.digit6)).getText().toString());
        assertEquals("456", ((TextView) holder.itemView.findViewById(R.id.digit3)).getText().toString());
        assertEquals("78", ((TextView) holder.itemView.findViewById(R.id.digit2down)).getText().toString());

        adapter.clearApplications();
        assertTrue(list.isEmpty());
        assertEquals(0, adapter.getItemCount());
    }
}
