package com.selsalio.client;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.server.StandInServer;

/**
 * The start: the stand-in server and the app from its launcher, past the splash and the first-run guide;
 * prints the screen's view tree and saves target/screen.png. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @BeforeClass
    public static void server() throws Exception {
        // startServer has to run before the app is created, because it sets the system property
        // the app takes its hosts from.
        System.out.println("stand-in server at " + AppHost.startServer());
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void start() throws Exception {
        Activity main = AppHost.launch();
        AppHost.run(4000);
        // passGuide returns false without a guide, so the run goes on either way.
        AppHost.passGuide(main);
        AppHost.run(6000);
        View root = main.getWindow().getDecorView();
        StringBuilder tree = new StringBuilder();
        AppHost.dump(root, "", tree);
        System.out.println(tree);
        // The decor view has its size from the w360dp-h640dp-xhdpi qualifiers; createBitmap throws
        // on a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        // mkdirs creates target when the run starts from a clean tree.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }
}
