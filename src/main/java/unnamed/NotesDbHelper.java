/*
 * SQLiteOpenHelper for notes.db at schema version 1. onCreate makes the table the first time the
 * database is opened, and getNotes reads the note column ordered by the autoincrement id.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The notes table: one row for each opened app, the newest last.
 */
public class NotesDbHelper extends SQLiteOpenHelper {

    public NotesDbHelper(Context context) {
        super(context, "notes.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE notes (id INTEGER PRIMARY KEY AUTOINCREMENT, note TEXT)");
    }

    /**
     * With only version 1 ever passed to the constructor, this is never reached.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Every note, oldest first.
     */
    public ArrayList<NoteItem> getNotes() {
        ArrayList<NoteItem> notes = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query("notes", new String[]{"note"}, null, null, null, null, "id");
        while (cursor.moveToNext()) {
            notes.add(new NoteItem(cursor.getString(0)));
        }
        // The cursor is closed, but the readable database stays open for later calls.
        cursor.close();
        return notes;
    }
}
