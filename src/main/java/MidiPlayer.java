/*
 * Plays one MIDI resource at a time through the MIDP media API. load replaces any current player
 * with one built from a classpath resource, play starts it either once or looping, and stop halts
 * it. Failures in all three methods are caught and printed rather than thrown.
 */
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

public final class MidiPlayer implements PlayerListener {
    public Player player = null;
    public InputStream midiStream;

    /**
     * The old player is stopped, closed and cleared before the new one is built. If createPlayer
     * then throws, player stays null, which stop checks for.
     */
    public final void load(String fileName) {
        try {
            if (this.player != null) {
                this.player.stop();
                this.player.close();
                this.player = null;
            }

            this.midiStream = this.getClass().getResourceAsStream(fileName);
            this.player = Manager.createPlayer(this.midiStream, "audio/midi");
            this.midiStream.reset();
        } catch (Exception e) {
            System.out.println("midi init fail");
        }

    }

    public final void play(boolean loop) {
        try {
            // A loop count of -1 makes the player repeat indefinitely, while 1 plays the tune
            // once.
            this.player.setLoopCount(loop ? -1 : 1);
            if (loop) {
                this.player.prefetch();
            }

            this.player.start();
        } catch (Exception e) {
            System.out.println("midi play fail");
            e.printStackTrace();
        }

    }

    public final void stop() {
        if (this.player == null) {
            return;
        }

        try {
            this.player.stop();
        } catch (Exception e) {
            System.out.println("midi stop fail");
            e.printStackTrace();
        }

    }

    public final void playerUpdate(Player player, String event, Object eventData) {
    }
}
