/*
 * Shows a live list of what the database node "stories" holds. onCreate records a screen view,
 * binds a plain text list to the stories list, and registers a value listener that rebuilds that
 * list from the node's children on every change. The reference and the listener stay in fields so
 * that onDestroy can detach that same listener.
 */
package com.bririvio.botanapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the school stories that users published: one row per child of the Firebase node
 * "stories", kept up to date while the screen lives.
 */
public class SchoolHistory extends AppCompatActivity {

    ListView listView;

    List<String> stories = new ArrayList<String>();

    private DatabaseReference storiesRef;
    private ValueEventListener storiesListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_class);
        setTitle("Школьные истории");

        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        Log.i("FragmentActivity", "Setting screen name: " + "School history" + " Android");
        application.getDefaultTracker().setScreenName("School history" + " Android");
        application.getDefaultTracker().send(new HitBuilders.ScreenViewBuilder().build());

        listView = (ListView) findViewById(R.id.list);
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, android.R.id.text1, stories);
        listView.setAdapter(adapter);

        storiesRef = FirebaseDatabase.getInstance().getReference().child("stories");
        storiesListener = storiesRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Each event carries the whole node, so the list is rebuilt from scratch; without
                // the clear, every change would append duplicate rows.
                stories.clear();
                for (DataSnapshot story : dataSnapshot.getChildren()) {
                    // String.valueOf turns a child with no value into the text null rather than
                    // throwing.
                    stories.add(String.valueOf(story.getValue()));
                }
                // The adapter wraps this same stories list, so this notify is all the list view
                // needs to redraw.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Detaching the listener here stops later changes from reaching this screen's list;
        // storiesRef is set in onCreate, which must have run first.
        storiesRef.removeEventListener(storiesListener);
        super.onDestroy();
    }
}
