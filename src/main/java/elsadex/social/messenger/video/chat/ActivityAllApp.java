/*
 * Shows a full-screen grid of fixed web sites and opens a tapped site's link in Activitywebview.
 * Before any site opens, an interstitial is checked: a ready one is shown instead of the site.
 * onCreate sets the ad unit id and listener on a new InterstitialHolder, then starts the first
 * load. Only then does it attach the adapter to the empty list, fill that same list, and notify
 * the adapter.
 */
package elsadex.social.messenger.video.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import unnamed.AdRequestHolder;
import unnamed.AllAppAdListener;
import unnamed.InterstitialHolder;
import unnamed.SiteGridAdapter;
import unnamed.SiteItem;
import unnamed.Utils;

public class ActivityAllApp extends AppCompatActivity {
    public ImageView backButton;
    /**
     * Set on every tap before the ad check, so it holds the last tapped index even when the ad is
     * shown instead of the site.
     */
    public int clickedPosition;
    /**
     * This screen's own holder, made in onCreate, so a finished screen is not kept reachable.
     */
    public InterstitialHolder ad;
    public GridView grid;
    /**
     * The adapter is given this very list object, so sites added to it later appear after
     * notifyDataSetChanged. Replacing the field with a new list would leave the grid showing the
     * old one.
     */
    public ArrayList<SiteItem> arrayList = new ArrayList<>();
    public SiteGridAdapter mAdapter;

    /**
     * Static entry point that lets code holding only the activity reference start a fresh ad load.
     */
    public static void loadInterstitial(ActivityAllApp activity) {
        activity.requestNewInterstitial();
    }

    /**
     * Uses ad without a null check, so it must only run after onCreate has assigned it.
     */
    public final void requestNewInterstitial() {
        // A new request is built on every call; nothing is reused between loads.
        AdRequestHolder adRequest = new AdRequestHolder.Builder().build();
        ad.interstitial.loadAd(adRequest.request);
    }

