/*
 * Simulates the player's plane: gravity pulls it down each frame, a tap sets an upward speed, and
 * its tilt, collision polygon and smoke puffs follow that speed. The puffs list is shared with
 * ScrollHandler, which scrolls and removes the puffs that update adds. Before play, updateReady
 * only bobs the plane; during play, update moves it. die ends input, decelerate stops it on the
 * ground, and restart restores the start state. Image and animation come from the last PlaneTheme
 * set.
 */
package com.evdaza.games.doraemonmini.gameobjects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.evdaza.games.doraemonmini.helpers.AssetLoader;

import java.util.List;

public class Plane {

    private static final int WIDTH = 30;
    private static final int HEIGHT = 32;
    /**
     * Downward pull in units per second squared; positive y is down, as the negative speed a tap
     * sets shows.
     */
    private static final int GRAVITY = 900;
    /**
     * True until the first tap of a run, so startSound plays once per run.
     */
    private boolean startFlag = true;

    /**
     * Least number of seconds between two puffs started by taps.
     */
    private static final float PUFF_INTERVAL = 0.4f;

    private Vector2 position;
    private Vector2 velocity;
    private Vector2 acceleration;
    private float rotation; // For handling visual rotation
    private int width;
    private int height;
    private boolean isAlive;

    private boolean addPuff;
    private float lastPuff;
    private float runTime;
    private List<Puff> puffs;

    /**
     * The plane bobs around this y before play and returns to it on restart.
     */
    private float initialY;

    private TextureRegion staticTexture;
    private Animation animation;

    private Polygon shape;
    private int halfWidth;
    private int halfHeight;

    public Plane(float x, float y, List<Puff> puffs) {
        width = WIDTH;
        height = HEIGHT;
        halfWidth = width / 2;
        halfHeight = height / 2;
        initialY = y;
        this.puffs = puffs;
        position = new Vector2(x, y);
        velocity = new Vector2(0, 0);
        acceleration = new Vector2(0, GRAVITY);
        isAlive = true;
        lastPuff = 0;

        shape = new Polygon();
        shape.setVertices(new float[] {0, 30, 0, 25,
                                        2, 24, 8,18,
                                        7, 15, 7,13,
                                        8, 10, 9,9,
                                        13, 5, 14,0,
                                        22, 0, 22,2,
                                        20, 4, 24,4,
                                        30, 10, 30,18,
                                        23, 24, 20,24,
                                        22, 27, 23,30,
                                        19, 30, 18,28,
                                        13, 30, 7,30,
                                        6, 29, 3,29});
        // Rotation turns the outline about the centre (15, 16) of the 30 by 32 box.
        shape.setOrigin(halfWidth, halfHeight);
        shape.setPosition(x, y);
    }

    public void update(float delta, float runTime) {
        this.runTime = runTime;
        // At 60 frames a second, velocity.y grows by 900 / 60 = 15 each frame, capped at 400
        // downward.
        velocity.add(acceleration.cpy().scl(delta));
        if (velocity.y > 400) {
            velocity.y = 400;
        }

        // Once the plane has passed the top, y is clamped to -16 and its vertical speed is
        // dropped.
        if (position.y < -halfHeight) {
            position.y = -halfHeight;
            velocity.y = 0;
        }

        position.add(velocity.cpy().scl(delta));

        // Rising tilts the nose up at 600 degrees a second, no further than -20.
        if (velocity.y < 0) {
            rotation -= 600 * delta;
            if (rotation < -20f) {
                rotation = -20;
            }
        }

        // Falling faster than 280, or being dead, tilts it down at 480 degrees a second, no
        // further than 90.
        if (isFalling() || !isAlive) {
            rotation += 480 * delta;
            if (rotation > 90) {
                rotation = 90f;
            }
        }

        // setRotation(0) followed by rotate gives the polygon the absolute angle.
        shape.setPosition(position.x, position.y);
        shape.setRotation(0);
        shape.rotate(rotation);

        // A puff requested by onClick waits until the nose tilts up. It then appears one puff
        // width behind the plane at mid-height and scrolls at the rock speed.
        if (addPuff && rotation < 0) {
            puffs.add(new Puff(position.x - Puff.WIDTH, position.y + halfHeight, ScrollHandler.SCROLL_SPEED));
            lastPuff = runTime;
            addPuff = false;
        }
    }

    public void updateReady(float runTime) {
        // Bobs 2 units either side of initialY; sin(7t) repeats every 2π/7, about 0.9 seconds.
        position.y = initialY + 2 * (float)Math.sin(7 * runTime);
    }

    public boolean isFalling() {
        return (velocity.y > 280);
    }

    /**
     * Uses the same speed test as isFalling, but is also true once the plane is dead.
     */
    public boolean shouldntFlap() {
        return (velocity.y > 280 || !isAlive);
    }

    public void onClick() {
        if (isAlive) {
            // Each tap replaces the vertical speed instead of adding to it.
            velocity.y = -280;

            // Flags a puff only when more than 0.4 seconds of runTime have passed since the last
            // one; runTime is the value stored by the last update.
            if (!addPuff && lastPuff + PUFF_INTERVAL < runTime) {
                addPuff = true;
            }
            AssetLoader.jump.play(.4f);

            if (startFlag) {
                AssetLoader.startSound.play(.4f);
                startFlag = false;
            }
        }
    }

    /**
     * Only the first call plays the sound; any upward speed is cut so the plane drops.
     */
    public void die() {
        if (isAlive) {
            isAlive = false;
            AssetLoader.dead.play(.4f);
            if (velocity.y < 0) {
                velocity.y = 0;
            }
        }
    }

    /**
     * acceleration.y works as a once-only flag: the first call zeroes gravity and speed and plays
     * the crash, and later calls do nothing. If the rotated bounding box reaches below groundY, y
     * is moved up; e.g. groundY 400 and box height 32 give y = 372.
     */
    public void decelerate(int groundY) {
        if (acceleration.y != 0) {
            acceleration.y = 0;
            velocity.y = 0;
            AssetLoader.crash.play(.4f);
            Rectangle rectangle = shape.getBoundingRectangle();
            if (rectangle.y + rectangle.height > groundY) {
                position.y = groundY - rectangle.height + 4;
            }
        }
    }

    public void restart() {
        rotation = 0;
        position.y = initialY;
        velocity.x = 0;
        velocity.y = 0;
        acceleration.x = 0;
        acceleration.y = GRAVITY;
        isAlive = true;
        startFlag = true;
    }

    public float getX() {
        return position.x;
    }

    public float getY() {
        return position.y;
    }

    public float getInitialY() {
        return initialY;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public float getRotation() {
        return rotation;
    }

    public Polygon getShape() {
        return shape;
    }

    public boolean isAlive() {
        return isAlive;
    }

    public int getHalfWidth() {
        return halfWidth;
    }

    public int getHalfHeight() {
        return halfHeight;
    }

    /**
     * Both textures stay null until this is called.
     */
    public void setCurrentTheme(PlaneTheme planeTheme) {
        staticTexture = planeTheme.getStaticTexture();
        animation = planeTheme.getAnimation();
    }

    public TextureRegion getStaticTexture() {
        return staticTexture;
    }

    public Animation getAnimation() {
        return animation;
    }
}
