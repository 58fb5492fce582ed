package elsadex.social.messenger.video.chat;

import android.view.View;

import unnamed.MainListAdapter;

public class ListMainAdapter$2 implements View.OnClickListener {

    public final MainListAdapter adapter;

    public ListMainAdapter$2(MainListAdapter adapter) {
        this.adapter = adapter;
    }

    // Clears every saved note.
    @Override
    public void onClick(View view) {
        // Removes every row but keeps the notes table, so later inserts still work.
        this.adapter.dbHelper.getWritableDatabase().execSQL("DELETE FROM notes");
    }
}
