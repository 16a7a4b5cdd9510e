/*
 * Shows one intro page. newInstance packs a drawable id, a title and a description into the
 * fragment's arguments, and onCreateView inflates fragment_intro and copies those three values
 * into its image and two text views. The values live in the arguments rather than in fields, so
 * they survive when the system re-creates the fragment.
 */
package com.welviza.polltaxiuser.intro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.welviza.polltaxiuser.R;

/**
 * One page of the first-run intro: an image, a title and a description, kept in the arguments.
 */
public class IntroFragment extends Fragment {
    private static final String ARG_DRAWABLE = "drawable";
    private static final String ARG_TITLE = "title";
    private static final String ARG_DESC = "desc";

    public static IntroFragment newInstance(int drawable, String title, String desc) {
        IntroFragment fragment = new IntroFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_DRAWABLE, drawable);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_DESC, desc);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_intro, container, false);
        // This needs a fragment made by newInstance; otherwise getArguments is null and the lines
        // below throw.
        Bundle args = getArguments();
        ((ImageView) view.findViewById(R.id.img_intro)).setImageResource(args.getInt(ARG_DRAWABLE));
        ((TextView) view.findViewById(R.id.txt_intro_title)).setText(args.getString(ARG_TITLE));
        ((TextView) view.findViewById(R.id.txt_intro_desc)).setText(args.getString(ARG_DESC));
        return view;
    }
}
