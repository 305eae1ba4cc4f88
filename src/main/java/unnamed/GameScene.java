package unnamed;

import edu.drarolio.Main;

public final class GameScene extends Scene {

    private static GameScene instance = null;

    private QuestionSet stage = null;

    private HelpPanel hud = null;

    private Sprite sprite = null;

    private SegmentedBar track = null;

    private BannerItem panel = null;

    private SelectorItem meter = null;

    private SpriteSheet tileSheet = null;

    private SpriteSheet statusSheet = null;

    private int frameCounter = 0;

    private int tick = 0;

    private int timer = 0;

    private int beatTimer = 0;

    private int holdCount = 0;

    private byte phase = 0;

    private byte state = 0;

    public int direction = -1;

    private int scrollOffset = 0;

    private int target = 0;

    private boolean pressed = false;

    private static GameImage background = null;

    public static GameScene getInstance() {
        if (instance == null) {
            instance = new GameScene();
        }
        return instance;
    }

    private GameScene() {
        reset();
    }

    public final void reset() {
        phase = 0;

        stage = QuestionSet.getInstance();

        ResourceLoader.getInstance().showBackground(true);

        tileSheet = ResourceLoader.getInstance().backgroundImage;
        statusSheet = ResourceLoader.getInstance().ladyImage;

        hud = new HelpPanel();
        hud.loadLines();

        sprite = new Sprite();

        panel = new BannerItem();

        meter = new SelectorItem();

        track = new SegmentedBar(stage.loadChoiceCount());

        hud.posX = tileSheet.getFrameOffsetX(0);
        hud.posY = tileSheet.getFrameOffsetY(0);
        sprite.posX = tileSheet.getFrameOffsetX(1);
        sprite.posY = tileSheet.getFrameOffsetY(1);
        meter.posX = tileSheet.getFrameOffsetX(2);
        meter.posY = tileSheet.getFrameOffsetY(2);
        track.posY = tileSheet.getFrameOffsetY(4) + panel.skin.getFrameHeight(1);
        track.layout();

        panel.posY = tileSheet.getFrameOffsetY(4);

        stage.reset();
        scrollOffset = 0;
        loadLevel();
    }

    private void loadLevel() {
        state = 0;

        this.track.posX = GameCanvas.getScreenWidth();

        hud.layoutMode = 0;
        hud.title = QuestionSet.getQuestion(stage.currentIndex);

        tick = 0;

        SegmentedBar bar = this.track;
        int[] order = stage.shuffleChoices();
        // Cell 0 keeps its value; the remaining cells take the new order.
        if (order.length == bar.cells.length - 1) {
            for (int i = 1; i < bar.cells.length; i++) {
                bar.cells[i].answer = order[i - 1];
            }
        }
        meter.selection = 1;
    }

    public final void show() {
        SoundSettings.isExtSoundEnabled();
        ResourceLoader.getInstance().showBackground(false);
    }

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
        if (Main.paused || state != 2 || phase == 2) {
            return false;
        }

