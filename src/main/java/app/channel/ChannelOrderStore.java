/*
 * Keeps a shared ordered list of channel ids and copies it to or from a file named channelOrder,
 * one decimal id per line. sync(0) writes the list, replacing the file, and sync(1) clears the
 * list and reads it back; any other type does nothing. The method is synchronized on the class, so
 * a write and a read do not interleave.
 */
package app.channel;

import app.apisetting.util.Logger;
import app.apisetting.util.StorageUtil;

import com.landelix.tv.MainApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class ChannelOrderStore {
    public static String FILE_NAME = "channelOrder";
    public static ArrayList<Long> channelIds;

    static {
        if (channelIds == null) {
            channelIds = new ArrayList();
        }
    }

    public static synchronized void sync(int type) {
        String absFilePath = StorageUtil.getAppFilePath(FILE_NAME);
        File file = new File(absFilePath);
        // FileOutputStream truncates the file, so an empty list leaves an empty file.
        if (type == 0) {
            try {
                FileOutputStream fileStream = new FileOutputStream(file);
                int i = 0;
                int k = channelIds.size();
                while (i < k) {
                    fileStream.write((String.valueOf(channelIds.get(i)) + "\n").getBytes());
                    i++;
                }
                fileStream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        } else if (type==1) {
            // The list is emptied before the file is opened, so a missing file leaves it empty
            // rather than unchanged.
            channelIds.clear();
            try {
                FileInputStream fileInputStream = new FileInputStream(MainApplication.appContext.getFilesDir() + "/" + FILE_NAME);
                BufferedReader in = new BufferedReader(new InputStreamReader(fileInputStream));
                while (true) {
                    String str = in.readLine();
                    if (str != null) {
                        // A line that is not a valid long throws NumberFormatException, caught
                        // below, which keeps the ids read up to that line.
                        channelIds.add(Long.valueOf(Long.valueOf(str).longValue()));
                    } else {
                        in.close();
                        fileInputStream.close();
                        return;
                    }
                }
            } catch (Exception e3) {
                Logger.debug("ATVChannelOrder", e3.getMessage());
            }
        }
    }
}
