/*
 * One photo page built from its arguments alone. newInstance packs the asset path, texts, caption
 * visibility and a ViewerConfig into a Bundle, and onCreateView reads them back to load the photo
 * with Glide and set the caption panel's alpha. setCaptionVisible writes the new choice into that
 * same Bundle before it touches the view. A page recreated later from its arguments therefore
 * shows the latest choice.
 */
package com.ixlerel.dev19481.app665255;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * One page of the photo viewer: the photo, loaded from its asset through Glide, with its title and
 * caption over it.
 */
public class PhotoViewerFragment extends Fragment {

    /**
     * Held only between onCreateView and onDestroyView and null outside that span, which
     * setCaptionVisible checks for.
     */
    private View captionPanel;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
                                                  boolean captionVisible, ViewerConfig config) {
        // Arguments are used rather than constructor fields because the framework recreates
        // fragments through the no-argument constructor and restores only the arguments.
        Bundle args = new Bundle();
        args.putString("assetPath", assetPath);
        args.putString("title", title);
        args.putString("caption", caption);
        args.putBoolean("captionVisible", captionVisible);
        // ViewerConfig is Serializable, so it can travel in the Bundle; getConfig reads it back
        // from there.
        args.putSerializable("config", config);
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        // attachToRoot is false because the container attaches the view that is returned.
        View view = inflater.inflate(R.layout.photo_page, container, false);
        view.setBackgroundColor(getConfig().backgroundColor);

        ImageView photo = view.findViewById(R.id.photo);
        Glide.with(this).load(Uri.parse("file:///android_asset/" + args.getString("assetPath"))).into(photo);
        // the activity builds and handles the photo's context menu
        registerForContextMenu(photo);

        ((TextView) view.findViewById(R.id.title)).setText(args.getString("title"));
        ((TextView) view.findViewById(R.id.caption)).setText(args.getString("caption"));
        captionPanel = view.findViewById(R.id.caption_panel);
        // Alpha is used rather than visibility so that setCaptionVisible can fade between 0 and 1.
        captionPanel.setAlpha(args.getBoolean("captionVisible") ? 1f : 0f);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the reference stops a later setCaptionVisible from animating a view that is no
        // longer shown.
        captionPanel = null;
    }

    /**
     * Shows or hides the title and caption, fading them when asked. A page whose view is not made
     * yet takes the choice when it is.
     */
    public void setCaptionVisible(boolean visible, boolean animate) {
        // getArguments() must not be null, which holds for fragments built by newInstance.
        getArguments().putBoolean("captionVisible", visible);
        if (captionPanel != null) {
            if (animate) {
                // The fade starts from the current alpha, so a fade reversed midway continues from
                // where it stood. Its length is config_mediumAnimTime, read through ViewerConfig.
                captionPanel.animate().alpha(visible ? 1f : 0f).setDuration(getConfig().captionAnimationDuration);
            } else {
                // Cancelling first keeps a running fade from overwriting the alpha that is set
                // next.
                captionPanel.animate().cancel();
                captionPanel.setAlpha(visible ? 1f : 0f);
            }
        }
    }

    private ViewerConfig getConfig() {
        // The cast holds only if the key holds the ViewerConfig that newInstance put there.
        return (ViewerConfig) getArguments().getSerializable("config");
    }
}
