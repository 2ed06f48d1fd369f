/*
 * Shows one solution image, downloaded in the background from CurrentInfo.finalUrl, in a zoomable
 * view, and lets the user bookmark the current book. onCreate reads the static CurrentInfo fields
 * set by the previous screen for its title and analytics, starts DownloadImageTask and attaches
 * PhotoViewAttacher. When the task finishes it either hands the bitmap to the view and refreshes
 * the attacher or, if it got null, shows a dialog leading back or to settings. The floating button
 * appends CurrentInfo.book_id to the same "boook" preference list that MainActivity reads.
 */
package com.bririvio.botanapp;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.bririvio.botanapp.Settings.View.SettingsActivity;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ShowEx extends AppCompatActivity {

    ImageView mImageView;
    PhotoViewAttacher mAttacher;

    List<Base.Book> books_arr = new ArrayList<Base.Book>();
    List<String> books_arr_string = new ArrayList<String>();
    List<String> books_arr_subtitle = new ArrayList<String>();
    List<String> books_arr_image = new ArrayList<String>();

    private boolean zoomOut = false;

    /**
     * Writes the same "boook"/"booksid" list in the same format as MainActivity.saveBook, so a
     * book bookmarked here appears in its grid.
     */
    public void saveBook(int book_id) {
        SharedPreferences sharedPref = getSharedPreferences("boook", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();

        String saved = sharedPref.getString("booksid", "0");

        final String new_saved = saved + " " + book_id;

        editor.putString("booksid", new_saved);
        Log.i("tag", "+");
        editor.commit();
    }

    public void retriveBooks() {

        SharedPreferences sharedPref = getSharedPreferences("boook", Context.MODE_PRIVATE);
        // The "nil" default is not numeric, so with nothing saved the loop adds nothing.
        final String saved = sharedPref.getString("booksid", "nil");

        List<Base.Book> all_favorite = Base.getBooks();
        final List<Base.Book> favoriteBooks = new ArrayList<Base.Book>();

        final String[] ids = saved.split(" ");

        for (int i = 0; i < ids.length; i++) {
            try {
                int place = Integer.parseInt(ids[i]);
                // Here id 0 is skipped and id n maps to index n-1, e.g. "0 12 5" gives indices 11
                // and 4, whereas MainActivity uses ids directly as indices.
                if (place != 0) {
                    Log.i("Parse is OK!", "+++");
                    Log.i("PARSE id", String.valueOf(place - 1));
                    favoriteBooks.add(all_favorite.get(place - 1));
                }
            } catch (NumberFormatException nfe) {
                System.out.println("Wrong number");
                Log.i("Parse is not OK!", "---");
            }
        }
        // favoriteBooks is only counted for this log.
        Log.i("favoriye ciunt", String.valueOf(favoriteBooks.size()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_ex);

        // Any exception during setup shows an error toast; the bookmark button below is still
        // wired afterwards.
        try {
            String path = "";
            if (CurrentInfo.class_id == 7 && CurrentInfo.book_author == "Алимов Ш.А.") {
                path = CurrentInfo.url + CurrentInfo.current_ex + "496" + CurrentInfo.file_type;
            } else {
                path = CurrentInfo.url + CurrentInfo.current_ex + CurrentInfo.file_type;
            }
            // Title like "<ex_name> № 12", taken from the exercise chosen on the previous screen.
            this.setTitle(CurrentInfo.ex_name + " № " + Integer.toString(CurrentInfo.current_ex));

            AnalyticsApplication application = (AnalyticsApplication) getApplication();
            Log.i("FragmentActivity", "Setting screen name: Choose Number of Ex Android");
            // The screen name joins author, class and exercise, e.g. "<author> 7 класс 12
            // Android".
            application.getDefaultTracker().setScreenName(CurrentInfo.book_author + " " + CurrentInfo.class_id + " класс " + CurrentInfo.current_ex +" Android");
            application.getDefaultTracker().send(new HitBuilders.ScreenViewBuilder().build());

            mImageView = (ImageView) findViewById(R.id.imageView);

            Log.i("final url", CurrentInfo.finalUrl);

            // The download runs off the UI thread; the task keeps this view and fills it in
            // onPostExecute.
            new DownloadImageTask((ImageView) findViewById(R.id.imageView))
                    .execute(CurrentInfo.finalUrl);

            // Attached while the view is still empty: onPostExecute tells it of the bitmap.
            mAttacher = new PhotoViewAttacher(mImageView);


        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Ошибка! Попробуйте позже.", Toast.LENGTH_LONG).show();
        }

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Учебник добавлен в закладки!", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
                Log.i("current book id", String.valueOf(CurrentInfo.book_id));
                // Saves first, then retriveBooks reads the updated list back; its result is only
                // logged.
                saveBook(CurrentInfo.book_id);
                retriveBooks();
            }
        });
    }

    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage;

        public DownloadImageTask(ImageView bmImage) {
            this.bmImage = bmImage;
        }

        /**
         * Only the first URL is used; any exception is logged and gives null, as does data
         * BitmapFactory cannot decode.
         */
        @Override
        protected Bitmap doInBackground(String... urls) {
            String urldisplay = urls[0];
            Bitmap mIcon11 = null;
            try {
                InputStream in = new URL(urldisplay).openStream();
                mIcon11 = BitmapFactory.decodeStream(in);
                in.close();
            } catch (Exception e) {
                Log.e("Error", String.valueOf(e.getMessage()));
                e.printStackTrace();
            }
            return mIcon11;
        }

        @Override
        protected void onPostExecute(Bitmap result) {

            // Null means no image could be loaded, so the user gets a dialog instead of an empty
            // view.
            if (result == null) {

                AlertDialog.Builder alert = new AlertDialog.Builder(ShowEx.this);
                final EditText edittext = new EditText(ShowEx.this);

                alert.setMessage("В среднем 3-15% решений от каждого учебника заблокированы. Прочитайте как их открыть нажав на соотвествующую кнопку ниже.");

                alert.setTitle("Оповещение от Ботана!");

                alert.setPositiveButton("К списку заданий", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Closes this screen and returns to the exercise list.
                        onBackPressed();
                    }
                });

                alert.setNegativeButton("Разблокировать решения", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Closes this screen, then opens SettingsActivity on top of the previous
                        // one.
                        onBackPressed();
                        Intent intent = new Intent(ShowEx.this, SettingsActivity.class);
                        startActivity(intent);
                    }
                });

                alert.show();
            } else {
                bmImage.setImageBitmap(result);
                // update recomputes the zoom bounds for the new drawable.
                mAttacher.update();
            }
        }
    }
}
