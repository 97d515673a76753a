/*
 * Holds the data for one home-page section: a title, an integer type that HomePageAdapter switches
 * on to pick the row, and the row's content. The first constructor keeps a ReturnDefaultElement
 * and leaves items null; the second keeps an entry list and leaves defaultElement null. No
 * constructor sets recordElement.
 */
package app.home2;

import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.tellato.xmedia.elements.ReturnRecordElement;

import java.util.ArrayList;

public class HomeSection {

    /**
     * One entry of a section: icon and label resource ids, a column count and a target class.
     */
    public static class SectionEntry {
        public int iconResId;
        public int labelResId;
        public int columns;
        public Class<?> targetClass;
    }


    public String title = "";
    public int type = -1;

    public ArrayList<SectionEntry> items;
    public ReturnRecordElement recordElement;
    public ReturnDefaultElement defaultElement;

    public HomeSection(String title, int type, ReturnDefaultElement defaultElement){
        this.title = title;
        this.type = type;
        this.defaultElement = defaultElement;
    }

    public HomeSection(String title, int type, ArrayList<SectionEntry> items) {
        this.title = title;
        this.type = type;

        this.items = items;
    }
}
