package com.bravotra.viwooaudioformat;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.bravotra.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: does the host's part (Robolectric plays the device, and the stand-in of the app's
 * server answers on http://localhost:8090 from the folder target/standin) and launches the app's
 * launcher, ActivityMain, then writes what the screen shows to target/home.png.
 * Run it with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        File folder = new File("target/standin");
        // Creates the served folder on a clean checkout; a false return for an existing folder
        // does no harm.
        folder.mkdirs();
        StandInServer server = StandInServer.start(folder, 8090);
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        // setup() has laid out the decor view, so its width and height are non-zero here.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            // The quality argument is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        server.stop();
    }
}
