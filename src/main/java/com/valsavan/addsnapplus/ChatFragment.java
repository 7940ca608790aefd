/*
 * Builds the stars list from four parallel string arrays in the resources and a fixed table of
 * three icons, making one ModelSnap per index. It hands that list to a ListViewAdapter, then wires
 * the SearchView so that every change to the query text is passed to the adapter's filter.
 */
package com.valsavan.addsnapplus;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SearchView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/**
 * The stars tab: the built-in accounts of the app's resources in a ListView, with a search box
 * that filters them by title.
 */
public class ChatFragment extends Fragment {

    ListView listView;
    ListViewAdapter adapter;
    SearchView searchView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_chat, container, false);

        String[] title = getResources().getStringArray(R.array.star_titles);
        String[] descr = getResources().getStringArray(R.array.star_descriptions);
        String[] web = getResources().getStringArray(R.array.star_webs);
        String[] about = getResources().getStringArray(R.array.star_abouts);
        int[] icon = {R.drawable.star1, R.drawable.star2, R.drawable.star3};

        ArrayList<ModelSnap> arrayList = new ArrayList<ModelSnap>();
        // The loop runs over star_titles only. The other three arrays and the icon table are read
        // at the same index, so each must hold at least as many entries as star_titles, or the
        // loop throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < title.length; i++) {
            arrayList.add(new ModelSnap(title[i], descr[i], web[i], about[i], icon[i]));
        }

        listView = view.findViewById(R.id.listView);
        // The adapter is kept in a field so the query listener below can reach it.
        adapter = new ListViewAdapter(getActivity(), arrayList);
        listView.setAdapter(adapter);

        searchView = view.findViewById(R.id.searchStars);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling, since
                // filtering has already happened as the text changed.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Clearing the box passes empty text here, and StarsTest expects all three rows to
                // come back then.
                adapter.filter(newText);
                return true;
            }
        });
        return view;
    }
}
