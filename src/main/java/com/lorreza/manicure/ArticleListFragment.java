/*
 * Shows the titles from the articles string array as a list whose rows take their text size from
 * TextUtil, and passes a tapped row's position to the host activity. onAttach and onDetach hold
 * the host as the callback only while the fragment is attached. onCreate builds the adapter, and
 * its getView sizes each row as it is drawn. onStart asks for a redraw when TextUtil reports a
 * changed size.
 */
package com.lorreza.manicure;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * List of the article titles in the list text size from the settings. The host activity must
 * implement Callbacks.
 */
public class ArticleListFragment extends ListFragment {

    private TextUtil textUtil;

    private Callbacks mCallbacks;

    public interface Callbacks {
        void onListArticleItemClick(int position);
    }

    public static ArticleListFragment newInstance() {
        return new ArticleListFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // If the host does not implement Callbacks, this cast throws ClassCastException when the
        // fragment is attached, not later on a tap.
        mCallbacks = (Callbacks) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallbacks = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        textUtil = new TextUtil(getActivity());
        setListAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.articles)) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView textView = (TextView) super.getView(position, convertView, parent);
                // Every row is sized as it is drawn, recycled rows included, which is why
                // notifyDataSetChanged in onStart is enough to apply a new size.
                textUtil.setTextSize(textView);
                return textView;
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // The rows are drawn again in the new size after the list size was changed in Settings.
        if (textUtil.isDifferenceOfCurrentAndDef()) {
            ((ArrayAdapter) getListAdapter()).notifyDataSetChanged();
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        mCallbacks.onListArticleItemClick(position);
    }
}
