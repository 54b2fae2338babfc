/*
 * A single scrolling rock column, 30 by 378, with a rectangle polygon for collision that follows
 * its scrolled position. RockFormation creates it with a horizontal offset and a rotation.
 * RockFormation then calls randomize to shift it vertically and to choose its texture from a
 * RockTheme.
 */
package com.evdaza.games.doraemonmini.gameobjects;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Polygon;

public class Rock extends Scrollable {
    public static final int WIDTH = 30;
    public static final int HEIGHT = 378;

    private float xOffset;
    private float rotation;
    private TextureRegion texture;
    private Polygon shape;

    public Rock(float x, float xOffset, float y, float rotation, float scrollSpeed) {
        super(x + xOffset, y, WIDTH, HEIGHT, scrollSpeed);
        this.rotation = rotation;
        this.xOffset = xOffset;

        shape = new Polygon();
        shape.setVertices(new float[] {0, HEIGHT - 1,
                0, 0,
                WIDTH, 0,
                WIDTH, HEIGHT - 1});
        // With the origin at the centre, a rotation turns the rectangle about its middle.
        shape.setOrigin(width / 2, height / 2);
        shape.setRotation(rotation);
        shape.setPosition(x, y);
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        // Moves the polygon after the parent moves position, so collision checks use the current
        // x.
        shape.setPosition(position.x, position.y);
    }

    public Polygon getShape() {
        return shape;
    }

    public float getRotation() {
        return rotation;
    }

    public float getxOffset() {
        return xOffset;
    }

    public void randomize(float yOffset, RockTheme theme) {
        // Randomize Y-position of rock
        position.y += yOffset;
        // Randomize type of rock
        texture = theme.getNextRockTexture();
    }

    public TextureRegion getTexture() {
        return texture;
    }
}
