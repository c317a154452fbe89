import java.io.IOException;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

/**
 * Starts the game: shows the board canvas, with the exit command "Salir".
 */
public final class GameMIDlet extends MIDlet implements CommandListener {

    public BoardCanvas canvas;

    protected void startApp() throws MIDletStateChangeException {
	if (this.canvas == null) {
	    try {
		this.canvas = new BoardCanvas();
	    } catch (IOException e) {
		throw new MIDletStateChangeException(e.toString());
	    }
	    this.canvas.addCommand(new Command("Salir", Command.EXIT, 1));
	    this.canvas.setCommandListener(this);
	    Display.getDisplay(this).setCurrent(this.canvas);
	} else {
	    // Resumed: drawBoard would redraw entered digits as givens, so the board is shown as it was.
	    this.canvas.screen.flushBuffer();
	    this.canvas.repaint();
	}
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }

    public void commandAction(Command c, Displayable d) {
	destroyApp(true);
	notifyDestroyed();
    }
}
