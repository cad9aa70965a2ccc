/*
 * Holds a text pack in content and answers numbered lookups against it, with small string helpers
 * for replacing and splitting. parse appends text read from a stream to content line by line;
 * lookup then finds a value by a section digit and a two-digit key, and can fill in system
 * properties through replace. The four extension lists are comma-led strings set by staticInit.
 * Most public methods first call initClass, which runs staticInit once and makes other threads
 * wait for it.
 */
package wyj.a.laobubu.MPlayer;

import java.io.InputStream;
import java.util.Vector;
import wyj.a.i;

public final class b {
    /**
     * parse only appends, so two calls keep both texts.
     */
    private static String content;

    /**
     * Each list begins with a comma and separates its entries with commas.
     */
    public static String audioExtensions;

    public static String videoExtensions;

    public static String imageExtensions;

    public static String textExtensions;

    public b() {
        initClass();
    }

    public static boolean parse(InputStream in){
        //解析语言包文件
        initClass();
        try{
            int pos =0;
            String text = i.c(in);
            int lineEnd;
            while(true){
                // lineEnd stops one character before each newline, so that character, such as the
                // carriage return of a CRLF line, is dropped and the stored line gets a plain
                // newline. For "ab\r\ncd\r\n", content gains "ab\n" and "cd\n"; text after the
                // last newline is never added.
                lineEnd = (text.indexOf("\n",pos+1))-1;
                if (lineEnd<0)return true;
                content += text.substring(pos,lineEnd)+"\n";
                if((pos=lineEnd+2)<=0)break;
            }
            return true;
        }catch(Exception e){
            a.h.out.println("ERROR!");
            e.printStackTrace();
            // Lines appended before the failure stay in content.
            return false;
        }
    }

    /**
     * code is padded to three digits. The first digit picks the section "[d\n", and the last two
     * digits pick the key "dd:". For example, code=105 looks up "[1\n" and then "05:", and code=7
     * looks up "[0\n" and then "07:". The value runs to the next newline.
     */
    public static String lookup(int code,boolean replaceCodeToID){
        //查找code所指定的项
        //如果replaceCodeToID，那么进行一些替换
        initClass();

        //1xx = [1
        String digits = "000"+code;
        // Only the last three digits count, so code=1234 becomes "234".
        digits = digits.substring(digits.length()-3);
        String mark = "["+digits.substring(0,1)+"\n";
        int section = content.indexOf(mark);
        if (section<0){
            //未找到
            return "";
        }else{
            //看看后面
            mark = digits.substring(1)+":";
            // A missing key makes indexOf return -1, which leaves valueStart below mark.length();
            // a key found only after the next section start is rejected. Both cases return an
            // empty string.
            int valueStart = content.indexOf(mark,section)+mark.length();
            int nextSection = content.indexOf("\n[",section);
            if (valueStart<mark.length()||(nextSection>=0&&valueStart>nextSection))return "";
            // Lines built by parse all end in a newline, so valueEnd is found for parsed text.
            int valueEnd = content.indexOf("\n",valueStart);
            String value = content.substring(valueStart,valueEnd);
            // Turns each backslash-n pair in the pack text into a real line break.
            value = replace("\\n","\n",value);
            //有必要就进行一些替代
            if(replaceCodeToID){
                String property;
                //File连接版本
                property = System.getProperty("microedition.io.file.FileConnection.version");
                // Absent properties show as NO :( instead of the err#3 marker.
                if (property == null)property = "NO :(";
                value = replace("%FSAPI%",property,value);
                //支持媒体系统的版本
                property = System.getProperty("microedition.media.version");
                if (property == null) property = "NO :(";
                value = replace("%MMAPI%",property,value);
                //本程序平台
                property = System.getProperty("microedition.platform");
                // There is no fallback here, so a null platform property gives back value with
                // replace's err#3 marker appended.
                value = replace("%PLATFORM%",property,value);
                //本程序当前版本
                value = replace("%VER%", "1.0 \u03b1Build21",  value);
            }
            return value;
        }
    }

    public static String lookup(int code){
        //查找code所指定的项
        //code = [index1*100+index2*10+index3
        initClass();
        return lookup(code,false);
    }

    /**
     * A null source gives the text null plus the err#1 marker, since string concatenation prints
     * null. Each match is cut from the front of source and the search goes on in the rest:
     * replace("a","b","xaya") appends "xb", then "yb", giving "xbyb".
     */
    public static String replace(String what , String tar ,  String source){
        initClass();
        if (source==null) return source + "\n\n[err#1 by Langs]";
        if (tar==null) return source + "\n\n[err#3 by Langs]";

        StringBuffer ret = new StringBuffer();

        int found;
        while((found=source.indexOf(what))!=-1){    //found是查找的方位
            ret.append(source.substring(0,found)+tar);    //目前为止最后和现在的0--found
            source = source.substring(found+what.length());
        }
        ret.append(source);    //整个串
        return ret.toString();
    }

