package com.allevan.android.goevent;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.allevan.android.goevent.goframework.sqlite.GODatabaseHelper;
import com.allevan.android.goevent.goframework.util.GOUtils;
import com.allevan.android.goevent.root.mobile.RootActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * What the tests share: the schedule database, the app's start and the screen's texts.
 */
public final class TestSupport {

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Runs statements on the schedule database.
     */
    public static void sql(String... statements) {
        for (String statement : statements) {
            GODatabaseHelper.from(app()).getWritableDatabase().execSQL(statement);
        }
    }

    /**
     * Runs the main thread (and its frames) until the condition holds; lists load off it.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met");
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Starts the app past its onboarding.
     */
    public static RootActivity start() {
        app().getSharedPreferences(GOUtils.SHARED_PREFS, Context.MODE_PRIVATE).edit().putBoolean(GOUtils.getOnBoardingIsFinishedKey(), true).commit();
        RootActivity activity = Robolectric.buildActivity(RootActivity.class).setup().get();
        waitFor(() -> true);
        return activity;
    }

    /**
     * Waits until the screen shows its list, and gives it.
     */
    public static ListView shownList(FragmentActivity activity) {
        waitFor(() -> shown(activity, android.R.id.list) != null && shown(activity, android.R.id.list).getVisibility() == View.VISIBLE);
        return (ListView) shown(activity, android.R.id.list);
    }

    /**
     * The view of that id in the screen shown in R.id.fragment, over the ones it hides.
     */
    public static View shown(FragmentActivity activity, int id) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
        return fragment == null || fragment.getView() == null ? null : fragment.getView().findViewById(id);
    }

    /**
     * Each row's texts, after the list's search row.
     */
    public static List<List<String>> rows(ListView list) {
        List<List<String>> rows = new ArrayList<>();
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            rows.add(texts(list.getAdapter().getView(i, null, list)));
        }
        return rows;
    }

    /**
     * The texts of the shown TextViews under view, in order.
     */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private TestSupport() {
    }
}
