package com.selsalio.client.analysis.sanD;

import static com.selsalio.client.AppHost.toast;
import static com.selsalio.client.analysis.AnalysisHost.dialog;
import static com.selsalio.client.analysis.AnalysisHost.dump;
import static com.selsalio.client.analysis.AnalysisHost.grid;
import static com.selsalio.client.analysis.AnalysisHost.next;
import static com.selsalio.client.analysis.AnalysisHost.open3D;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selsalio.client.AppHost;
import com.selsalio.client.R;
import com.selsalio.client.analysis.goumai.DS_SD_GouMaiFuWuActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.StandInServer;

/** 3D number groups (组号): built from the digits kept at each place, saved, published, listed and deleted. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SanDGroupTest {

    @BeforeClass
    public static void server() throws Exception {
        // Runs once before either test, so both tests work on the same server data until
        // stopServer runs after the last one.
        AppHost.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    /** Keeps only the given digits at 百位, 十位 and 个位 of the direct page, then builds the group. */
    private static void build(Activity set, String... places) throws Exception {
        // Clearing first matters because savedGroupsListedAndDeleted calls build twice on one
        // screen, and digits ticked for the first group would otherwise stay in the second.
        set.findViewById(R.id.btn_zh_qiu_clear).performClick();
        ViewGroup rows = set.findViewById(R.id.llqiu);
        for (int place = 0; place < places.length; place++) {
            for (char digit : places[place].toCharArray()) {
                // Row index is the place, so build(set, "12", "345", "6789") taps 1 and 2 in row
                // 0, 3 to 5 in row 1 and 6 to 9 in row 2; "" + digit turns the char into the
                // button's label.
                AppHost.findText(rows.getChildAt(place), "" + digit).performClick();
            }
        }
        set.findViewById(R.id.btn_build).performClick();
        // Lets the build finish before callers read tv_zhushu and et_jieguo.
        AppHost.run(500);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The 3D home's 组号 screen, logged in. */
    private static Activity groupScreen() throws Exception {
        Activity home = open3D(true);
        grid(home, "组号");
        return next(home);
    }

    /** An empty group refused; 2×3×4 digits give 24 numbers, saved; publishing asks to buy the service. */
    @Test
    public void buildSaveAndPublish() throws Exception {
        Activity set = groupScreen();
        set.findViewById(R.id.btn_baocun).performClick();
        // Nothing is ticked yet, so the group has 0 numbers, below the 20-200 range the message
        // names.
        assertEquals("直选大底必须为20-200注，请重新组号！", toast());

        // 2 × 3 × 4 = 24 numbers, inside the 20-200 range, so this group can be saved.
        build(set, "12", "345", "6789");
        assertEquals("共24注", text(set, R.id.tv_zhushu));
        // Trimming first keeps split(" ") from yielding an empty first or last element, so the
        // length is exactly 24.
        String numbers = text(set, R.id.et_jieguo).trim();
        assertEquals(numbers, 24, numbers.split(" ").length);
        // The first number takes the lowest digit of each place (1, 3, 6) and the last takes the
        // highest (2, 5, 9).
        assertEquals("136", numbers.split(" ")[0]);
        assertEquals("259", numbers.split(" ")[23]);
        set.findViewById(R.id.btn_baocun).performClick();
        AppHost.until(() -> dialog() != null && AppHost.findText(dialog(), "保存成功") != null);
        AppHost.findText(dialog(), "知道了").performClick();

        set.findViewById(R.id.btn_fabu).performClick();
        assertEquals(DS_SD_GouMaiFuWuActivity.class, next(set).getClass());
    }
    /** My saved groups: two listed with their numbers, one deleted (gone when the list comes again). */
    @Test
    public void savedGroupsListedAndDeleted() throws Exception {
        Activity home = open3D(true);
        grid(home, "组号");
        Activity set = next(home);
        String[] saved = new String[2];
        // Each group sits exactly at the lower limit: 1 × 4 × 5 = 20 and 1 × 5 × 4 = 20.
        String[][] groups = {{"9", "0123", "34567"}, {"0", "12345", "6789"}};
        for (int g = 0; g < 2; g++) {
            build(set, groups[g]);
            // The record list is searched for the numbers joined by commas, so the spaces of the
            // result field are replaced.
            saved[g] = text(set, R.id.et_jieguo).trim().replace(" ", ",");
            set.findViewById(R.id.btn_baocun).performClick();
            AppHost.until(() -> dialog() != null && AppHost.findText(dialog(), "保存成功") != null);
            AppHost.findText(dialog(), "知道了").performClick();
        }

        home.findViewById(R.id.btnright).performClick();
        Activity mine = next(home);
        // savedPage waits only for the first group, so the second is checked here on the same
        // page.
        View page = savedPage(mine, saved[0]);
        assertNotNull(AppHost.findText(page, saved[1]));

        // findViewById takes the first delete button on the page; the checks below expect that it
        // removes saved[1] and keeps saved[0].
        page.findViewById(R.id.btshanchu).performClick();
        AppHost.until(() -> dialog() != null && AppHost.findText(dialog(), "确定") != null);
        AppHost.findText(dialog(), "确定").performClick();
        AppHost.until(() -> "删除成功".equals(toast()) && AppHost.findText(page, saved[1]) == null);
        assertNotNull(dump(page), AppHost.findText(page, saved[0]));

        // A freshly opened records screen must also lack saved[1], so the deletion holds beyond
        // the page that was tapped.
        View again = savedPage(mine, saved[0]);
        assertNull(dump(again), AppHost.findText(again, saved[1]));
    }

    /** 我的 → 大底记录 → the saved tab's page, once it lists the group first. */
    private static View savedPage(Activity mine, String first) throws Exception {
        mine.findViewById(R.id.tv_sdddjl).performClick();
        Activity records = next(mine);
        ((ViewGroup) records.findViewById(R.id.rgtype)).findViewWithTag("1").performClick();
        ViewGroup pager = records.findViewById(R.id.vkjPager);
        // Child 1 of the pager is the saved tab's page; the wait covers both its creation and the
        // list loading up to the given group.
        AppHost.until(() -> pager.getChildCount() > 1 && AppHost.findText(pager.getChildAt(1), first) != null);
        return pager.getChildAt(1);
    }
}
