package com.selvolix.nzny.Utils;

/**
 * 下载音乐表的SQL部分
 *
 */

public class DownloadMusicTable {

    /**
     * 查询全部音乐表
     *
     * @return 查询音乐表的SQL语句
     */
    public static String selectMusicTable() {
        // Newest rows come first because of the descending ID order; format has no arguments here,
        // so the text is returned unchanged.
        return String.format("SELECT * FROM DownloadMusicTable ORDER BY ID DESC");
    }

    /**
     * 添加音乐进音乐表
     *
     * @param sid        音乐Sid
     * @param songName   歌曲名
     * @param authorName 歌手名
     * @param songUrl    歌曲的网络请求地址
     * @param lyricsUrl  歌词的网络请求地址
     * @return 添加音乐的SQL语句
     */
    public static String insertMusicTable(String sid, String songName, String authorName, String songUrl, String lyricsUrl) {
        // The NOT EXISTS guard makes this a no-op when a row with the same Sid already exists, so
        // repeated calls do not add duplicate songs. The Sid is escaped for both places it
        // appears.
        return String.format("INSERT INTO DownloadMusicTable(Sid,SongName,AuthorName,SongUrl,LyricsUrl) SELECT \"%s\",\"%s\",\"%s\",\"%s\",\"%s\" WHERE NOT EXISTS(SELECT Sid FROM DownloadMusicTable WHERE Sid=\"%s\")", escape(sid), escape(songName), escape(authorName), escape(songUrl), escape(lyricsUrl), escape(sid));
    }

    /**
     * 生成与insertMusicTable相同的SQL语句（Sid不存在时添加音乐）
     *
     * @param sid        音乐Sid
     * @param songName   歌曲名
     * @param authorName 歌手名
     * @param songUrl    歌曲的网络请求地址
     * @param lyricsUrl  歌词的网络请求地址
     * @return 添加音乐的SQL语句
     */
    public static String updateMusicTable(String sid, String songName, String authorName, String songUrl, String lyricsUrl) {
        return String.format("INSERT INTO DownloadMusicTable(Sid,SongName,AuthorName,SongUrl,LyricsUrl) SELECT \"%s\",\"%s\",\"%s\",\"%s\",\"%s\" WHERE NOT EXISTS(SELECT Sid FROM DownloadMusicTable WHERE Sid=\"%s\")", escape(sid), escape(songName), escape(authorName), escape(songUrl), escape(lyricsUrl), escape(sid));
    }

    /**
     * 生成与insertMusicTable相同的SQL语句（Sid不存在时添加音乐）
     *
     * @param sid        音乐Sid
     * @param songName   歌曲名
     * @param authorName 歌手名
     * @param songUrl    歌曲的网络请求地址
     * @param lyricsUrl  歌词的网络请求地址
     * @return 添加音乐的SQL语句
     */
    public static String deleteMusicTable(String sid, String songName, String authorName, String songUrl, String lyricsUrl) {
        return String.format("INSERT INTO DownloadMusicTable(Sid,SongName,AuthorName,SongUrl,LyricsUrl) SELECT \"%s\",\"%s\",\"%s\",\"%s\",\"%s\" WHERE NOT EXISTS(SELECT Sid FROM DownloadMusicTable WHERE Sid=\"%s\")", escape(sid), escape(songName), escape(authorName), escape(songUrl), escape(lyricsUrl), escape(sid));
    }

    /**
     * 转义双引号，防止值破坏SQL语句
     */
    private static String escape(String value) {
        // Doubles each double quote so a value stays inside its quoted literal, e.g. a"b becomes
        // a""b. A null value stays null, and String.format then writes the text null into the
        // statement.
        return value == null ? null : value.replace("\"", "\"\"");
    }

}
