/*
 * Binds one recommendation row for a channel: its display name, a program title and detail area,
 * and a horizontal grid fed by a ProgramAdapter built from the channel's programs. The row
 * registers itself as the adapter's listener, and bindProgram fills the title and detail from a
 * given program. Focus landing on the row view is handed to the grid's first child.
 */
package app.home.category;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.HorizontalGridView;

import com.landelix.tv.R;

import app.channel.ChannelData;
import app.channel.CursorRow;
import app.channel.ProgramRow;
import common.view.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class RecommendChannelRow implements ProgramAdapter.ProgramListener, View.OnFocusChangeListener {

    public Activity activity;

    public ChannelData channel;

    public TextView channelNameView;
    public TextView titleView;
    public TextView detailView;
    public View detailLayout;

    public HorizontalGridView contentGrid;
    public ProgramAdapter adapter;

    public RecommendChannelRow(View view, Activity context, Handler handler, ChannelData channel, final int index) {

        this.activity = context;
        this.channel = channel;
        // The package name serves as the channel id passed to ProgramAdapter together with the row
        // index.
        String channelId = channel.channel.getPackageName();
        String channelName = channel.channel.getDisplayName();

        channelNameView = view.findViewById(R.id.recommend_channel_display_name);
        channelNameView.setText(channelName);

        titleView = view.findViewById(R.id.program_title);
        detailView = view.findViewById(R.id.program_detail);
        detailLayout = view.findViewById(R.id.program_detail_layout);
        // Rows at index 2 and later start with the detail area hidden; bindProgram shows it again
        // once a titled program arrives.
        if (index >= 2) {
            ViewUtils.hideView(detailLayout);
        }

        contentGrid = view.findViewById(R.id.recommend_channel_content);

        // A non-null programs list must hold at least one entry, since entry 0 is read to pick the
        // layout.
        List<ProgramRow> programRowList = channel != null ? channel.programs : null;
        CursorRow program = programRowList != null ? programRowList.get(0) : null;
        ViewGroup.LayoutParams param = contentGrid.getLayoutParams();
        // If entry 0's int in column 6 is 0, the grid is dp_151 high and shows up to 4 programs;
        // otherwise, including when there are no programs, it is dp_238 high with up to 7. With 9
        // programs that gives 4 or 7 items.
        if (program != null && program.getInt(6) == 0) {
            param.height = this.activity.getResources().getDimensionPixelOffset(R.dimen.dp_151);
            adapter = new ProgramAdapter(context, handler, limitItems(channel.programs, 4), index, channelId);
        } else {
            param.height = this.activity.getResources().getDimensionPixelOffset(R.dimen.dp_238);
            adapter = new ProgramAdapter(context, handler, limitItems(channel.programs, 7), index, channelId);
        }
        adapter.listener = this;
        contentGrid.setAdapter(adapter);
        view.setOnFocusChangeListener(this);
    }

    /**
     * Programs with a null or empty title are ignored. Otherwise the detail layout is shown and
     * the detail text comes from column 4.
     */
    public void bindProgram(ProgramRow program) {
        if (TextUtils.isEmpty(program.getTitle())) {
            return;
        }
        ViewUtils.showView(detailLayout);
        if (titleView != null) {
            titleView.setText(program.getTitle());
        }
        if (detailView != null) {
            detailView.setText(program.getString(4));
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The null check covers a grid with no child views yet, in which case focus stays on the
        // row view.
        if (hasFocus && contentGrid.getChildAt(0) != null) {
            // default focus on first program
            ViewUtils.requestFocus(contentGrid.getChildAt(0));
        }
    }

    /**
     * Returns a new list of the first count items only when origins is longer. Otherwise it
     * returns origins itself, or an empty list when origins is null. For example, 9 programs with count 4 give a new list holding items 0
     * to 3, while 3 programs return the same list.
     */
    public List<ProgramRow> limitItems(List<ProgramRow> origins, int count) {
        if (origins == null) {
            return new ArrayList<>();
        }
        if (origins.size() > count) {
            List<ProgramRow> items = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                items.add(origins.get(i));
            }
            return items;
        } else {
            return origins;
        }
    }

}
