package com.allevan.android.goevent;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.allevan.android.goevent.goframework.sqlite.GODatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * Starts the app, as a returning user, on the schedule rows of a SQL file (-Dschedule, by default
 * src/test/resources/example-schedule.sql), prints the texts its screen shows and saves it to
 * target/screenshot.png. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        String schedule = System.getProperty("schedule", "src/test/resources/example-schedule.sql");
        GODatabaseHelper.execScript(GODatabaseHelper.from(TestSupport.app()).getWritableDatabase(), new FileInputStream(schedule));
        View screen = TestSupport.start().getWindow().getDecorView();
        TestSupport.waitFor(() -> true);
        for (String text : TestSupport.texts(screen)) {
            System.out.println(text);
        }
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
