/*
 * Checks the live wallpaper from outside: that the screens open the system picker on this service,
 * and that its engine draws frames only while visible and follows the saved image. startEngine
 * finds the service through the manifest, canvasOf captures the canvas its surface hands out, and
 * framesDrawn and drawnImageColor read back what was drawn and decoded.
 */
package com.valdario.laxmi.goddess;

import static com.valdario.laxmi.goddess.AppJobsTest.PACKAGE;
import static com.valdario.laxmi.goddess.AppJobsTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.fbs.lwp.goddess.laxmimata.diwali.R;
import com.valdario.laxmi.goddess.data.BokehRainbowWallpaper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

    /** The engine of the wallpaper service that the manifest registers, on a surface that draws. */
    static WallpaperService.Engine startEngine() throws ClassNotFoundException {
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        // Takes the first service that answers the wallpaper interface and requires the bind
        // permission and the wallpaper meta-data the system looks for.
        ServiceInfo info = packageManager.queryIntentServices(new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA).get(0).serviceInfo;
        assertEquals(Manifest.permission.BIND_WALLPAPER, info.permission);
        assertTrue(info.metaData.containsKey(WallpaperService.SERVICE_META_DATA));
        // The class comes from the manifest entry, so the test runs whatever service is registered
        // there.
        WallpaperService service = Robolectric.setupService(Class.forName(info.name).asSubclass(WallpaperService.class));
        WallpaperService.Engine engine = service.onCreateEngine();
        // Stands in for the system attaching the engine to a surface.
        ReflectionHelpers.setField(engine, "mDrawingAllowed", true);
        return engine;
    }

    static Canvas canvasOf(WallpaperService.Engine engine) {
        SurfaceHolder holder = engine.getSurfaceHolder();
        // Locking and posting once gives the canvas object on which later frames are counted.
        Canvas canvas = holder.lockCanvas();
        holder.unlockCanvasAndPost(canvas);
        return canvas;
    }

    static int framesDrawn(Canvas canvas) {
        // Each drawBitmap adds one "Bitmap at" entry, so three entries split the text into four
        // pieces and give 3 frames.
        return shadowOf(canvas).getDescription().split("Bitmap at").length - 1;
    }

    static int drawnImageColor(WallpaperService.Engine engine) {
        // Reads the engine's cached decoded bitmap by field name instead of a pixel from the
        // canvas.
        Bitmap image = ReflectionHelpers.getField(engine, "image");
        return image.getPixel(0, 0);
    }

    @Test
    public void dashboardAndSettingsOpenThePickerWithThisWallpaper() {
        DashboardActivity dashboard = AppJobsTest.dashboard();
        dashboard.findViewById(R.id.txt_Start).performClick();
        SettingsActivity settings = AppJobsTest.settings();
        settings.findViewById(R.id.lin_wallpaper).performClick();
        for (Activity activity : new Activity[]{dashboard, settings}) {
            Intent picker = shadowOf(activity).getNextStartedActivity();
            assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.getAction());
            assertEquals(new ComponentName(PACKAGE, BokehRainbowWallpaper.class.getName()),
                    picker.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        }
    }

    @Test
    public void framesDrawTheImageAndRainbowLightsOnlyWhileVisible() throws Exception {
        WallpaperService.Engine engine = startEngine();
        Canvas canvas = canvasOf(engine);
        // Becoming visible draws the first frame at once, and the loop expects exactly one more
        // frame after each 40 ms idle.
        engine.onVisibilityChanged(true);
        Set<Integer> colors = new HashSet<>();
        for (int frame = 1; frame <= 5; frame++) {
            assertEquals(frame, framesDrawn(canvas));
            // Each frame adds a light before drawing, so at least one circle is drawn per frame.
            assertTrue(shadowOf(canvas).getCirclePaintHistoryCount() >= frame);
            // ORing with 0xFF000000 drops each light's alpha and leaves its hue color; the hue
            // moves 10 degrees per frame, so five frames give more than one color.
            colors.add(shadowOf(canvas).getDrawnCircle(shadowOf(canvas).getCirclePaintHistoryCount() - 1).paint.getColor() | 0xFF000000);
            idle(40);
        }
        assertTrue(colors.size() > 1);
        assertEquals(0xFFC62828, drawnImageColor(engine));

        engine.onVisibilityChanged(false);
        int drawn = framesDrawn(canvas);
        // Once the engine is invisible, 400 ms pass with no new image draw.
        idle(400);
        assertEquals(drawn, framesDrawn(canvas));
    }

    @Test
    public void savingAnotherImageChangesTheNextFrame() throws Exception {
        WallpaperService.Engine engine = startEngine();
        engine.onVisibilityChanged(true);
        assertEquals(0xFFC62828, drawnImageColor(engine));

        ImageActivity images = AppJobsTest.images();
        // Two next clicks show page 2; after saving, a single 40 ms frame re-reads the preference
        // and decodes the new asset.
        images.findViewById(R.id.img_next).performClick();
        images.findViewById(R.id.img_next).performClick();
        images.findViewById(R.id.frame_save).performClick();
        idle(40);
        assertEquals(0xFFF9A825, drawnImageColor(engine));
    }
}
