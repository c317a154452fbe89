import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Shows the board that GameScreen composes, with the cursor over it, and turns keys into moves,
 * entries and erasures.
 */
public final class BoardCanvas extends Canvas {

    // The puzzle, row by row; 0 is an empty cell.
    public static final String PUZZLE =
	    "120406709056009100080103456030060891007001004000030500305000010000000040000340608";

    public GameScreen screen = new GameScreen();
    // Non-zero for the givens, which placeNumber and eraseNumber leave as they are.
    public byte[] fixedCells = new byte[81];

    // cells: the board to show, 81 digits row by row; the givens always come from the puzzle.
    public BoardCanvas(String cells) throws IOException {
	GameState.panelImage = Image.createImage(new StringBuffer().append("/")
		.append(GameConstants.resourceDir).append("/panel.png").toString());
	GameState.filledCellCount = 0;
	for (int i = 0; i < 81; i++) {
	    this.fixedCells[i] = (byte) (PUZZLE.charAt(i) - '0');
	    GameState.board[i / 9][i % 9] = (byte) (cells.charAt(i) - '0');
	    if (GameState.board[i / 9][i % 9] != 0) {
		GameState.filledCellCount++;
	    }
	}
	this.screen.drawBoard();
    }

    protected void paint(Graphics g) {
	this.screen.paint(g);
	TextRenderer.drawText(g, cellX(GameState.cursorColumn), cellY(GameState.cursorRow),
		Graphics.RIGHT, GameState.cursorImage, "c", GameConstants.glyphOffsets,
		GameState.cursorGlyphMap, 8);
    }

    protected void keyPressed(int keyCode) {
	int row = GameState.cursorRow;
	int column = GameState.cursorColumn;
	int index = row * 9 + column;
	// Digit keys are checked by code first, since a phone may map 2, 4, 6 and 8 to game actions.
	if (keyCode >= KEY_NUM1 && keyCode <= KEY_NUM9) {
	    boolean empty = GameState.board[row][column] == 0;
	    this.screen.placeNumber(empty, this.fixedCells, index, cellX(column), cellY(row),
		    (byte) (keyCode - KEY_NUM1));
	    // The last cell is filled: the panel slides in, one frame a step, as x rises.
	    if (empty && GameState.filledCellCount == 81) {
		for (int x = GameConstants.slideClipX;
			x <= GameConstants.slideClipX + GameConstants.slideSize * 2; x += 2) {
		    this.screen.slideBoard(x, 2);
		    repaint();
		    serviceRepaints();
		    // A pause a frame, or the emulator shows only the last one.
		    try {
			Thread.sleep(20);
		    } catch (InterruptedException e) {
		    }
		}
	    }
	} else if (keyCode == KEY_NUM0) {
	    // eraseNumber counts down, so an empty cell is left alone.
	    if (GameState.board[row][column] != 0) {
		this.screen.eraseNumber(this.fixedCells, index, cellX(column), cellY(row));
	    }
	} else {
	    switch (getGameAction(keyCode)) {
	    case UP:
		GameState.cursorRow = Math.max(row - 1, 0);
		break;
	    case DOWN:
		GameState.cursorRow = Math.min(row + 1, 8);
		break;
	    case LEFT:
		GameState.cursorColumn = Math.max(column - 1, 0);
		break;
	    case RIGHT:
		GameState.cursorColumn = Math.min(column + 1, 8);
		break;
	    }
	}
	repaint();
    }

    // A cell's right edge and top, as drawBoard places its digit with a RIGHT anchor.
    private static int cellX(int column) {
	return GameConstants.boardOriginX + column * GameConstants.cellSize;
    }

    private static int cellY(int row) {
	return GameConstants.boardOriginY + row * GameConstants.cellSize;
    }
}
