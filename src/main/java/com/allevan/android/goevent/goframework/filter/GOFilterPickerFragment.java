/*
 * Shows a tag picker for a GOFilterList passed in the arguments, with one row per tag below a
 * first row that carries the list's subtitle. A click writes the choice into that same list
 * object, returns it to the calling activity as a RESULT_OK intent extra under the argument key,
 * and finishes the activity.
 */
package com.allevan.android.goevent.goframework.filter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.allevan.android.goevent.goframework.GOFragment;
import com.allevan.android.goevent.goframework.manager.GOTagManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the tags of the filter list it is given, after the choice of no tag; a pick returns the
 * list, its current item set, as the activity's result.
 */
public class GOFilterPickerFragment extends GOFragment {

    public static final String ARGS_FILTER_LIST = "com.allevan.android.goevent.goframework.args.ARGS_FILTER_LIST";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final GOFilterList filterList = (GOFilterList) getArguments().getSerializable(ARGS_FILTER_LIST);
        final List<GOTagManager.Tag> tags = filterList.getItems();
        List<String> texts = new ArrayList<>();
        // Row 0 is the no-tag choice, so every tag sits one row below its index in tags.
        texts.add(filterList.getSubtitle());
        for (GOTagManager.Tag tag : tags) {
            texts.add(tag.getText());
        }

        ListView listView = new ListView(getContext());
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, texts));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // For example, with tags A and B, row 0 clears the choice to null and row 2 picks
                // tags.get(1), which is B.
                filterList.setCurrentItem(position == 0 ? null : tags.get(position - 1));
                getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra(ARGS_FILTER_LIST, filterList));
                getActivity().finish();
            }
        });
        return listView;
    }

    @Override
    public String getMetricsViewName() {
        // This name is reported when the screen becomes active and the metrics flag is on.
        return "/filter";
    }
}
