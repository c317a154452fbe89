/**
 * Supplies screen layout numbers, a glyph column table and a resource folder name as public static
 * fields, which the static initializer assigns once on first use of the class. None of the fields
 * is final, so any code can change them at run time and every reader then sees the new value.
 * GameScreen takes the board origin, cell size, slide geometry, glyph table and folder name from
 * here, and TextRenderer takes the glyph row height.
 */
public final class GameConstants {

    public static int boardOffsetX;
    public static int boardLineSpacing;
    public static int cellWidth;
    public static int cellPadding;
    public static int panelLeft;
    public static int panelTop;
    public static int panelRight;
    public static int panelBottom;
    public static int buttonWidth;
    public static int buttonHeight;
    public static int iconX;
    public static int iconY;
    public static int labelWidth;
    public static int labelHeight;
    public static int[][] glyphOffsets;
    public static int menuX;
    public static int menuY;
    public static int menuSpacing;
    public static int slideOffsetY;
    public static int slideImageX;
    public static int slideClipY;
    public static int slideClipX;
    public static int slideSize;
    public static int counterX;
    public static int counterPadding;
    public static int counterY;
    public static int timerX;
    public static int timerPadding;
    public static int timerY;
    public static int scoreX;
    public static int scoreWidth;
    public static int scoreHeight;
    public static int hintX;
    public static int hintPadding;
    public static int hintY;
    public static int messageX;
    public static int messageY;
    public static int messageWidth;
    public static int titleX;
    public static int titleWidth;
    public static int subtitleX;
    public static int subtitleY;
    public static int footerX;
    public static int footerPadding;
    public static int footerY;
    public static int footerWidth;
    public static int iconSpacing;
    public static int iconWidth;
    public static int iconHeight;
    public static int highlightX;
    public static int highlightWidth;
    public static int highlightY;
    public static int highlightHeight;
    public static int dialogX;
    public static int dialogWidth;
    public static int dialogPadding;
    public static int dialogHeight;
    public static int dialogY;
    public static int okButtonX;
    public static int cancelButtonX;
    public static int closeButtonX;
    public static int borderWidth;
    public static int helpX;
    public static int borderHeight;
    public static int helpWidth;
    public static int selectionIndex;
    public static int resultX;
    public static int resultY;
    public static int resultWidth;
    public static int resultHeight;
    public static int statusWidth;
    public static int statusX;
    public static int statusY;
    public static int statusHeight;
    public static int volumeX;
    public static String resourceDir;
    public static int volumeY;
    public static int volumeWidth;
    public static int volumePadding;
    public static int volumeHeight;
    public static int soundIndex;
    public static int glyphCellHeight;
    public static int keyX;
    public static int keyPadding;
    public static int keyWidth;
    public static int keyHeight;
    public static int boardOriginX;
    public static int boardOriginY;
    public static int cellSize;
    public static int gridCellSize;
    public static int gridOffset;
    public static int gridLines;

    static {
	// Reading any field first runs this whole block, so no reader ever sees an unassigned zero.
	boardOffsetX = 20;
	boardLineSpacing = 15;
	cellWidth = 16;
	cellPadding = 5;
	panelLeft = 143;
	panelTop = 119;
	panelRight = 118;
	panelBottom = 120;
	buttonWidth = 148;
	buttonHeight = 23;
	iconX = 85;
	iconY = 70;
	labelWidth = 125;
	// Nine [start, end) column ranges, each 9 pixels wide and touching the next, indexed by a
	// glyph's position within its row of a character map. TextRenderer cuts the glyph at index 2
	// from image columns 18 to 26. Because the table has more than three entries, each glyph is
	// clipped to one row height rather than the whole image height.
	glyphOffsets = (new int[][]{
		{0, 9}, {9, 18}, {18, 27},
		{27, 36}, {36, 45}, {45, 54},
		{54, 63}, {63, 72}, {72, 81}
	});
	labelHeight = 25;
	menuX = 70;
	menuY = 45;
	menuSpacing = 13;
	// These five values shape GameScreen.slideBoard: the saved square starts at y 20, the panel is
	// clipped to a square at (10, 11) and centred on x 64, and the square's side is 42 times k, so
	// a k of 2 gives 84 pixels.
	slideOffsetY = 20;
	slideImageX = 64;
	slideClipY = 11;
	slideClipX = 10;
	slideSize = 42;
	counterX = 20;
	counterPadding = 5;
	counterY = 27;
	timerX = 95;
	timerPadding = 13;
	timerY = 10;
	scoreX = 59;
	scoreWidth = 18;
	scoreHeight = 18;
	hintX = 14;
	hintPadding = 15;
	hintY = 57;
	messageX = 105;
	messageY = 55;
	messageWidth = 115;
	titleX = 142;
	titleWidth = 125;
	subtitleX = 142;
	subtitleY = 120;
	footerX = 147;
	footerPadding = 9;
	footerY = 103;
	footerWidth = 82;
	iconSpacing = 90;
	iconWidth = 98;
	iconHeight = 84;
	highlightX = 99;
	highlightWidth = 80;
	highlightY = 93;
	highlightHeight = 158;
	dialogX = 138;
	dialogWidth = 142;
	dialogPadding = 26;
	dialogHeight = 142;
	dialogY = 67;
	okButtonX = 146;
	cancelButtonX = 146;
	closeButtonX = 146;
	borderWidth = 7;
	helpX = 147;
	borderHeight = 7;
	helpWidth = 157;
	selectionIndex = 2;
	resultX = 152;
	resultY = 122;
	resultWidth = 147;
	resultHeight = 122;
	statusWidth = 157;
	statusX = 127;
	statusY = 152;
	statusHeight = 144;
	// GameScreen puts this folder between the leading slash and each file name, giving resource
	// paths such as /Res160/cursor.png.
	resourceDir = "Res160";
	volumeX = 115;
	volumeY = 12;
	volumeWidth = 125;
	volumePadding = 12;
	volumeHeight = 120;
	soundIndex = 7;
	// Row pitch in pixels of the font image used by TextRenderer.drawText, so a glyph in map row 2
	// is cut from image row 28 downward.
	glyphCellHeight = 14;
	keyX = 29;
	keyPadding = 20;
	keyWidth = 109;
	keyHeight = 100;
	// Together with cellSize, these place board digits: the digit of column c is right-aligned
	// against x = 29 + 10c and row r starts at y = 20 + 10r, so column 8 ends against x 109.
	boardOriginX = 29;
	boardOriginY = 20;
	cellSize = 10;
	gridCellSize = 10;
	gridOffset = 43;
	gridLines = 4;
    }

    public GameConstants() {
    }
}
