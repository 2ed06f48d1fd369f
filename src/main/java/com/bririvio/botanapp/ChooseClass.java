/*
 * Shows classes 2 to 11 as a list. A tap sends an analytics screen view for that class, stores the
 * class number in CurrentInfo.class_id and opens ChooseSubjectActivity.
 */
package com.bririvio.botanapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.android.gms.analytics.HitBuilders;

public class ChooseClass extends AppCompatActivity {
    private static final String TAG = MainActivity.class.getSimpleName();

    ListView listView;


    /**
     * Class numbers aligned with the row labels in onCreate: position 0 is class 2, and position 9
     * is class 11.
     */
    public Integer[] listViewItems = new Integer[]{2, 3, 4, 5, 6, 7, 8, 9,10,11};

    String FILENAME = "hello_file";
    String string = "hello world!";

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_class);
        setTitle("Выберите класс");

        listView = (ListView) findViewById(R.id.list );

        // Labels shown in the list. They must keep the same count and order as listViewItems,
        // because a tap reads the class number by row position.
        String[] values = new String[] { "2 класс", "3 класс",
                        "4 класс", "5 класс",
                        "6 класс", "7 класс",
                        "8 класс", "9 класс",
                        "10 класс", "11 класс"};


        ArrayAdapter adapter = new ArrayAdapter(this,
                android.R.layout.simple_list_item_1, android.R.id.text1, values
        );

        // Assign adapter to ListView
        listView.setAdapter(adapter);



        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

                AnalyticsApplication application = (AnalyticsApplication) getApplication();
                Log.i("FragmentActivity", "Setting screen name: " + "Choose class" + " Android");
                // The screen name uses the class number of the row. Tapping "11 класс" logs
                // "Choose class 11 Android".
                application.getDefaultTracker().setScreenName("Choose class " + String.valueOf(listViewItems[position]) + " Android");
                application.getDefaultTracker().send(new HitBuilders.ScreenViewBuilder().build());

                Intent intent = new Intent(ChooseClass.this, ChooseSubjectActivity.class);

                // Set before the next screen starts, so later screens can read the class. For
                // example, tapping "7 класс" at position 5 stores 7.
                CurrentInfo.class_id = listViewItems[position];

                startActivity(intent);

            }

        });
    }
}
