/*
 * Holds one song entry parsed from a JSON object; a null object leaves every field at its default.
 */
package com.selvolix.nzny.Model;

import com.midera.HAModel.HAJsonParser;
import com.midera.HAModel.HAModel;

import org.json.JSONObject;

public class SearchMusicModel extends HAModel implements HAJsonParser {

    public String lyrics;
    public String accompany;
    public int artistid;
    public String musicName;
    public int id;
    public String singer;

    @Override
    public void parseJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            this.lyrics = jsonObject.optString("lyrics");
            this.accompany = jsonObject.optString("accompany");
            this.artistid = jsonObject.optInt("artistid");
            // The JSON key read here is song, and singer below is read from the key name.
            this.musicName = jsonObject.optString("song");
            this.id = jsonObject.optInt("id");
            this.singer = jsonObject.optString("name");
        }
    }
}
