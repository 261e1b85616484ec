/*
 * Runs a live wallpaper whose engine, on each frame, paints a saved asset image stretched over the
 * whole surface and then adds and draws colored circles on top. drawFrame locks the surface
 * canvas, calls drawImage and then drawParticles, and posts the canvas back even if drawing
 * throws. The image name comes from default shared preferences under "key_Gifimage", with the
 * first sorted asset name as the fallback, and the decoded bitmap is cached until that name
 * changes. The hue, the light list and the bitmap are engine fields that persist from frame to
 * frame.
 */
package com.valdario.laxmi.goddess.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import utils.AppUtils;
import utils.PrefsHelper;

/**
 * The live wallpaper: the image chosen in ImageActivity, with rainbow bokeh lights over it.
 */
public class BokehRainbowWallpaper extends AnimatedWallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new BokehEngine();
    }

    class BokehEngine extends AnimatedEngine {
        /**
         * The lights drawn each frame: every frame adds one, and each is removed once Particle
         * reports it expired.
         */
        private final List<Particle> particles = new ArrayList<>();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Random random = new Random();
        private final Rect bounds = new Rect();
        private final String firstImage;
        private String imageName;
        private Bitmap image;
        // Advances a little every frame, so new lights run through the rainbow.
        private float hue = 0;

        /**
         * firstImage is the first name in sorted asset order, or null when laxmi/ holds no files
         * or can't be listed, and serves as the preference default.
         */
        BokehEngine() {
            List<String> names = AppUtils.getImageNames(BokehRainbowWallpaper.this);
            firstImage = names.isEmpty() ? null : names.get(0);
        }

        @Override
        protected void drawFrame() {
            SurfaceHolder holder = getSurfaceHolder();
            Canvas canvas = holder.lockCanvas();
            // lockCanvas gives null when the surface isn't ready; the frame is then skipped, and
            // there is nothing to unlock.
            if (canvas == null) {
                return;
            }
            try {
                // The image is drawn first so the lights land on top of it.
                drawImage(canvas);
                drawParticles(canvas);
            } finally {
                holder.unlockCanvasAndPost(canvas);
            }
        }

        /**
         * Draws the image saved under "key_Gifimage", decoding it again only when the name changes.
         */
        private void drawImage(Canvas canvas) {
            // The preference is read every frame, so a name saved elsewhere shows on the next
            // frame without restarting the engine.
            String name = PrefsHelper.read(BokehRainbowWallpaper.this, "key_Gifimage", firstImage);
            if (name != null && !name.equals(imageName)) {
                imageName = name;
                try (InputStream in = getAssets().open("laxmi/" + name)) {
                    image = BitmapFactory.decodeStream(in);
                } catch (IOException ex) {
                    ex.printStackTrace();
                    image = null;
                }
            }
            if (image != null) {
                bounds.set(0, 0, canvas.getWidth(), canvas.getHeight());
                // A null source rect takes the whole bitmap and stretches it to the canvas size,
                // ignoring its aspect ratio.
                canvas.drawBitmap(image, null, bounds, null);
            }
        }

        private void drawParticles(Canvas canvas) {
            // The hue steps 10 degrees per frame and wraps, so 350 becomes 0 and the colors repeat
            // every 36 frames.
            hue = (hue + 10) % 360;
            // Each new light gets a random position on the canvas, a radius of 10 to 39, a fully
            // saturated color at the current hue and a last argument of 50 to 99.
            particles.add(new Particle(random.nextFloat() * canvas.getWidth(), random.nextFloat() * canvas.getHeight(),
                    10 + random.nextInt(30), Color.HSVToColor(new float[]{hue, 1f, 1f}), 50 + random.nextInt(50)));
            Iterator<Particle> iterator = particles.iterator();
            while (iterator.hasNext()) {
                Particle particle = iterator.next();
                particle.advance();
                if (particle.isExpired()) {
                    iterator.remove();
                    continue;
                }
                paint.setColor(particle.color);
                // Alpha is set after setColor because setColor also replaces the paint's alpha
                // with the color's own alpha, which is opaque here.
                paint.setAlpha(particle.alpha);
                canvas.drawCircle(particle.x, particle.y, particle.size, paint);
            }
        }
    }
}
