package com.bririvio.botanapp.ChooseBook.View;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.android.gms.analytics.HitBuilders;
import com.bririvio.botanapp.AnalyticsApplication;
import com.bririvio.botanapp.Base;
import com.bririvio.botanapp.CurrentInfo;
import com.bririvio.botanapp.R;
import com.bririvio.botanapp.ShowEx;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class ChooseNumberOfExActivity extends AppCompatActivity {
    ListView listView;
    /**
     * Parallel lists filled by get_ex: index i holds exercise number i+1 and its label.
     */
    List<Integer> int_ex_arr = new ArrayList<Integer>();
    List<String> string_ex_arr = new ArrayList<String>();
    List<Base.Book> books_arr = new ArrayList<Base.Book>();
    List<String> books_arr_string = new ArrayList<String>();
    List<String> books_arr_subtitle = new ArrayList<String>();
    List<String> books_arr_image = new ArrayList<String>();
    /**
     * Appends to a space-separated id string. Because of the "0" default, the first save of id 5
     * stores "0 5", and saving 5 again gives "0 5 5", so duplicates are kept.
     */
    public void saveBook(int id){
        SharedPreferences sharedPref = this.getSharedPreferences(
                "boook", Context.MODE_PRIVATE);


        SharedPreferences.Editor editor = sharedPref.edit();
        String booksIds = sharedPref.getString("booksid", "0");

        String finalBooksIds = booksIds + " " + id;
        editor.putString("booksid", finalBooksIds);
        Log.i("tag","+");
        editor.commit();


    }
    /**
     * Rebuilds the bookmarked books by splitting the stored string on spaces. Each id is treated
     * as a 1-based position in Base.getBooks(), which is why 1 is subtracted. The leading 0 from
     * saveBook is skipped. A non-numeric token, such as the "nil" default when nothing was saved,
     * lands in the catch and is passed over.
     */
    public void retriveBooks() {
        SharedPreferences sharedPref = this.getSharedPreferences(
                "boook", Context.MODE_PRIVATE);

        String booksIds = sharedPref.getString("booksid", "nil");

        List<Base.Book> allBooks = Base.getBooks();
        List<Base.Book> favoriteBooks = new ArrayList<Base.Book>();

        String[] splited = booksIds.split(" ");


        for(int i = 0; i < splited.length; i++)
        {
            try
            {
                int someId = Integer.parseInt(splited[i]);
                if (someId!=0) {
                    Log.i("Parse is OK!", "+++");
                    Log.i("PARSE id", String.valueOf(someId - 1));
                    favoriteBooks.add(allBooks.get(someId - 1));
                }
            }
            catch(NumberFormatException e)
            {
                System.out.println("Wrong number");
                Log.i("Parse is not OK!", "---");
            }
        }
        Log.i("favoriye ciunt", String.valueOf(favoriteBooks.size()));
    }
    /**
     * Makes a blocking network call, so it is run from a worker thread rather than the main
     * thread. Returns "nil" when the page fails to load or the markers aren't found in order.
     */
    public String returnExUrlByHtmlPageWith(String url, Integer exNumb, String imageType)
    {
        String finalUrl;
        try
        {
            // Exercise pages sit one level below the book URL: a url ending ".../book/" with
            // exNumb 12 gives ".../book/12/".
            String fullUrl = url + exNumb.toString() + "/";
            Log.i("full url", fullUrl);
            final Document doc = Jsoup.connect(fullUrl).get();

            Log.i("Yo", "Norm");
            Log.i("Yo", doc.html());
            final String urlResponse = doc.html();


            Log.i("Index", String.valueOf(urlResponse.lastIndexOf("//gdz.ru/t/")));
            Log.i("Index2", String.valueOf(urlResponse.lastIndexOf(imageType)));

            // Both searches take the last match, so when several matches exist the final one on
            // the page is used.
            final int startIndex = urlResponse.lastIndexOf("//gdz.ru/t/");
            final int endIndex = urlResponse.lastIndexOf(imageType);
            if (startIndex < 0 || endIndex < startIndex) {
                return "nil";
            }

            Log.i("Sub", urlResponse.substring(startIndex +2, endIndex + 4) );
            finalUrl = "https://" + urlResponse.substring(startIndex +2, endIndex+4);

        }
        catch (IOException e1)
        {
            Log.i("Yo", "Exeption");
            e1.printStackTrace();
            finalUrl = "nil";
        }
        return finalUrl;
    }



    /**
     * Appends to the lists rather than replacing them, so it is meant to run once per activity.
     * With number_of_ex 3 and ex_name "Задание", the labels run from "Задание № 1" to "Задание №
     * 3"; with 0 the list is empty.
     */
    public void get_ex() {
        for (int i = 0; i < CurrentInfo.number_of_ex; i++) {
            int_ex_arr.add(i + 1);
            string_ex_arr.add(CurrentInfo.ex_name +" № " + Integer.toString(i + 1));
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_number_of_ex);
        setTitle("Выберите номер задания");

        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        Log.i("FragmentActivity", "Setting screen name: " + "Choose Number of Ex Android");
        application.getDefaultTracker().setScreenName(CurrentInfo.book_author+" " + CurrentInfo.class_id+" класс Android");
        application.getDefaultTracker().send(new HitBuilders.ScreenViewBuilder().build());

        get_ex();

        listView = (ListView) findViewById(R.id.list);
        String[] values = new String[]{"Задание 1", "Задание 2", "Задание 3"};
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, android.R.id.text1, string_ex_arr);
        listView.setAdapter(adapter);
       listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
           @Override
           public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
               final String item = (String) listView.getItemAtPosition(position);
               // Positions map straight onto int_ex_arr, so position 0 is exercise 1.
               CurrentInfo.current_ex = int_ex_arr.get(position);
               // The page lookup goes over the network, so it runs off the UI thread
               Thread thread = new Thread(new Runnable(){
                   @Override
                   public void run() {
                       try {
                           if (CurrentInfo.url.substring(0, 15).equals("https://gdz.ru/")) {
                               CurrentInfo.mode = "basic";
                               CurrentInfo.finalUrl = returnExUrlByHtmlPageWith(CurrentInfo.url, int_ex_arr.get(position), CurrentInfo.file_type);
                           } else {
                               Log.i("add", "additional");
                               CurrentInfo.mode = "additional";
                               // For other sites the image address is formed directly from its
                               // parts: the base URL, then exercise 7, then ".jpg" gives base +
                               // "7.jpg", with no page to fetch.
                               CurrentInfo.finalUrl = CurrentInfo.url + CurrentInfo.current_ex + CurrentInfo.file_type;
                           }

                           Log.i("current url", CurrentInfo.url);
                           // mode and finalUrl are written before this intent starts, so both are
                           // set by the time ShowEx launches; in basic mode finalUrl may be "nil".
                           Intent intent = new Intent(ChooseNumberOfExActivity.this, ShowEx.class);
                           startActivity(intent);
                       } catch (Exception e) {
                           e.printStackTrace();
                       }
                   }
               });
               thread.start();

           }
       });


FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
    fab.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Snackbar.make(view, "Учебник добавлен в закладки!", Snackbar.LENGTH_LONG)
                    .setAction("Action", null).show();
            Log.i("current book id", String.valueOf(CurrentInfo.book_id));
            // Saving before reading back lets the logged count include this tap; every tap adds
            // the id again.
            saveBook(CurrentInfo.book_id);
            retriveBooks();


        }
    });




    }
}
