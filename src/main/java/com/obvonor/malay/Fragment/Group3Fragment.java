/*
 * Shows a pull-to-refresh list of records fetched from the formula03 endpoint, drawn with the same
 * layout and DataGroup1Adapter as Group1Fragment. The fragment takes three string arguments, kept
 * across recreation in its arguments Bundle. onCreateView builds the views, binds the adapter to
 * userList and starts a NewsTask, and swipes start more. Each task empties the list, parses a JSON
 * array off the main thread into private rows, and then on the main thread puts them in userList
 * and shows them. The adapter must be built before the first task because onPreExecute calls it.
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

public class Group3Fragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private Group3Fragment fragment;
    private DataGroup1Adapter adapter;
    private RecyclerView usersRecyclerView;

    private String mParam1;
    private String mParam2;
    private String mParam3;

    private OnFragmentInteractionListener mListener;

    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Shared with the adapter: emptied before each load, filled when a load succeeds.
     */
    List<DataModel> userList = new ArrayList<>();
    private ProgressBar progressBar;
    private String url;
    private classApp cls;

    public Group3Fragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @param param3 Parameter 3.
     * @return A new instance of fragment Group3Fragment.
     */
    public static Group3Fragment newInstance(String param1, String param2, String param3) {
        // Storing the three values in the arguments Bundle lets them survive when the framework
        // recreates the fragment through the empty constructor.
        Group3Fragment fragment = new Group3Fragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3, param3);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No arguments means all three params keep their null defaults.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mParam3 = getArguments().getString(ARG_PARAM3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // This fragment uses the fragment_group1 layout, so it expects the same listView,
        // progress_bar and swifeRefresh ids.
        View view = inflater.inflate(R.layout.fragment_group1, container, false);
        usersRecyclerView = view.findViewById(R.id.listView);
        usersRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        cls = new classApp();
        progressBar = view.findViewById(R.id.progress_bar);
        // The progress bar stays up until a task finishes, whichever outcome it has.
        progressBar.setVisibility(View.VISIBLE);
        // The adapter wraps userList directly, so the task only has to change userList and notify.
        adapter = new DataGroup1Adapter(getActivity(), userList);

        fragment = this;
        mSwipeRefreshLayout = view.findViewById(R.id.swifeRefresh);


        // A pull while a load is running starts a second task; the last to succeed sets the rows.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                new NewsTask().execute();
            }
        });

        // The first load begins immediately; the RecyclerView has no adapter until some load
        // succeeds.
        new NewsTask().execute();
        return view;
    }

    /**
     * Reaches the host only through a listener registered in onAttach; with none, the call does
     * nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface still works; mListener simply stays null.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the listener on detach keeps no reference to the departed activity.
        mListener = null;
    }

    /**
     * Callback for interaction events from this fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * An inner class, so it uses the fragment's adapter, cls, progressBar, userList and views
     * directly. A fresh instance is needed per load because an AsyncTask can execute only once.
     */
    public class NewsTask extends AsyncTask<String, Void, Boolean> {
        // This load's rows; onPostExecute puts them in the adapter's list on the main thread.
        private final List<DataModel> rows = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            // The list is emptied before the request starts, so the old rows are gone at once and
            // remain gone if the request fails.
            adapter.clearApplications();
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            try {
                // The request URL is the cls.link() base, then the formula03 path, then
                // cls.apikey() with nothing in between.
                url = cls.link() + "api_runheight_malay/formula03/" + cls.apikey() ;
                String ret =  cls.getClient( url );

                // Anything other than a top-level JSON array throws here, and the catch below
                // reports it as a failed load.
                JsonArray arrayGroup = (JsonArray) new JsonParser().parse( ret );

                for(int i=0;i<arrayGroup.size(); i++){
                    DataModel model=new DataModel();
                    JsonObject nrecord = arrayGroup.get(i).getAsJsonObject();

                    // Each record needs all seven keys; if any is absent, getAsString is called on
                    // null and the whole load fails, so none of the records parsed so far are
                    // shown.
                    model.setDate(nrecord.get("date").getAsString());
                    // The value under "cf" becomes showalert.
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
                // Every caught failure returns false, so onPostExecute shows a toast instead of
                // rows.
                e.printStackTrace();
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean status) {
            super.onPostExecute(status);
            // The progress bar is hidden after every load.
            progressBar.setVisibility(View.GONE);
            if (status) {
                // The second clear drops anything an overlapping task added, so the list holds
                // this load's rows only.
                userList.clear();
                userList.addAll(rows);
                // setAdapter runs after each success; the first one attaches the adapter, and the
                // later ones set the same adapter again.
                usersRecyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
            else if (getActivity() != null) {
                Toast.makeText(getActivity(), "โปรดลองออกจากแอพแล้วเข้าใหม่อีกครั้ง!", Toast.LENGTH_LONG).show();
            }
            // Ends the swipe animation after each load, whether or not a swipe started it.
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }
}
