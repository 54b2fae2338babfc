/*
 * Maps one rock texture to the half-open range [rangeMin, rangeMax) of a random number, so a list
 * of such ranges works as a weighted pick.
 */
package com.evdaza.games.doraemonmini.gameobjects;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class RockTypeProbability {
    private TextureRegion texture;
    private float rangeMin;
    private float rangeMax;

    public RockTypeProbability(TextureRegion texture, float rangeMin, float rangeMax) {
        this.texture = texture;
        this.rangeMin = rangeMin;
        this.rangeMax = rangeMax;
    }

    public boolean doesFit(float random) {
        return random >= rangeMin && random < rangeMax;
    }

    public TextureRegion getTexture() {
        return texture;
    }
}
