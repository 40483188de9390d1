/*
 * Base activity that shows an adaptive banner in one of two layout containers and loads and shows
 * a rewarded video. setupAdv must run after the content view is set, because it looks up both
 * containers by id. It also casts this activity to MainActivity, so a different subclass would
 * fail with a ClassCastException. The banner follows the activity lifecycle through onResume,
 * onPause and onDestroy. For rewarded videos, createAndLoadRewardedAd must finish loading before
 * showRewardedVideo can play anything, and a dismissed ad has to be loaded again.
 */
package com.solvenix.dogewars.app;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.solvenix.dogewars.R;
import com.solvenix.dogewars.framework.OpenPackApplication;
import com.solvenix.dogewars.framework.utils.ActivityUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public abstract class AdvertisementActivity extends AppCompatActivity{

    protected ActivityUtils activityUtils;
    protected OpenPackApplication application;
    private AdView mAdView;

    private RewardedAd rewardedAd;

    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityUtils = new ActivityUtils(this);
        // The cast requires the application object to be an OpenPackApplication and throws
        // otherwise.
        application = (OpenPackApplication) getApplicationContext();
    }

    protected void setupAdv(boolean directionUp) {
        AdRequest adRequest = new AdRequest.Builder().build();
        FrameLayout adRootView;
        FrameLayout adRootViewAlt;
        // This makes sure a stored direction exists before it is read a few lines below.
        AdsStateService.initDirectionUp((MainActivity)this);

        boolean wantDirectionUp = directionUp;
        // The top container is used when the caller asks for it or when the stored flag is true;
        // the bottom one only when both are false.
        if(wantDirectionUp == true || AdsStateService.getAdsDirectionUp(AdvertisementActivity.this) == true) {
            adRootView = findViewById(R.id.ad_view_container_up);
            adRootViewAlt = findViewById(R.id.ad_view_container_down);
        } else {
            adRootView = findViewById(R.id.ad_view_container_down);
            adRootViewAlt = findViewById(R.id.ad_view_container_up);
        }

        // The other container is removed from layout so it takes no space.
        adRootViewAlt.setVisibility(View.GONE);



        mAdView = new AdView(this);
        mAdView.setAdUnitId(getString(R.string.main_ad_unit_id));
        adRootView.addView(mAdView);

        AdSize adSize = getAdSize();

        // The container's height is fixed to the adaptive banner's pixel height, so the layout
        // does not jump when the ad arrives.
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        adSize.getHeightInPixels(this));
        adRootView.setLayoutParams(layoutParams);


        // The size is set before loadAd because the AdView needs both unit id and size when
        // loading starts.
        mAdView.setAdSize(adSize);
        mAdView.loadAd(adRequest);
    }

    /**
     * Converts the display width from pixels to dp for the adaptive banner; for example, 1080 px
     * at density 2.625 gives 411.4, truncated to 411 dp.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Return the ad size.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * A failed load changes nothing, so rewardedAd keeps its previous value and a null value leads
     * to the "not ready" toast.
     */
    public void createAndLoadRewardedAd() {
        FullScreenContentCallback fullScreenContentCallback =
                new FullScreenContentCallback() {
                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when ad is shown.
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when ad is dismissed.
                        // Set the ad reference to null so you don't show the ad a second time.
                        rewardedAd = null;

                    }
                };

        String adUnitId = getString(R.string.reward_video_ad_unit_id);

        AdRequest adRequest = new AdRequest.Builder().build();

        RewardedAd.load(AdvertisementActivity.this, adUnitId,
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedAd ad) {
                        // This runs asynchronously once loading completes.
                        rewardedAd = ad;
                        rewardedAd.setFullScreenContentCallback(fullScreenContentCallback);
                    }
                });
    }


    public boolean showInterstitialAd() {
        return false;
    }

    /**
     * rewardRunnable runs only when the user earns the reward, not when the ad is merely shown or
     * dismissed; a null runnable is allowed.
     */
    public void showRewardedVideo(final Runnable rewardRunnable) {
        if (rewardedAd != null) {
            rewardedAd.show(AdvertisementActivity.this, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    if (rewardRunnable != null) {
                        rewardRunnable.run();
                    }
                }
            });
        } else {
            Toast.makeText(getApplicationContext(), R.string.ads_not_ready, Toast.LENGTH_LONG).show();
        }
    }



    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    public void onPause() {
        // The banner is paused before the superclass call and, in onDestroy, destroyed before it.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    protected AdView getAdView() {
        return mAdView;
    }

}
