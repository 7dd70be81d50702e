/*
 * Shows a pull-to-refresh list of records from the formula02 endpoint, using the same layout and
 * DataGroup1Adapter row style as Group1Fragment. onCreateView sets up the views, binds an adapter
 * to userList and starts a NewsTask, and every swipe starts another. Each task clears the list on
 * the main thread, downloads and parses a JSON array on a background thread, and then on the main
 * thread moves the parsed rows into userList. The adapter has to be built before the first task
 * starts, since the task's onPreExecute uses it.
 */
package com.obvonor.malay.Fragment;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.obvonor.malay.Function.classApp;
import com.obvonor.malay.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Group2Fragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private Group2Fragment fragment;
    private DataGroup1Adapter adapter;
    private RecyclerView usersRecyclerView;

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Filled on the main thread when a load succeeds and cleared by the adapter before each reload.
     */
    List<DataModel> userList = new ArrayList<>();
    private ProgressBar progressBar;
    private String url;
    private classApp cls;

    public Group2Fragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment Group2Fragment.
     */
    public static Group2Fragment newInstance(String param1, String param2) {
        // The parameters travel in the arguments Bundle, which the framework restores when it
        // recreates the fragment through the empty constructor.
        Group2Fragment fragment = new Group2Fragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments set, both params keep their null defaults.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // This fragment inflates the fragment_group1 layout, so it reuses the same view ids:
        // listView, progress_bar and swifeRefresh.
        View view = inflater.inflate(R.layout.fragment_group1, container, false);
        usersRecyclerView = view.findViewById(R.id.listView);
        usersRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        cls = new classApp();
        progressBar = view.findViewById(R.id.progress_bar);
        // The progress bar stays visible until a task finishes.
        progressBar.setVisibility(View.VISIBLE);
        // Because the adapter wraps userList itself, filling userList later is all it takes to
        // change what the adapter shows.
        adapter = new DataGroup1Adapter(getActivity(), userList);

        fragment = this;
        mSwipeRefreshLayout = view.findViewById(R.id.swifeRefresh);


        // Each pull launches a new NewsTask even while one is running; whichever succeeds last
        // decides the rows.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                new NewsTask().execute();
            }
        });

        // Starts the first load right away; the RecyclerView gets its adapter only when a load
        // succeeds.
        new NewsTask().execute();
        return view;
    }

    /**
     * Calls the host's listener only when one was registered in onAttach; otherwise nothing
     * happens.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host without the interface is allowed; mListener then stays null.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releasing the listener avoids keeping a detached activity and makes onButtonPressed do
        // nothing.
        mListener = null;
    }

    /**
     * Callback for interaction events from this fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * An inner class, so it shares the fragment's adapter, cls, progressBar and userList. A new
     * instance is made for every load because an AsyncTask executes only once.
     */
    public class NewsTask extends AsyncTask<String, Void, Boolean> {
        // This load's rows; onPostExecute puts them in the adapter's list on the main thread.
        private final List<DataModel> rows = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            // The rows are cleared before fetching, so a failed load leaves the list empty rather
            // than showing the previous data.
            adapter.clearApplications();
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            try {
                // The URL joins the cls.link() base, the formula02 path and cls.apikey() with no
                // separator before the key.
                url = cls.link() + "api_runheight_malay/formula02/" + cls.apikey() ;
                String ret =  cls.getClient( url );

                // The cast requires a top-level JSON array; anything else throws a
                // RuntimeException that the catch below turns into false.
                JsonArray arrayGroup = (JsonArray) new JsonParser().parse( ret );

                for(int i=0;i<arrayGroup.size(); i++){
                    DataModel model=new DataModel();
                    JsonObject nrecord = arrayGroup.get(i).getAsJsonObject();

                    // A record missing any of these seven keys throws a NullPointerException, so
                    // one bad record fails the whole load, and rows already parsed are never
                    // shown.
                    model.setDate(nrecord.get("date").getAsString());
                    // The "cf" key is stored as showalert.
                    model.setShowalert(nrecord.get("cf").getAsString());
                    model.setAward(nrecord.get("award").getAsString());
                    model.setChk1(nrecord.get("chk1").getAsString());
                    model.setChk2(nrecord.get("chk2").getAsString());
                    model.setNum1(nrecord.get("num1").getAsString());
                    model.setNum2(nrecord.get("num2").getAsString());

                    rows.add(model);
                }
                return true;

            } catch (IOException | RuntimeException e) {
                // Both I/O and parsing errors end in false, which onPostExecute turns into a
                // toast.
                e.printStackTrace();
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean status) {
            super.onPostExecute(status);
            // The progress bar is hidden whatever the result.
            progressBar.setVisibility(View.GONE);
            if (status) {
                // Clearing first ensures the list ends up holding only this task's rows, even if
                // another task wrote to it after this one started.
                userList.clear();
                userList.addAll(rows);
                // On every success the adapter is set, attaching it on the first success and
                // setting the same adapter again after that.
                usersRecyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
            else if (getActivity() != null) {
                // The toast needs a Context, so it is skipped once the fragment has lost its
                // activity.
                Toast.makeText(getActivity(), "โปรดลองออกจากแอพแล้วเข้าใหม่อีกครั้ง!", Toast.LENGTH_LONG).show();
            }
            // The refresh indicator is turned off on every outcome.
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }
}
