/*
 * Holds the SQL that creates the downloaded-music table, which the shown code only defines and
 * never runs.
 */
package com.prirefen.Const;

public class DataBaseConst {
    /**
     * 已下载音乐表（DownloadMusicTable 的SQL、MusicModelItem 读的列）
     */
    public static final String CREATE_DOWNLOAD_MUSIC_TABLE = "CREATE TABLE IF NOT EXISTS DownloadMusicTable(ID INTEGER PRIMARY KEY AUTOINCREMENT, Sid TEXT, SongName TEXT, AuthorName TEXT, SongUrl TEXT, LyricsUrl TEXT)";
}
