/*
 * Runs a quiz round in which answer cars slide in along a track, the player picks one, and the
 * scene moves on until the question set is finished. A single instance drives two counters: phase
 * (0 on entry, 1 while playing, 2 once no next question exists) and state (0 slide in, 2 choosing,
 * 3 slide out, 4 pause, 5 wait before the next question). update advances them once per 40 ms
 * frame. The key handlers move the selection or submit an answer through fire. paint composes the
 * scene into a double-width off-screen image shown at the current scroll offset. At the end the
 * score is stored under the saved account name and a dialog or the main menu follows.
 */
package unnamed;

import edu.drarolio.Main;

import javax.microedition.lcdui.Graphics;

public final class GameScene extends Scene {

    private static GameScene instance = null;

    private QuestionSet stage = null;

    private HelpPanel hud = null;

    private Sprite house = null;

    private SegmentedBar train = null;

    private BannerItem railroad = null;

    private SelectorItem man = null;

    private SpriteSheet tileSheet = null;

    private SpriteSheet lady = null;

    /**
     * Grows by 4 per update and is zeroed on entering state 4, which ends once it reaches 70,
     * after 18 frames.
     */
    private int frameCounter = 0;

    /**
     * Frames since the HUD last grew during slide-in; reset by loadLevel.
     */
    private int tick = 0;

    /**
     * Frames spent in state 5; zeroed on entering it, and 20 frames later update calls fire to
     * advance.
     */
    private int timer = 0;

    /**
     * Counts frames up to 10, then the bar's animation frame toggles between 5 and 6.
     */
    private int beatTimer = 0;

    /**
     * Frames the score popup has held inside its pause band.
     */
    private int holdCount = 0;

    private byte phase = 0;

    private byte state = 0;

    /**
     * Scroll request set by the move handlers: 0 scrolls right, 1 scrolls left, -1 none; update
     * resets it once the view reaches the selected car or an edge.
     */
    public int direction = -1;

    /**
     * Horizontal view offset into the double-width background, changed in steps of 4 and held
     * between 0 and about half the screen width by update.
     */
    private int scrollOffset = 0;

    /**
     * Y position of the score popup, raised by update while pressed and zeroed by paint otherwise.
     */
    private int target = 0;

    /**
     * Set when an answer is submitted and cleared on the next frame in state 2, so the popup shows
     * until the following question's cars have arrived.
     */
    private boolean pressed = false;

    /**
     * Off-screen image twice the screen width, created on first paint and shared as a static
     * field; its size follows the screen size at that moment.
     */
    private static GameImage background = null;

    public static GameScene getInstance() {
        if (instance == null) {
            instance = new GameScene();
        }
        return instance;
    }

    /**
     * The constructor runs reset, so the first getInstance returns a scene already on its first
     * question.
     */
    private GameScene() {
        reset();
    }

    /**
     * Rebuilds the scene's parts from ResourceLoader assets and restarts the question set;
     * positions come from tile-sheet frame offsets 0 (HUD), 1 (house), 2 (selector) and 4 (track).
     */
    public final void reset() {
        phase = 0;

        stage = QuestionSet.getInstance();

        ResourceLoader.getInstance().showBackground(true);

        tileSheet = ResourceLoader.getInstance().backgroundImage;
        lady = ResourceLoader.getInstance().ladyImage;

        hud = new HelpPanel();
        hud.loadLines();

        house = new Sprite();

        railroad = new BannerItem();

        man = new SelectorItem();

        train = new SegmentedBar(stage.loadChoiceCount());

        hud.posX = tileSheet.getFrameOffsetX(0);
        hud.posY = tileSheet.getFrameOffsetY(0);
        house.posX = tileSheet.getFrameOffsetX(1);
        house.posY = tileSheet.getFrameOffsetY(1);
        man.posX = tileSheet.getFrameOffsetX(2);
        man.posY = tileSheet.getFrameOffsetY(2);
        // The bar sits below the track by the height of the banner skin's frame 1, and layout must
        // run after its position is set.
        train.posY = tileSheet.getFrameOffsetY(4) + railroad.skin.getFrameHeight(1);
        train.layout();

        railroad.posY = tileSheet.getFrameOffsetY(4);

        // The question set is reset before loadLevel, which reads its current index and shuffles
        // its choices.
        stage.reset();
        scrollOffset = 0;
        loadLevel();
    }

