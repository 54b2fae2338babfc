/*
 * Pairs a still texture with an animation, so that Plane.setCurrentTheme can switch both plane
 * images in one call.
 */
package com.evdaza.games.doraemonmini.gameobjects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class PlaneTheme {

    private TextureRegion staticTexture;
    private Animation animation;

    public PlaneTheme(TextureRegion texture, Animation animation) {
        staticTexture = texture;
        this.animation = animation;
    }

    public TextureRegion getStaticTexture() {
        return staticTexture;
    }

    public Animation getAnimation() {
        return animation;
    }
}
