/*
 * Counts one more use of a stored app entry, shows the new total as an English ordinal, and after
 * two seconds launches that entry's package and closes itself. The intent's "position" string is
 * looked up in the shared AppStore.apps map, and that entry is changed in place, stamped with the
 * current time and written back through AppStore.save. The same instant also drives a per-day
 * counter kept in PrefsHelper under today's date.
 */
package elsadex.social.messenger.video.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import unnamed.AppEntry;
import unnamed.AppStore;
import unnamed.PrefsHelper;

public class ShowUseCountAct extends AppCompatActivity {

    public Context context = null;

    public TextView ordinalView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_show_count);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.context = this;
        // The "position" extra is the key into AppStore.apps, not a list index.
        String key = getIntent().getExtras().getString("position");
        this.ordinalView = (TextView) findViewById(R.id.tv_ordinal);
        if (key != null) {
            final AppEntry appItem = AppStore.apps.get(key);
            Calendar instance = Calendar.getInstance();
            Date time = instance.getTime();
            String format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(time);
            // The increment runs before the ordinal is built, so a first launch shows "1st" rather
            // than "0th".
            appItem.useCount++;
            appItem.lastUsed = format;
            // Show the use count as an English ordinal (1st, 2nd, 11th, ...)
            int i = appItem.useCount % 100;
            // Example: 112 % 100 is 12, so it shows "112th" and not "112nd".
            if (i == 11 || i == 12 || i == 13) {
                this.ordinalView.setText(appItem.useCount + "th");
            } else {
                String[] strArr = {"th", "st", "nd", "rd", "th", "th", "th", "th", "th", "th"};
                // The table is indexed by the last digit: 23 % 10 = 3 gives "23rd", and 20 % 10 =
                // 0 gives "20th".
                this.ordinalView.setText(appItem.useCount + strArr[appItem.useCount % 10]);
            }
            // Saving after both fields change keeps the stored count and timestamp in step with
            // what is shown.
            AppStore.save(appItem, this.context, key);
            // The 2000 ms delay keeps the ordinal on screen before the other app is started.
            new Handler().postDelayed(new Runnable() {
                @Override
                @SuppressLint({"WrongConstant"})
                public void run() {
                    // This is null when the package is not installed or has no launchable
                    // activity.
                    Intent launchIntentForPackage = ShowUseCountAct.this.getPackageManager().getLaunchIntentForPackage(appItem.packageName);
                    if (launchIntentForPackage != null) {
                        launchIntentForPackage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        launchIntentForPackage.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        ShowUseCountAct.this.startActivity(launchIntentForPackage);
                    } else {
                        Toast.makeText(ShowUseCountAct.this, "Package not found", Toast.LENGTH_SHORT).show();
                    }
                    // Finishing in both branches keeps this screen off the back stack.
                    ShowUseCountAct.this.finish();
                }
            }, 2000);
            // This reuses the same `time` as lastUsed, so both record the same moment. A date with
            // no stored value starts from 0.
            String today = new SimpleDateFormat("yyyy-MM-dd").format(time);
            Context context = this.context;
            PrefsHelper.putInt(context, today, PrefsHelper.getInt(context, today, 0) + 1);
        }
    }
}