    private void loadLevel() {
        state = 0;

        // Cars start just beyond the right edge and slide in during state 0.
        this.train.posX = GameCanvas.getScreenWidth();

        hud.layoutMode = 0;
        hud.title = QuestionSet.getQuestion(stage.currentIndex);

        tick = 0;

        // If the shuffled order does not match the number of cells after cell 0, every cell keeps
        // its previous answer.
        int[] order = stage.shuffleChoices();
        // Cell 0 keeps its value; the remaining cells take the new order.
        if (order.length == train.cells.length - 1) {
            for (int i = 1; i < train.cells.length; i++) {
                train.cells[i].answer = order[i - 1];
            }
        }
        // Selector frame 1 is painted until an answer sets 2 (wrong) or 3 (right).
        man.selection = 1;
    }

    public final void show() {
        SoundSettings.isExtSoundEnabled();
        ResourceLoader.getInstance().showBackground(false);
    }

    /**
     * Every frame count in update is measured against this 40 ms delay, i.e. 25 frames per second.
     */
    public final long getFrameDelay() {
        return 40L;
    }

    public final boolean canPause(boolean key) {
        return false;
    }

    public final boolean canResume(boolean key) {
        return false;
    }

    public final boolean moveLeft(boolean key) {
        // The selection moves only while choosing (state 2), unpaused and before game over.
        if (Main.paused || state != 2 || phase == 2) {
            return false;
        }

        train.selectedIndex--;
        // Index 0 is never selectable: stepping below 1 clamps back to 1 without setting a scroll
        // direction.
        if (train.selectedIndex <= 0) {
            train.selectedIndex = 1;
        } else {
            direction = 1;
        }
        train.updateSelection();
        return false;
    }

    public final boolean moveRight(boolean key) {
        if (Main.paused || state != 2 || phase == 2) {
            return false;
        }

        train.selectedIndex++;
        // Stepping past the last cell clamps to it, again without setting a scroll direction.
        if (train.selectedIndex > train.cells.length - 1) {
            train.selectedIndex = train.cells.length - 1;
        } else {
            direction = 0;
        }
        train.updateSelection();
        return false;
    }

    public final boolean onDigit(int key) {
        return false;
    }

    public final boolean isOver() {
        return false;
    }

    public final boolean softKeyRight() {
        if (!Main.paused) {
            GameCanvas.getInstance().switchTo(PauseMenu.getInstance());
        }
        return false;
    }

    /**
     * Phase 0 only consumes the key, phase 2 leaves for the main menu, and phase 1 acts on the
     * current state; states other than 2 and 5 do nothing and return false.
     */
    public final boolean fire(boolean key) {
        switch (phase) {
            default: {
                return true;
            }
            case 2: {
                GameCanvas.getInstance().switchTo(MainMenu.getInstance());
                return true;
            }
            case 1: {
                break;
            }
        }

        switch (state) {
            case 2: {
                pressed = true;

                // The answer value stored in the selected cell is checked, and the selector frame
                // shows the result.
                if (stage.checkAnswer(train.cells[train.selectedIndex].answer)) {
                    man.selection = 3;
                } else {
                    man.selection = 2;
                }

                state = 3;
                break;
            }

            case 5: {
                // With no next question the phase becomes 2, yet the level is still reloaded so
                // the board is rebuilt behind the result box.
                if (!stage.nextQuestion()) {
                    phase = 2;
                }

                train.selectedIndex = 1;
                train.updateSelection();
                scrollOffset = 0;
                hud.title = QuestionSet.getQuestion(stage.currentIndex);
                loadLevel();

                if (phase == 2) {
                    // The result of addScore decides whether a score dialog is shown over this
                    // scene and leads to the main menu; the session is saved either way.
                    boolean acct = Session.getInstance().addScore(PrefsStore.getInstance().getString("accountName"), stage.score);

                    Session.getInstance().save();

                    if (acct) {
                        Dialog dialog = new Dialog(1);
                        dialog.score = stage.score;
                        dialog.setOverlay(this);
                        dialog.setNextScreen(MainMenu.getInstance());
                        GameCanvas.getInstance().switchTo(dialog);
                    }

                }
            }
        }

        return false;
    }

