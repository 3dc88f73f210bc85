/*
 * Starts the app the way Android's launcher would: it resolves the launcher intent from the
 * manifest, builds that activity under Robolectric and checks that every start-screen tile is
 * shown and clickable. It then draws the whole window into target/screenshots/homescreen.png.
 * Native graphics mode and the fixed 360×640 dp xhdpi qualifiers give real drawing at a fixed
 * size.
 */
package de.brivodex.hpprueferversion1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as Android would: the launcher entry of the manifest, then Homescreen with its
 * tiles. Also the README's start command: it writes target/screenshots/homescreen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomescreenStartTest {

    @Test
    public void launcherStartsHomescreenWithItsTiles() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Guards that the manifest's launcher entry points at Homescreen.
        assertEquals(Homescreen.class.getName(), launch.getComponent().getClassName());

        // The class is loaded from the intent's component name and started with that intent, so
        // the start follows the manifest.
        Activity home = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();

        int[] tiles = {R.id.pruefungButton, R.id.themenButton, R.id.statistikButton, R.id.kontakt,
                R.id.gotoueberuns, R.id.gotogastzugang, R.id.gotoausbildung, R.id.anleitung, R.id.forum};
        for (int id : tiles) {
            View tile = home.findViewById(id);
            // The resource entry name is the failure message, so a failing check names the tile.
            assertTrue(home.getResources().getResourceEntryName(id), tile.isShown() && tile.hasOnClickListeners());
        }

        View decor = home.getWindow().getDecorView();
        // The decor view has its laid-out size after setup(), which gives the bitmap the screen
        // size of the qualifiers.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/homescreen.png");
        // Creates the screenshot folder if it is missing; the last check only needs a non-empty
        // file.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        assertTrue(out.length() > 0);
    }
}
