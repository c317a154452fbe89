import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Composes the board into a 240x320 offscreen image, and paint copies displayImage to the screen.
 */
public final class GameScreen {

    public Image offscreenImage;
    public Image displayImage;
    public Graphics bufferGraphics;

    public final void drawBoard() {
	// Each call starts from a fresh black buffer, so earlier edits are discarded.
	this.offscreenImage = Image.createImage(240, 320);
	this.bufferGraphics = this.offscreenImage.getGraphics();
	this.bufferGraphics.setColor(0);
	this.bufferGraphics.fillRect(0, 0, 240, 320);
	// Keep freeing memory and retrying until all images are loaded.
	while (GameState.backgroundImage == null
		|| GameState.cursorImage == null
		|| GameState.numbersImage == null) {
	    // Dropping the previous screen's data before collecting gives the image loads more free
	    // memory. If any image is still null, the loop repeats.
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
	    // An anchor of 20 is TOP|LEFT.
	    this.bufferGraphics.drawImage(GameState.backgroundImage, 0, 0, 20);
	}
	// Once the background has been drawn into the buffer it is not needed, so it is released.
	GameState.backgroundImage = null;
	System.gc();

	for (byte byte1 = 0; byte1 < 9; byte1++) {
	    for (byte byte0 = 0; byte0 < 9; byte0++) {
		// 0 marks an empty cell, and a value v uses boardDigitText[v-1]. Anchor 8 is RIGHT. For
		// example, row 2, column 3 gives x 59 and y 40.
		if (GameState.board[byte1][byte0] != (byte) 0) {
		    TextRenderer.drawNumberText(this.bufferGraphics, GameConstants.boardOriginX
			    + byte0 * GameConstants.cellSize,
			    GameConstants.boardOriginY + byte1
				    * GameConstants.cellSize, 8, GameState.numbersImage,
			    GameState.boardDigitText[GameState.board[byte1][byte0]-1], GameConstants.glyphOffsets,
			    GameState.digitGlyphMap, 8);
		}
	    }
	}
	this.displayImage = this.offscreenImage;
    }

    public final void placeNumber(boolean flag, byte[] fixedCells, int i, int j,
	    int k, byte byte0) {
	// Only cells whose fixedCells entry is 0 can change.
	if (fixedCells[i] == 0) {
	    if (flag) {
		GameState.filledCellCount++;
	    }
	    // The board stores byte0 + 1 because 0 means empty, while the digit text is indexed by
	    // byte0 itself.
	    GameState.board[GameState.cursorRow][GameState.cursorColumn] = byte0;
	    GameState.board[GameState.cursorRow][GameState.cursorColumn]++;
	    this.bufferGraphics = this.offscreenImage.getGraphics();
	    TextRenderer.drawNumberText(this.bufferGraphics, j, k, 8,
		    GameState.numbersImage, GameState.enteredDigitText[byte0], GameConstants.glyphOffsets,
		    GameState.digitGlyphMap, 8);
	    this.displayImage = this.offscreenImage;
	}
    }

    public final void eraseNumber(byte[] fixedCells, int i, int j, int k) {
	if (fixedCells[i] == 0) {
	    this.bufferGraphics = this.offscreenImage.getGraphics();
	    GameState.filledCellCount--;
	    GameState.board[GameState.cursorRow][GameState.cursorColumn] = 0;
	    TextRenderer.drawText(this.bufferGraphics, j, k, 8,
		    GameState.cursorImage, "d", GameConstants.glyphOffsets,
		    GameState.cursorGlyphMap, 8);
	    this.displayImage = this.offscreenImage;
	}
    }

    public final void paint(Graphics g) {
	g.drawImage(this.displayImage, 0, 0, 20);
    }

    /**
     * Square side is slideSize * k; for example, k 2 gives 84. k 0 makes createImage throw.
     */
    public final void slideBoard(int j, int k) {
	this.bufferGraphics = this.offscreenImage.getGraphics();
	Image image = Image.createImage(GameConstants.slideSize * k,
		GameConstants.slideSize * k);
	Graphics graphics = image.getGraphics();
	// displayImage is the same image as the buffer, so the region at (j, slideOffsetY) must be
	// copied before the panel is drawn over it.
	graphics.drawImage(this.displayImage, -j, -GameConstants.slideOffsetY, 20);
	this.bufferGraphics.setClip(
		GameConstants.slideClipX,
		GameConstants.slideClipY,
		GameConstants.slideSize * k,
		GameConstants.slideSize * k);
	// An anchor of 17 is TOP|HCENTER.
	this.bufferGraphics.drawImage(GameState.panelImage,
		GameConstants.slideImageX, GameConstants.slideOffsetY, 17);
	// The clip is reset before restoring the copied square so that it is not cut by the panel
	// clip.
	this.bufferGraphics.setClip(0, 0, 240, 320);
	this.bufferGraphics.drawImage(image, j, GameConstants.slideOffsetY, 20);
	this.displayImage = this.offscreenImage;
    }

    public final void flushBuffer() {
	this.bufferGraphics = this.offscreenImage.getGraphics();
	this.displayImage = this.offscreenImage;
    }
}
