/*
 * Builds a page fragment from two integers kept in its arguments bundle, so they survive when the
 * fragment is recreated. onCreateView inflates the layout and sets the image only for a non-zero
 * resource id.
 */
package com.dralera.dharmalife.science.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.dralera.dharmalife.science.R;

/**
 * One infographic page: shows the drawable whose resource id InfoGraphicsAdapter looked up by name
 * (0, for a name with no drawable, shows nothing).
 */
public class FragmentInfoGraphics extends Fragment {
    static final String POSITION = "position";
    static final String DRAWABLE_ID = "drawableId";

    /**
     * Create pages through this method rather than the bare constructor, so both values travel in
     * the arguments the system restores.
     */
    public static FragmentInfoGraphics newInstance(int position, int drawableId) {
        FragmentInfoGraphics fragment = new FragmentInfoGraphics();
        Bundle args = new Bundle();
        args.putInt(POSITION, position);
        args.putInt(DRAWABLE_ID, drawableId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_info_graphics, container, false);
        ImageView image = (ImageView) view.findViewById(R.id.info_graphics_image);
        int drawableId = getArguments().getInt(DRAWABLE_ID);
        // A zero id means no drawable was found, so the ImageView keeps whatever its layout gives
        // it.
        if (drawableId != 0) {
            image.setImageResource(drawableId);
        }
        return view;
    }
}
