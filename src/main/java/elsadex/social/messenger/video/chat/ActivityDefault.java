/*
 * Lists the installed messaging and calling apps with each one's share of all recorded uses, plus
 * a horizontal strip of recent items read from a notes table. loadApps runs on every onResume:
 * when the "total_app_count" preference is 0 it scans installed packages, keeps those whose names
 * are in a fixed list and saves each one through AppStore under its index; otherwise it reads
 * entries 0 to count-1 back. It then computes percentages and gives the rows to a new grid
 * adapter. openItem either shows a ready interstitial or opens ShowUseCountAct with request code
 * 123; that result recreates the activity. The delete button wipes the notes table and the
 * preference file, then reloads the apps.
 */
package elsadex.social.messenger.video.chat;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.AdRequestHolder;
import unnamed.AppEntry;
import unnamed.AppRow;
import unnamed.AppSectionAdapter;
import unnamed.AppStore;
import unnamed.DefaultAdListener;
import unnamed.InterstitialHolder;
import unnamed.NoteItem;
import unnamed.NotesDbHelper;
import unnamed.PrefsHelper;
import unnamed.RecentAppsAdapter;

public class ActivityDefault extends AppCompatActivity {

    public ImageView deleteButton;
    public ImageView backButton;
    public NotesDbHelper dbHelper;
    /**
     * onCreate replaces this with the list returned by getNotes, so the delete button clears
     * whichever list the field holds at click time.
     */
    public ArrayList<NoteItem> arrayList = new ArrayList<>();
    /**
     * Stays null when there are no notes. The strip then gets a null adapter, and ClearPrefsTask
     * shows its "Apps Not Found" toast.
     */
    public RecentAppsAdapter recentAdapter;
    /**
     * Static, so it always points at the label view of the most recently created instance of this
     * screen.
     */
    public static TextView lastUsedLabel;
    public InterstitialHolder interstitialAd;
    public int clickedPosition;
    public RecyclerView listRecycler;
    public RecyclerView gridRecycler;
    public ProgressDialog progressDialog;
    public AppSectionAdapter recyclerAdapter;

    /**
     * Static entry to loadApps, used by ClearPrefsTask after it clears the preferences.
     */
    public static void refreshApps(ActivityDefault activity) {
        activity.loadApps();
    }

    /**
     * Reads the interstitialAd field without a null check, so it must run only after onCreate has
     * created the holder.
     */
    public static void requestAd(ActivityDefault activity) {
        InterstitialHolder interstitialAd = activity.interstitialAd;
        AdRequestHolder adRequest = new AdRequestHolder.Builder().build();
        interstitialAd.interstitial.loadAd(adRequest.request);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_default);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        interstitialAd = new InterstitialHolder(ActivityDefault.this);
        interstitialAd.interstitial.setAdUnitId(getString(R.string.interstitial_full_screen));

        // The listener is attached before the first load so that events from that load reach it.
        interstitialAd.setAdListener(new DefaultAdListener(this));

        requestAd(this);

        // Must exist before getNotes is called below and before the delete button can be tapped.
        dbHelper = new NotesDbHelper(this);
        deleteButton = (ImageView) findViewById(R.id.ivdelete);
        backButton = (ImageView) findViewById(R.id.back);
        lastUsedLabel = (TextView) findViewById(R.id.tvlast);

        gridRecycler = (RecyclerView) findViewById(R.id.recyclerview);
        listRecycler = (RecyclerView) findViewById(R.id.recyclerview2);

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empties the in-memory list; the database rows are removed next.
                arrayList.clear();

                SQLiteDatabase db = dbHelper.getWritableDatabase();
                // Without a WHERE clause the statement removes every row of the notes table.
                db.execSQL("DELETE FROM notes");
                lastUsedLabel.setVisibility(View.GONE);

