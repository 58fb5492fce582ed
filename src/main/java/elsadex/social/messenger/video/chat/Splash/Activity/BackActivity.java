/*
 * Shows a grid of apps listed in a JSON document that is cached in preferences, and it also
 * prepares a full-screen interstitial ad that is shown on back press. onCreate sets up the ad and
 * then calls checkExitInterval. If the cache is under six hours old, or the device is offline,
 * showExitApps renders it. Otherwise loadExitAds fetches a new document on a worker thread, stores
 * it with a timestamp and runs checkExitInterval again. showExitApps fills three static parallel
 * lists, which the grid adapter and the click handler both index by position.
 */
package elsadex.social.messenger.video.chat.Splash.Activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import elsadex.social.messenger.video.chat.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdRequestHolder;
import unnamed.ExitAppsAdapter;
import unnamed.InterstitialHolder;
import unnamed.InterstitialCallback;
import unnamed.PrefManager;
import unnamed.WebRequest;

public class BackActivity extends Activity {
    public PrefManager mPrefManager;
    public GridView gvAppList;
    /**
     * These are kept in step by index: position i in each list describes the same app. Because
     * they are static, they are shared across instances.
     */
    public static ArrayList<String> iconUrls = new ArrayList<>();
    public static ArrayList<String> appNames = new ArrayList<>();
    public static ArrayList<String> appLinks = new ArrayList<>();

    public InterstitialHolder mInterstitialAd;

    /**
     * This holds the whole hours since the last fetch, as worked out by the latest
     * checkExitInterval call.
     */
    public int hoursDiffrence;
    /**
     * This goes true after the first response and is never reset, which limits automatic
     * refetching to one per instance.
     */
    public boolean exitAdsLoaded = false;

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A network that is still connecting also counts as available.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    @Override
    public void onBackPressed() {
        // The exit screen always opens, but the ad is shown only if it has finished loading. This
        // activity is not finished here.
        startActivity(new Intent(this, ExitActvity.class));

        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.interstitial.show();
        }
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The ad unit id and listener are set before requestInterstitial loads the ad.
        mInterstitialAd = new InterstitialHolder(this);

        mInterstitialAd.interstitial.setAdUnitId(getString(R.string.interstitial_full_screen));
        mInterstitialAd.setAdListener(new InterstitialCallback(this));

        requestInterstitial(this);
        // This must be set before checkExitInterval, which reads preferences through it.
        mPrefManager = PrefManager.getInstance(this);


        gvAppList = (GridView) findViewById(R.id.gvAppList);

        checkExitInterval();
    }

    public final void loadExitAds() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                WebRequest.request("", "exit_3/" + 1407, false, new WebRequest.Callback() {
                    @Override
                    public void onResponse(int statusCode, String response) {
                        // Marks that a fetch has completed, so an empty list or body does not
                        // trigger another fetch from showExitApps.
                        exitAdsLoaded = true;
                        System.out.println("Response-" + response);
                        System.out.println("Code-" + statusCode);
                        // The body is stored as it arrives, whatever the statusCode.
                        mPrefManager.putString("exit_json", response);
                        // Saving the time before rechecking makes the new check see a gap of 0
                        // hours. That check then renders the new data instead of fetching again.
                        saveExitTime();
                        checkExitInterval();
                    }

                    @Override
                    public void onError(int statuscode, String message) {

                    }
                });

            }

        }).start();
    }

    // Uses the cached list if it was fetched less than 6 hours ago, otherwise fetches it again when online.
    public final void checkExitInterval() {
        Calendar cd = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String getCurrentDateTime = sdf.format(cd.getTime());
        String getExitJsonTime = mPrefManager.getString("time_of_get_app_EXIT");


        try {
            Date date1 = sdf.parse(getCurrentDateTime);
            Date date2 = sdf.parse(getExitJsonTime);
            long diff = date1.getTime() - date2.getTime();
            // Integer division truncates. For example, a fetch at 10:00 with the time now 15:59
            // gives 5 (cached), while 16:00 gives 6 (refetch).
            hoursDiffrence = (int) (diff / (1000 * 60 * 60));
        } catch (Exception e) {
            e.printStackTrace();
            // Any parse failure leaves the difference at 0, so the cached data is treated as
            // fresh. This includes a stored time that is missing or malformed.
            hoursDiffrence = 0;
        }

        // A negative gap, from a clock that was set back, falls into the refetch branch.
        if (hoursDiffrence >= 0 && hoursDiffrence < 6) {
            showExitApps();
        } else {
            // When offline, cached data of any age is shown.
            if (isNetworkAvailable()) {
                loadExitAds();
            } else {
                showExitApps();
            }
        }
    }

    public void saveExitTime() {
        Calendar cd = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String currentTimeInStringFormat = sdf.format(cd.getTime());
        mPrefManager.putString("time_of_get_app_EXIT", currentTimeInStringFormat);
    }

    public final void showExitApps() {
        final String data = mPrefManager.getString("exit_json");
        // An empty cache starts one fetch, whose response calls back into this method through
        // checkExitInterval.
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject jsonObj = new JSONObject(data);
                JSONArray array = jsonObj.getJSONArray("data");
                // The lists are cleared only when the new array has entries, so an empty "data"
                // array leaves the previous lists in place.
                if (array.length() > 0) {
                    iconUrls.clear();
                    appNames.clear();
                    appLinks.clear();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jObject = array.getJSONObject(i);
                        String photo_name = jObject.getString("application_name");
                        String photo_link = jObject.getString("application_link");
                        String photo_icon = jObject.getString("icon");
                        System.out.println("photo_name -" + photo_name);
                        System.out.println("photo_link -" + photo_link);
                        System.out.println("photo_icon -" + photo_icon);
                        // "icon" holds only a file name, which is appended to a fixed image base
                        // path.
                        iconUrls.add("http://appcatalog.example/images/" + photo_icon);
                        appNames.add(photo_name);
                        appLinks.add(photo_link);


                    }
                    // The adapter receives the static lists themselves.
                    final ExitAppsAdapter adapter = new ExitAppsAdapter(BackActivity.this, appLinks, iconUrls, appNames);
                    // Setting the adapter on the UI thread lets this method run from the fetch
                    // callback as well as from onCreate.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            gvAppList.setAdapter(adapter);
                        }
                    });
                }else{
                    if (!exitAdsLoaded){
                        loadExitAds();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (!exitAdsLoaded) {
            loadExitAds();
        }

        // The listener is set on every call. Clicks read appLinks at the time of the click, so the
        // list must match the adapter's items.
        gvAppList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Uri uri = Uri.parse(appLinks.get(position));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(BackActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    /**
     * This builds an empty request and loads it into the holder's interstitial. It relies on the
     * ad unit id already being set in onCreate.
     */
    public static void requestInterstitial(BackActivity activity) {
        AdRequestHolder adRequest = new AdRequestHolder.Builder()
                .build();
        activity.mInterstitialAd.interstitial.loadAd(adRequest.request);
    }

}
