/*
 * Splits one remote file into byte ranges and downloads them in parallel into a single local file,
 * with one SegmentThread per range. The caller runs prepareSegments first, which measures the
 * size, preallocates savePath and builds the segment list. start then launches the threads; it
 * does nothing if no segments exist yet or if state is already 2. pause and reset only change
 * state, which the threads poll. SegmentThread reads savePath, handler and state directly.
 */
package cn.taldabex.download;

import android.content.Context;
import android.os.Handler;

import cn.taldabex.model.Article;
import cn.taldabex.model.Progress;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 下载管理类
 *
 */
public class Downloader {

    private native static String stringFromJNI(String seed, String plain, String mode);
    private Article source;
    /**
     * SegmentThread opens this path itself, so it must already exist, as probeLength ensures.
     */
    String savePath;
    /**
     * Each SegmentThread posts its what=1 progress messages here.
     */
    Handler handler;
    /**
     * State codes are 1 after construction or reset, 2 once start has launched threads, and 3
     * after pause. Segment threads check for 3 after each buffer and stop.
     */
    int state = 1;
    /**
     * segmentCount comes from threadNum; totalSize is filled by probeLength and is 0 until then.
     */
    private int segmentCount,totalSize;
    /**
     * Holds SegmentInfo entries and stays null until prepareSegments runs, which start relies on.
     */
    private List segments;


    /**
     * 文件下载器
     *
     * @param source
     *            下载路径
     * @param savePath
     *            文件保存路径
     * @param threadNum
     *            开启下载线程的数量
     */
    public Downloader(Article source, String savePath, int threadNum, Context context, Handler handler) {
        this.source = source;
        this.savePath = savePath;
        this.segmentCount = threadNum;
        this.handler = handler;
    }

    /**
     * SegmentThread calls this with the source URL whenever a transfer or close fails; the body
     * does nothing.
     */
    public void onStatus(final String url){ }

    /**
     * Measures the remote size and preallocates savePath. For a .m3u8 source, totalSize is the sum
     * of the listed segments' Content-Lengths. Otherwise it is the single file's length, counted
     * from the body when the reply has none. Any exception is printed, and totalSize keeps
     * whatever it had reached.
     */
    private void probeLength(){
        try {
            String suffix = source.getContent().substring(source.getContent().lastIndexOf('.'));
            if (suffix.equals(".m3u8")) {
                URL url = new URL(source.getContent());
                HttpURLConnection urlHC = (HttpURLConnection) url.openConnection();
                urlHC.setConnectTimeout(5 * 1000);
                urlHC.setRequestMethod("GET");
                InputStream inStream = urlHC.getInputStream();
                String data = readStream(inStream);
                //estimate file size
                String s = data.substring(data.indexOf("#EXTINF"));
                // Example: "#EXTINF:10,\nA\n#EXTINF:10,\nB\n#EXT-X-ENDLIST" becomes
                // "#EXTINF:10,A#EXTINF:10,B#EXTINF". Splitting on commas then gives ["#EXTINF:10",
                // "A#EXTINF:10", "B#EXTINF"].
                s = s.replaceAll("\n", "").replaceAll("#EXT-X-ENDLIST", "") + "#EXTINF";
                String[] parts = s.split(",");

                // A second call on the same instance (a paused download played again) sums anew.
                totalSize = 0;
                for (int i = 0; i < parts.length; i++) {
                    // Cutting each part at "#EXTINF" leaves "", "A" and "B". The empty first part
                    // is skipped below.
                    s = parts[i].substring(0,parts[i].indexOf("#EXTINF"));
                    if (!s.equals("")) {
                        URL tsUrl = new URL(s);
                        HttpURLConnection tsUrlHC = (HttpURLConnection) tsUrl.openConnection();
                        tsUrlHC.setConnectTimeout(5 * 1000);
                        tsUrlHC.setRequestMethod("GET");
                        // Only the response header's length is taken here; the segment body is not
                        // read.
                        totalSize += tsUrlHC.getContentLength();

                        File download = new File(savePath);
                        if (!download.exists()) {
                            download.createNewFile();
                        }
                        RandomAccessFile randomFile = new RandomAccessFile(download, "rwd");
                        // The file is resized after every segment, so it grows with the running
                        // sum.
                        randomFile.setLength(totalSize);
                        randomFile.close();
                        tsUrlHC.disconnect();
                    }
                }

            } else {
                URL url = new URL(source.getContent());
                HttpURLConnection urlHC = (HttpURLConnection) url.openConnection();
                urlHC.setConnectTimeout(5 * 1000);
                urlHC.setRequestMethod("GET");
                // getContentLength is -1 when the reply carries no length header.
                totalSize = urlHC.getContentLength();
                if (totalSize < 0) {
                    totalSize = 0;
                    InputStream body = urlHC.getInputStream();
                    byte[] buffer = new byte[1024 * 4];
                    // When no length is given, the whole body is read just to count its bytes, so
                    // the file crosses the network once here and again in the threads.
                    for (int n; (n = body.read(buffer)) != -1;) totalSize += n;
                }

                File download = new File(savePath);
                if (!download.exists()) {
                    download.createNewFile();
                }
                RandomAccessFile randomFile = new RandomAccessFile(download, "rwd");
                randomFile.setLength(totalSize);
                randomFile.close();
                urlHC.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads until end of stream, decoding each 4 KB chunk separately with the platform default
     * charset. The stream is left open for the caller.
     */
    public String readStream(InputStream inputStream) throws IOException {
        StringBuffer stringBuffer = new StringBuffer();
        byte[] buffer = new byte[1024 * 4];
        int length = 0;
        while ((length = inputStream.read(buffer)) != -1) {
            stringBuffer.append(new String(buffer, 0, length));
        }
        return stringBuffer.toString();
    }

    public boolean isRunning(){ return state == 2; }

    /**
     * Example: totalSize 10 with 3 segments gives block 3 and ranges 0-2, 3-5 and 6-9; the last
     * range takes the remainder. A segmentCount of 0 throws ArithmeticException at the division.
     */
    public Progress prepareSegments(){
        probeLength();
        int block = totalSize / segmentCount;
        segments = new ArrayList();
        for (int i = 0; i < segmentCount - 1; i++) {
            SegmentInfo segment = new SegmentInfo(i, i * block, (i + 1) * block - 1, 0, source.getContent());
            segments.add(segment);
        }
        SegmentInfo segment = new SegmentInfo(segmentCount - 1, (segmentCount - 1) * block, totalSize - 1, 0, source.getContent());
        segments.add(segment);
        return new Progress(totalSize, 0, source.getContent());
    }

    /**
     * 开始下载文件
     */
    public void start() {
        // A second start while running is ignored. After pause or reset, start relaunches every
        // thread.
        if (segments != null && state != 2) {
            state = 2;
            Iterator it = segments.iterator();
            while (it.hasNext()) {
                SegmentInfo segment = (SegmentInfo) it.next();
                new SegmentThread(this, segment.getSegId(), segment.getStart(), segment.getEnd(), segment.getProgress(), source).start();
            }
        }
    }

    /**
     * Threads see 3 after their next buffer and return.
     */
    public void pause(){ state = 3;}

    /**
     * State 1 only lets start run again; no thread is stopped by it.
     */
    public void reset(){ state = 1; }

}
