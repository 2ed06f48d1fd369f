/*
 * get_par builds section numbers 1 to number_of_paragraph and their labels from fields
 * ChooseBookActivity stored in CurrentInfo. onCreate records an analytics screen view and shows
 * the labels. A tap turns the section number into CurrentInfo.sub_url and CurrentInfo.url, then
 * opens ChooseNumberOfExActivity.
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
import com.bririvio.botanapp.ChooseBook.View.ChooseNumberOfExActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the numbered sections of the chosen book and sets CurrentInfo.url to the book's url plus
 * the picked section before exercise choice.
 */
public class ChooseParagraph extends AppCompatActivity {

    ListView listView;

    /**
     * Section numbers starting at 1; index i holds i + 1.
     */
    List<Integer> int_par_arr = new ArrayList<>();

    /**
     * Row labels, each at the same index as its number in int_par_arr.
     */
    List<String> string_par_arr = new ArrayList<>();

    /**
     * With number_of_paragraph 3 and paragraph_name P, it adds 1, 2, 3 and "P № 1", "P № 2", "P №
     * 3". A value of 0 or less leaves both lists empty. onCreate calls it once, before the adapter
     * is built.
     */
    public void get_par() {

        for (int i = 0; i < CurrentInfo.number_of_paragraph; i++) {
                int_par_arr.add(i + 1);
                string_par_arr.add(CurrentInfo.paragraph_name + " № " + Integer.toString(i + 1));
        }
     }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_book_with_image);

        get_par();

        setTitle("Выберите раздел учебника");

        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        Log.i("FragmentActivity", "Setting screen name: " + "Choose paragraph" + " Android");
        application.getDefaultTracker().setScreenName("Choose paragraph" + " Android");
        application.getDefaultTracker().send(new HitBuilders.ScreenViewBuilder().build());

        listView = (ListView) findViewById(R.id.list_view);

        ArrayAdapter adapter = new ArrayAdapter(this,
                android.R.layout.simple_list_item_1, android.R.id.text1, string_par_arr
        );

        // Assign adapter to ListView
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

                // This book uses a "<n>/<n>_" path scheme instead of the book's own prefix and suffix
                if("Мордкович11 А.Г.".equals(CurrentInfo.book_author)){
                    // Example: tapping position 2 gives section 3 and sub_url "3/3_".
                    CurrentInfo.sub_url = String.valueOf(int_par_arr.get(position)) + "/" + String.valueOf(int_par_arr.get(position)) + "_";
                    // book_id, stored by ChooseBookActivity, is used here as an index into
                    // Base.getBooks().
                    CurrentInfo.url = Base.getBooks().get(CurrentInfo.book_id).book_url + CurrentInfo.sub_url;
                }else {
                    // Puts the section number between the book's two url parts. With sub_url1 "a"
                    // and sub_url2 "b", position 0 gives "a1b".
                    CurrentInfo.sub_url = CurrentInfo.sub_url1 + String.valueOf(int_par_arr.get(position)) + CurrentInfo.sub_url2;
                    // The book's own url plus this one section, so a section picked earlier is replaced.
                    CurrentInfo.url = Base.getBooks().get(CurrentInfo.book_id).book_url + CurrentInfo.sub_url;
                }

                // CurrentInfo.url already holds the full section url when the exercise screen
                // starts.
                Intent intent = new Intent(ChooseParagraph.this, ChooseNumberOfExActivity.class);
                startActivity(intent);
            }

        });

    }
}
