/*
 * Runs the referral screen. It shows this user's code ("botan" followed by CurrentInfo.botanId),
 * lets the user submit someone else's code once, and reports how many more users are needed to
 * reach six. In Firebase Realtime Database each code is a node whose children are the ids of the
 * users who entered it, so a code's referral count is that node's child count. A listener attached
 * in onCreate keeps refnumb and CurrentInfo.numberOfReferals in step with this user's node, and
 * onDestroy removes it. The entered code is kept in this activity's private preferences under
 * "refCode" and written to Firebase again on each create.
 */
package com.bririvio.botanapp.Settings.View;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.bririvio.botanapp.AnalyticsApplication;
import com.bririvio.botanapp.CurrentInfo;
import com.bririvio.botanapp.R;

public class SettingsActivity extends AppCompatActivity {
    ListView listView;
    String text = "";
    private DatabaseReference mDatabase;
    /**
     * Child count of this user's own code node, as last delivered by the listener.
     */
    Long refnumb;
    /**
     * Both kept so that onDestroy can detach exactly the listener that getNumberOfReferalls
     * attached.
     */
    private DatabaseReference referralsRef;
    private ValueEventListener referralsListener;

    /**
     * Shows msg in a dialog whose single Ok button only dismisses it; every outcome of the list
     * rows is reported through it.
     */
    public void notificationAboutRefCode(String msg)
    {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("Оповещение");
        alertDialog.setMessage(msg);
        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        alertDialog.show();
    }
    /**
     * Writes "Android" at code/botanId. Because the child key is the user's own id, entering the
     * same code twice overwrites one child instead of adding a second, so each user counts once
     * toward a code.
     */
    public void enterCode(String code)
    {
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        DatabaseReference myRef = database.getReference();
        mDatabase = FirebaseDatabase.getInstance().getReference();
        myRef.child(code).child(""+CurrentInfo.botanId).setValue("Android");
    }
    public void getNumberOfReferalls(String code)
    {
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        DatabaseReference myRef = database.getReference();
        referralsRef = myRef.child(code);
        // addValueEventListener fires once with the node's current data and again on every change
        // until removed, so the count follows new referrals without polling.
        referralsListener = referralsRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                System.out.println(snapshot.getChildrenCount());
                // A node that doesn't exist has 0 children, so a code nobody has entered reads as
                // 0.
                refnumb = snapshot.getChildrenCount();
                CurrentInfo.numberOfReferals = snapshot.getChildrenCount();
            }
            // The cancel handler is empty, so after a cancelled read the last stored count stays
            // as it was.
            @Override
            public void onCancelled(DatabaseError firebaseError) {
            }
        });
    }
    @Override
    protected void onDestroy() {
        // Works only because onCreate calls getNumberOfReferalls, which sets both fields. Without
        // this removal the listener would keep updating CurrentInfo after the screen closes.
        referralsRef.removeEventListener(referralsListener);
        super.onDestroy();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setTitle("Настройки");

        final Activity activity = this;

        // The listener is attached first, so the count starts loading while the rest of the screen
        // is set up.
        getNumberOfReferalls("botan"+CurrentInfo.botanId);
        // getPreferences is scoped to this activity, so "refCode" lives in a preferences file of
        // its own, apart from the bookmark store.
        SharedPreferences sharedPref = this.getPreferences(MODE_PRIVATE);
        if (sharedPref.getString("refCode", "nil")!="nil")
        {
            // re-submit the saved referral code
            String refcode = sharedPref.getString("refCode", "nil2");
            Log.d("myTag", refcode);
            FirebaseDatabase database = FirebaseDatabase.getInstance();
            DatabaseReference myRef = database.getReference();
            mDatabase = FirebaseDatabase.getInstance().getReference();
            // The same write as enterCode; repeating it leaves the same single child in place.
            myRef.child(refcode).child(""+CurrentInfo.botanId).setValue("Android");
        }
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        Log.i("FragmentActivity", "Setting screen name: " + "Settings Android");
        application.getDefaultTracker().setScreenName("Settings Android");
        application.getDefaultTracker().send(new HitBuilders.ScreenViewBuilder().build());


        listView = (ListView) findViewById(R.id.list);
        // Row positions matter: the click handler acts only on 0 (enter a code) and 4 (unlock);
        // the other rows are plain text. The count in row 3 is read once here, so it shows
        // CurrentInfo.numberOfReferals as it was when the screen was created, not later listener
        // updates.
        String[] values = new String[]{
                "ВВЕСТИ ПРИГЛАСИТЕЛЬНЫЙ КОД",
                "Мы стараемся сделать лучшее приложение с Готовыми Домашними Заданиями для Вас. " +
                        "Нам нужна Ваша поддержка! Чтобы открыть заблокированные решебники, некоторые видеорешения и сочинения, " +
                        "а так же открыть возможность публиковать свои школьные истории и использовать ГДЗ ОФФЛАЙН " +
                        "Вам необходимо помочь привлечь 6 новых пользователей в ГДЗ Ботан (iOS или Android версии). " +
                        "После того как новый пользователь скачал приложение " +
                        "ему нужно зайти в настройки и ввести Ваш пригласительный код :",
                "Ваш код: "+"botan"+CurrentInfo.botanId,
                "Приведено "+CurrentInfo.numberOfReferals+" из 6 пользователей",
                "РАЗБЛОКИРОВАТЬ ФУНКЦИИ"
        };
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, android.R.id.text1, values);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    final int position, long id) {

                if (position==0)
                {
                    SharedPreferences sharedPref = activity.getPreferences(MODE_PRIVATE);

                    if (sharedPref.getString("refCode", "nil")=="nil")
                    {
                        //input code
                        AlertDialog.Builder alert = new AlertDialog.Builder(SettingsActivity.this);
                        // The text typed here becomes the code only after the character check
                        // below passes.
                        final EditText edittext = new EditText(SettingsActivity.this);
                        alert.setMessage("Пример: botan1245");
                        alert.setTitle("Введите пригласительный код");

                        alert.setView(edittext);

                        alert.setPositiveButton("Отправить", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                edittext.getText();
                               String YouEditTextValue2 = edittext.getText().toString();
                                System.out.print(YouEditTextValue2);
                                Log.d("myTag", YouEditTextValue2);
                                // Firebase keys can't hold '.', '#', '$', '[' or ']', so such a code is no code.
                                if (YouEditTextValue2.matches(".*[.#$\\[\\]].*")) {
                                    notificationAboutRefCode("Неверный код. Пример: botan1245");
                                    return;
                                }


                                // Only a code that passes the check is stored, so a rejected entry
                                // leaves row 0 open for another try; once a code is stored, row 0
                                // shows the message in the else branch instead.
                                SharedPreferences sharedPref = activity.getPreferences(MODE_PRIVATE);

                                SharedPreferences.Editor editor = sharedPref.edit();
                                editor.putString("refCode", YouEditTextValue2);
                                enterCode(YouEditTextValue2);
                                editor.commit();
                                notificationAboutRefCode("Код принят. Спасибо.");
                            }
                        });

                        alert.setNegativeButton("Отмена", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        });

                        alert.show();

                    }
                    else
                    {
                        String refcode = sharedPref.getString("refCode", "nil2");
                        Log.d("myTag", refcode);
                        notificationAboutRefCode("Вы уже ввели пригласительный код. Спасибо. Введенный код : "+refcode);
                    }



                }
                else if (position==4)
                {
                    // Reads the live count, unlike the row text; with 2 referrals the message asks
                    // for 4 more.
                    long num = 6 - CurrentInfo.numberOfReferals;
                    notificationAboutRefCode("Вам осталось привести " + num + " пользователей в ГДЗ Ботан.");
                }
            }
        });


    }
}
