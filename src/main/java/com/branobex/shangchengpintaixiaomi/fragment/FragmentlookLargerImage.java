/*
 * Shows one image, given by URL, in a zoomable PhotoView inside its own fragment. Tapping the
 * photo finishes the host activity.
 */
package com.branobex.shangchengpintaixiaomi.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.utiles.GlideUtile;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class FragmentlookLargerImage extends Fragment {
    private View layout;
    private PhotoView image_photo_view;
    private String imageUrl;

    public static FragmentlookLargerImage getFragment(String imageUrl) {
        FragmentlookLargerImage fragment = new FragmentlookLargerImage();
        Bundle bundle = new Bundle();
        bundle.putString("imageUrl",imageUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and kept. The image load and the tap listener below still run
        // on every onCreateView call.
        if (layout == null) {
            layout = inflater.inflate(R.layout.fragment_fragmentlook_larger_image, container, false);
            image_photo_view = (PhotoView) layout.findViewById(R.id.image_photo_view);
        }
        // A missing URL argument falls back to an empty string rather than null.
        imageUrl=getArguments().getString("imageUrl","");
        GlideUtile.disImage(getActivity(),imageUrl,image_photo_view);

        image_photo_view.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float v, float v1) {
                // A single tap closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });
        
        return layout;
    }

}
