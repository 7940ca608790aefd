/*
 * Hosts the app's screens in a single fragment container that a bottom navigation bar switches
 * between, starting on Fragment_story. Each tab creates a fresh fragment and shows a StartApp
 * interstitial before the swap. loadFragment replaces the container's content without using a back
 * stack. Because of that, the back button is handled by hand: from any other tab it returns to the
 * story tab, and from the story tab it leaves the activity.
 */
package com.valsavan.addsnapplus;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

public class MainActivity extends AppCompatActivity implements BottomNavigationView.OnNavigationItemSelectedListener{


    private StartAppAd startAppAd = new StartAppAd(MainActivity.this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        ///StartApp ad initialize
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);


        // Loaded at start without a navigation event, so no ad is shown for this first screen.
        loadFragment(new Fragment_story());

        BottomNavigationView bottomNavigationView = findViewById(R.id.navigation1);
        bottomNavigationView.setOnNavigationItemSelectedListener(this);

    }
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // An id outside the four cases leaves fragment null, so loadFragment returns false and the
        // bar does not mark the item as selected.
        Fragment fragment = null;

        switch (item.getItemId()) {
            case R.id.nav_user:
                fragment = new Fragment_story();
                startAppAd.showAd();
                break;
            case R.id.nav_home:
                fragment = new Fragment_home();
                startAppAd.showAd();
                break;
            case R.id.nav_add:
                fragment = new Fragment_add();
                startAppAd.showAd();
                break;
            case R.id.nav_chat:
                fragment = new ChatFragment();
                startAppAd.showAd();
                break;
        }

        return loadFragment(fragment);
    }
    /**
     * replace discards the current fragment, and the transaction is not added to the back stack,
     * so the back button never returns to a previous tab's fragment.
     */
    private boolean loadFragment(Fragment fragment) {
        if (fragment != null) {
            getSupportFragmentManager()
                    .beginTransaction() .replace(R.id.fragment_container, fragment)
                    .commit();
            return true;
        }
        return false;
    }


    @Override
    public void onBackPressed() {

        BottomNavigationView navigation = findViewById(R.id.navigation1);
        int selectItemId = navigation.getSelectedItemId();

        if (selectItemId == R.id.nav_user) {
            super.onBackPressed();
            finish();

        } else {
            // Selecting the story tab in code fires onNavigationItemSelected, which loads a new
            // Fragment_story and shows an ad.
            navigation.setSelectedItemId(R.id.nav_user);
        }
    }
}
