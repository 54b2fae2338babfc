/*
 * Moves a rectangle left by its velocity each frame and flags it once it is wholly past the left
 * edge of the screen. isScrolledLeft exposes that flag, and reset clears it when the object is
 * moved to a new x. stop and restart freeze it and put it back at its starting point with the
 * speed it was built with.
 */
package com.evdaza.games.doraemonmini.gameobjects;

import com.badlogic.gdx.math.Vector2;

/**
 * Base of everything that scrolls left at a constant speed. It remembers where it started so that
 * reset and restart can put it back.
 */
public class Scrollable {

    protected Vector2 position;
    protected Vector2 velocity;
    protected int width;
    protected int height;
    protected float initialX;
    protected float initialY;
    protected float scrollSpeed;
    protected boolean isScrolledLeft;

    public Scrollable(float x, float y, int width, int height, float scrollSpeed) {
        position = new Vector2(x, y);
        velocity = new Vector2(scrollSpeed, 0);
        this.width = width;
        this.height = height;
        initialX = x;
        initialY = y;
        this.scrollSpeed = scrollSpeed;
        isScrolledLeft = false;
    }

    public void update(float delta) {
        // The velocity is copied before scaling because scl changes the vector it is called on;
        // scaling velocity itself would shrink the speed every frame. At a speed of -60 and a
        // delta of 1/60, x drops by 1.
        position.add(velocity.cpy().scl(delta));

        // Flagged once the tail has passed the left edge of the screen.
        if (position.x + width < 0) {
            isScrolledLeft = true;
        }
    }

    /**
     * Moves to newX and back to the starting y, so offsets added after a reset never pile up.
     */
    public void reset(float newX) {
        position.x = newX;
        position.y = initialY;
        isScrolledLeft = false;
    }

    public void stop() {
        // Only the x speed is zeroed; position and the off-screen flag stay, and restart brings
        // the speed back from scrollSpeed.
        velocity.x = 0;
    }

    public void restart() {
        position.set(initialX, initialY);
        velocity.x = scrollSpeed;
        isScrolledLeft = false;
    }

    public boolean isScrolledLeft() {
        return isScrolledLeft;
    }

    /**
     * Right edge: at x = -30 with width 20 the tail is at -10, and update sets the flag once this
     * goes below 0.
     */
    public float getTailX() {
        return position.x + width;
    }

    public float getX() {
        return position.x;
    }

    public float getY() {
        return position.y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
