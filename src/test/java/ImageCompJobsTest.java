/*
 * Drives the hosted applet through its widgets and checks the size labels, lenses and settings
 * panels that result. Each test starts from a fresh applet made by ImageCompStart.host(), so no
 * state carries between tests. The helpers choose, slide and enter set a widget's value and then
 * dispatch the matching AWT event, because setting a value in code does not notify listeners. The
 * helpers picture and pixels turn ARGB int arrays into images and back, so pixels can be compared
 * exactly.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import java.awt.Choice;
import java.awt.Image;
import java.awt.Scrollbar;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;
import org.junit.Before;
import org.junit.Test;

/**
 * Drives the applet hosted as ImageCompStart hosts it, firing events at the listeners that the
 * code registers, as AWT delivers them.
 */
public class ImageCompJobsTest {

  ImageComp ic;

  /**
   * Runs before every test, so each test begins from the BTC defaults that
   * startShowsBtcWithSizesLensesAndPanel checks.
   */
  @Before
  public void start() {
    ic = ImageCompStart.host();
  }

  /**
   * Choice.select alone fires no ItemEvent, so the event carries the newly selected item to the
   * item listeners.
   */
  static void choose(Choice c, int index) {
    c.select(index);
    c.dispatchEvent(new ItemEvent(c, ItemEvent.ITEM_STATE_CHANGED, c.getSelectedItem(), ItemEvent.SELECTED));
  }

  /**
   * Sends a TRACK adjustment with the same value the bar now holds, as a drag of the thumb would.
   */
  static void slide(Scrollbar s, int value) {
    s.setValue(value);
    s.dispatchEvent(new AdjustmentEvent(s, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, AdjustmentEvent.TRACK, value));
  }

  /**
   * The ActionEvent stands in for pressing Enter, which is when the panels read a field.
   */
  static void enter(TextField t, String text) {
    t.setText(text);
    t.dispatchEvent(new ActionEvent(t, ActionEvent.ACTION_PERFORMED, text));
  }

  static Image picture(int w, int h, int[] pix) {
    return Toolkit.getDefaultToolkit().createImage(new MemoryImageSource(w, h, pix, 0, w));
  }

  /**
   * grabPixels blocks until the image has been produced, so the returned array is filled and in
   * row order with stride w.
   */
  static int[] pixels(Image img, int w, int h) throws InterruptedException {
    int[] pix = new int[w * h];
    new PixelGrabber(img, 0, 0, w, h, pix, 0, w).grabPixels();
    return pix;
  }

  @Test
  public void startShowsBtcWithSizesLensesAndPanel() {
    assertEquals("BTCI", ic.bilder.getSelectedItem());
    assertEquals("30000 Bytes", ic.store1.getText());
    // 7400 bytes is 37 x 50 blocks of 4x4 at 16 + 16 bits each, counted the same way as the later
    // byte comments.
    assertEquals("7400 Bytes", ic.store2.getText());
    assertEquals(100, ic.section1.prefSize.width);
    assertEquals(100, ic.section2.prefSize.height);
    // The settings container holds the active method panel as its first child.
    assertSame(ic.v.btc, ic.v.getComponent(0));
    assertSame(ic.v, ic.p4.getComponent(0));
  }

  @Test
  public void choosingAMethodRefillsListLoadsJpegAndSwapsPanel() {
    choose(ic.verfahren, 1);
    assertEquals("CCCI", ic.bilder.getSelectedItem());
    assertEquals("CCCIV", ic.bilder.getItem(3));
    assertEquals("90000 Bytes", ic.store1.getText());
    assertEquals("7400 Bytes", ic.store2.getText());
    assertSame(ic.v.ccc, ic.v.getComponent(0));
    assertSame(ic.v, ic.p4.getComponent(0));

    choose(ic.verfahren, 2);
    assertEquals("XCCCI", ic.bilder.getSelectedItem());
    assertEquals("90000 Bytes", ic.store1.getText());
    assertEquals("7400 Bytes", ic.store2.getText());
    assertSame(ic.v.xccc, ic.v.getComponent(0));
    // 160 is 4 x 4 x 10, the homogeneity constant for the default block size and first factor.
    assertEquals("160", ic.v.xccc.level.getText());
  }

  @Test
  public void choosingAPictureKeepsThePanelValues() {
    // This sets rows to 5 before the picture changes, so the new picture is still sized with 5x4
    // blocks.
    enter(ic.v.btc.zeile, "5");
    Picture before = ic.original;
    choose(ic.bilder, 2);
    assertNotSame(before, ic.original);
    // 30 x 50 blocks of 5x4 at 20 + 16 bits each.
    assertEquals("6750 Bytes", ic.store2.getText());
  }

