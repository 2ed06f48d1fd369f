/*
 * Robolectric tests that follow a tap all the way to the exercise image, against served pages and
 * images. Loading happens asynchronously, so waitFor polls a condition while draining the main
 * looper, and tap waits until the tapped screen asks for another screen before building it from
 * that intent. Tests check the chosen image URL in CurrentInfo.finalUrl, the bitmap's size and its
 * fit in the view, the dialog shown for a missing image, and the home tiles that the fab buttons
 * add.
 */
package com.bririvio.botanapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.GridView;

import com.bririvio.botanapp.Settings.View.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/** Runs against the gdz.ru stand-in site that stubs/site/serve.sh serves. */
@RunWith(RobolectricTestRunner.class)
public class ExerciseTest {

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds of 50 ms, about ten seconds, each followed by running the main looper
        // so that results posted from background loads are delivered.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the condition is still false after the last round.
        assertTrue(done.getAsBoolean());
    }

    /** Taps a row of the screen's list and starts the screen that the tap asks for, once it asks. */
    private static Activity tap(Activity screen, int listId, int position) throws Exception {
        Views.tapRow(screen, listId, position);
        // peek leaves the intent queued, so the next line can take it.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        // The started class is looked up by name, so the helper builds whichever screen the tap
        // chose.
        Class<? extends Activity> started = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(started, next).setup().get();
    }

    private static Activity exercises(int classId, int subjectId) throws Exception {
        CurrentInfo.class_id = classId;
        CurrentInfo.subject_id = subjectId;
        // Taps the first book of that class and subject and returns the screen it opens.
        return tap(Robolectric.buildActivity(ChooseBookActivity.class).setup().get(), R.id.list, 0);
    }

    private static ShowEx openExercise(Activity exercises, int position) throws Exception {
        return (ShowEx) tap(exercises, R.id.list, position);
    }

    private static Bitmap shownImage(ShowEx shown) throws InterruptedException {
        // The drawable is polled first, because the image arrives asynchronously.
        waitFor(() -> shown.mImageView.getDrawable() != null);
        return ((BitmapDrawable) shown.mImageView.getDrawable()).getBitmap();
    }

    @Test
    public void gdzBookExerciseShowsTheImageItsPageLinksFittedToTheScreen() throws Exception {
        ShowEx shown = openExercise(exercises(7, 1), 0);
        assertEquals("https://gdz.ru/t/alimov-7/1.png", CurrentInfo.finalUrl);
        assertEquals("Задание № 1", shown.getTitle().toString());
        Bitmap image = shownImage(shown);
        // The served image is 60 by 40 pixels.
        assertEquals(60, image.getWidth());
        assertEquals(40, image.getHeight());

        RectF shownRect = shown.mAttacher.getDisplayRect();
        // Fitting scales the image to the view's width and centres it vertically, each within one
        // pixel.
        assertEquals(shown.mImageView.getWidth(), shownRect.width(), 1);
        assertEquals(shown.mImageView.getHeight() / 2f, shownRect.centerY(), 1);
    }

    @Test
    public void otherHostBookShowsTheImageAtUrlPlusNumberPlusFileType() throws Exception {
        // Class 11 subject 1 opens sections, so a section row is tapped before the exercise.
        Activity sections = exercises(11, 1);
        ShowEx shown = openExercise(tap(sections, R.id.list_view, 0), 0);
        // Section URL plus exercise number plus file type: section 1's prefix, then 1, then .png.
        assertEquals("https://images.example/mordkovich-11/1/1_1.png", CurrentInfo.finalUrl);
        assertEquals(64, shownImage(shown).getWidth());
    }

    @Test
    public void missingImageShowsTheLockedDialogWhichLeadsToSettings() throws Exception {
        // Row 2 of this book has no image, so the locked dialog appears; its negative button ends
        // the screen and opens settings.
        ShowEx shown = openExercise(exercises(7, 1), 2);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog locked = (AlertDialog) ShadowDialog.getLatestDialog();
        locked.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown.isFinishing());
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(shown).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fabsBookmarkTheBookAsATileOfTheNextHomeScreen() throws Exception {
        Activity alimov = exercises(7, 1);
        // The fab on the exercise list and the fab on a shown exercise each bookmark their book,
        // and the next home screen shows the bookmarks after the first tile, in the order they
        // were added.
        alimov.findViewById(R.id.fab).performClick();
        ShowEx shown = openExercise(tap(exercises(11, 1), R.id.list_view, 1), 0);
        shown.findViewById(R.id.fab).performClick();

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = (GridView) home.findViewById(R.id.grid);
        // Three tiles: the add tile plus the two bookmarks.
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("Алгебра Алимов Ш.А. 7 класс", grid.getAdapter().getItem(1));
        assertEquals("Алгебра Мордкович11 А.Г. 11 класс", grid.getAdapter().getItem(2));
    }
}
