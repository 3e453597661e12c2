/*
 * Keeps the applet and its code base in static fields so image paths can be resolved from
 * anywhere; setup must run before exists or load, which resolve paths against codeBase.
 */
package aa;

import java.applet.Applet;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.io.InputStream;
import java.net.URL;

/**
 * Where the shop's images are found, relative to the applet's code base.
 */
public class Images {

    static Applet applet;
    static URL codeBase;
    static String path;

    public static void setup(final Applet a, final String imagePath) {
        applet = a;
        codeBase = a.getCodeBase();
        path = imagePath;
    }

    public static String pathOf(final String key) {
        return path + key;
    }

    /**
     * Probes by opening and closing a stream; any failure, including a bad URL, counts as absent.
     */
    public static boolean exists(final String imagePath) {
        try {
            final InputStream in = new URL(codeBase, imagePath).openStream();
            in.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Without wait the image loads in the background; with wait, a MediaTracker on the applet
     * blocks until it has loaded. Any exception, an interrupted wait among them, gives null.
     */
    public static Image load(final String imagePath, final boolean wait) {
        try {
            final Image image = Toolkit.getDefaultToolkit().getImage(new URL(codeBase, imagePath));
            if (wait) {
                final MediaTracker tracker = new MediaTracker(applet);
                tracker.addImage(image, 0);
                tracker.waitForID(0);
            }
            return image;
        } catch (Exception e) {
            return null;
        }
    }
}
