/*
 * A scrolling smoke puff, 25 by 21, that Plane spawns behind itself and ScrollHandler moves and
 * removes.
 */
package com.evdaza.games.doraemonmini.gameobjects;

public class Puff extends Scrollable {

    public static final int WIDTH = 25;
    public static final int HEIGHT = 21;
    public static final float ROTATION = -20.0f;

    private float halfWidth;
    private float halfHeight;

    public Puff(float x, float y, float scrollSpeed) {
        super(x, y, WIDTH, HEIGHT, scrollSpeed);
        // Integer division makes halfWidth 12 and halfHeight 10.
        halfWidth = WIDTH / 2;
        halfHeight = HEIGHT / 2;
    }

    public float getHalfWidth() {
        return halfWidth;
    }

    public float getHalfHeight() {
        return halfHeight;
    }
}
