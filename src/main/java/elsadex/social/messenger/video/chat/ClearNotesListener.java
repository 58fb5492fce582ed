/*
 * A click handler that RecentAppsAdapter puts on each recent icon. A tap empties the notes table
 * through that adapter's own NotesDbHelper.
 */
package elsadex.social.messenger.video.chat;

import android.view.View;

import unnamed.RecentAppsAdapter;

public class ClearNotesListener implements View.OnClickListener {

    public final RecentAppsAdapter adapter;

    public ClearNotesListener(RecentAppsAdapter adapter) {
        this.adapter = adapter;
    }

    // Clears every saved note.
    @Override
    public void onClick(View view) {
        // Removes every row but keeps the notes table, so later inserts still work.
        this.adapter.dbHelper.getWritableDatabase().execSQL("DELETE FROM notes");
    }
}
