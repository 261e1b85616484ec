package com.valdario.laxmi.goddess.data;

public class Particle {

    // Variables
    int color;
    float size;
    float startSize;
    float sizeGrowth;
    float x;
    float startX;
    float y;
    float startY;
    float driftX;
    float driftY;
    int frameCount;
    int lifetime;
    int alpha;


    // Constructor to set all variables
    public Particle(float startX, float startY, float startSize, int color, int lifetime) {
        // Set the position of the particle
        this.x = startX;
        this.startX = startX;
        // Drift is in [-20, 20) pixels, reached in full when life equals 1.
        driftX = (float) (Math.random() * 40 - 20);
        this.y = startY;
        this.startY = startY;
        driftY = (float) (Math.random() * 40 - 20);
        // Set the initial size of the particle
        this.startSize = startSize;
        this.size = startSize;
        // Size grows linearly to 1.5 times startSize over the lifetime, e.g. 10 to 15.
        sizeGrowth = startSize * 0.5f;
        // Set the color
        this.color = color;
        // Start transparent
        alpha = 0;
        // Set how long the particle has to live
        this.lifetime = lifetime;
    }

    // Check if particle is expired
    boolean isExpired() {
        return frameCount > lifetime;
    }

    // Move particle on
    void advance() {
        frameCount++;
        // lifetime should be positive; life runs from 0 toward 1.
        float life = frameCount / (float) lifetime;
        // Update size
        size = startSize + life * sizeGrowth;
        // Update position
        x = startX + driftX * life;
        y = startY + driftY * life;
        // Update the alpha
        if (life <= 0.25f) {
            // Fades in: 512 * life reaches 128 at life 0.25; the branch below falls from 128 there
            // to 0 at life 1.
            alpha = (int) (0x200 * life);
        } else {
            alpha = (int) (-0x80 * (life - 1) / 0.75f);
        }
    }
}
