package com.obvonor.malay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obvonor.malay.Fragment.Group1Fragment;
import com.obvonor.malay.Fragment.Group2Fragment;
import com.obvonor.malay.Fragment.Group3Fragment;
import com.obvonor.malay.Function.classApp;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringJoiner;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static final int[] GROUPS = {R.id.group1, R.id.group2, R.id.group3};

    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private HttpServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** Starts the stub in stubs/ (a class of the default package) on the settings' port with key. */
    private void serve(String key) throws ReflectiveOperationException {
        int port = URI.create(new classApp().link()).getPort();
        server = (HttpServer) Class.forName("ResultsServer").getMethod("start", Path.class, int.class, String.class)
                .invoke(null, data.getRoot().toPath(), port, key);
    }

    /** Writes formula's rows, each "date, cf, award, chk1, chk2, num1, num2", for the stub to serve. */
    private void write(String formula, String... rows) throws IOException {
        List<String> lines = new ArrayList<>();
        lines.add("date\tcf\taward\tchk1\tchk2\tnum1\tnum2");
        for (String row : rows) {
            lines.add(row.replace(", ", "\t"));
        }
        Files.write(data.getRoot().toPath().resolve(formula + ".tsv"), lines, StandardCharsets.UTF_8);
    }

    /** Two formula01 rows, the first with chk1 "1", and one row each for formula02 and formula03. */
    private void writeEveryFormula() throws IOException {
        write("formula01", "01/12/2026, 5, first, 1, 0, 58, 21", "04/12/2026, 3, first, 0, 0, 07, 93");
        write("formula02", "02/12/2026, 2, second, 0, 0, 16, 85");
        write("formula03", "03/12/2026, 4, third, 0, 1, 531, 208");
    }

    /** Starts the app through its launcher intent and runs it until every list has loaded. */
    static Activity startAndLoad() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.obvonor.malay");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        waitUntil(() -> Arrays.stream(GROUPS).allMatch(group ->
                activity.findViewById(group).findViewById(R.id.progress_bar).getVisibility() == View.GONE));
        return activity;
    }

    /** Runs the main looper, as the loads post their results to it, until done holds. */
    static void waitUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The cells of each row that the list of group shows, joined by " | ". */
    static List<String> rows(Activity activity, int group) {
        RecyclerView list = activity.findViewById(group).findViewById(R.id.listView);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) list.getChildAt(i);
            StringJoiner cells = new StringJoiner(" | ");
            for (int j = 0; j < row.getChildCount(); j++) {
                cells.add(((TextView) row.getChildAt(j)).getText());
            }
            rows.add(cells.toString());
        }
        return rows;
    }

    @Test
    public void theThreeListsLoadTheirFormulas() throws Exception {
        writeEveryFormula();
        serve(new classApp().apikey());

        Activity activity = startAndLoad();

        assertEquals(Arrays.asList("01/12/2026 | 5 | first | 58 | 21", "04/12/2026 | 3 | first | 07 | 93"),
                rows(activity, R.id.group1));
        assertEquals(Arrays.asList("02/12/2026 | 2 | second | 16 | 85"), rows(activity, R.id.group2));
        assertEquals(Arrays.asList("03/12/2026 | 4 | third | 531 | 208"), rows(activity, R.id.group3));
        ViewGroup highlighted = (ViewGroup) ((RecyclerView) activity.findViewById(R.id.group1)
                .findViewById(R.id.listView)).getChildAt(0);
        assertEquals(0xFFFFCC00, ((ColorDrawable) highlighted.findViewById(R.id.num1).getBackground()).getColor());
        assertEquals(0xFFF1F1F1, ((ColorDrawable) highlighted.findViewById(R.id.num2).getBackground()).getColor());
    }

    @Test
    public void pullToRefreshReplacesTheRowsAndStopsTheSpinner() throws Exception {
        writeEveryFormula();
        serve(new classApp().apikey());
        Activity activity = startAndLoad();

        write("formula01", "08/12/2026, 9, first, 0, 0, 44, 60");
        SwipeRefreshLayout swipe = activity.findViewById(R.id.group1).findViewById(R.id.swifeRefresh);
        swipe.setRefreshing(true);
        pull(activity, R.id.group1);
        waitUntil(() -> !swipe.isRefreshing());

        assertEquals(Arrays.asList("08/12/2026 | 9 | first | 44 | 60"), rows(activity, R.id.group1));
    }

    @Test
    public void aWrongKeyShowsTheToastAndNoRows() throws Exception {
        writeEveryFormula();
        serve("not-" + new classApp().apikey());

        Activity activity = startAndLoad();

        assertEquals("โปรดลองออกจากแอพแล้วเข้าใหม่อีกครั้ง!", ShadowToast.getTextOfLatestToast());
        for (int group : GROUPS) {
            assertTrue(rows(activity, group).isEmpty());
            assertFalse(((SwipeRefreshLayout) activity.findViewById(group).findViewById(R.id.swifeRefresh)).isRefreshing());
        }
    }

    /** Holds the loads' background work until runHeld(), so a test can act while the loads run. */
    private final List<Runnable> held = new ArrayList<>();

    private void runHeld() {
        while (!held.isEmpty()) {
            held.remove(0).run();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pull(Activity activity, int group) {
        SwipeRefreshLayout swipe = activity.findViewById(group).findViewById(R.id.swifeRefresh);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
    }

    @Test
    public void aPullDuringTheFirstLoadShowsEachRowOnce() throws Exception {
        writeEveryFormula();
        serve(new classApp().apikey());
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        for (int group : GROUPS) {
            pull(activity, group);
        }
        runHeld();

        int[] rowsOfEachFormula = {2, 1, 1};
        for (int i = 0; i < GROUPS.length; i++) {
            RecyclerView list = activity.findViewById(GROUPS[i]).findViewById(R.id.listView);
            assertEquals(rowsOfEachFormula[i], list.getAdapter().getItemCount());
        }
    }

    @Test
    public void aReplyMissingAKeyShowsTheToastAndNoRows() throws Exception {
        for (String formula : new String[] {"formula01", "formula02", "formula03"}) {
            Files.write(data.getRoot().toPath().resolve(formula + ".tsv"),
                    Arrays.asList("date\taward", "01/12/2026\tfirst"), StandardCharsets.UTF_8);
        }
        serve(new classApp().apikey());
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        runHeld();

        assertEquals("โปรดลองออกจากแอพแล้วเข้าใหม่อีกครั้ง!", ShadowToast.getTextOfLatestToast());
        for (int group : GROUPS) {
            assertTrue(rows(activity, group).isEmpty());
            assertEquals(View.GONE, activity.findViewById(group).findViewById(R.id.progress_bar).getVisibility());
        }
    }

    @Test
    public void aLoadFailingAfterTheAppIsLeftShowsNoToast() throws Exception {
        serve("not-" + new classApp().apikey());
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();

        app.pause().stop().destroy();
        runHeld();

        assertEquals(0, ShadowToast.shownToastCount());
    }

    /** A host that implements every fragment's interaction listener. */
    public static class Host extends FragmentActivity implements Group1Fragment.OnFragmentInteractionListener,
            Group2Fragment.OnFragmentInteractionListener, Group3Fragment.OnFragmentInteractionListener {
        final List<Uri> seen = new ArrayList<>();

        @Override
        public void onFragmentInteraction(Uri uri) {
            seen.add(uri);
        }
    }

    @Test
    public void onButtonPressedReachesAHostThatImplementsTheListener() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        Group1Fragment group1 = Group1Fragment.newInstance(null, null);
        Group2Fragment group2 = Group2Fragment.newInstance(null, null);
        Group3Fragment group3 = Group3Fragment.newInstance(null, null, null);
        host.getSupportFragmentManager().beginTransaction()
                .add(group1, "1").add(group2, "2").add(group3, "3").commitNow();

        group1.onButtonPressed(Uri.parse("malay://1"));
        group2.onButtonPressed(Uri.parse("malay://2"));
        group3.onButtonPressed(Uri.parse("malay://3"));

        assertEquals(Arrays.asList(Uri.parse("malay://1"), Uri.parse("malay://2"), Uri.parse("malay://3")), host.seen);
    }
}