    /**
     * Does nothing while the holder is null or no ad has finished loading, so calling it early has
     * no effect.
     */
    public final void showInterstitial() {
        if (ad != null) {
            if (ad.isLoaded()) {
                ad.interstitial.show();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_all_apps);

        // Hides the status bar for this window after the layout is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ad = new InterstitialHolder(ActivityAllApp.this);
        // The unit id must be set before requestNewInterstitial runs a few lines below, since that
        // call loads into this same holder.
        ad.interstitial.setAdUnitId(getString(R.string.interstitial_full_screen));

        // The listener is attached before the first load so that events from that load reach it.
        ad.setAdListener(new AllAppAdListener(this));

        requestNewInterstitial();

        backButton = (ImageView) findViewById(R.id.back);
        grid = (GridView) findViewById(R.id.recyclerview);
        ProgressBar pb = (ProgressBar) findViewById(R.id.pb);
        // Built on the still-empty list; the entries are added after the click listener is set.
        mAdapter = new SiteGridAdapter(ActivityAllApp.this, arrayList);
        grid.setAdapter(mAdapter);

        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                clickedPosition = position;
                String link;

                // An ad that is ready is shown first; otherwise the site opens right away
                if (ad.isLoaded()) {
                    showInterstitial();
                } else {
                    // The position indexes arrayList directly because the adapter shows that same
                    // list in order, so tapping the first cell opens the first site added below.
                    link = arrayList.get(position).link;
                    Intent n = new Intent(ActivityAllApp.this, Activitywebview.class);
                    // The link travels to the web view screen under the "applink" key.
                    n.putExtra("applink", link);
                    startActivity(n);
                }
            }
        });

        // 39 sites are appended in display order; grid position 0 is this first entry and position
        // 38 the last.
        Utils.addSite("AOL", "https://www.aol.com/", R.drawable.aol, arrayList);
        Utils.addSite("badoo", "https://badoo.com/", R.drawable.badoo, arrayList);
        Utils.addSite("buzzfeed", "https://www.buzzfeed.com/", R.drawable.buzzfeed, arrayList);
        Utils.addSite("cyworld", "http://www.cyworld.com", R.drawable.cyworld, arrayList);
        Utils.addSite("digg", "http://digg.com/", R.drawable.digg, arrayList);
        Utils.addSite("facebook", "https://facebook.com", R.drawable.facebook, arrayList);
        Utils.addSite("fandango", "https://www.fandango.com/", R.drawable.fandango, arrayList);
        Utils.addSite("flickr", "https://www.flickr.com/", R.drawable.flickr, arrayList);
        Utils.addSite("flipboard", "https://flipboard.com/", R.drawable.flipboard, arrayList);
        Utils.addSite("Gmail", "https://mail.google.com", R.drawable.google_mail, arrayList);
        Utils.addSite("google plus", "https://plus.google.com/discover", R.drawable.google_plus, arrayList);
        Utils.addSite("instagram", "http://instagram.com", R.drawable.instagram, arrayList);
        Utils.addSite("last.fm", "https://www.last.fm/", R.drawable.lastfm, arrayList);
        Utils.addSite("linkedin", "http://linkedin.com", R.drawable.linkedin, arrayList);
        Utils.addSite("mail.ru", "https://mail.ru/", R.drawable.mailru, arrayList);
        Utils.addSite("medium", "https://medium.com/", R.drawable.medium, arrayList);
        Utils.addSite("meetup", "https://www.meetup.com/", R.drawable.meetup, arrayList);
        Utils.addSite("myspace", "https://myspace.com/", R.drawable.myspace, arrayList);
        Utils.addSite("netflix", "https://www.netflix.com", R.drawable.netflix, arrayList);
        Utils.addSite("9gag", "https://9gag.com/", R.drawable.ninegag, arrayList);
        Utils.addSite("outlook", "https://outlook.live.com", R.drawable.outlook, arrayList);
        Utils.addSite("meetme", "https://www.meetme.com/", R.drawable.oyybaf, arrayList);
        Utils.addSite("pof", "https://www.pof.com/", R.drawable.pof, arrayList);
        Utils.addSite("quora", "https://www.quora.com/", R.drawable.quora, arrayList);
        Utils.addSite("reddit", "https://www.reddit.com/", R.drawable.reddit, arrayList);
        Utils.addSite("slack", "https://slack.com", R.drawable.slack, arrayList);
        Utils.addSite("soundcloud", "https://soundcloud.com/", R.drawable.soundcloud, arrayList);
        Utils.addSite("topface", "https://topface.com/", R.drawable.topface, arrayList);
        Utils.addSite("tumblr", "https://www.tumblr.com/", R.drawable.tumblr, arrayList);
        Utils.addSite("twitter", "https://twitter.com", R.drawable.twitter, arrayList);
        Utils.addSite("vimeo", "https://vimeo.com/", R.drawable.vimeo, arrayList);
        Utils.addSite("vine", "https://vine.co/", R.drawable.vine, arrayList);
        Utils.addSite("vk", "https://vk.com/", R.drawable.vk, arrayList);
        Utils.addSite("wayn", "https://www.wayn.com/", R.drawable.wayan, arrayList);
        Utils.addSite("weheartit", "https://weheartit.com/", R.drawable.weheartit, arrayList);
        Utils.addSite("yahoo", "https://in.yahoo.com/", R.drawable.yahoo, arrayList);
        Utils.addSite("yandex", "https://yandex.com/", R.drawable.yandex, arrayList);
        Utils.addSite("yelp", "https://www.yelp.com/", R.drawable.yelp, arrayList);
        Utils.addSite("zoosk", "https://www.zoosk.com", R.drawable.zoosk, arrayList);

        // Needed because the adapter was attached while the list was empty; without it the grid
        // may not redraw with the 39 entries.
        mAdapter.notifyDataSetChanged();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow behaves like the system back key.
                onBackPressed();
            }
        });
    }

}
