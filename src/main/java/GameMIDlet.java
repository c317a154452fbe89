import java.io.IOException;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

/**
 * Starts the game: shows the board canvas, with the exit command "Salir", keeps the board between
 * runs in the record store "Panic" and plays the music.
 */
public final class GameMIDlet extends MIDlet implements CommandListener {

    public BoardCanvas canvas;
    public RecordStoreHelper store = new RecordStoreHelper("Panic");
    public SoundPlayer music = new SoundPlayer();

    protected void startApp() throws MIDletStateChangeException {
	if (this.canvas == null) {
	    // The board saved on the last exit, if any, goes over the puzzle.
	    String saved = this.store.readAllRecords()[0];
	    try {
		this.canvas = new BoardCanvas(saved == null ? BoardCanvas.PUZZLE : saved);
	    } catch (IOException e) {
		throw new MIDletStateChangeException(e.toString());
	    }
	    this.canvas.addCommand(new Command("Salir", Command.EXIT, 1));
	    this.canvas.setCommandListener(this);
	    Display.getDisplay(this).setCurrent(this.canvas);
	    this.music.allocatePlayers((byte) 1);
	    this.music.loadPlayer("/musica.mid", (byte) 0);
	    this.music.prefetchPlayer((byte) 0);
	} else {
	    // Resumed: drawBoard would redraw entered digits as givens, so the board is shown as it was.
	    this.canvas.screen.flushBuffer();
	    this.canvas.repaint();
	}
	this.music.startPlayer((byte) 0);
    }

    protected void pauseApp() {
	this.music.stopPlayer((byte) 0);
    }

    protected void destroyApp(boolean unconditional) {
	// The board is saved as one record of 81 digits, row by row, 0 for an empty cell.
	StringBuffer cells = new StringBuffer();
	for (int i = 0; i < 81; i++) {
	    cells.append(GameState.board[i / 9][i % 9]);
	}
	this.store.deleteStore();
	this.store.writeRecord(cells.toString());
	this.music.stopPlayer((byte) 0);
	this.music.releasePlayer((byte) 0);
    }

    public void commandAction(Command c, Displayable d) {
	destroyApp(true);
	notifyDestroyed();
    }
}
