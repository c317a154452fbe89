/*
 * Holds a fixed array of MIDI players, one per byte slot, and moves each through the JSR 135
 * player states. allocatePlayers must run before loadPlayer, which creates and realizes a player
 * from a resource path. prefetchPlayer, startPlayer, stopPlayer and releasePlayer check the slot
 * range and the player, and most of them also check its state. They return false when they do
 * nothing or hit an exception.
 */
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public final class SoundPlayer {

    private Player[] players;

    public final void allocatePlayers(byte byte0) {
	// Old players are closed before the array is replaced, so reallocating does not leave them
	// holding resources.
	closeAll();
	this.players = new Player[byte0];
    }

    public final void loadPlayer(String path, byte byte0) {
	InputStream inputstream = getClass().getResourceAsStream(path);
	try {
	    this.players[byte0] = Manager.createPlayer(inputstream, "audio/midi");
	    this.players[byte0].realize();
	} catch (Exception exception) {
	    // Any failure leaves the slot null, including a missing resource, which gives a null
	    // stream. A player made before the failure is closed to release it.
	    if (this.players[byte0] != null) {
		this.players[byte0].close();
	    }
	    this.players[byte0] = null;
	}
    }

    public final boolean prefetchPlayer(byte byte0) {
	boolean flag = false;
	if (this.players != null
		&& (byte0 > -1 && byte0 < this.players.length))
	    if (this.players[byte0] != null
		    && this.players[byte0].getState() == Player.REALIZED)
		try {
		    this.players[byte0].prefetch();
		    flag = true;
		} catch (Exception exception) {
		    exception.printStackTrace();
		    flag = false;
		}
	return flag;
    }

    /**
     * Only a PREFETCHED player is released, so a playing one must be stopped first. A player that
     * was stopped or whose media has played to the end is back in PREFETCHED and qualifies.
     */
    public final boolean releasePlayer(byte byte0) {
	boolean flag = false;
	if (this.players != null
		&& (byte0 > -1 && byte0 < this.players.length))
	    if (this.players[byte0] != null
		    && this.players[byte0].getState() == Player.PREFETCHED)
		try {
		    this.players[byte0].deallocate();
		    this.players[byte0].close();
		    this.players[byte0] = null;
		    flag = true;
		} catch (Exception exception) {
		    flag = false;
		}
	return flag;
    }

    public final boolean startPlayer(byte byte0) {
	boolean flag = false;
	if (this.players != null
		&& (byte0 > -1 && byte0 < this.players.length))
	    if (this.players[byte0] != null)
		try {
		    // A loop count of 1 plays the sound once, and start also prefetches a player that is
		    // only realized.
		    this.players[byte0].setLoopCount(1);
		    this.players[byte0].start();
		    flag = true;
		} catch (Exception exception) {
		    flag = false;
		}
	return flag;
    }

    public final boolean stopPlayer(byte byte0) {
	boolean flag = false;
	if (this.players != null
		&& (byte0 > -1 && byte0 < this.players.length))
	    if (this.players[byte0] != null
		    && this.players[byte0].getState() == Player.STARTED)
		try {
		    this.players[byte0].stop();
		    flag = true;
		} catch (Exception exception) {
		    flag = false;
		}
	return flag;
    }

    private void closeAll() {
	if (this.players != null) {
	    for (int i = 0; i < this.players.length; i++)
		if (this.players[i] != null) {
		    this.players[i].close();
		    this.players[i] = null;
		}

	}
    }
}
