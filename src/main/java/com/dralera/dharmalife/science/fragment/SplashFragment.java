/*
 * Shows one full-screen splash image per fragment instance. newInstance stores a position and an
 * image resource id in the arguments, onCreate reads the image id back, and onCreateView inflates
 * fragment_my_splash and puts that image into its splash_image view.
 */
package com.dralera.dharmalife.science.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.dralera.dharmalife.science.R;

public class SplashFragment extends Fragment {

    private static final String ARG_POSITION = "position";
    private static final String ARG_IMAGE_ID = "imageId";

    private int imageId; // Resource ID of the splash image


    public SplashFragment() {

    }

    /**
     * Values go in the arguments Bundle rather than constructor parameters because arguments
     * survive fragment recreation.
     */
    public static Fragment newInstance(int position, int ImageId) {
        Fragment fragment = new SplashFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        args.putInt(ARG_IMAGE_ID, ImageId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments imageId stays 0, and setImageResource(0) leaves the view with no
            // image.
            imageId = getArguments().getInt(ARG_IMAGE_ID);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_splash, container, false);
        ImageView splashImage = view.findViewById(R.id.splash_image);
        // FIT_XY stretches the image to fill the view without keeping its aspect ratio.
        splashImage.setScaleType(ImageView.ScaleType.FIT_XY);

        splashImage.setImageResource(imageId);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
