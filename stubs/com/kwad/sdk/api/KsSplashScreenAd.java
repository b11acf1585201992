package com.kwad.sdk.api;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for the Kuaishou ad SDK's KsSplashScreenAd (outside SDK, not served by any registry):
 * getFragment returns a Fragment whose view is a one-colour placeholder. When the fragment
 * resumes it reports onAdShowStart, then (posted on the main looper) onAdShowEnd, as for a viewer
 * who watches to the end; a click on the view reports onAdClicked.
 */
public class KsSplashScreenAd {

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String message);

        void onAdShowStart();

        void onAdShowEnd();

        void onSkippedAd();
    }

    KsSplashScreenAd() {
    }

    public Fragment getFragment(SplashScreenAdInteractionListener listener) {
        SplashFragment fragment = new SplashFragment();
        fragment.listener = listener;
        return fragment;
    }

    /** Public and static so that the FragmentManager accepts it; a recreated one has no listener. */
    public static class SplashFragment extends Fragment {
        SplashScreenAdInteractionListener listener;
        private boolean shown;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            FrameLayout view = new FrameLayout(inflater.getContext());
            view.setBackgroundColor(KsAdSDK.PLACEHOLDER_COLOR);
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClicked();
                }
            });
            return view;
        }

        @Override
        public void onResume() {
            super.onResume();
            final SplashScreenAdInteractionListener l = listener;
            if (shown || l == null) {
                return;
            }
            shown = true;
            l.onAdShowStart();
            KsLoadManager.post(l::onAdShowEnd);
        }
    }
}
