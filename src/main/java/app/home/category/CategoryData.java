/*
 * Plain holder for one category's title and its app, channel and record lists; setRecords swaps in
 * a new record list reference.
 */
package app.home.category;

import app.channel.AppInfo;

import com.tellato.xmedia.elements.ElementRecordInfo;
import com.tellato.xmedia.elements.live.ElementChannelInfo;

import java.util.ArrayList;

public class CategoryData {
    public String title;
    public ArrayList<AppInfo> items;
    public ArrayList<ElementChannelInfo> channels;
    public ArrayList<ElementRecordInfo> records;

    public void setRecords(ArrayList<ElementRecordInfo> recList) {
        records = recList;
    }
}
