/*
 * Robolectric tests of the home screen. They check that the launcher intent opens it, that
 * bookmarks saved in preferences become grid tiles that open their book, and that the options menu
 * leads to the list of stories read from the database.
 */
package com.bririvio.botanapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.view.menu.MenuBuilder;
import android.view.Window;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bririvio.botanapp.ChooseBook.View.ChooseNumberOfExActivity;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void launcherShowsHomeGridWithFirstTile() {
        Context app = RuntimeEnvironment.getApplication();
        // Resolves the launcher activity from the manifest, as a phone's launcher would.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        MainActivity home = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // Runs queued main-looper work, so the grid is filled before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = (GridView) home.findViewById(R.id.grid);
        assertEquals("Закладки решебников", home.getTitle());
        // With no bookmarks saved, only the add tile is shown.
        assertEquals(1, grid.getAdapter().getCount());
        TextView tile = (TextView) grid.getChildAt(0).findViewById(R.id.grid_text);
        assertEquals("Добавить решебник", tile.getText().toString());
        assertNotNull(home.findViewById(R.id.fab));
    }

    @Test
    public void bookmarkedBookIsATileThatOpensItsScreen() {
        // Bookmarks live in the preferences file boook under the key booksid; with the value "0
        // 1", position 1 holds the class 7 Alimov algebra tile.
        RuntimeEnvironment.getApplication().getSharedPreferences("boook", Context.MODE_PRIVATE)
                .edit().putString("booksid", "0 1").commit();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = (GridView) home.findViewById(R.id.grid);
        TextView tile = (TextView) grid.getChildAt(1).findViewById(R.id.grid_text);
        assertEquals("Алгебра Алимов Ш.А. 7 класс", tile.getText().toString());

        // Clicking the tile sets the book's URL and id in CurrentInfo and opens its exercise list
        // directly.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ChooseNumberOfExActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://gdz.ru/class-7/algebra/alimov-7/", CurrentInfo.url);
        assertEquals(1, CurrentInfo.book_id);
    }

    @Test
    public void historyMenuListsPublishedStories() {
        // The story is written before the home screen starts, so the stories screen finds it on
        // its first read.
        FirebaseDatabase.getInstance().getReference().child("stories").child("s1").setValue("Как я сдал ОГЭ");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Builds the options menu by hand, then selects its second item as a tap on the options
        // panel would.
        MenuBuilder menu = new MenuBuilder(home);
        home.onCreateOptionsMenu(menu);
        home.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.getItem(1));
        // Selecting the item shows this toast before it starts the stories screen.
        assertEquals("Истории от пользователей ГДЗ Ботан :)", ShadowToast.getTextOfLatestToast());

        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SchoolHistory.class.getName(), next.getComponent().getClassName());
        SchoolHistory stories = Robolectric.buildActivity(SchoolHistory.class, next).setup().get();
        ListView list = (ListView) stories.findViewById(R.id.list);
        assertEquals("Как я сдал ОГЭ", list.getAdapter().getItem(0));
    }
}
