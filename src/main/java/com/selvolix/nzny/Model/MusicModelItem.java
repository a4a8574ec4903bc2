/*
 * Holds one song record read from a database Cursor, rather than from JSON, via parseSqlData.
 */
package com.selvolix.nzny.Model;

import android.database.Cursor;

import com.midera.HAModel.HAModel;

public class MusicModelItem extends HAModel {

    public int id;
    public String sId;
    public String songName;
    public String authorName;
    public String songUrl;
    public String lyricsUrl;

    /**
     * The cursor must already be positioned on a row. Each field is looked up by column name, so
     * the query must select columns named ID, Sid, SongName, AuthorName, SongUrl and LyricsUrl. A
     * null cursor leaves all fields unchanged.
     */
    public void parseSqlData(Cursor cursor) {
        if (null != cursor) {
            id = cursor.getInt(cursor.getColumnIndex("ID"));
            sId = cursor.getString(cursor.getColumnIndex("Sid"));
            songName = cursor.getString(cursor.getColumnIndex("SongName"));
            authorName = cursor.getString(cursor.getColumnIndex("AuthorName"));
            songUrl = cursor.getString(cursor.getColumnIndex("SongUrl"));
            lyricsUrl = cursor.getString(cursor.getColumnIndex("LyricsUrl"));
        }
    }
}
