/*
 * Downloads the audio archive on a background thread into FILES_PATH under the screen's
 * zipFileName. It reports back by writing the AudioScreen's downloadStatus and downloadProgress
 * fields, which its render loop polls.
 */
package com.dralera.dharmalife.science.games.gdxGame.advisorGame;

import com.dralera.database.common.LifeLiteral;
import android.os.AsyncTask;

import com.dralera.dharmalife.science.games.gdxGame.advisorGame.common.Constants;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class AudioThread extends AsyncTask<String, Integer, Long> {
    private final AudioScreen dScreen;
    private int lengthOfFile = 0;

    AudioThread(AudioScreen dScreen) {
        this.dScreen = dScreen;
    }

    @Override
    protected Long doInBackground(String[] args) {
        long total = 0;
        try {
            // The last URL is never fetched
            for (int i = 0; i < args.length - 1; i++) {
                URL urlObj = new URL(args[i]);
                URLConnection con = urlObj.openConnection();
                con.connect();
                // getContentLength returns -1 when the server sends no length. Progress is then
                // never published, and onPostExecute reports FAILED.
                lengthOfFile = con.getContentLength();
                InputStream in = new BufferedInputStream(urlObj.openStream());
                OutputStream out = new FileOutputStream(LifeLiteral.FILES_PATH + dScreen.zipFileName);
                byte data[] = new byte[1024];
                int count;
                while ((count = in.read(data)) != -1) {
                    dScreen.downloadStatus = Constants.DownloadStatus.DOWNLOADING;
                    total += count;
                    // For example, 500,000 of 2,000,000 bytes publishes 25. Because total is a
                    // long, total*100 stays in range for large archives.
                    if (lengthOfFile != 0 && total <= lengthOfFile) {
                        publishProgress((int) ((total * 100) / lengthOfFile));
                    }
                    out.write(data, 0, count);
                }
                out.flush();
                out.close();
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            dScreen.downloadStatus = Constants.DownloadStatus.FAILED;
        }

        return total;
    }

    @Override
    protected void onCancelled(Long aLong) {
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(Long unused) {
        // Runs on the main thread after doInBackground. COMPLETED is set only when the byte total
        // equals the reported length, so a short read, including one cut off by an exception, ends
        // as FAILED.
        dScreen.downloadStatus = (lengthOfFile != 0 && unused == lengthOfFile) ? Constants.DownloadStatus.COMPLETED : Constants.DownloadStatus.FAILED;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        // Keeps only the latest percentage for render to display.
        dScreen.downloadProgress = progress[0];
    }
}
