/*
 * Fetches audio media from the web service when its view is created and lists it grouped by
 * section name. serviceCallForGetAudio sends a getMedia request for media_type "audio". The
 * ParseJSON callback folds each returned item into hashMap, keyed by section, and then sets an
 * AudioAdapter built over that map on the RecyclerView. A failed request only shows a toast.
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

import com.ixlemex.nameyfree.AsyncTask.ParseJSON;
import com.ixlemex.nameyfree.Adapter.AudioAdapter;
import com.ixlemex.nameyfree.Model.MediaPojo;
import com.ixlemex.nameyfree.Model.MediaPojoItem;
import com.ixlemex.nameyfree.R;
import com.ixlemex.nameyfree.WebServices.WebServiceUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NavigateAudioragment extends Fragment {
    private RecyclerView recyclerView;
    private ArrayList<String> param;
    private ArrayList<String> value;
    /**
     * Maps each section name to its items, kept in the order the server sent them within that
     * section. HashMap keeps no order between sections.
     */
    private HashMap<String, List<MediaPojoItem>> hashMap;
    private AudioAdapter audioAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_navigate_audio, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.rvAudioFrgm);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The map is created again on each view creation, before the request starts, so a
        // recreated view starts from an empty map.
        hashMap = new HashMap<>();
        serviceCallForGetAudio();
        return view;
    }

    /**
     * Method for Get Audio from server
     */
    private void serviceCallForGetAudio() {
        // Fresh lists are made for every call, so earlier requests' pairs are never sent again.
        param = new ArrayList<>();
        value = new ArrayList<>();
        param.add("action");
        value.add("getMedia");

        param.add("media_type");
        value.add("audio");

        new ParseJSON(getActivity(), WebServiceUrl.baseUrl, param, value, MediaPojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean status, Object object) {
                if (status) {
                    MediaPojo mediaPojo = (MediaPojo) object;

                    // Groups items by section. For items whose sections are A, B, A, the map ends
                    // as A → [item 0, item 2] and B → [item 1]. An existing key has the item
                    // appended; a new key gets a fresh one-item list.
                    for (int i = 0; i < mediaPojo.getData().size(); i++) {
                        String sectionName = mediaPojo.getData().get(i).getSectionName();
                        if (hashMap.containsKey(sectionName)) {
                            hashMap.get(sectionName).add(new MediaPojoItem(mediaPojo.getData().get(i).getSectionName(), mediaPojo.getData().get(i).getIframe(), mediaPojo.getData().get(i).getOriginName(), mediaPojo.getData().get(i).getDescription(), mediaPojo.getData().get(i).getUrl()));
                        } else {
                            List<MediaPojoItem> sectionNameList = new ArrayList<>();
                            sectionNameList.add(new MediaPojoItem(mediaPojo.getData().get(i).getSectionName(), mediaPojo.getData().get(i).getIframe(), mediaPojo.getData().get(i).getOriginName(), mediaPojo.getData().get(i).getDescription(), mediaPojo.getData().get(i).getUrl()));
                            hashMap.put(sectionName, sectionNameList);
                        }
                    }

                    // The adapter is built only after every item is grouped, so the list appears
                    // once with the full map.
                    audioAdapter = new AudioAdapter(getActivity(), hashMap);
                    recyclerView.setAdapter(audioAdapter);

                } else {
                    // On failure the object is cast to String and shown as the toast text.
                    Toast.makeText(getActivity(), (String) object, Toast.LENGTH_SHORT).show();
                }
            }
        });

    }
}