    /**
     * Each field ends at the next comma, so at most times fields are filled, the last one does not
     * take the remaining text, and unfilled slots stay null. For example, "a,b,c" with times=2
     * gives "a" and "b", and "a," with times=3 gives "a", null, null because the trailing comma
     * stops the loop.
     */
    public static String[] splitLimited(String text,int times){
        //先让其它的 times-1 必须以","结尾
        //再把最后的作为结尾
        initClass();
        int count = 0;
        String [] fields = new String[times];
        int start = 0;
        int end = -1;
        while(true){
            end = text.indexOf(",",start);
            if (end == -1)end = text.length();
            fields[count] = text.substring(start,end);
            count++;
            if (count<times && end+1>-1 && end+1<text.length()){
                start = end+1;
            }else{
                break;
            }
        }
        return fields;
    }

    public static String[] split(String text,String what){
        //按what分割
        initClass();
        Vector fields = new Vector();
        int start = 0;
        // Appending what ends the last piece with a separator, so no extra empty piece is made.
        // Each next piece starts one character after the separator's first character:
        // split("a,,b", ",") gives "a", "" and "b".
        String terminated = text+what;
        while(true){
            int end=terminated.indexOf(what,start);
            if (end==-1)end=terminated.length();
            fields.addElement(terminated.substring(start,end));
            if ((start=end+1)<=-1||start>=terminated.length()){
                break;
            }
        }
        String[] result = new String[fields.size()];
        for(int index=0;index<fields.size();index++){
            result[index] = fields.elementAt(index).toString();
        }
        return result;
    }

    public static final String getContent() {
        initClass();
        return content;
    }

    
    public static final void setContent(String content) {
        initClass();
        b.content = content;
    }

    
    public static final String getAudioExtensions() {
        initClass();
        return audioExtensions;
    }

    
    public static final void setAudioExtensions(String audioExtensions) {
        initClass();
        b.audioExtensions = audioExtensions;
    }

    
    public static final String getVideoExtensions() {
        initClass();
        return videoExtensions;
    }

    
    public static final void setVideoExtensions(String videoExtensions) {
        initClass();
        b.videoExtensions = videoExtensions;
    }

    
    public static final String getImageExtensions() {
        initClass();
        return imageExtensions;
    }

    
    public static final void setImageExtensions(String imageExtensions) {
        initClass();
        b.imageExtensions = imageExtensions;
    }

    
    public static final String getTextExtensions() {
        initClass();
        return textExtensions;
    }

    
    public static final void setTextExtensions(String textExtensions) {
        initClass();
        b.textExtensions = textExtensions;
    }
    
    /**
     * content starts empty, so lookup returns "" until parse runs.
     */
    public static void staticInit(){
        content = "";

        audioExtensions = ",.mp3,.wav,.mid,.amr,.wma,.aac,.m4a";
        videoExtensions = ",.3gp,.mp4,.mpg";
        imageExtensions = ",.jpg,.png,.gif";

        textExtensions = ",.txt,.lrc";
    }

    /**
     * 0 not started, 1 running, 2 done, 3 failed.
     */
    public static int initState;

    /**
     * Lets the thread running staticInit call back into the class without waiting on itself.
     */
    public static Thread initThread;

    
    /**
     * Only the thread that moves the state from 0 to 1 under c's monitor runs staticInit; the rest
     * wait while the state is 1. On success the state becomes 2 and the waiters wake. On failure
     * it becomes 3 and this call throws, and so does every later one.
     */
    public static void initClass() {
        try {
        if (initState == 2) {
            //已经初始化完成

        } else if (initThread == Thread.currentThread()) {
            //当前线程和初始化线程相同
            //则正常返回(正在初始化)

        } else {

            Class c = a.h.$a("wyj.a.laobubu.MPlayer.b", -111, 0);
            

            synchronized (c) {

                //等待直到初始化完成
                while (initState == 1)
                    try {
                        c.wait();
                    } catch (InterruptedException e) {
                        //中断,继续等待
                    }
                // The state is taken under the monitor, so only one thread runs staticInit.
                if (initState == 0) {
                    initState = 1;
                    initThread = Thread.currentThread();
                }
            }
            
            if (initState == 2) {
                //初始化完毕，直接返回
                return;

            } else if (initState == 3) {
                //初始化失败
                throw new Exception();

            } else {    //正式处理,设置状态,等待初始化
                initState = 1;
                initThread = Thread.currentThread();

                try {
                    //所有的静态初始化
                    staticInit();
                } catch (Exception e) {
                    initState = 3;
                    e.printStackTrace();
                }

                if (initState == 3) {
                    //初始化失败
                    //need the current thread to give up
                    synchronized (c) {
                        initThread = null;
                        c.notifyAll();
                    }
                    throw new RuntimeException();
                    
                } else {
                    synchronized (c) {
                        initState = 2;
                        c.notifyAll();
                    }
                }
                
                //调用完成后的函数
                a.h.$c(8, -111, 0);
                initThread = null;

            //初始化完成
            }
        }
        } catch (Throwable t) {
            // Checked exceptions, such as the plain one thrown for state 3, pass through
            // unwrapped.
            throw rethrow(t);
        }
    }

    
    /**
     * State 0 makes the next public call rerun staticInit, which sets content back to empty and
     * the extension lists back to their defaults.
     */
    public static void cleanup() {
        content = null;
        audioExtensions = null;
        videoExtensions = null;
        imageExtensions = null;
        textExtensions = null;
        initState = 0;
        initThread = null;
    }

    //不声明地重新抛出任意异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the compiler asks for no throws
        // clause, while the erased cast throws any Throwable as it is.
        throw (T) thrown;
    }
}
