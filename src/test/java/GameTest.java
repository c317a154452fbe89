/*
 * Runs GameMIDlet headless in MicroEmulator with an in-memory record store, sends key codes to its
 * canvas, and checks both the shared static GameState and the pixels of GameScreen.displayImage.
 * Every key press is followed by settle, so each assertion sees the state after the event thread
 * has handled that key. Because GameState is static, the cursor is reset before each start; the
 * board and filledCellCount are reset by the BoardCanvas constructor.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.media.Player;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

/**
 * Starts GameMIDlet in MicroEmulator without a screen, presses keys on its canvas and reads
 * GameState and the pixels of GameScreen.displayImage.
 */
public class GameTest {

    /**
     * Expected colours as 0xRRGGBB, which pixel returns after dropping the alpha byte.
     */
    static final int BACKGROUND = 0x202040;
    static final int GIVEN = 0xF0F0F0;
    static final int ENTERED = 0x80FF80;
    static final int PANEL = 0xC04040;

    @Before
    public void start() throws Exception {
        // A phone starts each run in a fresh VM, where the cursor is at the top left.
        GameState.cursorRow = 0;
        GameState.cursorColumn = 0;
        // The system class loader loads the game, so the GameState the test reads is the same
        // class the game writes.
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "GameMIDlet"});
        // Waits until the startup events queued so far have run, so the board is drawn before any
        // test reads it.
        settle();
    }

    // Ends the game in the emulator it ran in, so that its save stays in that emulator's store.
    @After
    public void exit() throws Exception {
        MIDletAccess game = MIDletBridge.getMIDletAccess();
        // There is no current MIDlet access when no game is running, so the step is skipped then.
        if (game != null) {
            game.destroyApp(true);
        }
    }

    static GameMIDlet game() {
        return (GameMIDlet) MIDletBridge.getCurrentMIDlet();
    }

    static BoardCanvas canvas() {
        return (BoardCanvas) Display.getDisplay(game()).getCurrent();
    }

    // Waits until the event thread has handled everything queued so far.
    static void settle() throws InterruptedException {
        // callSerially queues the runnable behind pending events, so its countdown marks that
        // everything queued earlier has been handled.
        final CountDownLatch done = new CountDownLatch(1);
        Display.getDisplay(game()).callSerially(new Runnable() {
            public void run() {
                done.countDown();
            }
        });
        // The result is ignored, so a stuck event thread delays the test by up to ten seconds
        // rather than hanging it.
        done.await(10, TimeUnit.SECONDS);
    }

    static void press(int keyCode) throws InterruptedException {
        // Goes through the display, so the key reaches BoardCanvas.keyPressed on the event path.
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(keyCode);
        settle();
    }

    static void move(int gameAction, int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            // getKeyCode gives a device key for the action, which keyPressed maps back through
            // getGameAction.
            press(canvas().getKeyCode(gameAction));
        }
    }

    // The colour in the middle of the cell's glyph, which drawBoard draws left of the cell's x.
    static int cellColour(int row, int column) {
        // cellX is the cell's right edge, so -5 falls inside the glyph and +4 falls below the
        // cell's top.
        return pixel(GameConstants.boardOriginX + column * GameConstants.cellSize - 5,
                GameConstants.boardOriginY + row * GameConstants.cellSize + 4);
    }

    static int pixel(int x, int y) {
        int[] rgb = new int[1];
        canvas().screen.displayImage.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xFFFFFF;
    }

    @Test
    public void startShowsTheGivens() {
        for (int i = 0; i < 81; i++) {
            assertEquals(BoardCanvas.PUZZLE.charAt(i) - '0', GameState.board[i / 9][i % 9]);
        }
        // PUZZLE has 34 non-zero digits.
        assertEquals(34, GameState.filledCellCount);
        assertEquals(GIVEN, cellColour(0, 0));
        // Cell (0,2) is 0 in the puzzle, so only background shows there.
        assertEquals(BACKGROUND, cellColour(0, 2));
    }

    @Test
    public void arrowKeysMoveTheCursorAndStopAtTheEdges() throws Exception {
        move(Canvas.UP, 1);
        move(Canvas.LEFT, 1);
        // UP and LEFT from (0,0) are clamped at 0.
        assertArrayEquals(new int[] {0, 0}, new int[] {GameState.cursorRow, GameState.cursorColumn});
        move(Canvas.RIGHT, 10);
        move(Canvas.DOWN, 3);
        // Ten RIGHT presses stop at column 8, and three DOWN presses reach row 3.
        assertArrayEquals(new int[] {3, 8}, new int[] {GameState.cursorRow, GameState.cursorColumn});
        move(Canvas.DOWN, 7);
        move(Canvas.LEFT, 2);
        move(Canvas.UP, 1);
        // DOWN clamps at 8, two LEFT presses reach column 6, and UP gives row 7.
        assertArrayEquals(new int[] {7, 6}, new int[] {GameState.cursorRow, GameState.cursorColumn});
    }

    @Test
    public void digitKeysFillEmptyCellsAndLeaveGivens() throws Exception {
        move(Canvas.RIGHT, 2);
        press(Canvas.KEY_NUM3);
        assertEquals(3, GameState.board[0][2]);
        assertEquals(ENTERED, cellColour(0, 2));
        assertEquals(35, GameState.filledCellCount);
        // Overwriting a filled cell passes empty as false, so the count stays 35.
        press(Canvas.KEY_NUM9);
        assertEquals(9, GameState.board[0][2]);
        assertEquals(35, GameState.filledCellCount);
        move(Canvas.RIGHT, 1);
        press(Canvas.KEY_NUM7);
        // (0,3) holds the given 4, so the 7 is ignored.
        assertEquals(4, GameState.board[0][3]);
        assertEquals(GIVEN, cellColour(0, 3));
        assertEquals(35, GameState.filledCellCount);
    }

    @Test
    public void zeroKeyErasesEnteredDigitsAndLeavesGivens() throws Exception {
        move(Canvas.RIGHT, 2);
        press(Canvas.KEY_NUM3);
        press(Canvas.KEY_NUM0);
        assertEquals(0, GameState.board[0][2]);
        assertEquals(BACKGROUND, cellColour(0, 2));
        assertEquals(34, GameState.filledCellCount);
        move(Canvas.LEFT, 1);
        press(Canvas.KEY_NUM0);
        // (0,1) holds the given 2, which erasing leaves in place.
        assertEquals(2, GameState.board[0][1]);
        assertEquals(GIVEN, cellColour(0, 1));
        assertEquals(34, GameState.filledCellCount);
    }

    @Test
    public void fillingTheLastCellSlidesThePanelIn() throws Exception {
        // The cursor snakes through the board, right on even rows and left on odd ones, with no
        // move after the eighth step, and a 5 goes into each empty cell. The press that fills the
        // last cell runs the slide loop.
        for (int row = 0; row < 9; row++) {
            for (int step = 0; step < 9; step++) {
                if (GameState.board[row][GameState.cursorColumn] == 0) {
                    press(Canvas.KEY_NUM5);
                }
                move(row % 2 == 0 ? Canvas.RIGHT : Canvas.LEFT, step < 8 ? 1 : 0);
            }
            move(Canvas.DOWN, 1);
        }
        assertEquals(81, GameState.filledCellCount);
        // The panel's square: x from 22 to 93, y from 20 to 94.
        assertEquals(PANEL, pixel(23, 21));
        assertEquals(PANEL, pixel(92, 93));
        // (0,8) and (8,0) lie outside the panel's square, so they still show a given and an
        // entered digit.
        assertEquals(GIVEN, cellColour(0, 8));
        assertEquals(ENTERED, cellColour(8, 0));
    }

    @Test
    public void resumeShowsEnteredDigitsAsEntered() throws Exception {
        move(Canvas.RIGHT, 2);
        press(Canvas.KEY_NUM3);
        // Pausing and starting again takes the resume branch, which flushes the buffer instead of
        // redrawing entered digits as givens.
        MIDletBridge.getMIDletAccess().pauseApp();
        MIDletBridge.getMIDletAccess().startApp();
        settle();
        assertEquals(ENTERED, cellColour(0, 2));
    }

    @Test
    public void exitSavesTheBoardAndTheNextStartShowsIt() throws Exception {
        move(Canvas.RIGHT, 2);
        press(Canvas.KEY_NUM3);
        MIDletBridge.getMIDletAccess().destroyApp(true);
        // The saved record is the puzzle with the entered 3 in place of the 0 at index 2.
        assertEquals("123406709" + BoardCanvas.PUZZLE.substring(9), new RecordStoreHelper("Panic").readAllRecords()[0]);

        ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
        // The new GameMIDlet has no canvas yet, so it builds one from the saved record.
        settle();
        assertEquals(3, GameState.board[0][2]);
        // The 34 givens plus the saved 3.
        assertEquals(35, GameState.filledCellCount);
        assertNotEquals(BACKGROUND, cellColour(0, 2));
        // The givens still come from the puzzle, so the saved digit can be erased.
        press(Canvas.KEY_NUM0);
        assertEquals(0, GameState.board[0][2]);
    }

    @Test
    public void soundPlayerRefusesSlotsOutOfRangeAndEmptySlots() {
        // The slot is left empty: with no sound device, MicroEmulator makes a player even for a
        // resource that isn't there.
        SoundPlayer sound = new SoundPlayer();
        sound.allocatePlayers((byte) 1);
        // Each call returns false: slot 0 has no player, slot 1 is past the one allocated slot,
        // and -1 is negative.
        assertFalse(sound.prefetchPlayer((byte) 0));
        assertFalse(sound.startPlayer((byte) 0));
        assertFalse(sound.startPlayer((byte) 1));
        assertFalse(sound.stopPlayer((byte) -1));
    }

    @Test
    public void musicPlaysWhileTheGameRunsAndStopsWhenItPauses() throws Exception {
        // The players array is private, so it is read by reflection.
        Field players = SoundPlayer.class.getDeclaredField("players");
        players.setAccessible(true);
        Player music = ((Player[]) players.get(game().music))[0];
        assertEquals(Player.STARTED, music.getState());
        MIDletBridge.getMIDletAccess().pauseApp();
        // Stopping a started player takes it back to PREFETCHED, and startApp starts it again.
        assertEquals(Player.PREFETCHED, music.getState());
        MIDletBridge.getMIDletAccess().startApp();
        assertEquals(Player.STARTED, music.getState());
    }
}
