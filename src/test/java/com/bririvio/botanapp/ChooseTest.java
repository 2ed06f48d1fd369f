/*
 * Robolectric tests of the chain class, subject, book, and then sections, exercises or a web page,
 * driven by tapping list rows and reading the intent that each tap starts. Screens read their
 * choices from the static fields of CurrentInfo, so helpers set class_id and subject_id before
 * building a book list, and each later screen is built from the intent that the previous tap
 * produced. Assertions check row texts, the fields a tap sets, the screen name last logged under
 * the tag Tracker, and the class of the next activity.
 */
package com.bririvio.botanapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bririvio.botanapp.ChooseBook.View.ChooseNumberOfExActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChooseTest {

    /** Taps row position of the screen's list and returns the intent of the screen it starts. */
    private static Intent tap(Activity screen, int listId, int position) {
        Views.tapRow(screen, listId, position);
        // Pops the oldest started intent that has not been taken yet, so an intent left over from
        // an earlier tap would come back before this tap's; it is null if nothing was started.
        return shadowOf(screen).getNextStartedActivity();
    }

    /**
     * Sets the static class and subject before building, because the book screen is given no
     * intent here.
     */
    private static ChooseBookActivity books(int classId, int subjectId) {
        CurrentInfo.class_id = classId;
        CurrentInfo.subject_id = subjectId;
        return Robolectric.buildActivity(ChooseBookActivity.class).setup().get();
    }

    /**
     * Reads the adapter's item rather than a row view, so no layout is needed; String.valueOf lets
     * items of any type compare as text.
     */
    private static String rowText(Activity screen, int listId, int position) {
        return String.valueOf(((ListView) screen.findViewById(listId)).getAdapter().getItem(position));
    }

    @Test
    public void classRowOpensSubjectsOfThatClassAndNamesTheScreenByClass() {
        ChooseClass classes = Robolectric.buildActivity(ChooseClass.class).setup().get();
        assertEquals("7 класс", rowText(classes, R.id.list, 5));
        Intent next = tap(classes, R.id.list, 5);
        // The tap sets the static class id before the next screen starts, and the last Tracker log
        // line names that class.
        assertEquals(7, CurrentInfo.class_id);
        List<ShadowLog.LogItem> views = ShadowLog.getLogsForTag("Tracker");
        assertTrue(views.get(views.size() - 1).msg.endsWith(": Choose class 7 Android"));

        ChooseSubjectActivity subjects = Robolectric.buildActivity(ChooseSubjectActivity.class, next).setup().get();
        ListView list = (ListView) subjects.findViewById(R.id.list);
        // Class 7 offers two subjects, in this order.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Алгебра", list.getAdapter().getItem(0));
        assertEquals("Геометрия", list.getAdapter().getItem(1));
    }

    @Test
    public void subjectRowOpensBooksOfThatClassAndSubject() {
        CurrentInfo.class_id = 7;
        ChooseSubjectActivity subjects = Robolectric.buildActivity(ChooseSubjectActivity.class).setup().get();
        Intent next = tap(subjects, R.id.list, 1);
        // Row 1 of class 7's subjects maps to subject id 3, so subject ids are not row positions.
        assertEquals(3, CurrentInfo.subject_id);
        // Given a page URL, a number and a file type, it yields the image URL found for them; the
        // book's root page yields none, so the text nil comes back.
        assertEquals("https://gdz.ru/t/alimov-7/1.png",
                subjects.returnExUrlByHtmlPageWith("https://gdz.ru/class-7/algebra/alimov-7/1/", "1", ".png"));
        assertEquals("nil", subjects.returnExUrlByHtmlPageWith("https://gdz.ru/class-7/algebra/alimov-7/", "1", ".png"));

        ChooseBookActivity books = Robolectric.buildActivity(ChooseBookActivity.class, next).setup().get();
        ListView list = (ListView) books.findViewById(R.id.list);
        // populateItems lays out the rows, so getChildAt(0) has a view to read.
        shadowOf(list).populateItems();
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getChildAt(0);
        assertEquals("Атанасян Л.С.", ((TextView) row.findViewById(R.id.listview_item_title)).getText().toString());
        assertEquals("Издание: 2014",
                ((TextView) row.findViewById(R.id.listview_item_short_description)).getText().toString());
        ImageView image = (ImageView) row.findViewById(R.id.listview_image);
        // Checks the cover by the resource id that the drawable was created from.
        assertEquals(R.drawable.lidman6_1x, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void bookRowRoutesByItsFlags() {
        // Flags on the book pick the next screen: class 7 subject 3 goes to sections, class 7
        // subject 1 straight to exercises, and class 5 subject 2 to a web page.
        Intent sections = tap(books(7, 3), R.id.list, 0);
        assertEquals(ChooseParagraph.class.getName(), sections.getComponent().getClassName());

        Intent exercises = tap(books(7, 1), R.id.list, 0);
        assertEquals(ChooseNumberOfExActivity.class.getName(), exercises.getComponent().getClassName());
        Activity exerciseScreen = Robolectric.buildActivity(ChooseNumberOfExActivity.class, exercises).setup().get();
        // Exercise rows are labelled from 1, so row 2 reads Задание № 3.
        assertEquals("Задание № 3", rowText(exerciseScreen, R.id.list, 2));

        Intent web = tap(books(5, 2), R.id.list, 0);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        WebActivity page = Robolectric.buildActivity(WebActivity.class, web).setup().get();
        // The web screen takes its title and URL from the static fields set by the book tap.
        assertEquals("Ладыженская Т.А.", page.getTitle().toString());
        assertEquals("https://gdz.ru/class-5/russkii_yazik/ladyzhenskaja/",
                shadowOf(page.webView).getLastLoadedUrl());
    }

    @Test
    public void lockedBookAsksForARatingThatComesBackAsAToast() {
        // Book 0 of class 8 subject 6 is locked, so the tap shows the rating dialog and starts no
        // screen.
        ChooseBookActivity books = books(8, 6);
        tap(books, R.id.list, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The rating bar has no id, so it is found by type in the dialog's view tree.
        Views.find(dialog.getWindow().getDecorView(), RatingBar.class).setRating(3);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs pending main-looper work, so anything the click queued, the toast included, has
        // happened before the toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Спасибо за оценку.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sectionUrlIsTheBookUrlPlusTheOneSectionPicked() {
        Activity atanasyan = Robolectric.buildActivity(ChooseParagraph.class, tap(books(7, 3), R.id.list, 0)).setup().get();
        assertEquals("Глава № 2", rowText(atanasyan, R.id.list_view, 1));
        // The first tap picks a section that the second replaces; the URL must hold only the last
        // tap's section, not both.
        tap(atanasyan, R.id.list_view, 0);
        Intent next = tap(atanasyan, R.id.list_view, 1);
        assertEquals(ChooseNumberOfExActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://gdz.ru/class-7/geometria/atanasyan-7-9/glava-2/", CurrentInfo.url);

        Activity mordkovich = Robolectric.buildActivity(ChooseParagraph.class, tap(books(11, 1), R.id.list, 0)).setup().get();
        tap(mordkovich, R.id.list_view, 0);
        tap(mordkovich, R.id.list_view, 1);
        // For this book on another host, the section adds its number and an underscore, and the
        // exercise number and file type come after it.
        assertEquals("https://images.example/mordkovich-11/2/2_", CurrentInfo.url);
    }
}
