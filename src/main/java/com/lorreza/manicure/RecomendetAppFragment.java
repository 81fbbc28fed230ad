package com.lorreza.manicure;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dialog listing other apps to recommend; its only button finishes the host activity, not just the
 * dialog.
 */
public class RecomendetAppFragment extends DialogFragment {

    private ListView recomentedListView;

    private final String LIST_APPS = "list_apps_all.json"; //Путь к файлу со списком приложений если он будет записан
    private final String LIST_APPS_ASSETS = "list_apps_all_assets.json"; //Путь к файлу со списком приложений если он будет считываться из assets

    private final String ROOT_URL ="https://apps.example/list_apps_all/"; //Адрес каталога со списком приложений и иконками

    /**
     * Rows with keys text, icon, url and download, filled in onPostExecute; list positions index
     * straight into this list.
     */
    final ArrayList<Map<String, Object>> data = new ArrayList<>(); //Список приложений

    @Override
    public Dialog onCreateDialog (Bundle savedInstanceState) {

        LayoutInflater inflater = getActivity().getLayoutInflater();

        View v = inflater.inflate(R.layout.recomented_app_fragment, null );

        recomentedListView = v.findViewById(R.id.recomentedList);

        // Загружаем список приложений из сети, файла или assets
        new JSONParse().execute();

        // Установка слушателя нажатий
        recomentedListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position maps to data directly because the adapter is built over the same list
                // in the same order.
                Uri address = Uri.parse(data.get(position).get("url").toString());
                Intent surf = new Intent(Intent.ACTION_VIEW, address);
                startActivity(surf);
            }
        });

        return new AlertDialog.Builder(getActivity())
                .setView(v)
                .setTitle(getString(R.string.recomend_title))
                .setPositiveButton(getString(R.string.exit_title),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                getActivity().finish();
                            }
                        }
                )
                .create();

    }//onCreateDialog

    public static RecomendetAppFragment newInstance () {
        RecomendetAppFragment fragment = new RecomendetAppFragment();
        return fragment;
    }

    /**
     * Background Async Task to load the list of recommended apps
     * */
    private class JSONParse extends AsyncTask<String, String, String> {

        JSONParser jParser = new JSONParser();
        // Kept from the start: the fragment loses its activity if that is destroyed while loading.
        Context context = getActivity().getApplicationContext();
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog before making http request
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Getting Data ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        /**
         * Sources are tried in order: the network (the result is also saved under LIST_APPS), then
         * the saved file, then the bundled asset; each fallback runs only on an empty string.
         */
        protected String doInBackground(String... args) {
            String json = jParser.getAndSaveJSONFromUrl(context, ROOT_URL + LIST_APPS, true, LIST_APPS);
            if (json.length() == 0) {//Читаем из файла, если из сети не получилось
                json = jParser.getJSONFromStorage(context, LIST_APPS, false);
            }
            if (json.length() == 0) {//Читаем из ассетов, если ничего нет в файлах
                json = jParser.getJSONFromStorage(context, LIST_APPS_ASSETS, true);
            }
            return json;
        }

        @Override
        protected void onPostExecute(String json) {
                JSONObject jObj = null;
                try {
                    // Dismissed before parsing so the progress dialog closes even when parsing
                    // fails below; its window is gone if the activity went while loading.
                    pDialog.dismiss();

                    // Expected shape: market_url, isAssets, and a list_apps array of objects with
                    // app_id, app_name and app_icon.
                    jObj = new JSONObject(json);

                    String marketURL = jObj.getString("market_url");

                    boolean isAssets = jObj.getBoolean("isAssets");

                    JSONArray jsonArray = jObj.getJSONArray("list_apps");

                    // isAssets selects the icon source: bundled drawables looked up by name
                    // (download false) or files under ROOT_URL (download true).
                    if (isAssets) {//Если ресурс ссылок из бандла
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject list_apps = jsonArray.getJSONObject(i);

                            String app_id = list_apps.getString("app_id");

                            // Skips the entry whose app_id equals this app's own package, so the
                            // app never recommends itself.
                            if (!app_id.contentEquals(getResources().getString(R.string.MyPackage))) {//Если не совпадает с текущим приложением

                                // Creating new HashMap
                                Map<String, Object> m = new HashMap<>();
                                // Adding each child node to HashMap key => value
                                m.put("text", list_apps.getString("app_name")); //Считывание текса в элемент массива из обекта JSONObject
                                // The "drawable/" prefix in the name sets the resource type, so
                                // the "png" default type is not used; an unknown name gives 0.
                                m.put("icon", getResources().getIdentifier("drawable/" + list_apps.getString("app_icon"), "png", getResources().getString(R.string.MyPackage)));
                                // Store link, e.g. market_url followed by the app_id of this
                                // entry.
                                m.put("url", marketURL + app_id);
                                m.put("download", false);
                                data.add(m);
                            }
                        }
                    } else {
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject list_apps = jsonArray.getJSONObject(i);

                            String app_id = list_apps.getString("app_id");

                            if (!app_id.contentEquals(getResources().getString(R.string.MyPackage))) {//Если не совпадает с текущим приложением

                                // Creating new HashMap
                                Map<String, Object> m = new HashMap<>();
                                // Adding each child node to HashMap key => value
                                m.put("text", list_apps.getString("app_name")); //Считывание текса в элемент массива из обекта JSONObject
                                m.put("icon", ROOT_URL+list_apps.getString("app_icon"));
                                m.put("url", marketURL + app_id);
                                m.put("download", true);
                                data.add(m);
                            }
                        }
                    }

                    // Создаем простой адаптер
                    final RecomentedListAdapter adapter = new RecomentedListAdapter(getActivity(), data);

                    recomentedListView.setAdapter(adapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }

        }//onPostExecute
    }//JSONParse
}//RecomendetAppFragment
