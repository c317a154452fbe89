import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/**
 * Starts the game: shows the board canvas, with the exit command "Salir".
 */
public final class GameMIDlet extends MIDlet implements CommandListener {

    public BoardCanvas canvas;

    protected void startApp() {
	if (this.canvas == null) {
	    this.canvas = new BoardCanvas();
	    this.canvas.addCommand(new Command("Salir", Command.EXIT, 1));
	    this.canvas.setCommandListener(this);
	    Display.getDisplay(this).setCurrent(this.canvas);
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
