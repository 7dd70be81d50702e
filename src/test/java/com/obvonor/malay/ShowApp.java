package com.obvonor.malay;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app under Robolectric against the results server that the settings name, and prints
 * the rows that its three lists show. Not part of `mvn test`: the README runs it by name.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowApp {

    @Test
    public void show() {
        Activity activity = MainActivityTest.startAndLoad();
        for (int group : MainActivityTest.GROUPS) {
            System.out.println(activity.getResources().getResourceEntryName(group) + ":");
            MainActivityTest.rows(activity, group).forEach(row -> System.out.println("  " + row));
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }
}
