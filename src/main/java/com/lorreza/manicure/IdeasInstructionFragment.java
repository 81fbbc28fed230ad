/*
 * Shows the thumbnails of either the ideas set or the instruction set in a staggered grid, and
 * reports the tapped position together with the set key to the host activity. newInstance stores
 * the key in the arguments. onCreate compares the key with integers parsed from the ideas and
 * instruction string resources and copies the matching thumbnail array in reverse order, and
 * onCreateView builds the grid over that array. The host activity must implement Callbacks.
 */
package com.lorreza.manicure;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class IdeasInstructionFragment extends Fragment {


    private int[] gridIdeasInstructioArray;//list images in reverse order


    private MyItemRecyclerViewAdapter mIdeasInstructionAdapter;


    private Callbacks mCallbacks;

    public interface Callbacks{
        void onListItemClick(int ideasId, int ideasOrInstruction);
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
        mCallbacks=null;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    public static IdeasInstructionFragment newInstance(int ideasorinstruction) {

        Bundle args = new Bundle();

        args.putInt(Constants.IDEAS_OR_INSTRUCTION_KEY, ideasorinstruction);

        IdeasInstructionFragment fragment = new IdeasInstructionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The key is compared with integers stored as string resources, so those resources must
        // parse as int; otherwise parseInt throws NumberFormatException.
        if (getArguments().getInt(Constants.IDEAS_OR_INSTRUCTION_KEY)==Integer.parseInt(getActivity().getResources().getString(R.string.ideas))) {
            // Copies in reverse: a list [a, b, c] becomes [c, b, a], so grid position 0 shows the
            // last entry.
            gridIdeasInstructioArray = new int[Constants.IMAGES_LIST_IDEAS.length];
            for (int i = 0; i < Constants.IMAGES_LIST_IDEAS.length; i++)
                gridIdeasInstructioArray[i] = Constants.IMAGES_LIST_IDEAS[Constants.IMAGES_LIST_IDEAS.length - i - 1];
        } else if (getArguments().getInt(Constants.IDEAS_OR_INSTRUCTION_KEY)==Integer.parseInt(getActivity().getResources().getString(R.string.instruction))) {
            // Same reversal for the instruction thumbnails.
            gridIdeasInstructioArray = new int[Constants.IMAGES_LIST_INSTRUCTION.length];
            for (int i = 0; i < Constants.IMAGES_LIST_INSTRUCTION.length; i++)
                gridIdeasInstructioArray[i] = Constants.IMAGES_LIST_INSTRUCTION[Constants.IMAGES_LIST_INSTRUCTION.length - i - 1];
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_recycler_list, container, false);

        RecyclerView recyclerView = v.findViewById(R.id.recyclerView);
        Display display = getActivity().getWindowManager().getDefaultDisplay();

        int width = display.getWidth();
        // Column count works as in the favorites grid: the width divided by the column dimension,
        // with at least one column.
        int spanCount = Math.max(1, width/getResources().getDimensionPixelSize(R.dimen.column_width_margin));


        recyclerView.setHasFixedSize(true);
        StaggeredGridLayoutManager layoutManager= new StaggeredGridLayoutManager(spanCount,StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Built here rather than in onCreate because it needs the array from onCreate and the
        // fragment context.
        mIdeasInstructionAdapter = new MyItemRecyclerViewAdapter(gridIdeasInstructioArray, getContext());
        recyclerView.setAdapter(mIdeasInstructionAdapter);


        mIdeasInstructionAdapter.SetOnItemClickListener(new MyItemRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, long id) {
                // The position is an index into the reversed thumbnails; the page fragment
                // reverses its full-image array the same way, so the same index selects the
                // matching image.
                mCallbacks.onListItemClick(position, getArguments().getInt(Constants.IDEAS_OR_INSTRUCTION_KEY));
            }
        });

        return v;
    }


}
