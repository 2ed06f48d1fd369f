/*
 * Robolectric tests of invite codes. Each install gets a numeric id kept in preferences, its code
 * is botan plus that id, and entering another install's code writes this id under that code's node
 * in the database. Helpers drive the settings list by tapping rows and pressing dialog buttons,
 * then read the message of the latest dialog, while valueOf reads a node through a listener.
 */
package com.bririvio.botanapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bririvio.botanapp.Settings.View.SettingsActivity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Invite codes through the Firebase stand-in, whose tree lives as long as the test run. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static DatabaseReference node(String code) {
        return FirebaseDatabase.getInstance().getReference().child(code);
    }

    private static Object valueOf(DatabaseReference ref) {
        // A one-element array lets the anonymous listener hand the value back; it is read straight
        // after the listener is added, so this relies on the listener being called during
        // addValueEventListener.
        final Object[] value = new Object[1];
        ref.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        return value[0];
    }

    private static Dialog tapRow(SettingsActivity settings, int position) {
        Views.tapRow(settings, R.id.list, position);
        // Runs queued main-looper work, so the dialog the tap opens is showing before it is
        // fetched.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private static Dialog enter(SettingsActivity settings, String code) {
        // Row 0 asks for a code in a dialog whose text field has no id, so the field is found by
        // type.
        AlertDialog ask = (AlertDialog) tapRow(settings, 0);
        Views.find(ask.getWindow().getDecorView(), EditText.class).setText(code);
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void firstStartSavesAnIdThatLaterStartsReadBackAndWatchWhileTheyLive() {
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        // The first start makes the id and stores it in the preferences file MainActivity under
        // the key botanid.
        int id = CurrentInfo.botanId;
        assertEquals(id, RuntimeEnvironment.getApplication()
                .getSharedPreferences("MainActivity", Context.MODE_PRIVATE).getInt("botanid", 0));
        first.destroy();

        // With the static id cleared, the later start must read it back from preferences rather
        // than make a new one.
        CurrentInfo.botanId = 0;
        ActivityController<MainActivity> later = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(id, CurrentInfo.botanId);
        CurrentInfo.numberOfReferals = 0;
        // While the later home screen lives, a new child under its code's node raises the referral
        // count by one before setValue returns.
        node("botan" + id).child("20001").setValue("Android");
        assertEquals(1, CurrentInfo.numberOfReferals);

        later.destroy();
        // After destroy the listener is gone, so a further child leaves the count at 1.
        node("botan" + id).child("20002").setValue("Android");
        assertEquals(1, CurrentInfo.numberOfReferals);
    }

    @Test
    public void enteredCodeIsWrittenOnceAndNamedWhenAskedAgain() {
        CurrentInfo.botanId = 4242;
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("Настройки", settings.getTitle().toString());
        ListView list = (ListView) settings.findViewById(R.id.list);
        // Five rows; row 2 shows this install's code, built from botanId.
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("Ваш код: botan4242", list.getAdapter().getItem(2));

        // A code with a dot is rejected with an example of the expected form.
        assertEquals("Неверный код. Пример: botan1245", message(enter(settings, "botan.777")));
        assertEquals("Код принят. Спасибо.", message(enter(settings, "botan777")));
        // Accepting the code writes Android under botan777, at the key of this install's id.
        assertEquals("Android", valueOf(node("botan777").child("4242")));

        // Once a code is entered, row 0 names that code instead of asking again.
        assertEquals("Вы уже ввели пригласительный код. Спасибо. Введенный код : botan777",
                message(tapRow(settings, 0)));

        // With the entry removed, simply opening settings writes it again, so the entered code is
        // remembered and rewritten when settings starts.
        node("botan777").child("4242").setValue(null);
        Robolectric.buildActivity(SettingsActivity.class).setup();
        assertEquals("Android", valueOf(node("botan777").child("4242")));
    }

    @Test
    public void anotherInstallEnteringThisCodeRaisesTheCountThatRowFourReports() {
        CurrentInfo.botanId = 5151;
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Row 4 reports what is left to reach the goal: 6 with no referrals, and 5 after one other
        // install enters this code.
        assertEquals("Вам осталось привести 6 пользователей в ГДЗ Ботан.", message(tapRow(settings, 4)));

        CurrentInfo.botanId = 6161;
        // A second settings screen, with id 6161, enters this install's code directly, and the
        // first screen's row 4 reflects it.
        Robolectric.buildActivity(SettingsActivity.class).setup().get().enterCode("botan5151");
        assertEquals("Вам осталось привести 5 пользователей в ГДЗ Ботан.", message(tapRow(settings, 4)));
    }
}
