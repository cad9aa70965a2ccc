/*
 * Tests b's parsing and lookups on one small UTF-8 language file built in setUp, where "[n" lines
 * start section n and two-digit "kk:" lines give keys. A lookup id is section times 100 plus key,
 * as 105 gives section 1 key 05. The unterminated last line "tail" is expected to be dropped, and
 * each \r\n becomes \n.
 */
package wyj.a.laobubu.MPlayer;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import org.junit.Before;
import org.junit.Test;

public class BTest {
    @Before
    public void setUp() throws Exception {
        b.cleanup();
        String file = "[0\r\n01:你好\r\n[1\r\n01:One\r\n05:A\\nB\r\n07:%PLATFORM% %VER% %FSAPI%\r\ntail";
        assertTrue(b.parse(new ByteArrayInputStream(file.getBytes("UTF-8"))));
    }

    @Test
    public void parseAppendsTheCompleteLines() {
        assertEquals("[0\n01:你好\n[1\n01:One\n05:A\\nB\n07:%PLATFORM% %VER% %FSAPI%\n", b.getContent());
    }

    @Test
    public void lookupFindsSectionAndKey() {
        assertEquals("你好", b.lookup(1));
        assertEquals("One", b.lookup(101));
        assertEquals("A\nB", b.lookup(105));
        assertEquals("", b.lookup(201));
    }

    @Test
    public void lookupFillsInThePlatform() {
        System.setProperty("microedition.platform", "Phone");
        // With true the %PLATFORM%, %VER% and %FSAPI% markers are filled in; when the platform
        // property is missing, the test expects the marker kept and an err#3 note appended.
        assertEquals("Phone 1.0 \u03b1Build21 NO :(", b.lookup(107, true));
        System.clearProperty("microedition.platform");
        assertEquals("%PLATFORM% 1.0 \u03b1Build21 NO :(\n\n[err#3 by Langs]", b.lookup(107, true));
    }

    @Test
    public void replaceEveryOccurrenceOrGiveAMarker() {
        assertEquals("a+-b+-", b.replace("-", "+-", "a-b-"));
        assertEquals("null\n\n[err#1 by Langs]", b.replace("-", "+", null));
        assertEquals("a-b\n\n[err#3 by Langs]", b.replace("-", null, "a-b"));
    }

    @Test
    public void splitAndSplitLimited() {
        assertArrayEquals(new String[] {"a", "b"}, b.split("a,b", ","));
        // splitLimited pads with null up to the count given, here 3 parts from two.
        assertArrayEquals(new String[] {"a", "b", null}, b.splitLimited("a,b", 3));
    }

    @Test
    public void fileTypeListsAreCommaLed() {
        assertTrue(b.getAudioExtensions().indexOf(",.mp3") >= 0);
        assertTrue(b.getVideoExtensions().indexOf(",.3gp") >= 0);
        assertTrue(b.getImageExtensions().indexOf(",.png") >= 0);
        assertTrue(b.getTextExtensions().indexOf(",.lrc") >= 0);
    }
}
