package elsadex.social.messenger.video.chat;

import android.view.View;

import unnamed.RecentAppsAdapter;

public class ListMainAdapter$2 implements View.OnClickListener {

    public final RecentAppsAdapter adapter;

    public ListMainAdapter$2(RecentAppsAdapter adapter) {
        this.adapter = adapter;
    }

    // Clears every saved note.
    @Override
    public void onClick(View view) {
        // Removes every row but keeps the notes table, so later inserts still work.
        this.adapter.dbHelper.getWritableDatabase().execSQL("DELETE FROM notes");
    }
}