    public final void update() {
        if (!Main.paused) {
            switch (phase) {
                case 0: {
                    // The first frame after entry only moves to phase 1.
                    phase = 1;
                    return;
                }
                case 1: {
                    // The popup's target climbs 4 per frame and pauses once strictly between
                    // hud.textHeight and hud.textHeight + 5; after 31 held frames it is set to the
                    // band's top edge so climbing resumes, e.g. with textHeight 20: 0, 4, ..., 20,
                    // 24, hold, 25, 29.
                    if (pressed) {
                        if (target > this.hud.textHeight && target < this.hud.textHeight + 5) {
                            ++holdCount;

                            if (holdCount > 30) {
                                target = this.hud.textHeight + 5;
                            }
                        } else {
                            holdCount = 0;
                            target += 4;
                        }
                    }
                }
                // Phase 1 falls through into this block, so play and game-over frames both run the
                // counters and the state machine.
                case 2: {
                    frameCounter += 4;

                    ++tick;
                    ++timer;

                    ++beatTimer;
                    if (beatTimer >= 10) {
                        train.animation.frame = train.animation.frame == 5 ? 6 : 5;
                        beatTimer = 0;
                    }

                    switch (state) {
                        case 0: {
                            // The HUD grows one step every 3 frames while the cars slide in.
                            if (tick >= 3) {
                                this.hud.grow();
                                tick = 0;
                            }

                            boolean moving;
                            // Cars move left 5 px per frame until posX is below -20; e.g. from 240
                            // they reach -25 after 53 moves, and the next frame enters state 2.
                            if (train.posX < -20) {
                                moving = false;
                            } else {
                                train.posX -= 5;
                                train.layout();
                                moving = true;
                            }

                            if (!moving) {
                                state = 2;
                            }

                            return;
                        }
                        case 2: {
                            pressed = false;

                            switch (direction) {
                                default: {
                                    return;
                                }
                                case 0: {
                                    // Scrolls right in 4 px steps while the view center is left of
                                    // the selected car and scrollOffset is below half the screen
                                    // width, the right end of the double-width image.
                                    if (scrollOffset + (GameCanvas.getScreenWidth() >> 1) < this.train.getSelectedOffset() && scrollOffset + (GameCanvas.getScreenWidth() >> 1) < GameCanvas.getScreenWidth()) {
                                        scrollOffset += 4;
                                        return;
                                    }
                                    direction = -1;
                                    return;
                                }

                                case 1: {
                                    // Scrolls left while the view center is right of the selected
                                    // car and the offset is above 0.
                                    if (scrollOffset + (GameCanvas.getScreenWidth() >> 1) > this.train.getSelectedOffset() && scrollOffset > 0) {
                                        scrollOffset -= 4;
                                        return;
                                    }
                                    direction = -1;
                                    return;
                                }
                            }

                        }
                        case 3: {
                            boolean moving;
                            // Cars slide out left until their right edge is left of x = 20, then
                            // the pause begins.
                            if (train.posX + train.width < 20) {
                                moving = false;
                            } else {
                                train.posX -= 5;
                                train.layout();
                                moving = true;
                            }

                            if (!moving) {
                                state = 4;
                                frameCounter = 0;
                            }

                            return;
                        }
                        case 4: {
                            // frameCounter reaches 70 after 18 frames, about 720 ms.
                            if (frameCounter >= 70) {
                                state = 5;
                                timer = 0;
                            }
                            return;
                        }
                        case 5: {
                            // After game over the scene waits for a key instead of advancing
                            // itself.
                            if (phase == 2) {
                                return;
                            }

                            // After 20 frames, 800 ms, the next question starts as if the key had
                            // been pressed.
                            if (timer >= 20) {
                                fire(true);
                            }

                            return;
                        }
                    }
                    return;
                }
            }
        }
    }