                // The empty-string argument is ignored by doInBackground; the task only clears
                // preferences and then reloads.
                new ClearPrefsTask().execute("");
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Horizontal with reverseLayout true, so item 0 is placed at the end edge and later items
        // run back toward the start.
        listRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, true));
        arrayList = dbHelper.getNotes();
        // An adapter is built only when at least one note exists. Otherwise recentAdapter stays
        // null and the strip stays empty.
        if (arrayList.size() > 0) {
            recentAdapter = new RecentAppsAdapter(ActivityDefault.this, arrayList);
        }
        listRecycler.setAdapter(recentAdapter);
        // Three columns. The grid's adapter is set in loadApps, which first runs from onResume
        // after this method returns.
        gridRecycler.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
    }

    public void openItem(int position) {

        // Recorded before the ad check, so it holds the tapped index even when the ad is shown
        // instead of the next screen.
        clickedPosition = position;
        if (interstitialAd.isLoaded()) {
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.interstitial.show();
            }
        } else {
            Intent i = new Intent(ActivityDefault.this, ShowUseCountAct.class);
            // The position is passed as a string, e.g. 4 becomes "4".
            i.putExtra("position", position + "");
            // Request code 123 is the value onActivityResult checks for.
            startActivityForResult(i, 123);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the ShowUseCountAct launch are handled; other request codes fall
        // through.
        if (requestCode == 123) {
            dbHelper.getNotes();
            // Reverses the current list in place.
            Collections.reverse(arrayList);
            if (arrayList.size() > 0) {
                recentAdapter = new RecentAppsAdapter(ActivityDefault.this, arrayList);
            }
            // Destroys and restarts the activity. onCreate reads the notes again and onResume
            // reruns loadApps, so both lists are rebuilt from storage.
            recreate();
        }
    }

    /**
     * Rebuilds the shared AppStore state and the grid from preferences, scanning installed
     * packages only when no app count is stored.
     */
    public final void loadApps() {
        ArrayList<AppEntry> entries = new ArrayList<>();
        // The static map and total are reset first so repeated calls, one per onResume, do not add
        // onto the previous totals.
        AppStore.apps.clear();
        AppStore.totalUses = 0;
        int index;
        SharedPreferences sharedPreferences = getSharedPreferences("MessangerPreference", Context.MODE_PRIVATE);
        // A count of 0 means nothing has been saved yet; it is also 0 after ClearPrefsTask has
        // cleared the file.
        index = sharedPreferences.getInt("total_app_count", 0);
        if (index == 0) {
            // First run: pick the known messaging and calling apps among the installed packages
            PackageManager packageManager = getPackageManager();
            // Flag 0 asks for the basic package info only.
            List<PackageInfo> packageInfo = packageManager.getInstalledPackages(0);
            for (int i = 0; i < packageInfo.size(); i++) {
                PackageInfo pack = packageInfo.get(i);
                String packageName = pack.packageName;
                // The label and icon are loaded for every installed package, before the name check
                // decides whether to keep it.
                String title = pack.applicationInfo.loadLabel(packageManager).toString();
                Drawable thumb = pack.applicationInfo.loadIcon(packageManager);
                // True when the name matches none of the listed package names; such packages are
                // skipped by continue, so only listed apps are kept.
                if (!packageName.equals("com.facebook.orca") && !packageName.equals("com.whatsapp") && !packageName.equals("com.facebook.mlite") && !packageName.equals("co.happybits.marcopolo")
                        && !packageName.equals("com.link.messages.sms") && !packageName.equals("com.skype.raider") && !packageName.equals("com.google.android.apps.tachyon")
                        && !packageName.equals("com.imo.android.imoim") && !packageName.equals("kik.android") && !packageName.equals("com.hiblock.caller")
                        && !packageName.equals("ru.mail") && !packageName.equals("com.google.android.talk") && !packageName.equals("call.free.international.phone.call") &&
                        !packageName.equals("com.google.android.apps.googlevoice") && !packageName.equals("com.viber.voip") && !packageName.equals("net.idt.um.android.bossrevapp")
                        && !packageName.equals("caller.id.phone.number.block") && !packageName.equals("com.webascender.callerid") && !packageName.equals("jp.naver.line.android")
                        && !packageName.equals("com.tencent.mm") && !packageName.equals("com.talkatone.android") && !packageName.equals("org.thoughtcrime.securesms") &&
                        !packageName.equals("com.facebook.talk") && !packageName.equals("com.melonsapp.privacymessenger") && !packageName.equals("com.jeffy.rapper.smlpuppet") &&
                        !packageName.equals("com.truecaller") && !packageName.equals("com.verizon.messaging.vzmsgs") && !packageName.equals("com.cmcm.whatscalllite") && !packageName.equals("me.talkyou.app.im") &&
                        !packageName.equals("com.adhoclabs.burner") && !packageName.equals("com.google.android.apps.hangoutsdialer") && !packageName.equals("com.mrnumber.blocker")
                        && !packageName.equals("com.skype.m2") && !packageName.equals("com.juphoon.justalk") && !packageName.equals("com.enflick.android.tn2ndLine") &&
                        !packageName.equals("com.newfreevideofacetime.tips") && !packageName.equals("callid.name.announcer") && !packageName.equals("messenger.free.video.call.chat") &&
                        !packageName.equals("net.comcast.ottclient") && !packageName.equals("com.att.callprotect") && !packageName.equals("ai.pop.talk") &&
                        !packageName.equals("com.youmail.android.vvm") && !packageName.equals("com.azarlive.android") && !packageName.equals("com.whatsapp.w4b") &&
                        !packageName.equals("com.kakao.talk") && !packageName.equals("com.textmeinc.textme3") && !packageName.equals("com.rebtel.android") && !packageName.equals("com.securus.videoclient")
                        && !packageName.equals("com.icq.mobile.client") && !packageName.equals("com.instagram.android") && !packageName.equals("comm.essagechat.listing")
                        && !packageName.equals("com.sappalodapps.callblocker")
                        && !packageName.equals("org.mistergroup.muzutozvednout") && !packageName.equals("com.socketwire.reverselookuppro") && !packageName.equals("com.messagingnew.allinone")
                        && !packageName.equals("com.callapp.contacts") && !packageName.equals("com.mathrawk.calleridfaker") && !packageName.equals("info.myapp.allemailaccess")
                        && !packageName.equals("com.yahoo.mobile.client.android.im") && !packageName.equals("com.recommended.videocall") && !packageName.equals("me.nextplus.smsfreetext.phonecalls")
                        && !packageName.equals("com.hushed.release") && !packageName.equals("com.contapps.android") && !packageName.equals("com.modoohut.dialer") &&
                        !packageName.equals("com.imo.android.imoimbeta") && !packageName.equals("com.freedompop.ott") && !packageName.equals("com.linecorp.linelite")
                        && !packageName.equals("com.glidetalk.glideapp") && !packageName.equals("com.whatsphone.messenger.im") && !packageName.equals("hide.phone.number.spoof.call") &&
                        !packageName.equals("com.tmobile.digits") && !packageName.equals("mobi.drupe.app") && !packageName.equals("com.vzw.gizmopal")
                        && !packageName.equals("com.vladlee.easyblacklist")
                        && !packageName.equals("newfacetime.videocall.advice.katana") && !packageName.equals("org.textapp") && !packageName.equals("com.textu.sms.privacy.messenger")
                        && !packageName.equals("org.telegram.messenger.erick.lite") && !packageName.equals("com.nomorobo") && !packageName.equals("com.simpler.dialer") &&
                        !packageName.equals("com.telos.app.im") && !packageName.equals("v.d.d.answercall") && !packageName.equals("free.call.international.phone.calling")
                        && !packageName.equals("air.HomeWAV") && !packageName.equals("com.facecalls.allcallapps") && !packageName.equals("com.videocallings.allinone")
                        && !packageName.equals("com.jaredco.calleridannounce") && !packageName.equals("com.cubamessenger.cubamessengerapp") &&
                        !packageName.equals("spokeo.com.spokeomobile")
                        && !packageName.equals("im.thebot.messenger") && !packageName.equals("com.mysms.android.sms") && !packageName.equals("com.heyemoji.onemms.flat")
                        && !packageName.equals("com.wephoneapp") && !packageName.equals("com.handcent.app.nextsms") && !packageName.equals("vixr.bermuda")
                        && !packageName.equals("net.mugcat.everychat") && !packageName.equals("com.imessage.messenger.sms") && !packageName.equals("com.cmcm.whatscall")
                        && !packageName.equals("com.whosthat.callerid")
                        && !packageName.equals("com.bluffmycalls.app") && !packageName.equals("com.freedompop.phone") && !packageName.equals("free.phone.call.abroad.overseas.calling") &&
                        !packageName.equals("com.jojo_siwa_chat.chat_app") && !packageName.equals("gogolook.callgogolook2") && !packageName.equals("com.banana.studio.blocksmscall")
                        && !packageName.equals("com.moplus.gvphone") && !packageName.equals("com.vladlee.callblocker") && !packageName.equals("ws.coverme.im") &&
                        !packageName.equals("com.toktumi.line2") && !packageName.equals("com.gcm_call_sms_tracker") && !packageName.equals("com.thinkyeah.privatespacefree") &&
                        !packageName.equals("com.softlab.livetalk") && !packageName.equals("com.schedule.telmate.telmatescheduleandroid") && !packageName.equals("com.edupad.messenger") &&
                        !packageName.equals("com.droid.caller.id.phone.number.location") && !packageName.equals("com.p1.chompsms") && !packageName.equals("com.bingo.livetalk")
                        && !packageName.equals("com.allinone.callerid") && !packageName.equals("com.concentriclivers.mms.com.android.mms")
                        && !packageName.equals("com.flexaspect.android.everycallcontrol") && !packageName.equals("com.wallpaper.call.flash.callflash.colorphone2018") &&
                        !packageName.equals("com.textup") && !packageName.equals("com.unseen.hidelastseen.noseen") && !packageName.equals("com.tencent.mobileqq") &&
                        !packageName.equals("com.voxofon") && !packageName.equals("il.co.smedia.callrecorder.yoni")
                        && !packageName.equals("com.republicwireless.messaging") && !packageName.equals("com.hello.hellochat") && !packageName.equals("com.gizmoquip.callblocker")
                        && !packageName.equals("com.cisco.im") && !packageName.equals("com.socketwire.reverselookup") && !packageName.equals("messengerchatapp.new17.update2017")
                        && !packageName.equals("com.esmobile.reverselookupfree") && !packageName.equals("com.contapps.android.messaging") && !packageName.equals("com.bbm")
                        && !packageName.equals("com.privacystar.android.spg") && !packageName.equals("com.juvomobileinc.tigorecargas.us") && !packageName.equals("caller.id.number.call.blocker.contacts.free")
                        && !packageName.equals("free.call.text") && !packageName.equals("hoahong.facebook.messenger") && !packageName.equals("com.keepcalling.ui") &&
                        !packageName.equals("net.call2me")
                        && !packageName.equals("com.tencent.mobileqqi") && !packageName.equals("com.validio.kontaktkarte.dialer") && !packageName.equals("com.hb.dialer.free")
                        && !packageName.equals("com.appsverse.phoner") && !packageName.equals("com.zing.zalo") && !packageName.equals("com.video.chat.contacts.people") &&
                        !packageName.equals("net.cm3d.dmv.ca.free") && !packageName.equals("com.halcyon.tracfone.services") && !packageName.equals("com.arvin.applemessage") &&
                        !packageName.equals("com.binarypattern.plus") && !packageName.equals("com.syncme.syncmeapp") && !packageName.equals("com.phponacid.stopfuckingcallingme") &&
                        !packageName.equals("com.nss.videocallingfree") && !packageName.equals("com.eyecon.global") && !packageName.equals("com.privatesmsbox") &&
                        !packageName.equals("com.lovecallingapps.lovecaller.Screen") && !packageName.equals("com.fullscreen.incomingcaller.app") && !packageName.equals("com.typer.hoopy") &&
                        !packageName.equals("com.triumph.fluckyrandomvideochat") && !packageName.equals("com.facetmvideocalling.team") && !packageName.equals("com.nettia")
                        && !packageName.equals("com.vonage.TimeToCall") && !packageName.equals("com.colive.coconut") && !packageName.equals("app.calleridfaker.com") &&
                        !packageName.equals("xyz.livetalk") && !packageName.equals("com.appconnect.easycall") && !packageName.equals("com.disa") && !packageName.equals("com.talkray.client")
                        && !packageName.equals("com.korrisoft.voice.recorder") && !packageName.equals("com.moplus.moplusapp") &&
                        !packageName.equals("com.greetingcardshop.i.call.scree.free.dialer")
                        && !packageName.equals("com.simpler.contacts") && !packageName.equals("com.phone.call.flash.light") && !packageName.equals("com.enlightment.voicecallrecorder")
                        && !packageName.equals("com.meetdatenewplepeo.live2018") && !packageName.equals("com.digicel.services") && !packageName.equals("com.ooma.mobile2")
                        && !packageName.equals("com.mysms.android.tablet") && !packageName.equals("com.primo.mobile.android.app") && !packageName.equals("com.beint.zangi")
                        && !packageName.equals("com.prankbuzz.fakevideocall") && !packageName.equals("com.yollacalls") && !packageName.equals("com.phone.caller.locator")
                        && !packageName.equals("com.privacystar.android") && !packageName.equals("united.voice.changer.in.call") && !packageName.equals("com.flamingopartners.dimecuba")
                        && !packageName.equals("com.softcoil.mms") && !packageName.equals("com.truecallerr.live.mobile.gps.location.finder.callerid.callblocker.caller.tracker") &&
                        !packageName.equals("com.facebook.katana") && !packageName.equals("com.facebook.lite") && !packageName.equals("com.twitter.android") &&
                        !packageName.equals("com.zhiliaoapp.musically") && !packageName.equals("com.google.android.apps.wearable.phone")) {
                    continue;
                }
                // The count is written before the entry is saved, one higher each time, so three
                // matches write 1, 2 and then 3. The stored count always equals the number of
                // entries saved so far.
                PrefsHelper.putInt(ActivityDefault.this, "total_app_count", index + 1);
                AppEntry entry = new AppEntry(packageName, title, thumb);
                // Entries are stored under their index as a string, "0", "1" and so on; the loops
                // below read them back with the same keys.
                AppStore.save(entry, ActivityDefault.this, index + "");
                // The key is the same index string used for storage.
                AppStore.apps.put(index + "", entry);
                AppStore.totalUses += entry.useCount;
                entries.add(entry);
                // After the scan, index equals the number of matched apps, and the percentage loop
                // below runs over exactly that many entries.
                index++;
            }
        } else {
            // Later runs read entries 0 through count-1 back from storage and sum their use counts
            // into the total.
            for (int i = 0; i < index; i++) {
                AppEntry entry = AppStore.load(ActivityDefault.this, i + "");
                entries.add(entry);
                AppStore.totalUses += entry.useCount;
                AppStore.apps.put(i + "", entry);
            }
        }
        new StringBuilder("(Total Used: ").append(AppStore.totalUses).append("x)");
        // The list is emptied and refilled below with the same entries once their percentages are
        // set.
        entries.clear();
        // Each app's share of all recorded uses, in percent
        for (int i = 0; i < index; i++) {
            AppEntry entry = AppStore.load(ActivityDefault.this, i + "");
            entry.percentage = (int) Math.round(100.0 * entry.useCount / AppStore.totalUses);
            // The percentage is saved back under the same key and replaces the map entry, so other
            // readers of AppStore see the updated value.
            AppStore.save(entry, ActivityDefault.this, i + "");
            AppStore.apps.put(i + "", entry);
            entries.add(entry);
        }
        // Publishes the freshly loaded entries on the activity for code outside this method.
        appInfos = entries;
        int counter = 0;
        ArrayList<AppRow> rows = new ArrayList<>();
        ArrayList<Object> items = new ArrayList<>();
        items.addAll(appInfos);
        AppRow row = new AppRow();
        counter = appInfos.size();
        row.items = items;
        for (int i = 0; i < counter; i = i + 1) {
            rows.add(row);
        }

        // A new adapter is created on every call and replaces the previous one on the grid.
        recyclerAdapter = new AppSectionAdapter(ActivityDefault.this, rows);
        gridRecycler.setAdapter(recyclerAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreate and again on each return to the screen, so the grid is first filled
        // here.
        loadApps();

    }


    /**
     * Null until the first loadApps call assigns it.
     */
    public List<AppEntry> appInfos = null;

    // Clears the stored app counts in the background and reloads the list afterwards
    public class ClearPrefsTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            // Cancelable, so the user can dismiss it before the task ends; onPostExecute therefore
            // checks isShowing.
            progressDialog = new ProgressDialog(ActivityDefault.this);
            progressDialog.setCancelable(true);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String[] params) {
            try {
                // A package context for this app's own package name reaches the same
                // "MessangerPreference" file that loadApps reads.
                Context appCtx = ActivityDefault.this.createPackageContext(ActivityDefault.this.getPackageName(), Context.CONTEXT_IGNORE_SECURITY);
                SharedPreferences sharedPreferences = appCtx.getSharedPreferences("MessangerPreference", Context.MODE_PRIVATE);
                SharedPreferences.Editor sPE = sharedPreferences.edit();
                // Removes every key, including "total_app_count", so the next loadApps takes the
                // first-run branch and scans the installed packages again.
                sPE.clear();
                // commit writes synchronously, which is acceptable here because this runs off the
                // main thread.
                sPE.commit();
            } catch (Exception e) {
            }
            // Returns null whether or not an exception was caught, and onPostExecute ignores the
            // value. A failed clear therefore still leads to a reload.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // The reload runs on the main thread after the clear, so the grid is rebuilt from the
            // emptied preferences.
            ActivityDefault.refreshApps(ActivityDefault.this);
            // recentAdapter is non-null only if notes existed when onCreate ran; otherwise the
            // toast is shown.
            if (recentAdapter != null) {
                recentAdapter.notifyDataSetChanged();
            } else {
                Toast.makeText(ActivityDefault.this, "Apps Not Found", Toast.LENGTH_SHORT).show();
            }
            // The dialog is cancelled only if it exists and the user has not already dismissed it.
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.cancel();
                }
            }
        }
    }
}
