/*
 * Builds the 240 by 320 game screen in an offscreen image and keeps it current as digits are
 * entered or erased. drawBoard must run first, because it creates the offscreen image, loads the
 * background, cursor and digit images into shared GameState fields, and paints the background and
 * every non-zero board cell. Later calls draw into that same image through a fresh Graphics,
 * update GameState.board and filledCellCount, and point displayImage at it. paint then copies
 * displayImage to the device.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameScreen {

    public Image offscreenImage;
    public Image displayImage;
    public Graphics bufferGraphics;

    public final void drawBoard() {
	this.offscreenImage = Image.createImage(240, 320);
	this.bufferGraphics = this.offscreenImage.getGraphics();
	this.bufferGraphics.setColor(0);
	this.bufferGraphics.fillRect(0, 0, 240, 320);
	// Keep freeing memory and retrying until all images are loaded.
	while (GameState.backgroundImage == null
		|| GameState.cursorImage == null
		|| GameState.numbersImage == null) {
	    GameState.previousScreenData = null;
	    GameState.previousScreenCache = null;
	    System.gc();

	    try {
		GameState.backgroundImage = Image.createImage(
			new StringBuffer().append("/").append(GameConstants.resourceDir)
				.append("/fondo_juego_soft.png").toString());
		GameState.cursorImage = Image.createImage(new StringBuffer()
			.append("/").append(GameConstants.resourceDir).append("/cursor.png")
			.toString());
		GameState.numbersImage = Image.createImage(new StringBuffer()
			.append("/").append(GameConstants.resourceDir).append("/numeros.png")
			.toString());
	    } catch (IOException ioexception) {
		System.out.println("Encerrado");
	    }
	    // The background is painted into the buffer on every pass, and the loop exits only once
	    // all three images are non-null.
	    this.bufferGraphics.drawImage(GameState.backgroundImage, 0, 0,
		    Graphics.TOP | Graphics.LEFT);
	}
	// Once painted, the background survives only as offscreen pixels, so its reference is dropped
	// and the collector can free the source image.
	GameState.backgroundImage = null;
	System.gc();

	for (byte row = 0; row < 9; row++) {
	    for (byte column = 0; column < 9; column++) {
		// 0 marks an empty cell, and a value v uses boardDigitText[v-1]. For example, row 2,
		// column 3 gives x 59 and y 40.
		if (GameState.board[row][column] != 0) {
		    TextRenderer.drawNumberText(this.bufferGraphics, GameConstants.boardOriginX
			    + column * GameConstants.cellSize,
			    GameConstants.boardOriginY + row
				    * GameConstants.cellSize, Graphics.RIGHT, GameState.numbersImage,
			    GameState.boardDigitText[GameState.board[row][column]-1], GameConstants.glyphOffsets,
			    GameState.digitGlyphMap, 8);
		}
	    }
	}
	this.displayImage = this.offscreenImage;
    }

    public final void placeNumber(boolean emptyCell, byte[] fixedCells, int cellIndex, int x,
	    int y, byte digitIndex) {
	// Only cells whose fixedCells entry is 0 can change. The board position written is the
	// cursor's, not one derived from cellIndex, so cellIndex, x and y must match the cursor.
	if (fixedCells[cellIndex] == 0) {
	    // filledCellCount rises only when the caller reports the cell was empty, so replacing one
	    // digit with another leaves the count unchanged.
	    if (emptyCell) {
		GameState.filledCellCount++;
	    }
	    // The board stores digitIndex + 1 because 0 means empty, while the digit text is indexed
	    // by digitIndex itself.
	    GameState.board[GameState.cursorRow][GameState.cursorColumn] = digitIndex;
	    GameState.board[GameState.cursorRow][GameState.cursorColumn]++;
	    // getGraphics returns a new context whose clip is the whole image, so a clip left by
	    // earlier drawing cannot hide the digit.
	    this.bufferGraphics = this.offscreenImage.getGraphics();
	    TextRenderer.drawNumberText(this.bufferGraphics, x, y, Graphics.RIGHT,
		    GameState.numbersImage, GameState.enteredDigitText[digitIndex], GameConstants.glyphOffsets,
		    GameState.digitGlyphMap, 8);
	    this.displayImage = this.offscreenImage;
	}
    }

    public final void eraseNumber(byte[] fixedCells, int cellIndex, int x, int y) {
	if (fixedCells[cellIndex] == 0) {
	    this.bufferGraphics = this.offscreenImage.getGraphics();
	    GameState.filledCellCount--;
	    GameState.board[GameState.cursorRow][GameState.cursorColumn] = 0;
	    // The cell is redrawn with the string d from the cursor image and cursorGlyphMap,
	    // right-aligned at x, y in the same way as a digit.
	    TextRenderer.drawText(this.bufferGraphics, x, y, Graphics.RIGHT,
		    GameState.cursorImage, "d", GameConstants.glyphOffsets,
		    GameState.cursorGlyphMap, 8);
	    this.displayImage = this.offscreenImage;
	}
    }

    public final void paint(Graphics g) {
	g.drawImage(this.displayImage, 0, 0, Graphics.TOP | Graphics.LEFT);
    }

    public final void slideBoard(int j, int k) {
	this.bufferGraphics = this.offscreenImage.getGraphics();
	// The scratch square is slideSize * k on each side. The next copy shifts displayImage so that
	// its pixels from (j, slideOffsetY) land at the scratch origin.
	Image image = Image.createImage(GameConstants.slideSize * k,
		GameConstants.slideSize * k);
	Graphics graphics = image.getGraphics();
	graphics.drawImage(this.displayImage, -j, -GameConstants.slideOffsetY,
		Graphics.TOP | Graphics.LEFT);
	this.bufferGraphics.setClip(
		GameConstants.slideClipX,
		GameConstants.slideClipY,
		GameConstants.slideSize * k,
		GameConstants.slideSize * k);
	// Under this clip only the part of panelImage inside the square at (slideClipX, slideClipY) is
	// repainted. The clip is then widened to the full screen so the saved square returns to (j,
	// slideOffsetY) on top of the panel. For k 2 and j 30, pixels 30 to 113 across and 20 to 103
	// down are saved and restored.
	this.bufferGraphics.drawImage(GameState.panelImage,
		GameConstants.slideImageX, GameConstants.slideOffsetY,
		Graphics.TOP | Graphics.HCENTER);
	this.bufferGraphics.setClip(0, 0, 240, 320);
	this.bufferGraphics.drawImage(image, j, GameConstants.slideOffsetY,
		Graphics.TOP | Graphics.LEFT);
	this.displayImage = this.offscreenImage;
    }

    public final void flushBuffer() {
	// Draws nothing: it only takes a fresh Graphics and points displayImage at the offscreen image
	// again.
	this.bufferGraphics = this.offscreenImage.getGraphics();
	this.displayImage = this.offscreenImage;
    }
}