  @Test
  public void pressAndDragMoveTheBoxAndBothLenses() throws InterruptedException {
    int[] pix = new int[200 * 150];
    // Red holds the column and green the row, so every pixel in the 200x150 picture differs and a
    // lens pixel reveals its source position.
    for (int i = 0; i < pix.length; i++) pix[i] = 0xff000000 | (i % 200) << 16 | (i / 200) << 8;
    ic.original = new Picture(picture(200, 150, pix), ic);
    int[] comp = pix.clone();
    // Setting blue tells the compressed lens apart from the original one.
    for (int i = 0; i < comp.length; i++) comp[i] |= 0x80;
    ic.compBild = new Picture2(picture(200, 150, comp));

    ic.original.dispatchEvent(new MouseEvent(ic.original, MouseEvent.MOUSE_PRESSED, 0, 0, 30, 40, 1, false));
    assertEquals(30, ic.original.x);
    assertEquals(40, ic.original.y);
    int[] lens1 = pixels(ic.section1.bild, 100, 100);
    int[] lens2 = pixels(ic.section2.bild, 100, 100);
    assertEquals(pix[40 * 200 + 30], lens1[0]);
    // The lens's last pixel comes from (39, 49), nine past the press point on each axis.
    assertEquals(pix[49 * 200 + 39], lens1[99 * 100 + 99]);
    assertEquals(comp[49 * 200 + 39], lens2[99 * 100 + 99]);

    // A drag moves both lenses without a new press.
    ic.original.dispatchEvent(new MouseEvent(ic.original, MouseEvent.MOUSE_DRAGGED, 0, 0, 120, 7, 1, false));
    assertEquals(pix[7 * 200 + 120], pixels(ic.section1.bild, 100, 100)[0]);
    assertEquals(comp[7 * 200 + 120], pixels(ic.section2.bild, 100, 100)[0]);
  }

  @Test
  public void btcBlockSizeFromBarAndField() {
    // Moving the bar also writes its value into the matching field.
    slide(ic.v.btc.n, 5);
    assertEquals("5", ic.v.btc.zeile.getText());
    assertEquals("6750 Bytes", ic.store2.getText());
    enter(ic.v.btc.spalte, "8");
    assertEquals(8, ic.v.btc.m.getValue());
    // 30 x 25 blocks of 5x8 at 40 + 16 bits each.
    assertEquals("5250 Bytes", ic.store2.getText());
    // 50 is the largest accepted value, and the field drives the bar just as the bar drives the
    // field.
    enter(ic.v.btc.zeile, "50");
    assertEquals(50, ic.v.btc.n.getValue());
    // 3 x 25 blocks of 50x8 at 400 + 16 bits each.
    assertEquals("3900 Bytes", ic.store2.getText());
  }

  @Test
  public void cccBlockSizeFromBarAndField() {
    choose(ic.verfahren, 1);
    slide(ic.v.ccc.m, 8);
    assertEquals("8", ic.v.ccc.spalte.getText());
    // 37 x 25 blocks of 4x8 at 32 + 16 bits each.
    assertEquals("5550 Bytes", ic.store2.getText());
    enter(ic.v.ccc.zeile, "50");
    assertEquals(50, ic.v.ccc.n.getValue());
    assertEquals("3900 Bytes", ic.store2.getText());
  }

  @Test
  public void xcccHomogeneityConstantIsNTimesMTimesFactorAndUsed() {
    choose(ic.verfahren, 2);
    // Every 8x8 block holds grays 0, 20, 200 and 220: its summed distance to the two means is
    // 64 * 17 = 1088, between 8*8*10 and 8*8*18.
    int[] pix = new int[200 * 150];
    int[] gray = {0, 20, 200, 220};
    for (int i = 0; i < pix.length; i++) pix[i] = 0xff000000 | gray[i % 4] * 0x010101;
    ic.original = new Picture(picture(200, 150, pix), ic);

    // Both fields are set, so the constant becomes 8 x 8 x 10 = 640.
    enter(ic.v.xccc.zeile, "8");
    enter(ic.v.xccc.spalte, "8");
    assertEquals("640", ic.v.xccc.level.getText());
    // Split: 18 x 25 blocks, each as four 4x4 blocks of 32 bits.
    assertEquals("7200 Bytes", ic.store2.getText());
    // Factor choice 4 gives 8 x 8 x 18 = 1152, which is above the block's 1088, so blocks are no
    // longer split.
    choose(ic.v.xccc.choose, 4);
    assertEquals("1152", ic.v.xccc.level.getText());
    // Kept: 18 x 25 blocks of 64 + 16 bits.
    assertEquals("4500 Bytes", ic.store2.getText());

    enter(ic.v.xccc.zeile, "16");
    // With 16 rows and 50 columns at factor 18, the constant is 16 x 50 x 18 = 14400.
    slide(ic.v.xccc.m, 50);
    assertEquals("50", ic.v.xccc.spalte.getText());
    assertEquals("14400", ic.v.xccc.level.getText());
  }

  @Test
  public void fieldOutsideOneToFiftyOrNotANumberGoesBackToItsBar() {
    // The same rule is checked on all three method panels, with each panel's own fields.
    for (int method = 0; method < 3; method++) {
      choose(ic.verfahren, method);
      Object pan = ic.v.getComponent(0);
      TextField zeile = pan instanceof BTCPan ? ic.v.btc.zeile : pan instanceof CCCPan ? ic.v.ccc.zeile : ic.v.xccc.zeile;
      TextField spalte = pan instanceof BTCPan ? ic.v.btc.spalte : pan instanceof CCCPan ? ic.v.ccc.spalte : ic.v.xccc.spalte;
      // Only the second field's Enter is dispatched, yet the first field is also reset to its bar
      // value of 4.
      zeile.setText("abc");
      enter(spalte, "51");
      assertEquals("4", zeile.getText());
      assertEquals("4", spalte.getText());
      zeile.setText("0");
      enter(spalte, "");
      assertEquals("4", zeile.getText());
      assertEquals("4", spalte.getText());
      // Rejected input leaves the block size at 4x4, so the size label keeps its default.
      assertEquals("7400 Bytes", ic.store2.getText());
    }
  }
}