    public final void dispose() {
        if (Session.soundEnabled) {
            SoundPlayer.getInstance().stop();
        }
    }

    public final void hide() {
        if (Session.soundEnabled) {
            SoundPlayer.getInstance().play(0);
        }
    }

    /**
     * Everything except the HUD lines, popup and scroll arrows is drawn into the background image,
     * which is then drawn shifted by scrollOffset.
     */
    public final void paint(Painter g) {
        if (!Main.paused) {
            if (background == null) {
                background = GameImage.createBlank(GameCanvas.getScreenWidth() << 1, GameCanvas.getScreenHeight());
            }

            Painter bgG = background.getGraphics();

            // Tile frame 5 is drawn at both halves so the scene spans two screens.
            tileSheet.paint(bgG, 0, 0, 5);
            tileSheet.paint(bgG, GameCanvas.getScreenWidth(), 0, 5);

            hud.paintTitle(bgG);

            house.skin.paint(bgG, house.posX, house.posY, 0);

            // The track banner is drawn twice, half a screen left and right of its position.
            railroad.skin.paint(bgG, railroad.posX - (GameCanvas.getScreenWidth() >> 1), railroad.posY, 0);
            railroad.skin.paint(bgG, railroad.posX + (GameCanvas.getScreenWidth() >> 1), railroad.posY, 0);

            lady.paint(bgG, tileSheet.getFrameOffsetX(3), tileSheet.getFrameOffsetY(3), 0);

            // The selector's result frame is drawn first, with frame 0 on top of it.
            man.skin.paint(bgG, man.posX, man.posY, man.selection);
            man.skin.paint(bgG, man.posX, man.posY, 0);

            // In state 4 neither the cars nor the bar's animation sprite are drawn.
            switch (state) {
                case 4: {
                    break;
                }
                default: {
                    for (int i = 0; i < train.cells.length; i++) {
                        TrainCar car = train.cells[i];

                        // Car frame 0 draws sprite frames 0 and 3; frame 1 draws frames 1 and 4,
                        // plus 2 and 8 when selected, and the answer text; other car frames draw
                        // nothing.
                        switch (car.frame) {
                            default: {
                                break;
                            }
                            case 0: {
                                car.owner.paint(bgG, car.x, car.y, 0);
                                car.owner.paint(bgG, car.x, car.y, 3);
                            }
                            break;

                            case 1: {
                                bgG.setColor(ColorUtil.WHITE);
                                car.owner.paint(bgG, car.x, car.y, 1);

                                if (car.selected) {
                                    car.owner.paint(bgG, car.x, car.y, 2);
                                }

                                car.owner.paint(bgG, car.x, car.y, 4);

                                if (car.selected) {
                                    car.owner.paint(bgG, car.x, car.y, 8);
                                }

                                bgG.setFont(car.font);
                                // The answer is centered on the car x plus the width of sprite
                                // frame 7, with its baseline above the car by that frame's height.
                                bgG.drawString(QuestionSet.getInstance().answers[car.answer], car.x + car.owner.getFrameWidth(7), car.y - car.owner.getFrameHeight(7), Graphics.HCENTER | Graphics.BASELINE);
                            }
                            break;
                        }
                    }

                    train.animation.skin.paint(bgG, train.animation.posX, train.animation.posY, train.animation.frame);
                    break;
                }

            }

            if (phase == 2) {
                String name = " ";

                name = PrefsStore.getInstance().getStringOr("accountName", name);

                // The result box holds three lines, or four when an account name other than " " is
                // stored.
                int h = ScreenConfig.fontPrimary.getHeight() * (!name.equals(" ") ? 4 : 3);

                // A black box with alpha 176 and contentWidth wide is centered on screen; its
                // border color depends on hasPassed.
                bgG.fillRectAlpha(GameCanvas.getScreenWidth() - ScreenConfig.contentWidth >> 1, GameCanvas.getScreenHeight() - h >> 1, ScreenConfig.contentWidth, h, 176, ColorUtil.BLACK);

                boolean won = QuestionSet.getInstance().hasPassed();

                bgG.setColor(won ? 48896 : 14288909);
                bgG.drawRect(GameCanvas.getScreenWidth() - ScreenConfig.contentWidth >> 1, GameCanvas.getScreenHeight() - h >> 1, ScreenConfig.contentWidth, h);

                int y = (GameCanvas.getScreenHeight() - h >> 1) + 5;

                bgG.setFont(ScreenConfig.fontPrimary);

                if (!" ".equals(name)) {
                    bgG.drawString(name, GameCanvas.getScreenWidth() >> 1, y, Painter.HCENTER | Painter.TOP);
                    y += ScreenConfig.fontPrimary.getHeight();
                }

                String text = won ? LocaleManager.translate("SCENE_WINS") : LocaleManager.translate("SCENE_LOST");

                bgG.setFont(ScreenConfig.fontPrimary);
                bgG.drawString(text, GameCanvas.getScreenWidth() >> 1, y, Painter.HCENTER | Painter.TOP);
                y += ScreenConfig.fontPrimary.getHeight();

                bgG.setFont(ScreenConfig.fontPrimary);
                bgG.drawString(LocaleManager.translate("SCENE_SCORE") + " " + stage.score, GameCanvas.getScreenWidth() >> 1, y, Painter.HCENTER | Painter.TOP);
            }

            // Translating by -scrollOffset shows the background from that offset on; the
            // translation is undone before the fixed overlays.
            g.translate(-scrollOffset, 0);
            g.drawImage(background, 0, 0, Painter.TOP | Painter.LEFT);
            g.translate(scrollOffset, 0);

            this.hud.paintLines(g);

            // Painting also drives the popup: whenever pressed is false the target returns to 0,
            // so the next popup rises from 0.
            if (pressed) {
                SpriteSheet.drawDigits(g, "" + stage.score, 5, target);
            } else {
                target = 0;
            }

            SpriteSheet.drawAligned(g, -1, -1, 1);

            // A left arrow appears past the first selectable car and a right arrow before the
            // last; each switches to its other frame (2 or 3) while scrolling that way.
            if (this.train.selectedIndex > 1) {
                int scrollFrame = direction == 1 ? 2 : 0;

                ResourceLoader.getInstance().scrollsImage.paint(g, 1, GameCanvas.getScreenHeight() - 2 * ResourceLoader.getInstance().scrollsImage.getFrameHeight(scrollFrame), scrollFrame);
            }

            if (this.train.selectedIndex < this.train.cells.length - 1) {
                int scrollFrame = direction == 0 ? 3 : 1;

                ResourceLoader.getInstance().scrollsImage.paint(g, GameCanvas.getScreenWidth() - ResourceLoader.getInstance().scrollsImage.getFrameWidth(scrollFrame) - 1, GameCanvas.getScreenHeight() - 2 * ResourceLoader.getInstance().scrollsImage.getFrameHeight(scrollFrame), scrollFrame);
            }

        } else {
            // While paused, a white screen shows the translated message upper-cased and wrapped to
            // two thirds of the canvas width, each line centered, stepping down from just above
            // the vertical middle.
            g.setColor(ColorUtil.WHITE);
            g.fillRect(0, 0, GameCanvas.getInstance().getWidth(), GameCanvas.getInstance().getHeight());
            g.setColor(ColorUtil.BLACK);
            // The wrapped lines are rebuilt into Main.items on every paint.
            Main.items = ArabicText.wrapText(null, LocaleManager.translate("LANDE_SCAPE_MSG").toUpperCase(), GameCanvas.getInstance().getWidth() - GameCanvas.getInstance().getWidth() / 3, ScreenConfig.fontPrimary);

            for (int i = 0; i < Main.items.size(); i++) {
                g.drawString(Main.items.elementAt(i).toString().toUpperCase(), GameCanvas.getInstance().getWidth() / 2 - ScreenConfig.fontPrimary.stringWidth(Main.items.elementAt(i).toString().toUpperCase()) / 2, GameCanvas.getInstance().getHeight() / 2 + ScreenConfig.fontPrimary.getHeight() * i - ScreenConfig.fontPrimary.getHeight() / 2, Painter.TOP | Painter.LEFT);
            }
        }
    }
}
