/*
 * Shows the books whose class and subject match CurrentInfo as a list with a cover image, name and
 * description, and on a tap copies the chosen book's fields into CurrentInfo before moving on.
 * onCreate sends an analytics screen view, calls get_books to filter Base.getBooks() into parallel
 * lists, and turns those lists into one map per row for a SimpleAdapter. A tapped web book opens
 * WebActivity, a book with sections opens ChooseParagraph, another book whose stars is false opens
 * ChooseNumberOfExActivity, and a book whose stars is true opens a rating dialog. The activity
 * itself receives that dialog's review callbacks.
 */
package com.bririvio.botanapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import angtrim.com.fivestarslibrary.FiveStarsDialog;
import angtrim.com.fivestarslibrary.NegativeReviewListener;
import angtrim.com.fivestarslibrary.ReviewListener;

import com.google.android.gms.analytics.HitBuilders;
import com.bririvio.botanapp.ChooseBook.View.ChooseNumberOfExActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChooseBookActivity extends AppCompatActivity implements NegativeReviewListener, ReviewListener {
    private static final String TAG = MainActivity.class.getSimpleName();

    ListView listView;
String[] listviewTitle = new String[]{
        "Габриелян О.С.", "Атанасян Л.С.", "ListView Title 3", "ListView Title 4",
        "ListView Title 5", "ListView Title 6", "ListView Title 7", "ListView Title 8",

};

    int[] listviewImage = new int[]{
            R.drawable.alimov7_1x, R.drawable.alimov7_1x, R.drawable.lidman6_1x,
            R.drawable.lidman6_1x, R.drawable.alimov7_1x, R.drawable.lidman6_1x,
            R.drawable.lidman6_1x, R.drawable.lidman6_1x,
    };

    String[] listviewShortDescription = new String[]{
            "Издание: 2014", "Издание: 2014", "Android ListView Short Description",
            "Android ListView Short Description", "Android ListView Short Description",
            "Android ListView Short Description", "Android ListView Short Description",
            "Android ListView Short Description",

    };

    Base.Book listViewItems[] = new Base.Book[0];

    List<Integer> subject_arr = new ArrayList<>();

    /**
     * Books that passed the class and subject filter, in Base order; a row's position in the list
     * is its index here.
     */
    List<Base.Book> books_arr = new ArrayList<>();

    /**
     * Names, descriptions and drawable names of the books in books_arr, each at the same index as
     * its book.
     */
    List<String> books_arr_string = new ArrayList<>();

    List<String> books_arr_subtitle = new ArrayList<>();

    List<String> books_arr_image = new ArrayList<>();

    /**
     * Keeps each book from Base.getBooks() whose class_id and subject_id both equal CurrentInfo's,
     * and appends it to all four lists at once so index j refers to one book everywhere. For
     * example, if class 7 and subject 2 match the Base books at positions 4 and 9, those two land
     * at indexes 0 and 1 in that order. Only the name list is emptied first.
     */
    public void get_books(){
        int class_id = CurrentInfo.class_id;
        int subject_id = CurrentInfo.subject_id;
        System.out.print(class_id);
        System.out.print(subject_id);
        List<Base.Book> arr = Base.getBooks();
        books_arr_string.removeAll(books_arr_string);
        for (int i = 0; i < arr.size(); i++){
            if(arr.get(i).class_id == class_id && arr.get(i).subject_id == subject_id){
                books_arr.add(arr.get(i));
                books_arr_string.add(arr.get(i).book_name);
                books_arr_subtitle.add(arr.get(i).book_description);
                books_arr_image.add(arr.get(i).img_name);
                System.out.print(arr.get(i).book_name);
            }
        }
        System.out.print(books_arr_string.size());
    }

    /**
     * Looks up a drawable by its resource name in this app's package, so img_name "alimov7_1x"
     * gives the same id as R.drawable.alimov7_1x. Android's getIdentifier returns 0 when no
     * drawable has that name.
     */
    public static int getResourceId(Context context, String resName) {
        int resId = context.getResources().getIdentifier(resName, "drawable", context.getPackageName());
        return resId;
    }

    /**
     * Called from the dialog built in getVote for a rating the library treats as negative. It logs
     * the stars and thanks the user with a toast.
     */
    @Override
    public void onNegativeReview(int stars) {
        Log.d(TAG, "Negative review " + stars);

        Toast.makeText(this, "Спасибо за оценку.", Toast.LENGTH_LONG).show();

    }

    /**
     * Called from the same dialog for other ratings, and only logs the stars.
     */
    @Override
    public void onReview(int stars) {
        Log.d(TAG, "Review " + stars);
    }

    /**
     * Builds the rating dialog with this activity as both review listeners. Whether and when it
     * appears is left to the library's own settings passed here.
     */
    public void getVote(){
        FiveStarsDialog fiveStarsDialog = new FiveStarsDialog(this,"feedback@mail.example");

        fiveStarsDialog
                .setRateText("Оцените ГДЗ Ботан. Спасибо.")
                .setTitle("Нам важна Ваша оценка")
                .setForceMode(false)
                .setUpperBound(5)
                .setNegativeReviewListener(this)
                .setReviewListener(this)
                .showAfter(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_book);
        setTitle("Выберите автора учебника");

        // Records a screen view before the list is built.
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        Log.i("FragmentActivity", "Setting screen name: " + "Choose book" + " Android");
        application.getDefaultTracker().setScreenName("Choose book" + " Android");
        application.getDefaultTracker().send(new HitBuilders.ScreenViewBuilder().build());

        // Empties the name list before filling it; get_books empties it again.
        books_arr_string.removeAll(books_arr_string);

        books_arr_string.clear();

        get_books();

        ArrayAdapter adapter = new ArrayAdapter(this,
                android.R.layout.simple_list_item_1, android.R.id.text1, books_arr_string);

        // One map per filtered book, built in books_arr order so the rows line up with books_arr
        // positions. The keys match the from array below.
        List<HashMap<String, String>> aList = new ArrayList<HashMap<String, String>>();
        for (int j = 0; j < books_arr.size(); j++) {
            HashMap<String, String> hm = new HashMap<String, String>();
            hm.put("listview_title", books_arr_string.get(j));
            hm.put("listview_discription", books_arr_subtitle.get(j));
            // The image goes in as the decimal text of its resource id. SimpleAdapter parses such
            // text back into a resource id for an ImageView, so a missing drawable becomes "0".
            hm.put("listview_image", Integer.toString(getResourceId(this,books_arr_image.get(j))));
            aList.add(hm);

        }

        // Keys used in Hashmap
        String[] from = { "listview_image", "listview_title", "listview_discription" };

        // Ids of views in listview_activity
        int[] to = { R.id.listview_image, R.id.listview_item_title, R.id.listview_item_short_description};

        // Instantiating an adapter to store each items
        // R.layout.listview_activity defines the layout of each item
        SimpleAdapter simpleAdapter = new SimpleAdapter(getBaseContext(), aList, R.layout.listview_activity, from, to);

        ListView androidListView = (ListView) findViewById(R.id.list);
        androidListView.setAdapter(simpleAdapter);

        // Implementing On Item Click listener
        androidListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // position indexes books_arr directly. webmod is checked first, so a web book opens
            // the web view even when its stars is true.
            public void onItemClick(AdapterView<?> parent, View container, int position,
                                    long id) {

                // Web books open directly, books with paragraphs go to paragraph choice,
                // other unlocked books go to exercise choice, locked ones ask for a rating
                if(books_arr.get(position).webmod == true){
                    // The web branch stores only the name, the url and the class.
                    CurrentInfo.book_author = books_arr.get(position).book_name;
                    CurrentInfo.url = books_arr.get(position).book_url;
                    CurrentInfo.class_id = books_arr.get(position).class_id;
                    Intent intent = new Intent(ChooseBookActivity.this, WebActivity.class);
                    startActivity(intent);

                }else if(books_arr.get(position).number_of_par != 0 && books_arr.get(position).stars == false){
                        // ChooseParagraph reads these fields. It also uses book_id as an index
                        // into Base.getBooks(), so book_id must match the book's position there.
                        CurrentInfo.number_of_paragraph = books_arr.get(position).number_of_par;
                        CurrentInfo.sub_url1 = books_arr.get(position).sub_url1;
                        CurrentInfo.sub_url2 = books_arr.get(position).sub_url2;
                        CurrentInfo.ex_name = books_arr.get(position).ex_name;
                        CurrentInfo.paragraph_name = books_arr.get(position).paragraph_name;
                        Intent intent = new Intent(ChooseBookActivity.this, ChooseParagraph.class);
                        CurrentInfo.number_of_ex = books_arr.get(position).number_of_ex;
                        CurrentInfo.url = books_arr.get(position).book_url;
                        CurrentInfo.file_type = books_arr.get(position).file_type;
                        CurrentInfo.book_author = books_arr.get(position).book_name;
                        CurrentInfo.book_id = books_arr.get(position).book_id;
                        startActivity(intent);}
                else if(books_arr.get(position).stars == false){
                    // Reached when stars is false and number_of_par is 0. This branch sets no
                    // section count or section name.
                    Intent intent = new Intent(ChooseBookActivity.this, ChooseNumberOfExActivity.class);
                    CurrentInfo.sub_url1 = books_arr.get(position).sub_url1;
                    CurrentInfo.sub_url2 = books_arr.get(position).sub_url2;
                    CurrentInfo.ex_name = books_arr.get(position).ex_name;
                    CurrentInfo.number_of_ex = books_arr.get(position).number_of_ex;
                    CurrentInfo.url = books_arr.get(position).book_url;
                    CurrentInfo.file_type = books_arr.get(position).file_type;
                    CurrentInfo.book_author = books_arr.get(position).book_name;
                    CurrentInfo.book_id = books_arr.get(position).book_id;
                    startActivity(intent);}
                else {
                    // stars is true here. The book is stored in CurrentInfo, but no screen starts;
                    // only the rating dialog opens.
                    CurrentInfo.book_author = books_arr.get(position).book_name;
                    CurrentInfo.url = books_arr.get(position).book_url;
                    CurrentInfo.book_id = books_arr.get(position).book_id;
                    getVote();
                }
            }
        });

    }
}
