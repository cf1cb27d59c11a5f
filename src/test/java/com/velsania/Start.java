/*
 * Follows the scan screen's hand-off to the count screen. It puts the sample photo bytes into the
 * shared UserData list, parses the sample JSON into a ScanCountBean, and calls
 * CountContentActivity's start helper from a plain activity. The intent recorded for that start is
 * then used to build the real screen. The test prints the screen's count text and draws its window
 * into a bitmap saved as a PNG.
 */
package com.velsania;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lib.wd.bean.UserData;
import com.lib.wd.bean.newBean.ScanCountBean;
import com.velsania.count.CountContentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Starts the app under Robolectric the way its scan screen opens the count screen, with the sample
 * scan in stubs/; prints the count and writes the screen to target/count-screen.png.
 * Run: mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        // A plain activity acts as the caller, so Robolectric records the intent the helper
        // starts.
        Activity scanScreen = Robolectric.buildActivity(Activity.class).setup().get();
        // The photo travels through the process-wide list, not the intent, so it must be added
        // before the count screen is created.
        UserData.Companion.getInstance().getByteList().add(Files.readAllBytes(Path.of("stubs/sample.jpg")));
        ScanCountBean bean = new Gson().fromJson(Files.readString(Path.of("stubs/sample.json")), ScanCountBean.class);
        CountContentActivity.companion.start(scanScreen, bean);
        // getNextStartedActivity returns the intent the helper started, and Robolectric builds it
        // and runs the screen through create to resume.
        Activity screen = Robolectric.buildActivity(CountContentActivity.class, shadowOf(scanScreen).getNextStartedActivity()).setup().get();
        System.out.println(((TextView) screen.findViewById(R.id.tv_num)).getText());

        View decor = screen.getWindow().getDecorView();
        // Sized to the laid-out decor view; ARGB_8888 keeps full colour for the PNG.
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/count-screen.png")) {
            // PNG is lossless, so the quality value has no effect on the pixels.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/count-screen.png");
    }
}
