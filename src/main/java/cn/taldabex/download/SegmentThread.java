/*
 * Worker thread that copies one source into the owner's savePath file and reports each written
 * buffer to the owner's handler. For a .m3u8 playlist it fetches the list, extracts the segment
 * URLs, stores them on the Article, and writes every segment in order from the file's start. Any
 * other URL is fetched with an HTTP Range header for this thread's start..end bytes and written at
 * that offset. Both paths stop after the buffer during which owner.state becomes 3. On failure
 * they pause the owner, call onStatus and report a play error to PlayerService.
 */
package cn.taldabex.download;

import android.os.Message;

import cn.mitadex.service.PlayerService;
import cn.taldabex.model.Article;

import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 线程下载
 *
 */
public class SegmentThread extends Thread {
    /**
     * Downloads one byte range of the owner's file. For a .m3u8 source it downloads every segment
     * in the playlist, one after another, into the owner's file. After each buffer is written it
     * posts a what=1 message to owner.handler, with the byte count in arg1 and the source Article
     * in obj.
     */
    private int segId;
    /**
     * start and end are inclusive byte offsets for the Range request; the .m3u8 path ignores them.
     */
    private int start;
    private int end;
    /**
     * Counts bytes this thread has written; run resets it to 0.
     */
    private int progress;
    private Article source;
    /**
     * Shared with every other segment thread; its state, savePath and handler are read on each
     * buffer.
     */
    final Downloader owner;

    public SegmentThread(final Downloader owner, int segId, int start, int end, int progress,  Article source) {
        this.owner = owner;
        this.segId = segId;
        this.start = start;
        this.end = end;
        this.progress = progress;
        this.source = source;
    }

    @Override
    public void run() {
        progress = 0;
        // A song without a download URL (its look-up failed) takes the error path below.
        if (String.valueOf(source.getContent()).endsWith(".m3u8")) {
            URL url = null;
            InputStream inStream = null;
            HttpURLConnection urlHC = null;
            RandomAccessFile threadFile = null;
            try {
                url = new URL(source.getContent());
                urlHC = (HttpURLConnection) url.openConnection();
                urlHC.setConnectTimeout(5 * 1000);
                urlHC.setRequestMethod("GET");
                inStream = urlHC.getInputStream();
                String data = owner.readStream(inStream);

                //target duration value, not used
                String s = data.substring(data.indexOf("#EXT-X-TARGETDURATION:")+ "#EXT-X-TARGETDURATION:".length(),data.indexOf("#EXTINF"));
                //extract parts
                s = data.substring(data.indexOf("#EXTINF"));
                //clean
                s = s.replaceAll("\n", "").replaceAll("#EXTINF:[^,]*","").replaceAll("#EXT-X-ENDLIST","");
                // Example: "#EXTINF:10,\nA\n#EXTINF:10,\nB\n#EXT-X-ENDLIST" becomes ",A,B" after
                // the cleaning above. Dropping the leading comma leaves "A,B", which splits into
                // ["A","B"].
                s = s.substring(1, s.length());

                String[] parts = s.split(",");
                // The segment URL list is stored on the shared Article, so every thread on the
                // same source overwrites it.
                source.setTags(parts);

                threadFile = new RandomAccessFile(owner.savePath, "rwd");
                for (int i = 0; i < parts.length; i++) {
                    s = parts[i];
                    if (!s.equals("")) {
                        URL tsUrl = new URL(s);
                        // The list's or the previous segment's stream and connection are done with.
                        inStream.close();
                        urlHC.disconnect();
                        // Each segment gets its own connection, which the next iteration or the
                        // finally block closes.
                        urlHC = (HttpURLConnection) tsUrl.openConnection();
                        urlHC.setConnectTimeout(5 * 1000);
                        urlHC.setRequestMethod("GET");

                        inStream = urlHC.getInputStream();
                        byte[] buffer = new byte[1024 * 4]; // 缓冲区
                        int length = 0;//一次读取到的数据长度
                        while ((length = inStream.read(buffer)) != -1) { // 读取数据
                            threadFile.write(buffer, 0, length); // 写入文件
                            progress += length; // 把缓冲区大小累计加入总数中
                            Message msg = Message.obtain();
                            msg.what = 1;
                            msg.obj = source;
                            msg.arg1 = length;
                            // arg2 carries the segment index on this path; the plain path always
                            // sends 0.
                            msg.arg2 = i;
                            owner.handler.sendMessage(msg);
                            if(owner.state == 3){
                                // Returning inside try still runs finally, so the file and
                                // connection are closed on pause.
                                return;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                owner.pause();
                owner.onStatus(source.getContent());
                PlayerService.instance.notifyPlayError();
            } finally {
                try {
                    // A failure while closing only pauses the owner and calls onStatus; no play
                    // error is reported from here.
                    inStream.close();
                    threadFile.close();
                    urlHC.disconnect();
                } catch (Exception e) {
                    owner.pause();
                    owner.onStatus(source.getContent());
                }
            }
        } else {
            URL url = null;
            InputStream inStream = null;
            HttpURLConnection urlHC = null;
            RandomAccessFile threadFile = null;
            try {
                url = new URL(source.getContent());
                urlHC = (HttpURLConnection) url.openConnection();
                urlHC.setConnectTimeout(5 * 1000);
                urlHC.setRequestMethod("GET");

                // With progress reset to 0 this asks for start..end inclusive; start 3, end 5
                // sends "bytes=3-5", three bytes.
                urlHC.setRequestProperty("Range", "bytes=" + (start + progress) + "-" + end);
                threadFile = new RandomAccessFile(owner.savePath, "rwd");
                // Seeking to the same offset puts each thread's bytes in its own slice of the
                // preallocated file.
                threadFile.seek(start + progress);
                inStream = urlHC.getInputStream();
                byte[] buffer = new byte[1024 * 4]; // 缓冲区
                int length = 0;//一次读取到的数据长度
                while ((length = inStream.read(buffer)) != -1) { // 读取数据
                    threadFile.write(buffer, 0, length); // 写入文件
                    progress += length; // 把缓冲区大小累计加入总数中
                    Message msg = Message.obtain();
                    msg.what = 1;
                    msg.obj = source;
                    msg.arg1 = length;
                    msg.arg2 = 0;
                    owner.handler.sendMessage(msg);
                    // The check follows the write and the message, so the buffer read when pause
                    // happened is still saved and reported.
                    if(owner.state == 3){
                        return;
                    }
                }
            } catch (Exception e) {
                owner.pause();
                owner.onStatus(source.getContent());
                PlayerService.instance.notifyPlayError();
            } finally {
                try {
                    inStream.close();
                    threadFile.close();
                    urlHC.disconnect();
                } catch (Exception e) {
                    owner.pause();
                    owner.onStatus(source.getContent());
                }
            }
        }
    }

}
