package com.melvonex.quicknotes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores the notes in the "list" table (id, name) and the texts that are struck through in the
 * "strike" table. The id order of "list" is the display order.
 */
public class DatabaseHandler extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "listManager";
    private static final String TABLE_LIST = "list";
    private static final String TABLE_STRIKE = "strike";
    private static final String KEY_ID = "id";
    private static final String KEY_NAME = "name";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_LIST + "(" + KEY_ID + " INTEGER PRIMARY KEY," + KEY_NAME + " TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_STRIKE + "(" + KEY_ID + " INTEGER PRIMARY KEY," + KEY_NAME + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_LIST);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_STRIKE);
        onCreate(db);
    }

    // Adds a note at the end of the list
    public void addlist(String name) {
        insert(TABLE_LIST, name);
    }

    // Marks a text as struck through
    public void addlist2(String name) {
        insert(TABLE_STRIKE, name);
    }

    private void insert(String table, String name) {
        ContentValues values = new ContentValues();
        values.put(KEY_NAME, name);
        getWritableDatabase().insert(table, null, values);
    }

    public List<Contact> getalllist() {
        List<Contact> contactList = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE_LIST, new String[]{KEY_ID, KEY_NAME},
                null, null, null, null, KEY_ID);
        while (cursor.moveToNext()) {
            contactList.add(new Contact(cursor.getInt(0), cursor.getString(1)));
        }
        cursor.close();
        return contactList;
    }

    public int getlistCount() {
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE_LIST);
    }

    // Nonzero when a note has this text
    public int getlistduplicatecheck(String name) {
        return count(TABLE_LIST, name);
    }

    // Nonzero when this text is struck through
    public int getlistduplicatecheck2(String name) {
        return count(TABLE_STRIKE, name);
    }

    private int count(String table, String name) {
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), table, KEY_NAME + "=?", new String[]{name});
    }

    // Sets the text of the note with the contact's id
    public int updatelist(Contact contact) {
        ContentValues values = new ContentValues();
        values.put(KEY_NAME, contact.getName());
        return getWritableDatabase().update(TABLE_LIST, values, KEY_ID + "=?",
                new String[]{String.valueOf(contact.getID())});
    }

    // Renames a note
    public int updatetext(String oldname, String newname) {
        return rename(TABLE_LIST, oldname, newname);
    }

    // Renames a strike mark, so it follows its note
    public int updatetext2(String oldname, String newname) {
        return rename(TABLE_STRIKE, oldname, newname);
    }

    private int rename(String table, String oldname, String newname) {
        ContentValues values = new ContentValues();
        values.put(KEY_NAME, newname);
        return getWritableDatabase().update(table, values, KEY_NAME + "=?", new String[]{oldname});
    }

    public void deletelist(String name) {
        getWritableDatabase().delete(TABLE_LIST, KEY_NAME + "=?", new String[]{name});
    }

    public void deletelist2(String name) {
        getWritableDatabase().delete(TABLE_STRIKE, KEY_NAME + "=?", new String[]{name});
    }
}
