/*
 * Runs one day-history scenario from start to end in a single test. It logs in, adds a device and
 * plants three readings: one yesterday and two within the last two minutes. It opens today's page
 * from the home row and checks the counts, pie legend, graph selection and list rows. It then lets
 * the page pick up a fourth reading on its own and uses the calendar popup to move to yesterday.
 * All steps share one activity, and each relies on the state left by the one before, so their
 * order matters.
 */
package com.norribex.temconnect.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.cem.cemview.linechart.CEMLineChart;
import com.norribex.temconnect.Host;
import com.norribex.temconnect.R;
import com.norribex.temconnect.StubCloud;
import com.norribex.temconnect.activity.DataListActivity;
import com.norribex.temconnect.activity.HomeActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * J13: a day's history: counts and pie, graph, list, today's polling, the calendar. Texts are
 * measured as drawn (native graphics), so that a legend with no room wraps.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HistoryViewsTest {

    @Test
    public void todayShowsGraphListPollingAndCalendarLoadsAnotherDay() throws Exception {
        StubCloud.await();
        HomeActivity home = Host.loginBySms(StubCloud.newPhone());
        String iot = Host.addDevice("W" + StubCloud.newPhone(), "诊室", "8816");
        long now = StubCloud.todayNow();
        // One day back in milliseconds: 24 × 3,600,000 = 86,400,000.
        long yesterday = now - 24 * 3600_000L;
        StubCloud.deviceReading(iot, yesterday, 36.6f);
        // Only these two readings fall on today, so today's page expects a count of 2 and
        // yesterday's page a count of 1. The legend later reads 1 normal (36.8) and 1 abnormal
        // (38.1).
        StubCloud.deviceReading(iot, now - 120_000, 36.8f);
        StubCloud.deviceReading(iot, now - 60_000, 38.1f);
        Host.pullToRefresh(home);
        // Waits until the first home row exists and its count ends in 2, meaning the refresh has
        // seen both of today's readings.
        StubCloud.waitFor(() -> Host.row(home, 0) != null && Host.text(Host.row(home, 0), R.id.test_num).endsWith("2"));
        Host.row(home, 0).performClick();
        Activity day = Host.next();
        assertTrue(day instanceof DataListActivity);

        // The page fills in asynchronously, so the count is awaited before the other fields are
        // read.
        StubCloud.waitFor(() -> Host.text(day, R.id.test_num).equals("测量次数2"));
        // The highest of today's two readings is 38.1; yesterday's 36.6 is not counted.
        assertEquals("最高体温38.1℃", Host.text(day, R.id.max_tem));
        List<String> legend = Host.texts(day.findViewById(R.id.pie_chat1));
        assertTrue(legend.toString(), legend.contains("正常: 1") && legend.contains("异常: 1"));
        // Gives layout 100 ms so the legend text has been measured before its line count is read;
        // a second line would mean the text had too little width.
        Host.settle(100);
        assertEquals("a legend text on one line", 1, ((TextView) ((ViewGroup) day.findViewById(R.id.legend_layout)).getChildAt(1)).getLineCount());

        CEMLineChart chart = day.findViewById(R.id.cem_line_chart);
        View lineChart = chart.getLineChart();
        // The first data set holds only today's two points, not yesterday's.
        assertEquals(2, chart.getLineChart().getLineData().getDataSets().get(0).getEntries().size());
        long t = SystemClock.uptimeMillis();
        // A tap is a down followed by an up 50 ms later at x=1, y=50. Being at the far left, it
        // selects the earliest point, the 36.8 reading from two minutes ago.
        lineChart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 50, 0));
        lineChart.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 50, 0));
        assertEquals("36.8", Host.text(day, R.id.select_tem));
        assertEquals(day.getString(R.string.normal), Host.text(day, R.id.tem_status));
        // The page has a second view with the id select_date, in base_top. So the graph's field is
        // searched under the chart's parent.
        View graph = (View) chart.getParent();
        // The selected point's time is expected in yyyy/MM/dd HH:mm:ss, here now minus 120,000 ms.
        assertEquals(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(now - 120_000)), Host.text(graph, R.id.select_date));

        Host.click(day, R.id.radio_list);
        RecyclerView list = day.findViewById(R.id.recycler);
        // The RecyclerView needs a layout pass before findViewHolderForAdapterPosition returns a
        // holder.
        Host.settle(100);
        assertEquals(2, list.getAdapter().getItemCount());
        // Position 1 holds 38.1, the later reading, so the list runs from oldest to newest.
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("38.1℃", Host.text(second, R.id.tv_tem));
        assertEquals(day.getString(R.string.unnormal321), Host.text(second, R.id.tv_state));

        // This reading is added with no refresh requested; the page must fetch it itself within
        // the 4000 ms allowed, raising the count to 3.
        StubCloud.deviceReading(iot, now, 36.5f);
        Host.settle(4000);
        StubCloud.waitFor(() -> Host.text(day, R.id.test_num).equals("测量次数3"));

        // The date in the top bar opens the calendar, which Robolectric's shadow of the
        // application reports as its latest PopupWindow.
        day.findViewById(R.id.base_top).findViewById(R.id.select_date).performClick();
        PopupWindow calendar = shadowOf(Host.app()).getLatestPopupWindow();
        assertTrue(calendar.isShowing());
        dayCell(calendar, new Date(yesterday)).performClick();
        // Picking yesterday reloads the page for that day, which holds only the 36.6 reading.
        StubCloud.waitFor(() -> Host.text(day, R.id.test_num).equals("测量次数1"));
        // the days with data of the picked day's month are marked
        StubCloud.waitFor(() -> dayCell(calendar, new Date(yesterday)).getBackground() != null);
        assertEquals("最高体温36.6℃", Host.text(day, R.id.max_tem));
        // Afterwards the top bar shows the picked day as yyyy-MM-dd.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(yesterday)), Host.text(day.findViewById(R.id.base_top), R.id.select_date));
    }

    /** The calendar's cell for a day (after the week-day titles), turning back to its month first when another is shown. */
    private static TextView dayCell(PopupWindow calendar, Date date) {
        // The popup content's first child is the month header. Its child 0 steps the month back,
        // and its child 1 shows the month as yyyy-MM.
        ViewGroup header = (ViewGroup) ((ViewGroup) calendar.getContentView()).getChildAt(0);
        // A single step back is enough here, because yesterday lies in the shown month or the one
        // before it.
        if (!((TextView) header.getChildAt(1)).getText().toString().equals(new SimpleDateFormat("yyyy-MM").format(date))) {
            header.getChildAt(0).performClick();
        }
        ViewGroup grid = (ViewGroup) ((ViewGroup) calendar.getContentView()).getChildAt(1);
        String dayOfMonth = new SimpleDateFormat("d").format(date);
        // Starts at index 7 to skip the seven week-day titles. The format "d" gives the day with
        // no leading zero, e.g. 5 rather than 05, to match the cell text.
        for (int i = 7; i < grid.getChildCount(); i++) {
            TextView cell = (TextView) grid.getChildAt(i);
            if (cell.getText().toString().equals(dayOfMonth)) {
                return cell;
            }
        }
        // The test fails if no cell carries that day number.
        throw new AssertionError("no cell " + dayOfMonth);
    }
}
