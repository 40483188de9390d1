/*
 * Shows the splash layout, configures and starts the mobile ads SDK, then waits for the main
 * view's first layout pass before moving to the main screen. After that layout, a background task
 * fetches the app manager from the application object. Back on the main thread, the activity then
 * starts MainActivity and finishes itself, so Back does not return to the splash.
 */
package com.solvenix.dogewars.framework;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

import com.solvenix.dogewars.R;
import com.solvenix.dogewars.app.AppManager;
import com.solvenix.dogewars.app.MainActivity;
import com.solvenix.dogewars.framework.utils.ActivityUtils;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Arrays;

public class SplashActivity extends Activity {
    private AppManager appManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call has to stay above
        // it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash);
        RequestConfiguration.Builder builder = new RequestConfiguration.Builder();
        // These device IDs receive test ads instead of live ones. The configuration is set before
        // initialize so that it applies from the first request.
        builder.setTestDeviceIds(Arrays.asList(
                "1E476468910B4856F07CDBD95B7364BA",
                "C3E056D958BA6C9D0D1045E31B47A4FB",
                "60C080103A5B2D9C68C2C61A771E3EB5",
                "003668F8DA01C016480DA4BCB3473BCF",
                "2601ADF2D872D76767453B11CE6ED311",
                "513A7571AA89F56373A62D5D79805639",
                "2D0A9DF4354D67C2E4DE4E5CF8B6C367",
                "33BAA5044DE9CF79AAE5D63FD35CE0F3",
                "EAAFC9C90B098FE2570C027616E4060D"));
        RequestConfiguration requestConfiguration = builder.build();
        MobileAds.setRequestConfiguration(requestConfiguration);
        MobileAds.initialize(this, new OnInitializationCompleteListener() { @Override public void onInitializationComplete(InitializationStatus initializationStatus) {} });

        final View mainView = this.findViewById(R.id.main);
        ViewTreeObserver.OnGlobalLayoutListener globalListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener unregisters itself first, because global layout fires on every
                // layout pass and the app would otherwise be started repeatedly.
                ActivityUtils.removeGlobalLayoutListener(mainView, this);
                new StartApp().execute();
            }
        };

        mainView.getViewTreeObserver().addOnGlobalLayoutListener(globalListener);
    }

    private class StartApp extends AsyncTask<Void,Void,Boolean> {

        @Override
        protected Boolean doInBackground(Void... voids) {
            // The application context is cast here, so the manifest's application class must be
            // OpenPackApplication or this throws.
            OpenPackApplication app = (OpenPackApplication) getApplicationContext();
            appManager = app.getAppManager();
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            Intent startIntent = new Intent(SplashActivity.this, MainActivity.class);
            SplashActivity.this.startActivity(startIntent);
            SplashActivity.this.finish();
        }
    }

}
