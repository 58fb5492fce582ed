/*
 * Click handler for one dashboard grid item. It asks ActivityDefault to open the item, then
 * records the item's package in the notes table. NotesDbHelper.getNotes orders rows by the
 * autoincrement id, so deleting the package and inserting it again leaves it once, as the newest
 * row read back.
 */
package elsadex.social.messenger.video.chat;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.View;

import unnamed.AppEntry;
import unnamed.AppSectionAdapter;

/**
 * Opens the tapped item and moves its package to the newest entry of the notes table.
 */
public class OpenAppListener implements View.OnClickListener {

    public final AppSectionAdapter adapter;

    public final int position;

    public OpenAppListener(AppSectionAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Context context = this.adapter.context;
        int i = this.position;
        // The adapter's context may be any Context. Only an ActivityDefault can open the item, but
        // the note is recorded either way.
        if (context instanceof ActivityDefault) {
            ((ActivityDefault) context).openItem(i);
        }
        // The position indexes only the first section's items.
        this.adapter.selectedPackage = ((AppEntry) this.adapter.sections.get(0).items.get(this.position)).packageName;
        if (this.adapter.notesDb.getNotes().size() != 0) {
            // getNotes runs a fresh query on every pass, so both the loop bound and the row tested
            // reflect deletes made earlier in the loop.
            for (int i2 = 0; i2 < this.adapter.notesDb.getNotes().size(); i2++) {
                // delete removes every row holding this package, so after the insert below it is
                // stored exactly once.
                if (this.adapter.notesDb.getNotes().get(i2).note.equals(this.adapter.selectedPackage)) {
                    // Drop the existing entry; it is inserted again below
                    SQLiteOpenHelper helper = this.adapter.notesDb;
                    SQLiteDatabase writableDatabase = helper.getWritableDatabase();
                    writableDatabase.delete("notes", "note = ?", new String[]{this.adapter.selectedPackage});
                    writableDatabase.close();
                }
            }
        }
        // Runs whether or not a row was removed, so a first selection is also recorded.
        SQLiteOpenHelper helper = this.adapter.notesDb;
        SQLiteDatabase writableDatabase = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("note", this.adapter.selectedPackage);
        // insert gives the row a new, higher id, and that higher id is what makes it the newest.
        writableDatabase.insert("notes", null, values);
        writableDatabase.close();
    }
}
