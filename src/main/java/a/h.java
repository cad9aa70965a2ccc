package a;

import java.io.PrintStream;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Shared helpers of wyj.a.l and wyj.a.laobubu.MPlayer.b. The two trailing ints of each call
 * only mark the call site.
 */
public final class h {
    public static PrintStream out = System.out;

    /**
     * Opens the record store; with create false a missing store throws.
     */
    public static RecordStore $a(String name,boolean create,int site,int step) throws RecordStoreException {
        return RecordStore.openRecordStore(name,create);
    }

    /**
     * The class that initClass() waits on.
     */
    public static Class $a(String className,int site,int step) throws ClassNotFoundException {
        return Class.forName(className);
    }

    /**
     * Called once the static init of a class is done; neither class has anything to run then.
     */
    public static void $c(int id,int site,int step) {
    }
}
