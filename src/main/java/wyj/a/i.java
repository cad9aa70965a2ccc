package wyj.a;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

/**
 * Text in UTF-8: as stored in a record and as read from a language file.
 */
public final class i {
    public static byte[] a(String s) throws UnsupportedEncodingException {
        return s.getBytes("UTF-8");
    }

    public static String b(byte[] d) throws UnsupportedEncodingException {
        return new String(d,"UTF-8");
    }

    public static String c(InputStream in) throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        byte[] buf = new byte[512];
        int n;
        while((n = in.read(buf)) != -1){
            o.write(buf,0,n);
        }
        return b(o.toByteArray());
    }
}
