/*
 * Builds the subject list for the class already chosen and opens the book screen for the subject
 * the user taps. get_books filters the books from Base.getBooks by CurrentInfo.class_id, keeps
 * each subject id once, and turns the ids into Russian names in subj_arr. The ListView shows
 * subj_arr, and a tap maps the name back to an id with get_subject_id. That id is stored in
 * CurrentInfo before ChooseBookActivity starts. The other helpers fetch pages over the network,
 * and one of them extracts a solution image address from fetched HTML.
 */
package com.bririvio.botanapp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Scanner;
import java.util.Set;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class ChooseSubjectActivity extends AppCompatActivity {
    public static final String EXTRA_MESSAGE = "com.bririvio.ChooseBookActivity";
    private GoogleApiClient client;

    Base.Book[] listViewItems = new Base.Book[]{};
    ListView listView;
    /**
     * Holds the subject ids of matching books in book order, repeats included; get_books appends
     * to it on each call.
     */
    List<Integer>subject_arr = new ArrayList<Integer>();
    /**
     * Holds the displayed subject names; the adapter in onCreate wraps this same list, so a list
     * position is also an index into it.
     */
    List<String>subj_arr = new ArrayList<String>();
    public int subject_id = 0;


    /**
     * Reads the whole response as UTF-8 line by line. readLine strips line terminators, so the
     * lines are joined with nothing between them.
     */
    private static String getUrlSource(String url) throws IOException {
        URL url2 = new URL(url);
        URLConnection yc = url2.openConnection();
        BufferedReader in = new BufferedReader(
                new InputStreamReader(
                        yc.getInputStream(), "UTF-8"));
        StringBuilder a = new StringBuilder();
        String inputLine;
        while ((inputLine = in.readLine()) != null) {
            a.append(inputLine);}
        in.close();
        return a.toString();
    }



    /**
     * Fetches a fixed page with Jsoup and prints its serialized HTML to standard output; any
     * exception is caught and its stack trace printed.
     */
    public static void callURL(String myURL) {

        try {
            Document doc = Jsoup.connect("https://gdz.ru/gdz/class-7/russkii_yazik/razumovskaja/4/").get();
            String htmlContentWithTags = doc.html();
            System.out.println(htmlContentWithTags);
        } catch (Exception e) {
            e.printStackTrace();
        }



    }
    /**
     * Appends one name to subj_arr per distinct subject id among books whose class_id equals
     * CurrentInfo.class_id. For example, books with subject ids 2, 1, 2 give the names for 2 and
     * then 1. An id outside 1 to 14 adds no name and only prints a marker.
     */
    public void get_books(){
        Bundle b = getIntent().getExtras();
        int c_id = CurrentInfo.class_id;
        List<Base.Book>arr = Base.getBooks();
        for (int i = 0; i <arr.size(); i++){
            if (arr.get(i).class_id == c_id){
                subject_arr.add(arr.get(i).subject_id);
            }
        }
        // LinkedHashSet drops repeats but keeps insertion order, so the names follow the order in
        // which books appear in Base.getBooks.
        Set<Integer> set = new LinkedHashSet<Integer>(subject_arr);
        Integer[] s_a = set.toArray(new Integer[set.size()]);

        for (int i=0; i  < s_a.length;  i++) {
            // Maps ids to names. This must stay the exact inverse of get_subject_id, because a
            // tapped name is turned back into an id there.
            switch (s_a[i]) {
                case 1:
                    subj_arr.add("Алгебра");
                    break;
                case 2:
                    subj_arr.add("Русский язык");
                    break;
                case 3:
                    subj_arr.add("Геометрия");
                    break;
                case 4:
                    subj_arr.add("Физика");
                    break;
                case 5:
                    subj_arr.add("Математика");
                    break;
                case 6:
                    subj_arr.add("Химия");
                    break;
                case 7:
                    subj_arr.add("Биология");
                    break;
                case 8:
                    subj_arr.add("Информатика");
                    break;
                case 9:
                    subj_arr.add("Английский язык");
                    break;
                case 10:
                    subj_arr.add("История");
                    break;
                case 11:
                    subj_arr.add("Обществознание");
                    break;
                case 12:
                    subj_arr.add("География");
                    break;
                case 13:
                    subj_arr.add("ОБЖ");
                    break;
                case 14:
                    subj_arr.add("Немецкий язык");
                    break;
                default:
                    System.out.print("default");
                    break;
            }

        }
    }

    /**
     * Inverse of the table in get_books. Names must match character for character, and any name
     * not listed returns 0.
     */
    public int get_subject_id(String s_name){
        int subject_id = 0;
        //ЗДЕСЬ НАДО ДОБАВИТЬ ПРЕДМЕТЫ, КОТОРЫЕ ЕЩЕ ОТСУТСТВУЮТ, КОГДА ДОБАВИТЕ НОВЫЕ КНИГИ
        switch (s_name){
            case "Алгебра":
                subject_id = 1;
                break;
            case "Русский язык":
                subject_id = 2;
                break;
            case "Геометрия":
                subject_id = 3;
                break;
            case "Физика":
                subject_id = 4;
                break;
            case "Математика":
                subject_id = 5;
                break;
            case "Химия":
                subject_id = 6;
                break;
            case "Биология":
                subject_id = 7;
                break;
            case "Информатика":
                subject_id = 8;
                break;
            case "Английский язык":
                subject_id = 9;
                break;
            case "История":
                subject_id = 10;
                break;
            case "Обществознание":
                subject_id = 11;
                break;
            case "География":
                subject_id = 12;
                break;
            case "ОБЖ":
                subject_id = 13;
                break;
            case "Немецкий язык":
                subject_id = 14;
                break;
        }
        return subject_id;
    }

    public void urlTest(){
        InputStream in = null;
        Log.i("Yo","Norm");
        try {
            Log.i("Yo","Norm true");
            String url = "http://www.google.com";
            in = new java.net.URL(url).openStream();
            // The \\A delimiter matches only at the start of input, so next() returns the whole
            // stream as one token. The +7 below skips the seven characters of the opening title
            // tag.
            String str = new java.util.Scanner(in).useDelimiter("\\A").next();
            System.out.println(str.substring(str.indexOf("<title>")+7,str.indexOf("</title>")));
        } catch (IOException e) {
            e.printStackTrace();
            Log.i("Yo","Exeption1");
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                Log.i("Yo","Try");
            } catch (IOException e){
                e.printStackTrace();


                Log.i("Yo","Exeption2");
            }
        }
    }


    /**
     * Downloads the page with Jsoup and rebuilds the first protocol-relative image address ending
     * in .png as an https URL. If the fetch throws IOException, the initial "nil" is returned.
     */
    public String returnExUrlByHtmlPageWith(String url, String exNumb, String imagType) {
        // "nil" is returned when the page cannot be fetched or shows no solution image.
        String urlResponse = "nil";
        try {
            Document doc = Jsoup.connect(url).get();
            Log.i("Yo","Norm");
            Log.i("Yo",doc.html());
            urlResponse = doc.html();
            Log.i("Index",String.valueOf(urlResponse.indexOf("//gdz.ru/t/")));
            Log.i("Index2",String.valueOf(urlResponse.indexOf(".png")));
            // Both indexOf calls search the whole page and take the first match.
            int startIndex = urlResponse.indexOf("//gdz.ru/t/");
            int endIndex = urlResponse.indexOf(".png");
            // A page without the marker, or with an image before it, holds no solution image.
            if (startIndex < 0 || endIndex < startIndex) {
                return "nil";
            }
            // startIndex+2 skips the two leading slashes and endIndex+4 includes the four
            // characters of ".png". For example, a marker at 100 and ".png" at 140 yield
            // characters 102 through 143.
            Log.i("Sub", urlResponse.substring(startIndex+2, endIndex+4));
            urlResponse = "https://" + (urlResponse.substring(startIndex + 2, endIndex + 4));
        } catch (IOException e) {
            Log.i("Yo","Exeption");
            e.printStackTrace();
        }

        return urlResponse;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_subjects);
        setTitle("Выберите предмет");

        // Permits all operations on the main thread, which lets the blocking Jsoup and URL calls
        // in this class run from UI code without StrictMode objecting.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        /////////////////////////////////GOOGLE ANALYTICS SETUP/////////////////////////////////////////////
        // Obtain the shared Tracker instance.
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        Log.i("FragmentActivity", "Setting screen name: " + "Choose subject Android");
        application.getDefaultTracker().setScreenName("Choose subject Android");
        application.getDefaultTracker().send(new HitBuilders.ScreenViewBuilder().build());

        ///////////////////////////////////////////////////////////////////////////////////////////////////

        subj_arr.clear();
        // get_books only appends, so subj_arr is emptied just before it runs.
        get_books();
        listView = (ListView) findViewById(R.id.list);
        String itemname[] = {
                "Алгебра",
                "Английский язык",
                "Биология",
                "Геометрия",
                "География",
                "Русский язык",
                "Физика",
                "Биология",
                "Обществознание"
        };

        // Because the adapter is backed by subj_arr itself, the position given to the click
        // handler indexes subj_arr directly.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,   android.R.layout.simple_list_item_1, android.R.id.text1, subj_arr);
        listView.setAdapter(adapter);



        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                String item = (String) listView.getItemAtPosition(position);
                Intent intent = new Intent(ChooseSubjectActivity.this,ChooseBookActivity.class);
                Bundle b = getIntent().getExtras();
                // The choice travels through the static CurrentInfo rather than intent extras. It
                // is set before startActivity so the value is in place when the next screen
                // starts.
                CurrentInfo.subject_id = get_subject_id(subj_arr.get(position));
                startActivity(intent);
            }
        });


        // Built here and connected in onStart, which the lifecycle runs after onCreate, so client
        // is non-null by then.
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }



    /**
     * Describes this screen as a completed view action. onStart and onStop each build a fresh one
     * for the indexing start and end calls.
     */
    public Action getIndexApiAction() {
        Thing object = new Thing.Builder()
                .setName("ChooseSubject Page")
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();
        return new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }

    @Override
    public void onStart() {
        super.onStart();

        client.connect();
        AppIndex.AppIndexApi.start(client, getIndexApiAction());
    }

    @Override
    public void onStop() {
        super.onStop();

        // Reverses the order used in onStart: the view is ended while the client is still
        // connected, then the client is disconnected.
        AppIndex.AppIndexApi.end(client, getIndexApiAction());
        client.disconnect();
    }
}
