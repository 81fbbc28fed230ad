/*
 * Lists the favorites in a staggered grid that is fed by a cursor loader, and reports taps to the
 * host activity. The loader queries the favorites provider in the background, and onLoadFinished
 * swaps the result into RecyclerCursorFavoriteAdapter, which starts empty in onCreate. Calling
 * onContentChanged on that loader, in onStart and after the clear-all action, makes it query
 * again, so changes made on other screens appear when the user returns. The host activity must
 * implement Callbacks, and a tapped item's position is passed on as the pager position.
 */
package com.lorreza.manicure;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

public class FavoriteRecyclerFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor>{

    private RecyclerCursorFavoriteAdapter mCursorAdapter;
    /**
     * Loader id used by initLoader and by each later getLoader lookup.
     */
    private int ARG_LOADER_ID = 1;

    private TextUtil textUtil;
    private RecyclerView recyclerView;

    private Callbacks mCallbacks;

    public interface Callbacks{
        void onFavoriteItemClick(int positionPager);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host activity does not implement Callbacks.
        mCallbacks = (Callbacks) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach so the fragment keeps no reference to the activity.
        mCallbacks=null;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (textUtil !=null)
        if (textUtil.isDifferenceOfCurrentAndDef()){
            recyclerView.swapAdapter(mCursorAdapter, false);
        }

        // Requeries each time the fragment starts. The overridden loadInBackground returns the
        // query result directly and does not register the content observer that CursorLoader
        // normally adds, so the loader is asked to reload here.
        if (getLoaderManager().getLoader(ARG_LOADER_ID)!=null){
            getLoaderManager().getLoader(ARG_LOADER_ID).onContentChanged();
        }
    }

    public static FavoriteRecyclerFragment newInstance() {
        FavoriteRecyclerFragment fragment = new FavoriteRecyclerFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // The adapter starts with a null cursor, and rows appear after the first onLoadFinished.
        mCursorAdapter = new RecyclerCursorFavoriteAdapter(getActivity(), null);

        // initLoader reuses an existing loader with this id, for example after a configuration
        // change; otherwise it calls onCreateLoader.
        getLoaderManager().initLoader(ARG_LOADER_ID, getArguments(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_recycler_list, container, false);

        RecyclerView recyclerView = v.findViewById(R.id.recyclerView);
      
        Display display = getActivity().getWindowManager().getDefaultDisplay();

        int width = display.getWidth();
        // The number of columns fits the screen width: 1080 px with a 300 px column dimension
        // gives 3 columns, and Math.max keeps at least one column on narrow screens.
        int spanCount = Math.max(1, width/getResources().getDimensionPixelSize(R.dimen.column_width_margin));


        recyclerView.setHasFixedSize(true);
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);


        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mCursorAdapter);


        mCursorAdapter.SetOnItemClickListener(new RecyclerCursorFavoriteAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, long id) {

                // The grid position is used as the pager position; both screens run the same
                // provider query with no sort order.
                mCallbacks.onFavoriteItemClick(position);
            }
        });


        return v;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        inflater.inflate(R.menu.menu_favorite, menu);


        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;

        switch (item.getItemId()){
            case R.id.action_clear_favorite:
                // A null selection deletes every favorite row.
                getActivity().getContentResolver().delete(FavoriteContentProvider.FAVORITE_CONTENT_URI, null, null);

                // Reloads at once so the grid empties without waiting for onStart.
                if (getLoaderManager().getLoader(ARG_LOADER_ID)!=null)
                    getLoaderManager().getLoader(ARG_LOADER_ID).onContentChanged();

                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }



    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new MyCursorLoader(getActivity(),args);
    }


    static class MyCursorLoader extends CursorLoader {
        Context mContext;
        Bundle mBundel;
        private String mSort;


        public MyCursorLoader(Context context, Bundle bundel) {
            super(context);

            mContext = context;
            mBundel = bundel;


        }

        @Override
        public Cursor loadInBackground() {

            // Runs off the main thread and returns all favorite rows with the provider's default
            // columns and order.
            return mContext.getContentResolver().query(FavoriteContentProvider.FAVORITE_CONTENT_URI, null, null, null, null);

        }


    }


    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // Hands each new result to the adapter; onLoaderReset leaves the adapter as it is.
        mCursorAdapter.swapCursor(cursor);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }


}
