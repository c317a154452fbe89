import javax.microedition.lcdui.Image;

/**
 * The images, board and text tables that GameScreen reads and writes.
 */
public final class GameState {

    public static Image backgroundImage;
    public static Image cursorImage;
    public static Image numbersImage;
    public static Image panelImage;
    public static Object previousScreenData;
    public static Object previousScreenCache;
    // 0 is an empty cell, and v is digit v.
    public static byte[][] board = new byte[9][9];
    public static int filledCellCount;
    public static int cursorRow;
    public static int cursorColumn;
    // Givens take row 0 of the numbers image and entered digits row 1; both are indexed by digit - 1.
    public static String[] boardDigitText = {"1", "2", "3", "4", "5", "6", "7", "8", "9"};
    public static String[] enteredDigitText = {"a", "b", "c", "d", "e", "f", "g", "h", "i"};
    public static char[][] digitGlyphMap = {
	{'1', '2', '3', '4', '5', '6', '7', '8', '9'},
	{'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i'}
    };
    // 'c' is the cursor and 'd' an empty cell.
    public static char[][] cursorGlyphMap = {{'c', 'd'}};
}
