/*
 * Exercises the settings store of l and the language lookups of b once at start, printing each
 * value read back, then ends the MIDlet; the store is closed before the language file is parsed.
 */
package wyj.a.example;

import javax.microedition.midlet.MIDlet;
import wyj.a.l;
import wyj.a.laobubu.MPlayer.b;

/**
 * Example MIDlet: uses the settings store and the language pack, prints what it gets, and quits.
 */
public class Example extends MIDlet {
    protected void startApp() {
        l.load();
        byte[] data = l.getData();
        // Indexes 0 to 3, which matches the four-byte settings record the tests expect after load.
        System.out.println("settings: " + data[0] + "," + data[1] + "," + data[2] + "," + data[3]);
        l.writeByte(2, (byte) 9);
        System.out.println("setting 2 saved: " + l.readByte(2));
        l.writeByte(2, 0, (byte) 5, true);
        System.out.println("record 2, byte 0: " + l.readByte(2, 0, (byte) -1));
        l.writeString("Notes", 1, "你好, MIDP");
        System.out.println("string: " + l.readString("Notes", 1, "(none)"));
        l.close();

        b.parse(getClass().getResourceAsStream("/lang.txt"));
        System.out.println("entry 101: " + b.lookup(101));
        System.out.println("about: " + b.lookup(2, true));
        notifyDestroyed();
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }
}
