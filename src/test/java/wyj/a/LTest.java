/*
 * Tests l against in-memory MicroEmulator record stores; setUp's Phone.reset clears every store
 * and calls l.cleanup, so each test starts from l's defaults. The saved and save helpers read and
 * write the "ConByte" store directly, to check what l persisted or to seed a record before load.
 */
package wyj.a;

import static org.junit.Assert.*;

import javax.microedition.rms.RecordStore;
import org.junit.Before;
import org.junit.Test;

public class LTest {
    @Before
    public void setUp() {
        Phone.reset();
    }

    private static byte[] saved(int record) throws Exception {
        // Opens with create false, so a store that l never made throws instead of being created
        // empty.
        return RecordStore.openRecordStore("ConByte", false).getRecord(record);
    }

    private static void save(byte[] record) throws Exception {
        RecordStore.openRecordStore("ConByte", true).addRecord(record, 0, record.length);
    }

    @Test
    public void loadOnEmptyStoreSavesTheDefaults() throws Exception {
        l.load();
        assertArrayEquals(new byte[] {40, 3, 3, 1}, l.getData());
        assertArrayEquals(new byte[] {40, 3, 3, 1}, saved(1));
    }

    @Test
    public void loadTakesASavedRecordOfTheDefaultLength() throws Exception {
        save(new byte[] {1, 2, 3, 4});
        l.load();
        assertArrayEquals(new byte[] {1, 2, 3, 4}, l.getData());
    }

    @Test
    public void loadOverlaysAShorterRecordAndSavesItBack() throws Exception {
        // A three-byte record is shorter than the four defaults, so the test expects the fourth
        // default byte, 1, to fill the gap and the merged record to be written back.
        save(new byte[] {7, 8, 9});
        l.load();
        assertArrayEquals(new byte[] {7, 8, 9, 1}, l.getData());
        assertArrayEquals(new byte[] {7, 8, 9, 1}, saved(1));
    }

    @Test
    public void loadKeepsTheDefaultsOnFailure() throws Exception {
        // Five bytes is longer than the defaults; the test expects that record to be rejected and
        // the defaults kept.
        save(new byte[] {1, 2, 3, 4, 5});
        l.load();
        assertArrayEquals(new byte[] {40, 3, 3, 1}, l.getData());
    }

    @Test
    public void settingsOfRecordOneAreChangedAndSavedWhenAsked() throws Exception {
        l.load();
        l.writeByte(2, (byte) 9);
        assertEquals(9, l.readByte(2));
        assertArrayEquals(new byte[] {40, 3, 9, 1}, l.getData());
        assertArrayEquals(new byte[] {40, 3, 9, 1}, saved(1));
        // With false the value changes in memory only, so record 1 still holds 3 at index 1.
        l.writeByte(1, (byte) 6, false);
        assertArrayEquals(new byte[] {40, 6, 9, 1}, l.getData());
        assertArrayEquals(new byte[] {40, 3, 9, 1}, saved(1));
    }

    @Test
    public void otherRecordsAreAddedGrownAndRead() throws Exception {
        l.load();
        l.writeByte(3, 0, (byte) 5, true);
        assertEquals(3, l.getRecordStore().getNumRecords());
        assertEquals(5, l.readByte(3, 0, (byte) -7));
        assertEquals(-7, l.readByte(4, 0, (byte) -7));
        assertEquals(-7, l.readByte(3, 1, (byte) -7));
        // Writing index 3 into the two-byte-less record 2 is expected to grow it to four bytes,
        // zero-filled, while record 1 stays at the defaults.
        l.writeByte(2, 3, (byte) 4, true);
        assertArrayEquals(new byte[] {0, 0, 0, 4}, saved(2));
        assertArrayEquals(new byte[] {40, 3, 3, 1}, l.getData());
    }

    @Test
    public void stringsInANamedStore() {
        assertTrue(l.writeString("Q", 2, "你好 hi"));
        assertEquals("你好 hi", l.readString("Q", 2, "err"));
        assertEquals("err", l.readString("Q", 3, "err"));
        assertEquals("err", l.readString("none", 1, "err"));
    }

    @Test
    public void stringsInAnOpenStore() throws Exception {
        RecordStore rs = RecordStore.openRecordStore("S", true);
        assertTrue(l.writeString(rs, 3, "x"));
        assertEquals(3, rs.getNumRecords());
        assertEquals("x", l.readString(rs, 3, "err"));
        assertEquals("err", l.readString(rs, 4, "err"));
    }

    @Test
    public void closeClosesTheStore() throws Exception {
        l.load();
        l.close();
        try {
            l.getRecordStore().getNumRecords();
            fail();
        } catch (javax.microedition.rms.RecordStoreNotOpenException e) {
        }
    }

    @Test
    public void cleanupRunsStaticInitAgain() {
        l.getDefaultData()[0] = 1;
        l.cleanup();
        assertArrayEquals(new byte[] {40, 3, 3, 1}, l.getDefaultData());
    }

    @Test
    public void otherThreadsWaitWhileInitRuns() throws Exception {
        // Marks init as running so getDefaultData blocks; the test then sets 0 and notifies under
        // the class lock, and expects the thread to finish with the state at 2.
        l.initState = 1;
        Thread t = new Thread() {
            public void run() {
                l.getDefaultData();
            }
        };
        t.start();
        t.join(200);
        assertTrue(t.isAlive());
        synchronized (l.class) {
            l.initState = 0;
            l.class.notifyAll();
        }
        t.join(2000);
        assertFalse(t.isAlive());
        assertEquals(2, l.initState);
    }
}
