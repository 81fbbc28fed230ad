/*
 * Robolectric tests that drive MainActivity through the article list, the text size dialog, the
 * settings screen and the info, share and rate menu items, checking what each screen shows and
 * which intents it starts. JUnit makes a new instance for each test, so each test begins with a
 * freshly set-up MainActivity. Stored settings are checked by building a fresh activity afterwards
 * and reading what it shows.
 */
package com.lorreza.manicure;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.ListFragment;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ArticlesSettingsInfoTest {

    private final ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity main = mainController.get();

    private ListView articleList() {
        return ((ListFragment) UserSteps.openTab(main, 3)).getListView();
    }

    /**
     * A tap on a row goes through ArticleListFragment.onListItemClick to the host's callback,
     * which starts ArticlePagerActivity; follow then builds the activity that was started. The
     * list holds 44 titles.
     */
    private ArticlePagerActivity openArticle(int position) {
        ListView list = articleList();
        assertEquals(44, list.getAdapter().getCount());
        list.performItemClick(list.getChildAt(position), position, position);
        return UserSteps.follow(main, ArticlePagerActivity.class);
    }

    private static WebView shownPage(ArticlePagerActivity article) {
        return (WebView) UserSteps.shownPage(article).getView();
    }

    @Test
    @Config(qualifiers = "ru")
    public void articleOpensItsPageAndTheDialogSetsItsTextSize() throws Exception {
        ArticlePagerActivity article = openArticle(2);
        assertEquals(Constants.LIST_ARTICLES[2], article.getSupportActionBar().getTitle());
        String file = Constants.LIST_ARTICLES_URL[2];
        assertEquals("file:///android_asset/article/" + file, shadowOf(shownPage(article)).getLastLoadedUrl());
        // Opening the asset throws IOException if the loaded file does not exist, so this checks
        // that the page is real.
        article.getAssets().open("article/" + file).close();
        assertEquals(16, shownPage(article).getSettings().getDefaultFontSize());

        UserSteps.tapAction(article, R.id.detail_toolbar, R.id.action_change_text_size);
        AlertDialog dialog = (AlertDialog) ((DialogFragment) article.getSupportFragmentManager()
                .findFragmentByTag("changeTextSize")).getDialog();
        SeekBar seekBar = (SeekBar) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
        // The dialog starts at 6 while the page shows 16, and moving the bar to 14 shows 24. So
        // the page size is the bar value plus 10.
        assertEquals(6, seekBar.getProgress());
        seekBar.setProgress(14);
        assertEquals(24, shownPage(article).getSettings().getDefaultFontSize());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets anything posted to the main looper by the OK click run before the next activity
        // reads the setting.
        shadowOf(Looper.getMainLooper()).idle();

        // A new activity built from the same intent reads the stored size, so 24 here shows that
        // OK saved it.
        ArticlePagerActivity next = Robolectric.buildActivity(ArticlePagerActivity.class, article.getIntent()).setup().get();
        assertEquals(24, shownPage(next).getSettings().getDefaultFontSize());
    }

    @Test
    public void englishLocaleShowsTheEnglishPage() throws Exception {
        // Without the ru qualifier, the default locale picks a page at the asset root instead of
        // one under article/.
        ArticlePagerActivity article = openArticle(5);
        assertEquals("file:///android_asset/abrazivnaya_pilka.html", shadowOf(shownPage(article)).getLastLoadedUrl());
        article.getAssets().open("abrazivnaya_pilka.html").close();
    }

    @Test
    public void settingsStoreTheListSizeThatTheArticleListUses() {
        assertEquals(16f, ((TextView) articleList().getChildAt(0)).getTextSize(), 0.01f);
        shadowOf(main).clickMenuItem(R.id.action_settings);
        // Main is paused and stopped as it would be while Settings covers it, so that restart
        // later runs onStart and the list's size check.
        mainController.pause().stop();
        ActivityController<SettingsActivity> settingsController =
                Robolectric.buildActivity(SettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        SettingsActivity settings = settingsController.get();
        SeekBar listBar = (SeekBar) settings.findViewById(R.id.seekBarFontSizeListCat);
        // A bar value of 12 gives a preview of 22, again the value plus 10.
        listBar.setProgress(12);
        assertEquals(22f, ((TextView) settings.findViewById(R.id.textViewExampleListCat)).getTextSize(), 0.01f);

        shadowOf(settings).clickMenuItem(android.R.id.home);
        assertTrue(settings.isFinishing());
        settingsController.pause().stop().destroy();
        mainController.restart().resume();
        // onStart calls notifyDataSetChanged, and idling the looper lets the list lay out its rows
        // again in the new size.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(22f, ((TextView) articleList().getChildAt(0)).getTextSize(), 0.01f);
    }

    @Test
    public void infoShareAndRateSendTheirIntents() {
        shadowOf(main).clickMenuItem(R.id.action_info);
        InfoActivity info = UserSteps.follow(main, InfoActivity.class);
        info.findViewById(R.id.ButtonDev).performClick();
        Intent developer = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, developer.getAction());
        assertEquals(info.getString(R.string.myAplications), developer.getDataString());
        shadowOf(info).clickMenuItem(android.R.id.home);
        assertTrue(info.isFinishing());

        shadowOf(main).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        // Share wraps the ACTION_SEND intent in a chooser, so the real intent is read from
        // EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(main.getString(R.string.MyAplication), send.getStringExtra(Intent.EXTRA_TEXT));

        shadowOf(main).clickMenuItem(R.id.action_rate);
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(main.getString(R.string.MyAplication), rate.getDataString());
    }
}
