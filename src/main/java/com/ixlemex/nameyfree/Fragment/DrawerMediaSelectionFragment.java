/*
 * Switches a child container between an audio fragment and a video fragment with two tab buttons,
 * starting on audio. The tag given to each child, "AUDIO" or "VIDEO", is the only record of which
 * tab is showing. Each click handler reads that tag from the current child. It replaces the child
 * and recolours the buttons only when the other tab is showing.
 */
package com.ixlemex.nameyfree.Fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ixlemex.nameyfree.MainActivity;
import com.ixlemex.nameyfree.R;

public class DrawerMediaSelectionFragment extends Fragment {

    private AdView banner_mediaselection;
    private AdRequest adRequest;
    /**
     * Filled by initView; each click handler recolours both buttons.
     */
    private Button btnNavigateAudio,btnNavigateVideo;

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_drawer_mediaselection, container, false);
        ((MainActivity) getActivity()).setToolbarTitle("Media Selection");
        // The "AUDIO" tag is needed from the start, because the click handlers compare the current
        // child's tag.
        getChildFragmentManager().beginTransaction().replace(R.id.media_fragment_container, new NavigateAudioragment(),"AUDIO").commit();

        // Must run before the listeners are set, since the button fields are null until then.
        initView(rootView);

        btnNavigateAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Case-insensitive tag check; tapping the tab already shown does nothing. Example:
                // with the audio child showing, tapping audio gives equalsIgnoreCase true, the
                // negation false, so the fragment is not recreated.
                if (!getChildFragmentManager().findFragmentById(R.id.media_fragment_container).getTag().equalsIgnoreCase("AUDIO")){
                    getChildFragmentManager().beginTransaction().replace(R.id.media_fragment_container, new NavigateAudioragment(),"AUDIO").commit();
                    // Active tab: register-coloured text on white. The inactive tab gets black
                    // text on light grey.
                    btnNavigateAudio.setTextColor(getResources().getColor(R.color.colorRegisterbg));
                    btnNavigateAudio.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                    btnNavigateVideo.setTextColor(getResources().getColor(R.color.colorBlack));
                    btnNavigateVideo.setBackgroundColor(Color.parseColor("#F1f1f1"));
                }
            }
        });

        btnNavigateVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the audio handler: it acts only when the current child's tag is not
                // "VIDEO".
                if (!getChildFragmentManager().findFragmentById(R.id.media_fragment_container).getTag().equalsIgnoreCase("VIDEO")){
                    getChildFragmentManager().beginTransaction().replace(R.id.media_fragment_container, new NavigateVideoFragment(),"VIDEO").commit();
                    btnNavigateVideo.setTextColor(getResources().getColor(R.color.colorRegisterbg));
                    btnNavigateVideo.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                    btnNavigateAudio.setTextColor(getResources().getColor(R.color.colorBlack));
                    btnNavigateAudio.setBackgroundColor(Color.parseColor("#F1f1f1"));
                }
            }
        });

        return rootView;
    }

    /**
     * Binds the two tab buttons from the inflated layout.
     */
    private void initView(View view) {
        btnNavigateAudio = (Button) view.findViewById(R.id.btnNavigateAudio);
        btnNavigateVideo = (Button) view.findViewById(R.id.btnNavigateVideo);
    }
}
