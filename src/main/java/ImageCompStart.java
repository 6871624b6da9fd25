import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Iterator;

/**
 * Stands in for the applet host (browser or applet viewer), which no longer runs on Java 17: it
 * hands ImageComp a stub whose code base is where the classes were loaded from, so that
 * "images/..." is found next to them, and shows the applet in a Frame. The context members that
 * ImageComp never calls do nothing.
 */
public class ImageCompStart implements AppletStub, AppletContext {

  URL base;

  ImageCompStart() {
    try {
      base = new URL(ImageComp.class.getResource("ImageComp.class"), ".");
    } catch (MalformedURLException e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * Creates the applet with this host's stub, then calls init() and start() as a host does.
   */
  static ImageComp host() {
    ImageComp applet = new ImageComp();
    applet.setStub(new ImageCompStart());
    applet.init();
    applet.start();
    return applet;
  }

  public static void main(String[] args) {
    Frame f = new Frame("ImageComp");
    ImageComp applet = host();
    // The size an applet tag would give: room for the widest settings panel, the XCCC one.
    applet.setPreferredSize(new Dimension(820, 400));
    f.add(applet);
    f.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        System.exit(0);
      }
    });
    f.pack();
    f.setVisible(true);
  }

  public boolean isActive() { return true; }
  public URL getDocumentBase() { return base; }
  public URL getCodeBase() { return base; }
  public String getParameter(String name) { return null; }
  public AppletContext getAppletContext() { return this; }
  public void appletResize(int width, int height) {}

  public Image getImage(URL url) { return Toolkit.getDefaultToolkit().getImage(url); }
  public AudioClip getAudioClip(URL url) { return null; }
  public Applet getApplet(String name) { return null; }
  public Enumeration<Applet> getApplets() { return null; }
  public void showDocument(URL url) {}
  public void showDocument(URL url, String target) {}
  public void showStatus(String status) {}
  public void setStream(String key, InputStream stream) {}
  public InputStream getStream(String key) { return null; }
  public Iterator<String> getStreamKeys() { return null; }
}
