/*
 * Launcher screen built in code. setContentView makes a bare ListView, onCreate fills it from the
 * home_entries string array, and taps are routed by position. The first two entries open in-app
 * screens through ActivityNavigator, behind the interstitial. The other two call runIntent on new
 * Googleplay_ objects directly, with no interstitial.
 */
package com.ixlerel.dev19481.app665255;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The launcher screen: lists the app's entries and opens the one tapped.
 */
public class HomeActivity extends AndromoActivity implements AdapterView.OnItemClickListener {

    ListView list;

    @Override
    protected void setContentView() {
        // The list is made here rather than in onCreate because AndromoActivity.onCreate calls
        // setContentView, so list exists once super.onCreate returns.
        list = new ListView(this);
        setContentView(list);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.home_entries)));
        list.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions must follow the order of home_entries. Every position past 2 falls to the
        // default branch, so any further entries would all run the last case.
        switch (position) {
            case 0:
                ActivityNavigator.startActivity(this, new Intent(this, Photogallery_1586411358_e68d8aaebb.class));
                break;
            case 1:
                ActivityNavigator.startActivity(this, new Intent(this, Custompage_1586417868_f5f12c142e.class));
                break;
            case 2:
                new Googleplay_1586417722_300a10a204().runIntent(this);
                break;
            default:
                new Googleplay_1586417785_4a42b6e9f4().runIntent(this);
                break;
        }
    }
}
