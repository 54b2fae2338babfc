/*
 * Pairs a bottom rock with a top rock turned 180 degrees; they scroll together as one obstacle
 * that records whether it has been scored. update, reset, stop and restart pass each step on to
 * both rocks. The constructor and reset then call randomize, which shifts both rocks by one shared
 * random amount, so the gap keeps its size while its height changes. collides tests the plane's
 * polygon against each rock.
 */
package com.evdaza.games.doraemonmini.gameobjects;

import com.badlogic.gdx.math.Intersector;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RockFormation extends Scrollable {

    public static final float BOTTOM_ROCK = 130;
    public static final float TOP_ROCK = 90;
    public static final int ROCK_DISTANCE = -30;
    public static final int MAX_OFFSET = 120;
    public static final int KHOANG_CACH = 40;
    public static final int HEIGHT = 1;

    private boolean isScored = false;
    private List<Rock> rocks;
    private float gocQuayTren = 180f;
    private Random random;
    private RockTheme theme;

    public RockFormation(float x, int skyY, int groundY, float scrollSpeed, Random random, RockTheme theme) {
        super(x, groundY, Rock.WIDTH, HEIGHT, scrollSpeed);

        rocks = new ArrayList<Rock>();
        // The bottom rock starts BOTTOM_ROCK (130) above groundY. The top rock sits TOP_ROCK plus
        // KHOANG_CACH (130) above skyY, turned by gocQuayTren degrees.
        Rock bottomRock = new Rock(x, 0, groundY - BOTTOM_ROCK, 0, scrollSpeed);
        rocks.add(bottomRock);

        Rock topRock = new Rock(x, 0, skyY - TOP_ROCK - KHOANG_CACH, gocQuayTren, scrollSpeed);
        rocks.add(topRock);

        this.random = random;
        this.theme = theme;

        randomize();
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        for (Rock rock : rocks) {
            rock.update(delta);
        }
    }

    public void reset(float newX, RockTheme theme) {
        super.reset(newX);
        isScored = false;
        for (Rock rock : rocks) {
            rock.reset(rock.getxOffset() + newX);
        }
        this.theme = theme;
        randomize();
    }

    private void randomize() {
        // khai bao ngau nhien do offset
        float yOffset = -random.nextFloat() * MAX_OFFSET;
        // Set Y-Position of rock
        for (Rock rock : rocks) {
            rock.randomize(yOffset, theme);
        }
    }

    @Override
    public void stop() {
        velocity.x = 0;
        for (Rock rock : rocks) {
            rock.stop();
        }
    }

    public void restart(RockTheme theme) {
        super.restart();
        for (Rock rock : rocks) {
            rock.restart();
        }
        // Puts the formation and its rocks back at the starting x, then draws a new offset and
        // textures from the given theme.
        reset(initialX, theme);
    }

    public boolean collides(Plane plane) {
        boolean collides = false;
        for (Rock rock : rocks) {
            // Stops at the first rock that overlaps; returns false if neither does.
            collides = Intersector.overlapConvexPolygons(plane.getShape(), rock.getShape());
            if (collides) {
                // Polygon collision has occurred.
                break;
            }
        }
        return collides;
    }

    public boolean isScored() {
        return isScored;
    }

    public void setScored(boolean b) {
        isScored = b;
    }

    public List<Rock> getRocks() {
        return rocks;
    }
}
