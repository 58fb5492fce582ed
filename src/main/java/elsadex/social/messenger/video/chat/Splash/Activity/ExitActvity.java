/*
 * Starting this activity ends the app's task: finishAffinity in onCreate finishes it and every
 * activity beneath it with the same affinity.
 */
package elsadex.social.messenger.video.chat.Splash.Activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * Closes the app: finishes itself and every screen below it in the task.
 */
public class ExitActvity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finishAffinity();
    }
}
