/*
 * Loads the video list from the web service and shows it grouped by section in a RecyclerView.
 * onCreateView sets up the list and an empty map, then starts the request. The request sends
 * action=getMedia and media_type=video to the base URL, and its listener copies each returned item
 * into the map under its section name. Once every item is grouped, a VideoAdapter is built from
 * the map. On failure the returned message is shown in a toast instead.
 */
package com.ixlemex.nameyfree.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ixlemex.nameyfree.Adapter.VideoAdapter;
import com.ixlemex.nameyfree.AsyncTask.ParseJSON;
import com.ixlemex.nameyfree.Model.MediaPojo;
import com.ixlemex.nameyfree.Model.MediaPojoItem;
import com.ixlemex.nameyfree.R;
import com.ixlemex.nameyfree.WebServices.WebServiceUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class NavigateVideoFragment extends Fragment {
    private RecyclerView recyclerView;
    /**
     * Maps each section name to its items, kept in the order the response lists them; it is filled
     * only by the request callback.
     */
    private HashMap<String, List<MediaPojoItem>> hashMap;
    /**
     * param and value are parallel lists: the n-th name pairs with the n-th value, so every add to
     * one needs a matching add to the other.
     */
    private ArrayList<String> param = null;
    private ArrayList<String> value = null;
    private VideoAdapter videoAdapter;

    public NavigateVideoFragment() {
        // Required empty public constructor
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_navigate_video, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.rvVideoFrgm);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The map must exist before the request starts, because the callback adds to it rather
        // than creating it.
        hashMap = new HashMap<String, List<MediaPojoItem>>();
        serviceCallForGetVideo();
        return view;
    }

    private void serviceCallForGetVideo() {
        // New lists on each call, so pairs from an earlier request are never sent again.
        param = new ArrayList<>();
        value = new ArrayList<>();

        param.add("action");
        value.add("getMedia");
        param.add("media_type");
        value.add("video");

        // The response is parsed as MediaPojo; the listener gets a success flag and either the
        // parsed object or, on failure, a message.
        new ParseJSON(getActivity(), WebServiceUrl.baseUrl, param, value, MediaPojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean status, Object result) {
                if (status) {

                    MediaPojo mediaPojo = ((MediaPojo) result);
                    // Group the media items by section name
                    for (int i = 0; i < mediaPojo.getData().size(); i++) {
                        // Items go into groups by section name, e.g. items in sections A, B, A
                        // give A → [first, third] and B → [second]; HashMap keeps no order among
                        // sections.
                        String sectionMapKey = mediaPojo.getData().get(i).getSectionName();
                        if (hashMap.containsKey(sectionMapKey)) {
                            // Copies section name, iframe, origin name, description and url into a
                            // new MediaPojoItem for the list.
                            hashMap.get(sectionMapKey).add(new MediaPojoItem(mediaPojo.getData().get(i).getSectionName(), mediaPojo.getData().get(i).getIframe(), mediaPojo.getData().get(i).getOriginName(), mediaPojo.getData().get(i).getDescription(), mediaPojo.getData().get(i).getUrl()));

                        } else {
                            List<MediaPojoItem> keyList = new ArrayList<>();
                            keyList.add(new MediaPojoItem(mediaPojo.getData().get(i).getSectionName(), mediaPojo.getData().get(i).getIframe(), mediaPojo.getData().get(i).getOriginName(), mediaPojo.getData().get(i).getDescription(), mediaPojo.getData().get(i).getUrl()));
                            hashMap.put(sectionMapKey, keyList);
                        }

                    }
                    // The adapter is built only after every item is grouped, and a new one
                    // replaces the old on each successful response.
                    videoAdapter = new VideoAdapter(getActivity(), hashMap);
                    recyclerView.setAdapter(videoAdapter);
                } else {
                    // On failure the result is cast to String, so the failure result must be the
                    // message text.
                    Toast.makeText(getActivity(), (String) result, Toast.LENGTH_SHORT).show();
                }

            }
        });
    }
}
