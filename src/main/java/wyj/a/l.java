/*
 * Keeps the bytes of record 1 of a record store in memory and reads or writes single bytes, plus
 * strings, in any record. load must run first: it keeps the store in recordStore and fills data
 * from record 1, from the four-byte default, or from a merge of the two. After that, readByte and
 * writeByte use data for record 1 and the store for every other record. The string methods either
 * take a caller's store or get one by name and close it themselves. Most public methods first call
 * initClass, which runs staticInit once and makes other threads wait for it.
 */
package wyj.a;

import javax.microedition.rms.RecordStore;

public final class l {
    /**
     * Set by load or setRecordStore; close, writeByte and reads of records other than 1 use it, so
     * one of those must run first.
     */
    public static RecordStore recordStore;

    /**
     * In-memory record 1: readByte serves it without touching the store, and writeByte changes it
     * before any save.
     */
    private static byte[] data;

    /**
     * Its length is the record-1 size that load accepts as current.
     */
    private static byte[] defaultData;

    public l() {
        initClass();
    }

    public static void close() {
        initClass();

        try {
            recordStore.closeRecordStore();

        } catch (Exception e) {

        }
    }

    public static void load() {
        initClass();
        a.h.out.println("RMSManager: Start loading.");
        try {
            recordStore = a.h.$a("ConByte", true, -111, 0);
            // An empty store gets the defaults as its first record, and data becomes the same
            // array object as defaultData.
            if (recordStore.getNumRecords() == 0) {
                //如果之前没有
                data = defaultData;    //采用默认的
                recordStore.addRecord(defaultData, 0, defaultData.length);    //存储默认的
            } else {
                byte[] savedData = recordStore.getRecord(1);    //读取前一个存档
                // On a length mismatch, the saved bytes overwrite the front of the defaults and
                // writeByte stores the merged array as record 1; a 3-byte save keeps its three
                // bytes, takes byte 3 from the default and is rewritten 4 bytes long.
                if (defaultData.length != savedData.length) {
                    //陈旧的数据
                    data = defaultData;
                    System.arraycopy(savedData, 0, data, 0, savedData.length);
                    writeByte(1, 0, defaultData[0], true);
                    a.h.out.println("RMSManager: An old rms has been deleted.");
                } else {
                    data = savedData;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            a.h.out.println("RMSManager: Load error.");
            // The fallback stays in memory; nothing is written to the store.
            data = defaultData;
        }
    }

    /**
     * Record 1 comes from data, so a bad position there throws; any failure reading another
     * record, such as a missing record or a short array, returns ifErr.
     */
    public static byte readByte(int recordId,int position,byte ifErr) {
        initClass();
        byte result;
        if (recordId==1){
            result = data[position];
        }else{
            try {
                result = recordStore.getRecord(recordId)[position];
            }catch(Exception e){
                result = ifErr;
            }
        }
        return result;
    }

    public static byte readByte(int position) {
        initClass();
        return readByte(1,position,(byte) 0);
    }

    /**
     * Record 1 changes in data even when ifSave is false, so the next save of record 1 writes
     * those pending bytes too. Store errors are printed, not thrown.
     */
    public static void writeByte(int recordId,int position,byte value,boolean ifSave){
        initClass();
        //修改data
        if (recordId==1){
            data[position] = value;
        }
        if (ifSave) {
            try {
                // setRecord and getRecord need record recordId to exist, so missing records are
                // first added as one-byte placeholders.
                if (recordStore.getNumRecords() < recordId){
                    byte[] placeholder = new byte[1];
                    for(int record = recordStore.getNumRecords();record<recordId;record++){
                        recordStore.addRecord(placeholder,0,placeholder.length);
                    }
                }
                byte[] target;
                if (recordId == 1){
                    target = data;
                }else {
                    target = recordStore.getRecord(recordId);
                }
                // Grows a short record: record 2 holding 1 byte with position 3 becomes 4 bytes,
                // with bytes 1 and 2 zero and byte 3 set to value.
                if (target.length < position+1) {
                    //记录不够长，扩展后再保存
                    byte[] tmp = new byte[position + 1];
                    System.arraycopy(target, 0, tmp, 0, target.length);
                    tmp[position] = value;
                    recordStore.setRecord(recordId, tmp, 0, tmp.length);
                    a.h.out.println("RMS: SaveByte: Bigger "+target.length+" to "+tmp.length);
                } else {
                    target[position] = value;
                    // For record 1, target is data, so the whole array is written, not just one
                    // byte.
                    recordStore.setRecord(recordId, target, 0, target.length);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void writeByte(int position,byte value) {
        initClass();
        writeByte(1,position,value,true);
    }

    public static void writeByte(int position,byte value,boolean ifSave) {
        initClass();
        writeByte(1,position,value,ifSave);
    }

    /**
     * The store is opened without creating it, so a missing store or record returns ifErr.
     */
    public static String readString(String name,int recordId,String ifErr){
        initClass();
        RecordStore store = null;
        String result = ifErr;
        try{
            store = a.h.$a(name,false,-111,0);
            result = i.b(store.getRecord(recordId));
            store.closeRecordStore();
        }catch(Exception e){
            // store is still null here if getting it failed; that exception is swallowed as well.
            try{store.closeRecordStore();}catch(Exception e2){}
        }
        return result;
    }

    /**
     * Returns false on any failure, even one from closing after setRecord succeeded; the store is
     * closed on both paths.
     */
    public static boolean writeString(String name,int recordId,String text){
        initClass();
        RecordStore store = null;
        try{
            store = a.h.$a(name,true,-111,0);
            byte[] bytes = i.a(text);
            byte[] placeholder = new byte[1];
            if (recordId>store.getNumRecords()){
                //需要新建
                for(int record = store.getNumRecords();record<recordId;record++){
                    store.addRecord(placeholder,0,1);
                }
            }
            store.setRecord(recordId,bytes,0,bytes.length);
            store.closeRecordStore();
        }catch(Exception e){
            try{store.closeRecordStore();}catch(Exception e2){}
            return false;

        }
        return true;
    }

    /**
     * The caller's store is not closed here, and any failure returns ifErr.
     */
    public static String readString(RecordStore store,int recordId,String ifErr){
        initClass();
        String result = ifErr;
        try{
            result = i.b(store.getRecord(recordId));
        }catch(Exception e){

        }
        return result;
    }

    /**
     * Adds one-byte records until record recordId exists. For example, with 1 record and
     * recordId=3, records 2 and 3 are added and record 3 is then set.
     */
    public static boolean writeString(RecordStore store,int recordId,String text){
        initClass();
        // The store stays open afterwards; any failure, including a null store, returns false.
        try{
            byte[] bytes = i.a(text);
            byte[] placeholder = new byte[1];
            if (recordId>store.getNumRecords()){
                //需要新建
                for(int record = store.getNumRecords();record<recordId;record++){
                    store.addRecord(placeholder,0,1);
                }
            }
            store.setRecord(recordId,bytes,0,bytes.length);
        }catch(Exception e){
            return false;

        }
        return true;
    }

    public static final RecordStore getRecordStore() {
        initClass();
        return recordStore;
    }

    
    public static final void setRecordStore(RecordStore recordStore) {
        initClass();
        l.recordStore = recordStore;
    }

    
    public static final byte[] getData() {
        initClass();
        return data;
    }

    
    /**
     * readByte and writeByte index this array directly for record 1, so it must cover every
     * position used.
     */
    public static final void setData(byte[] data) {
        initClass();
        l.data = data;
    }

    
    public static final byte[] getDefaultData() {
        initClass();
        return defaultData;
    }

    
    public static final void setDefaultData(byte[] defaultData) {
        initClass();
        l.defaultData = defaultData;
    }
    
    public static void staticInit(){
        recordStore = null;
        //默认设置
        defaultData = new byte[4];
        defaultData[0] = 40;
        defaultData[1] = 3;
        defaultData[2] = 3;
        defaultData[3] = 1;
    }

    /**
     * 0 not started, 1 running, 2 done, 3 failed.
     */
    public static int initState;

    /**
     * Lets the initializing thread call back into the class without waiting on itself.
     */
    public static Thread initThread;

    
    /**
     * A thread that finds state 0 under c's monitor claims it and runs staticInit outside the
     * lock, while others wait as long as the state is 1. Success sets 2 and wakes the waiters.
     * Failure sets 3, wakes them and throws, and every later caller then throws a plain Exception.
     */
    public static void initClass() {
        try {
        if (initState == 2) {
            //已经初始化完成

        } else if (initThread == Thread.currentThread()) {
            //当前线程和初始化线程相同
            //则正常返回(正在初始化)

        } else {

            Class c = a.h.$a("wyj.a.l", -111, 0);
            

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
                a.h.$c(6, -111, 0);
                initThread = null;

            //初始化完成
            }
        }
        } catch (Throwable t) {
            // Checked exceptions leave unchanged, without being wrapped.
            throw rethrow(t);
        }
    }

    
    /**
     * Returns to state 0, so the next public call reruns staticInit; data stays null until load
     * runs again.
     */
    public static void cleanup() {
        recordStore = null;
        data = null;
        defaultData = null;
        initState = 0;
        initThread = null;
    }

    //不声明地重新抛出任意异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so no throws clause is needed, and
        // the erased cast lets any Throwable through; the return type only allows callers to write
        // throw rethrow(t).
        throw (T) thrown;
    }
}
