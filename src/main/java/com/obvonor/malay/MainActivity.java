package com.obvonor.malay;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.obvonor.malay.Fragment.Group1Fragment;
import com.obvonor.malay.Fragment.Group2Fragment;
import com.obvonor.malay.Fragment.Group3Fragment;

/**
 * The launcher: shows the formula01, formula02 and formula03 lists one above the other.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.group1, Group1Fragment.newInstance(null, null))
                    .add(R.id.group2, Group2Fragment.newInstance(null, null))
                    .add(R.id.group3, Group3Fragment.newInstance(null, null, null))
                    .commit();
        }
    }
}
