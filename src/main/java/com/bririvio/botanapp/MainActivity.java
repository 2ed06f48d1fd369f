/*
 * Shows a grid of bookmarked textbooks read from shared preferences and routes each tap to the
 * right solution screen by filling static CurrentInfo fields before starting the next activity.
 * onCreate first runs retriveBooks to fill web2, imageId2 and books_arr; the grid adapter and the
 * click handler then read these by position, so they must stay aligned. It also restores or
 * creates a random number kept in preferences, puts it in CurrentInfo.botanId, and keeps a
 * database listener counting its referrals until onDestroy removes it. The options menu and the
 * floating button open the class, history and settings screens.
 */
package com.bririvio.botanapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Toast;

import angtrim.com.fivestarslibrary.NegativeReviewListener;
import angtrim.com.fivestarslibrary.ReviewListener;

import com.google.android.gms.analytics.HitBuilders;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.bririvio.botanapp.ChooseBook.View.ChooseNumberOfExActivity;
import com.bririvio.botanapp.Settings.View.SettingsActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MainActivity extends AppCompatActivity implements NegativeReviewListener, ReviewListener {

    private static final String TAG = MainActivity.class.getSimpleName();

    public Integer[] listViewItems = new Integer[]{2, 3, 4, 5, 6, 7, 8, 9, 10, 11};

    String string = "hello world!";

    /**
     * Filled by retriveBooks in saved-id order; the grid click handler indexes it by the tapped
     * position.
     */
    List<Base.Book> books_arr = new ArrayList<Base.Book>();
    List<String> books_arr_string = new ArrayList<String>();
    List<String> books_arr_subtitle = new ArrayList<String>();
    List<String> books_arr_image = new ArrayList<String>();

    GridView grid;
    /**
     * Grid captions, one slot per saved id, filled by retriveBooks before the adapter is built.
     */
    String[] web2;
    /**
     * Drawable resource ids found by image name through getId, indexed like web2.
     */
    int[] imageId2;
    ListView listView;

    List<Base.Book> userFavoriteBooks = new ArrayList<Base.Book>();

    final Activity activity = this;

    /**
     * Both are kept so that onDestroy can detach the same listener from the same node.
     */
    private DatabaseReference referralsRef;
    private ValueEventListener referralsListener;

    /**
     * NegativeReviewListener callback with the star count; it only logs and shows a short toast.
     */
    @Override
    public void onNegativeReview(int stars) {
        Log.d(TAG, "Negative review " + stars);
        Toast.makeText(this, "Bad.", Toast.LENGTH_LONG).show();
    }

    /**
     * Reads a static int field by name through reflection, e.g. getId(name, R.drawable.class)
     * gives that drawable's resource id; for a static field getInt ignores its argument, and any
     * failure, such as no field of that name, is rethrown as a RuntimeException naming the
     * resource and class.
     */
    public int getId(String resourceName, Class<?> c) {

        try {
            Field idField = c.getDeclaredField(resourceName);
            return idField.getInt(idField);
        } catch (Exception e) {
            throw new RuntimeException("No resource ID found for: " + resourceName + " / " + c, e);
        }

    }

    /**
     * ReviewListener callback; it only logs the star count.
     */
    @Override
    public void onReview(int stars) {
        Log.d(TAG, "Review " + stars);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds three items, each shown in the action bar when there is room; History and Settings
        // share item id 1, and onOptionsItemSelected tells items apart by title.
        menu.add(0, 0, 0, "Class").setIcon(R.drawable.open_book)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        menu.add(0, 1, 0, "History").setIcon(R.drawable.chat_white_3x)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        menu.add(0, 1, 0, "Settings").setIcon(R.drawable.settings_white_3x)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    /**
     * The listener stays attached until this screen is destroyed, so each change under node
     * "botan" + code, for example "botan1453", overwrites CurrentInfo.numberOfReferals with its
     * number of direct children. If the read is cancelled, the previous count is kept.
     */
    public void getNumberOfReferalls(int code) {
        final FirebaseDatabase database = FirebaseDatabase.getInstance();
        DatabaseReference myRef = database.getReference();
        referralsRef = myRef.child("botan" + code);
        referralsListener = referralsRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                System.out.println(dataSnapshot.getChildrenCount());
                CurrentInfo.numberOfReferals = dataSnapshot.getChildrenCount();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        // referralsRef is set in onCreate on both branches through getNumberOfReferalls; detaching
        // here stops updates to CurrentInfo.numberOfReferals once the screen is gone.
        referralsRef.removeEventListener(referralsListener);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        if (item.getTitle() == "Settings") {
            Intent intent = new Intent(MainActivity.this, SettingsActivity.class);
            startActivity(intent);
        } else if (item.getTitle() == "History") {
            Intent intent = new Intent(MainActivity.this, SchoolHistory.class);
            startActivity(intent);

            Toast.makeText(this, "Истории от пользователей ГДЗ Ботан :)", Toast.LENGTH_SHORT).show();
        } else {
            // Any item whose title is matched as neither Settings nor History, such as Class,
            // opens ChooseClass.
            Intent intent = new Intent(MainActivity.this, ChooseClass.class);
            startActivity(intent);
        }
        // The superclass result is returned after the screen has already been started.
        return super.onOptionsItemSelected(item);
    }


    public void saveBook(int book_id) {
        SharedPreferences sharedPref = getSharedPreferences("boook", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();

        // With nothing saved yet the list starts as "0", so saving 12 then 5 gives "0 12 5";
        // duplicates are not checked, so a book saved twice appears twice.
        String saved = sharedPref.getString("booksid", "0");

        final String new_saved = saved + " " + book_id;

        editor.putString("booksid", new_saved);
        Log.i("tag", "+");
        // commit writes synchronously, so a following retriveBooks sees the new id.
        editor.commit();
    }

    public void retriveBooks() {

        SharedPreferences sharedPref = getSharedPreferences("boook", Context.MODE_PRIVATE);
        final String saved = sharedPref.getString("booksid", "0");

        List<Base.Book> all_favorite = Base.getBooks();
        final List<Base.Book> favoriteBooks = new ArrayList<Base.Book>();

        // Splits on single spaces, e.g. "0 12 5" gives three ids, and both arrays get length 3.
        final String[] ids = saved.split(" ");

        web2 = new String[ids.length];
        imageId2 = new int[ids.length];

        for (int i = 0; i < ids.length; i++) {
            try {
                // A non-numeric token jumps to the catch below and is only logged.
                int place = Integer.parseInt(ids[i]);
                Log.i("Parse is OK!", "+++");
                Log.i("PARSE id", String.valueOf(place));
                // The id is used directly as an index into Base.getBooks(), so the leading 0 is
                // the first book; an id beyond the list throws IndexOutOfBoundsException, which
                // this handler does not catch.
                userFavoriteBooks.add(all_favorite.get(place));
                books_arr.add(all_favorite.get(place));
                favoriteBooks.add(all_favorite.get(place));
                books_arr_image.add(all_favorite.get(place).img_name);
                books_arr_string.add(all_favorite.get(place).book_name);
                Log.i("image name", all_favorite.get(place).img_name);
                Log.i("image name???", String.valueOf(getId(all_favorite.get(place).img_name,
                        R.drawable.class)));
                // getId throws a RuntimeException if no drawable has this image name.
                imageId2[i] = getId(all_favorite.get(place).img_name, R.drawable.class);

                // Entry 0 is captioned by its book name alone; others read subject, book, class,
                // e.g. subject 4, class 7 gives "Физика <name> 7 класс".
                if (place != 0) {
                    web2[i] = returnSubjectname(all_favorite.get(place).subject_id)
                            + " " + all_favorite.get(place).book_name
                            + " "
                            + String.valueOf(all_favorite.get(place).class_id)
                            + " класс";
                } else {
                    web2[i] = all_favorite.get(place).book_name;
                }
            } catch (NumberFormatException nfe) {
                System.out.println("Wrong number");
                Log.i("Parse is not OK!", "---");
            }
        }
        Log.i("favorite count", String.valueOf(favoriteBooks.size()));
    }


    /**
     * Maps subject ids 1 to 14 to Russian names, e.g. 4 gives "Физика"; any other id returns the
     * empty string.
     */
    public String returnSubjectname(int id) {
        String sub_name = "";
        switch (id) {
            case 1:
                sub_name = "Алгебра";
                break;
            case 2:
                sub_name = "Русский язык";
                break;
            case 3:
                sub_name = "Геометрия";
                break;
            case 4:
                sub_name = "Физика";
                break;
            case 5:
                sub_name = "Математика";
                break;
            case 6:
                sub_name = "Химия";
                break;
            case 7:
                sub_name = "Биология";
                break;
            case 8:
                sub_name = "Информатика";
                break;
            case 9:
                sub_name = "Английский язык";
                break;
            case 10:
                sub_name = "История";
                break;
            case 11:
                sub_name = "Обществознание";
                break;
            case 12:
                sub_name = "География";
                break;
            case 13:
                sub_name = "ОБЖ";
                break;
            case 14:
                sub_name = "Немецкий язык";
                break;
        }
        return sub_name;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Must run before the adapter below is built, since it fills web2 and imageId2.
        retriveBooks();

        this.setTitle("Закладки решебников");

        // Recover Referalls Information
        Random rand = new Random();
        // getPreferences uses a file private to this activity, separate from the "boook" bookmark
        // file.
        SharedPreferences values = getPreferences(Context.MODE_PRIVATE);
        // A missing flag reads as 2, so the first launch takes the else branch and creates an id.
        long default_value = values.getInt("isRandom", 2);

        if (default_value == 1) {
            // 1453 is used only if the flag is set but no id is stored.
            int botan_id = values.getInt("botanid", 1453);
            CurrentInfo.botanId = botan_id;
            getNumberOfReferalls(botan_id);
        } else {
            // Generate RandomId

            int botan_id = rand.nextInt(20000) + 1;

            SharedPreferences.Editor editor = values.edit();
            CurrentInfo.botanId = botan_id;
            editor.putInt("botanid", botan_id);
            editor.putInt("isRandom", 1);
            // The id and the flag are written together, so later launches reuse the same id.
            editor.commit();
            getNumberOfReferalls(botan_id);
        }


        // The cast needs the application class to be AnalyticsApplication; otherwise it throws
        // ClassCastException.
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        Log.i("FragmentActivity", "Setting screen name: Choose class Android");
        application.getDefaultTracker().setScreenName("Choose class Android");
        application.getDefaultTracker().send(new HitBuilders.ScreenViewBuilder().build());


        CustomGrid adapter = new CustomGrid(MainActivity.this, web2, imageId2);
        grid = (GridView) findViewById(R.id.grid);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Position 0 holds the leading "0" entry of the saved list, which opens class
                // selection instead of a book.
                if (position == 0) {
                    Intent intent = new Intent(MainActivity.this, ChooseClass.class);
                    startActivity(intent);
                } else {
                    // Web books open WebActivity with only name, URL and class set.
                    if (books_arr.get(position).webmod) {
                        CurrentInfo.book_author = books_arr.get(position).book_name;
                        CurrentInfo.url = books_arr.get(position).book_url;
                        CurrentInfo.class_id = books_arr.get(position).class_id;
                        Intent intent = new Intent(MainActivity.this, WebActivity.class);
                        startActivity(intent);
                    } else if (books_arr.get(position).number_of_par != 0) {
                        // Books with paragraphs go to ChooseParagraph; when stars is set, only
                        // name, URL and id are recorded and no screen is started.
                        if (!books_arr.get(position).stars) {
                            // move to paragraphs

                            CurrentInfo.number_of_paragraph = books_arr.get(position).number_of_par;
                            CurrentInfo.sub_url1 = books_arr.get(position).sub_url1;
                            CurrentInfo.sub_url2 = books_arr.get(position).sub_url2;
                            CurrentInfo.ex_name = books_arr.get(position).ex_name;
                            CurrentInfo.paragraph_name = books_arr.get(position).paragraph_name;

                            Intent intent = new Intent(MainActivity.this, ChooseParagraph.class);

                            CurrentInfo.number_of_ex = books_arr.get(position).number_of_ex;
                            CurrentInfo.url = books_arr.get(position).book_url;
                            CurrentInfo.file_type = books_arr.get(position).file_type;
                            CurrentInfo.book_author = books_arr.get(position).book_name;
                            CurrentInfo.book_id = books_arr.get(position).book_id;
                            // startActivity comes after every CurrentInfo field is set, because
                            // the next screen reads them from there.
                            startActivity(intent);
                        } else {
                            CurrentInfo.book_author = books_arr.get(position).book_name;
                            CurrentInfo.url = books_arr.get(position).book_url;
                            CurrentInfo.book_id = books_arr.get(position).book_id;
                        }
                    } else {

                        // Books without paragraphs go straight to exercise-number selection, under
                        // the same stars rule.
                        if (!books_arr.get(position).stars) {

                            Intent intent = new Intent(MainActivity.this, ChooseNumberOfExActivity.class);

                            CurrentInfo.sub_url1 = books_arr.get(position).sub_url1;
                            CurrentInfo.sub_url2 = books_arr.get(position).sub_url2;
                            CurrentInfo.ex_name = books_arr.get(position).ex_name;
                            CurrentInfo.number_of_ex = books_arr.get(position).number_of_ex;
                            CurrentInfo.url = books_arr.get(position).book_url;
                            CurrentInfo.file_type = books_arr.get(position).file_type;
                            CurrentInfo.book_author = books_arr.get(position).book_name;
                            CurrentInfo.book_id = books_arr.get(position).book_id;
                            startActivity(intent);
                        } else {
                            // paying book
                            CurrentInfo.book_author = books_arr.get(position).book_name;
                            CurrentInfo.url = books_arr.get(position).book_url;
                            CurrentInfo.book_id = books_arr.get(position).book_id;
                        }
                    }
                }
            }
        });

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the hint, then opens class selection so a new book can be bookmarked.
                Snackbar.make(view, "Добавить новый учебник в закладки", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
                Intent intent = new Intent(MainActivity.this, ChooseClass.class);
                startActivity(intent);
            }
        });
    }
}
