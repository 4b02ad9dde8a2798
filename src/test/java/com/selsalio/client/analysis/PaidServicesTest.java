package com.selsalio.client.analysis;

import static com.selsalio.client.analysis.AnalysisHost.dialog;
import static com.selsalio.client.analysis.AnalysisHost.dump;
import static com.selsalio.client.analysis.AnalysisHost.next;
import static com.selsalio.client.analysis.AnalysisHost.open3D;
import static com.selsalio.client.analysis.AnalysisHost.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.selsalio.client.AppHost;
import com.selsalio.client.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.server.StandInServer;

/** The paid services from the 3D home's 我的数据分析 (logged in): purchases stay unpaid, the balance, records and invitations. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PaidServicesTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    /** The 3D home → 我的数据分析, logged in. */
    private static Activity mine() throws Exception {
        Activity home = open3D(true);
        home.findViewById(R.id.btnright).performClick();
        return next(home);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String clipboard() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return cm.getText().toString();
    }

    /** P8: the fund details list the account's movements with the balance after each. */
    @Test
    public void fundDetails() throws Exception {
        Activity mine = mine();
        mine.findViewById(R.id.tv_zjmx).performClick();
        Activity details = next(mine);
        View list = details.findViewById(R.id.list2);
        assertNotNull(dump(list), AppHost.findText(list, "邀请好友奖励"));
        assertNotNull(AppHost.findText(list, "+5.00元"));
        assertNotNull(AppHost.findText(list, "快3预警命中奖励"));
        assertNotNull(AppHost.findText(list, "+15.00元"));
        assertNotNull(AppHost.findText(list, "20.00元"));

        mine.findViewById(R.id.tv_txjl).performClick();
        Activity withdrawals = next(mine);
        assertEquals("提现记录", text(withdrawals, R.id.tvtitle));
        assertNotNull(dump(withdrawals.getWindow().getDecorView()), AppHost.findText(withdrawals.findViewById(R.id.list2), "暂无"));
    }

    /** P11: the invitation code to copy, and the QR dialog holding the invitation link with the code. */
    @Test
    public void invitationCodeAndQrCode() throws Exception {
        Activity mine = mine();
        String code = text(mine, R.id.tv_tuiguangma);
        assertTrue(code, code.length() > 0);
        mine.findViewById(R.id.Btn_fuzhi).performClick();
        assertEquals(code, clipboard());

        mine.findViewById(R.id.tv_erweima).performClick();
        AppHost.run(300);
        View dialog = dialog();
        assertNotNull(AppHost.findText(dialog, "我的推广码"));
        assertNotNull(dump(dialog), AppHost.findText(dialog, code));
        String link = decode(qrImage(dialog));
        assertTrue(link, link.endsWith("invitatCode=" + code));
        AppHost.findText(dialog, "复制").performClick();
        AppHost.run(300);
        assertEquals(code, clipboard());
        assertEquals("已复制", toast());
    }

    private static Bitmap qrImage(View root) {
        if (root instanceof ImageView && ((ImageView) root).getDrawable() instanceof BitmapDrawable) {
            return ((BitmapDrawable) ((ImageView) root).getDrawable()).getBitmap();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                Bitmap b = qrImage(((ViewGroup) root).getChildAt(i));
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    private static String decode(Bitmap bitmap) throws Exception {
        assertNotNull("no QR image", bitmap);
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }
}
