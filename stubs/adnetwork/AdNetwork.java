/*
 * Stand-in for the ad network's SDK, which is not rebuilt here. It never has an ad to show:
 * a content ad view stays empty and the interstitial never loads.
 */
package adnetwork;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.ixlerel.dev19481.app665255.InterstitialHelperBase;

public final class AdNetwork {

    /** A content ad slot for one ad unit; no ad ever fills it, so it takes no room. */
    public static class AdView extends FrameLayout {
        public final String adUnit;

        public AdView(Context context, String adUnit) {
            super(context);
            this.adUnit = adUnit;
        }

        public void loadAd() {
        }
    }

    /** The network's interstitial: it never loads, so show() runs its continuation at once. */
    public static class Interstitial extends InterstitialHelperBase {
        private final int state;

        public Interstitial(int state) {
            this.state = state;
        }

        @Override
        protected boolean isLoaded() {
            return false;
        }

        @Override
        protected boolean isLoading() {
            return false;
        }

        @Override
        protected int getState() {
            return state;
        }

        @Override
        protected void load() {
        }

        @Override
        protected boolean canShow() {
            return false;
        }

        @Override
        protected boolean showOnActivity(Activity act) {
            return false;
        }
    }
}
