/*
 * Moves everything that scrolls past the plane. Two background tiles and two soil strips leapfrog
 * each other, three rock formations are recycled to the right once they leave, and the plane's
 * puffs scroll away. update scrolls the rocks, puffs and backdrop, while updateReady scrolls only
 * the backdrop; stop halts all but the puffs. collides awards a point for each formation the plane
 * has passed and also reports any overlap. Every 10 recycled formations, the rock theme moves from
 * grass to snow to ice and back.
 */
package com.evdaza.games.doraemonmini.gameobjects;

import com.badlogic.gdx.graphics.Color;
import com.evdaza.games.doraemonmini.helpers.AssetLoader;
import com.evdaza.games.doraemonmini.world.GameWorld;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ScrollHandler {

    public static final int SCROLL_SPEED = -180;
    public static final int BG_SCROLL_SPEED = -120;
    /**
     * Gap added after a formation's tail when the next one is placed.
     */
    public static final int FORMATION_DISTANCE = 128;
    public static final int FORMATION_START = 420;

    private GameWorld gameWorld;

    private BG frontBG;
    private BG backBG;

    private Soil frontSoil;
    private Soil backSoil;

    private Color groundColor;
    private Color iceGroundColor;

    private RockTheme rockThemeGrass;
    private RockTheme rockThemeSnow;
    private RockTheme rockThemeIce;

    private RockTheme currentTheme;

    private List<RockFormation> rockFormations;
    private List<Puff> puffs;

    /**
     * Counts the formations placed so far, starting from the three built in the constructor.
     */
    private int formationsSoFar = 3;

    public ScrollHandler(GameWorld gameWorld, int skyY, int groundY, int gameHeight) {
        this.gameWorld = gameWorld;
        // This is the list Plane adds to, so puffs spawned there are scrolled and removed here.
        puffs = gameWorld.getPuffs();

        frontBG = new BG(0, skyY, BG_SCROLL_SPEED);
        // Our BackBackground is placed exactly one width further than the front background
        backBG = new BG(frontBG.getTailX(), skyY, BG_SCROLL_SPEED);

        // One Random feeds all three themes and all formations.
        Random random = new Random();
        groundColor = new Color(232f / 255f, 195f / 255f, 127f / 255f, 1f);
        iceGroundColor = new Color(232f / 255f, 195f / 255f, 127f / 255f, 1f);
        List<RockTypeProbability> typesGrass = new ArrayList<RockTypeProbability>();
        // The grass theme picks rockGrass 55% of the time, rockSnow 15%, rockIce 25% and rock 5%.
        // The top bound 1.1 lies above any nextFloat value.
        typesGrass.add(new RockTypeProbability(AssetLoader.rockGrass, 0, .55f));
        typesGrass.add(new RockTypeProbability(AssetLoader.rockSnow, .55f, .70f));
        typesGrass.add(new RockTypeProbability(AssetLoader.rockIce, .70f, .95f));
        typesGrass.add(new RockTypeProbability(AssetLoader.rock, .95f, 1.1f));
        rockThemeGrass = new RockTheme(AssetLoader.soilDirt, typesGrass, groundColor, random);

        List<RockTypeProbability> typesSnow = new ArrayList<RockTypeProbability>();
        typesSnow.add(new RockTypeProbability(AssetLoader.rockSnow, 0, .80f));
        typesSnow.add(new RockTypeProbability(AssetLoader.rockIce, .80f, 1.1f));
        rockThemeSnow = new RockTheme(AssetLoader.soilSnow, typesSnow, groundColor, random);

        List<RockTypeProbability> typesIce = new ArrayList<RockTypeProbability>();
        typesIce.add(new RockTypeProbability(AssetLoader.rockIce, 0, 1.1f));
        rockThemeIce = new RockTheme(AssetLoader.soilIce, typesIce, iceGroundColor, random);
        currentTheme = rockThemeGrass;

        // Soil is placed one soil height above groundY
        frontSoil = new Soil(0, groundY - Soil.HEIGHT, SCROLL_SPEED, currentTheme);
        backSoil = new Soil(frontSoil.getTailX(), groundY - Soil.HEIGHT, SCROLL_SPEED, currentTheme);

        rockFormations = new ArrayList<RockFormation>();
        // Three formations are chained from x = 420, each starting FORMATION_DISTANCE after the
        // previous tail.
        RockFormation rock = new RockFormation(FORMATION_START, skyY, groundY, SCROLL_SPEED, random, currentTheme);
        rockFormations.add(rock);

        rock = new RockFormation(rock.getTailX() + FORMATION_DISTANCE, skyY, groundY, SCROLL_SPEED, random, currentTheme);
        rockFormations.add(rock);

        rock = new RockFormation(rock.getTailX() + FORMATION_DISTANCE, skyY, groundY, SCROLL_SPEED, random, currentTheme);
        rockFormations.add(rock);
    }

    public void updateReady(float delta) {
        // Update our backgrounds and ground
        updateBgAndGround(delta);
    }

    public void update(float delta) {
        // Update our backgrounds and ground
        updateBgAndGround(delta);

        int len = rockFormations.size();
        for (int i = 0; i < len; i++) {
            RockFormation rock = rockFormations.get(i);
            rock.update(delta);

            // A formation that has left the screen goes behind the one before it in the list; for
            // index 0 that wraps to the last one. E.g. when formation 0 leaves, it is placed 128
            // after formation 2's tail.
            if (rock.isScrolledLeft()) {
                int index = i - 1;
                if (i == 0) {
                    index = rockFormations.size() - 1;
                }
                rock.reset(rockFormations.get(index).getTailX() + FORMATION_DISTANCE, currentTheme);
                formationsSoFar++;

                // Change theme every 10 formations
                if (formationsSoFar % 10 == 0) {
                    if (currentTheme == rockThemeGrass) {
                        currentTheme = rockThemeSnow;
                    } else if (currentTheme == rockThemeSnow) {
                        currentTheme = rockThemeIce;
                    } else {
                        currentTheme = rockThemeGrass;
                    }
                }
            }
        }

        len = puffs.size();
        // Walks backwards so that remove(i) cannot shift an unvisited puff into a slot already
        // checked.
        for (int i = len - 1; i >= 0; i--) {
            Puff puff = puffs.get(i);
            puff.update(delta);
            if (puff.isScrolledLeft()) {
                puffs.remove(i);
            }
        }
    }

    public void updateBgAndGround(float delta) {
        frontBG.update(delta);
        backBG.update(delta);
        // Because of the else if, at most one tile of each pair moves per frame, to the tail of
        // the other.
        if (frontBG.isScrolledLeft()) {
            frontBG.reset(backBG.getTailX());

        } else if (backBG.isScrolledLeft()) {
            backBG.reset(frontBG.getTailX());

        }
        frontSoil.update(delta);
        backSoil.update(delta);

        if (frontSoil.isScrolledLeft()) {
            frontSoil.reset(backSoil.getTailX(), currentTheme);

        } else if (backSoil.isScrolledLeft()) {
            backSoil.reset(frontSoil.getTailX(), currentTheme);

        }
    }

    public void stop() {
        frontBG.stop();
        backBG.stop();
        frontSoil.stop();
        backSoil.stop();
        for (RockFormation rock : rockFormations) {
            rock.stop();
        }
    }

    public boolean collides(Plane plane) {
        // Return true if a collision occurred!
        boolean isCollide = false;
        for (RockFormation rock : rockFormations) {
            // Scores a formation once, when its x plus three quarters of its width falls left of
            // the plane's right edge. The loop does not stop at a hit, so every formation is
            // checked for scoring on each call.
            if (!rock.isScored() && rock.getX() + ( rock.getWidth() * 3 / 4) < plane.getX() + plane.getWidth()) {
                addScore(1);
                rock.setScored(true);
                AssetLoader.scoreSound.play(.3f);
            }
            if (rock.collides(plane)) {
                isCollide = true;
            }
        }
        return isCollide;
    }

    private void addScore(int increment) {
        gameWorld.addScore(increment);
    }

    public void restart() {
        // The theme is reset before the pieces restart, so they all take the grass theme.
        formationsSoFar = 3;
        currentTheme = rockThemeGrass;
        frontBG.restart();
        backBG.restart();
        frontSoil.restart(currentTheme);
        backSoil.restart(currentTheme);
        for (RockFormation rock : rockFormations) {
            rock.restart(currentTheme);
        }

    }

    public Soil getFrontSoil() {
        return frontSoil;
    }

    public Soil getBackSoil() {
        return backSoil;
    }

    public BG getFrontBG() {
        return frontBG;
    }

    public BG getBackBG() {
        return backBG;
    }

    public List<RockFormation> getRocks() {
        return rockFormations;
    }
}