        SegmentedBar bar = this.track;
        bar.selectedIndex--;
        if (bar.selectedIndex <= 0) {
            bar.selectedIndex = 1;
        } else {
            getInstance().direction = 1;
        }
        bar.updateSelection();
        return false;
    }

    public final boolean moveRight(boolean key) {
        if (Main.paused || state != 2 || phase == 2) {
            return false;
        }

        SegmentedBar bar = this.track;
        bar.selectedIndex++;
        if (bar.selectedIndex > bar.cells.length - 1) {
            bar.selectedIndex = bar.cells.length - 1;
        } else {
            getInstance().direction = 0;
        }
        bar.updateSelection();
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

                SegmentedBar bar = this.track;
                if (stage.checkAnswer(bar.cells[bar.selectedIndex].answer)) {
                    meter.selection = 3;
                } else {
                    meter.selection = 2;
                }

                state = 3;
                break;
            }

            case 5: {
                GameScene gs = this;
                if (!stage.nextQuestion()) {
                    gs.phase = 2;
                }

                gs.track.selectedIndex = 1;
                gs.track.updateSelection();
                gs.scrollOffset = 0;
                gs.hud.title = QuestionSet.getQuestion(gs.stage.currentIndex);
                loadLevel();

                if (phase == 2) {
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
                    phase = 1;
                    return;
                }
                case 1: {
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
                case 2: {
                    frameCounter += 4;

                    ++tick;
                    ++timer;

                    ++beatTimer;
                    if (beatTimer >= 10) {
                        this.track.scrollBar.frame = this.track.scrollBar.frame == 5 ? 6 : 5;
                        beatTimer = 0;
                    }

                    switch (state) {
                        case 0: {
                            if (tick >= 3) {
                                this.hud.grow();
                                tick = 0;
                            }

                            boolean moving;
                            SegmentedBar bar = this.track;
                            if (bar.posX < -20) {
                                moving = false;
                            } else {
                                bar.posX -= 5;
                                bar.layout();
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
                                    if (scrollOffset + (GameCanvas.getScreenWidth() >> 1) < this.track.getSelectedOffset() && scrollOffset + (GameCanvas.getScreenWidth() >> 1) < GameCanvas.getScreenWidth()) {
                                        scrollOffset += 4;
                                        return;
                                    }
                                    direction = -1;
                                    return;
                                }

                                case 1: {
                                    if (scrollOffset + (GameCanvas.getScreenWidth() >> 1) > this.track.getSelectedOffset() && scrollOffset > 0) {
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
                            SegmentedBar bar = this.track;
                            if (bar.posX + bar.padding < 20) {
                                moving = false;
                            } else {
                                bar.posX -= 5;
                                bar.layout();
                                moving = true;
                            }

                            if (!moving) {
                                state = 4;
                                frameCounter = 0;
                            }

                            return;
                        }
                        case 4: {
                            if (frameCounter >= 70) {
                                state = 5;
                                timer = 0;
                            }
                            return;
                        }
                        case 5: {
                            if (phase == 2) {
                                return;
                            }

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

    public final void paint(Painter g) {
        if (!Main.paused) {
            Painter graphics = g;

            if (background == null) {
                background = GameImage.createBlank(GameCanvas.getScreenWidth() << 1, GameCanvas.getScreenHeight());
            }

            Painter bgG = background.getGraphics();

            tileSheet.paint(bgG, 0, 0, 5);
            tileSheet.paint(bgG, GameCanvas.getScreenWidth(), 0, 5);

            hud.paintTitle(bgG);
            Sprite _sprite = this.sprite;

            Painter g2 = bgG;
            _sprite.skin.paint(g2, _sprite.posX, _sprite.posY, 0);

            BannerItem _panel = this.panel;

            g2 = bgG;
            _panel.skin.paint(g2, _panel.posX - (GameCanvas.getScreenWidth() >> 1), _panel.posY, 0);
            _panel.skin.paint(g2, _panel.posX + (GameCanvas.getScreenWidth() >> 1), _panel.posY, 0);

            statusSheet.paint(bgG, tileSheet.getFrameOffsetX(3), tileSheet.getFrameOffsetY(3), 0);

            SelectorItem _meter = this.meter;

            g2 = bgG;
            _meter.skin.paint(g2, _meter.posX, _meter.posY, _meter.selection);
            _meter.skin.paint(g2, _meter.posX, _meter.posY, 0);

            switch (state) {
                case 4: {
                    break;
                }
                default: {
                    SegmentedBar cells = this.track;

                    Painter barPainter = bgG;

                    for (int i = 0; i < cells.cells.length; i++) {
                        TrainCar cell = cells.cells[i];
                        Painter cellPainter = barPainter;

                        switch (cell.frame) {
                            default: {
                                break;
                            }
                            case 0: {
                                Painter painter = cellPainter;
                                TrainCar cell2 = cell;
                                cell.owner.paint(painter, cell2.x, cell2.y, 0);
                                cell2.owner.paint(painter, cell2.x, cell2.y, 3);
                            }
                            break;

                            case 1: {
                                Painter painter = cellPainter;
                                TrainCar cell2 = cell;
                                painter.setColor(ColorUtil.WHITE);
                                cell2.owner.paint(painter, cell2.x, cell2.y, 1);

                                if (cell2.selected) {
                                    cell2.owner.paint(painter, cell2.x, cell2.y, 2);
                                }

                                cell2.owner.paint(painter, cell2.x, cell2.y, 4);

                                if (cell2.selected) {
                                    cell2.owner.paint(painter, cell2.x, cell2.y, 8);
                                }

                                painter.setFont(cell2.font);
                                painter.drawString(QuestionSet.getInstance().answers[cell2.answer], cell2.x + cell2.owner.getFrameWidth(7), cell2.y - cell2.owner.getFrameHeight(7), 65);
                            }
                            break;
                        }
                    }

                    Cursor _bar = cells.scrollBar;

                    Painter scrollPainter = barPainter;
                    _bar.skin.paint(scrollPainter, _bar.posX, _bar.posY, _bar.frame);
                    break;
                }

            }

            if (phase == 2) {
                String name = " ";

                GameScene scene = this;

                Painter overlay = bgG;

                name = PrefsStore.getInstance().getStringOr("accountName", name);

                int h = ScreenConfig.fontPrimary.getHeight() * (!name.equals(" ") ? 4 : 3);

                overlay.fillRectAlpha(GameCanvas.getScreenWidth() - ScreenConfig.contentWidth >> 1, GameCanvas.getScreenHeight() - h >> 1, ScreenConfig.contentWidth, h, 176, 0);

                boolean won = QuestionSet.getInstance().hasPassed();

                overlay.setColor(won ? 48896 : 14288909);
                overlay.drawRect(GameCanvas.getScreenWidth() - ScreenConfig.contentWidth >> 1, GameCanvas.getScreenHeight() - h >> 1, ScreenConfig.contentWidth, h);

                int y = (GameCanvas.getScreenHeight() - h >> 1) + 5;

                overlay.setFont(ScreenConfig.fontPrimary);

                if (!" ".equals(name)) {
                    overlay.drawString(name, GameCanvas.getScreenWidth() >> 1, y, 17);
                    y += ScreenConfig.fontPrimary.getHeight();
                }

                String text = won ? LocaleManager.translate("SCENE_WINS") : LocaleManager.translate("SCENE_LOST");

                overlay.setFont(ScreenConfig.fontPrimary);
                overlay.drawString(text, GameCanvas.getScreenWidth() >> 1, y, 17);
                y += ScreenConfig.fontPrimary.getHeight();

                overlay.setFont(ScreenConfig.fontPrimary);
                overlay.drawString(LocaleManager.translate("SCENE_SCORE") + " " + scene.stage.score, GameCanvas.getScreenWidth() >> 1, y, 17);
            }

            graphics.translate(-scrollOffset, 0);
            graphics.drawImage(background, 0, 0, 20);
            graphics.translate(scrollOffset, 0);

            this.hud.paintLines(graphics);

            if (pressed) {
                SpriteSheet.drawDigits(graphics, "" + stage.score, 5, target);
            } else {
                target = 0;
            }

            SpriteSheet.drawAligned(graphics, -1, -1, 1);

            if (this.track.selectedIndex > 1) {
                int scrollFrame = direction == 1 ? 2 : 0;

                ResourceLoader.getInstance().scrollsImage.paint(graphics, 1, GameCanvas.getScreenHeight() - 2 * ResourceLoader.getInstance().scrollsImage.getFrameHeight(scrollFrame), scrollFrame);
            }

            if (this.track.selectedIndex < this.track.cells.length - 1) {
                int scrollFrame = direction == 0 ? 3 : 1;

                ResourceLoader.getInstance().scrollsImage.paint(graphics, GameCanvas.getScreenWidth() - ResourceLoader.getInstance().scrollsImage.getFrameWidth(scrollFrame) - 1, GameCanvas.getScreenHeight() - 2 * ResourceLoader.getInstance().scrollsImage.getFrameHeight(scrollFrame), scrollFrame);
            }

        } else {
            g.setColor(ColorUtil.WHITE);
            g.fillRect(0, 0, GameCanvas.getInstance().getWidth(), GameCanvas.getInstance().getHeight());
            g.setColor(ColorUtil.BLACK);
            Main.items = ArabicText.wrapText(null, LocaleManager.translate("LANDE_SCAPE_MSG").toUpperCase(), GameCanvas.getInstance().getWidth() - GameCanvas.getInstance().getWidth() / 3, ScreenConfig.fontPrimary);

            for (int i = 0; i < Main.items.size(); i++) {
                g.drawString(Main.items.elementAt(i).toString().toUpperCase(), GameCanvas.getInstance().getWidth() / 2 - ScreenConfig.fontPrimary.stringWidth(Main.items.elementAt(i).toString().toUpperCase()) / 2, GameCanvas.getInstance().getHeight() / 2 + ScreenConfig.fontPrimary.getHeight() * i - ScreenConfig.fontPrimary.getHeight() / 2, 20);
            }
        }
    }
}
