/*
 * A ground strip, 404 by 35, drawn with its RockTheme's soil texture and ground colour. reset and
 * restart also take a new theme, so the ground follows ScrollHandler's current stage.
 */
package com.evdaza.games.doraemonmini.gameobjects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Soil extends Scrollable {

    public static int WIDTH = 404;
    public static int HEIGHT = 35;
    public static int Y_OFFSET = 8;

    private RockTheme theme;

    public Soil(float x, float y, float scrollSpeed, RockTheme theme) {
        // Y_OFFSET puts the strip 8 below the y it is given.
        super(x, y + Y_OFFSET, WIDTH, HEIGHT, scrollSpeed);
        this.theme = theme;
    }

    public void reset(float newX, RockTheme theme) {
        super.reset(newX);
        this.theme = theme;
    }

    public void restart(RockTheme theme) {
        super.restart();
        this.reset(this.initialX, theme);
    }

    public Color getGroundColor() {
        return theme.getGroundColor();
    }

    public TextureRegion getTexture() {
        return theme.getSoil();
    }
}
