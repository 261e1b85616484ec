/*
 * Base for live wallpapers that redraw on a timer: subclasses of AnimatedEngine supply drawFrame,
 * and a Handler drives it. Each tick schedules the next tick before drawing, so the loop continues
 * while the wallpaper is visible. scheduleDraw first removes any pending tick, so surface, offset
 * and visibility events that also draw never leave two loops running. Hiding the wallpaper or
 * losing the surface cancels pending ticks.
 */
package com.valdario.laxmi.goddess.data;

import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

public abstract class AnimatedWallpaperService extends WallpaperService {

    protected abstract class AnimatedEngine extends Engine {

        private boolean visible;
        private Handler handler = new Handler();
        /**
         * Scheduling before drawing keeps ticks 40 ms apart from their start, so drawing time
         * doesn't slow the rate.
         */
        private Runnable frameCallback = new Runnable() {
            public void run() {
                scheduleDraw();
                drawFrame();
            }
        };

        protected AnimatedEngine() {

        }

        protected abstract void drawFrame();

        protected void scheduleDraw() {
            handler.removeCallbacks(frameCallback);
            // While not visible, nothing is posted, which ends the loop.
            if (visible) {
                // About 25 frames per second
                handler.postDelayed(frameCallback, 40L);
            }
        }

        public void onDestroy() {
            super.onDestroy();
            handler.removeCallbacks(frameCallback);
        }

        public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
            scheduleDraw();
            drawFrame();
        }

        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            scheduleDraw();
            drawFrame();
        }

        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            // Cleared so scheduleDraw posts nothing until onVisibilityChanged(true) arrives.
            visible = false;
            handler.removeCallbacks(frameCallback);
        }

        public void onVisibilityChanged(boolean visible) {
            this.visible = visible;
            if (this.visible) {
                scheduleDraw();
                drawFrame();
            } else {
                handler.removeCallbacks(frameCallback);
            }
        }
    }
}
