/*
 * Bundles a soil texture, a ground colour and weighted rock textures for one stage.
 * getNextRockTexture draws one random float and returns the texture of the first range that holds
 * it.
 */
package com.evdaza.games.doraemonmini.gameobjects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.List;
import java.util.Random;

public class RockTheme {
    private TextureRegion soil;
    private List<RockTypeProbability> rockTypes;
    private Color groundColor;
    private Random random;

    public RockTheme(TextureRegion soil, List<RockTypeProbability> rockTypes, Color groundColor, Random random) {
        this.soil = soil;
        this.rockTypes = rockTypes;
        this.groundColor = groundColor;
        this.random = random;
    }

    /**
     * E.g. with ranges 0–.55 and .55–.70, a draw of .60 fails the first and matches the second. If
     * no range holds the number, the first entry's texture is returned.
     */
    public TextureRegion getNextRockTexture() {
        float randomNumber = random.nextFloat();
        for (RockTypeProbability rockType : rockTypes) {
            if (rockType.doesFit(randomNumber)) {
                return rockType.getTexture();
            }
        }

        return rockTypes.get(0).getTexture();
    }

    public TextureRegion getSoil() {
        return soil;
    }

    public List<RockTypeProbability> getRockTypes() {
        return rockTypes;
    }

    public Color getGroundColor() {
        return groundColor;
    }

    public Random getRandom() {
        return random;
    }
}
