/*
 * Loads text from a URL, from app-private storage or from the assets, all through one shared
 * reader. A download can also be copied into a private file so that getJSONFromStorage can read it
 * later.
 */
package com.lorreza.manicure;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;

/**
 * Reads the JSON list of recommended apps as text, from the network, a private file or the assets.
 * Each method returns "" when its source can't be read.
 */
public class JSONParser {

    /**
     * Fetches the text at url; when save is true it is also written to the private file fileName.
     */
    public String getAndSaveJSONFromUrl(Context context, String url, boolean save, String fileName) {
        String json = "";
        try {
            // json is assigned before the file write, so if only the save fails the downloaded
            // text is still returned. If the download fails, nothing is written.
            json = read(new URL(url).openStream());
            if (save) {
                FileOutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE);
                out.write(json.getBytes("UTF-8"));
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * The text of the asset name when fromAssets is true, else of the private file name.
     */
    public String getJSONFromStorage(Context context, String name, boolean fromAssets) {
        try {
            return read(fromAssets ? context.getAssets().open(name) : context.openFileInput(name));
        } catch (IOException e) {
            return "";
        }
    }

    private static String read(InputStream in) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        StringBuilder sb = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            // Lines are joined again with \n, so CRLF becomes LF and any non-empty result ends in
            // a newline. An empty source gives an empty string.
            sb.append(line).append('\n');
        }
        reader.close();
        return sb.toString();
    }
}
