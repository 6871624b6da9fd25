import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The block rules under the three methods, on pictures made here.
 */
public class CompressionRulesTest {

  @Test
  public void btcAndCccTurnWholeBlocksIntoDarkAndBrightMeansAndKeepTheRim() throws InterruptedException {
    // 5 rows by 6 columns with 2x4 blocks: rows 0 to 3 and columns 0 to 3 form two whole blocks.
    int[] pix = new int[5 * 6];
    for (int i = 0; i < pix.length; i++) pix[i] = 0xff000000 | i * 0x050403;
    int[] dark = {0xff102030, 0xff302010}, bright = {0xfff0e0d0, 0xffd0e0f0};
    for (int y = 0; y < 4; y++)
      for (int x = 0; x < 4; x++)
        pix[y * 6 + x] = x < 2 ? dark[(x + y) % 2] : bright[(x + y) % 2];
    for (int method = 0; method < 2; method++) {
      int[] out;
      int summa;
      if (method == 0) {
        BTCAlgo a = new BTCAlgo(ImageCompJobsTest.picture(6, 5, pix), 5, 6, 2, 4);
        out = ImageCompJobsTest.pixels(a.compressed, 6, 5); summa = a.summa;
      } else {
        CCCAlgo a = new CCCAlgo(ImageCompJobsTest.picture(6, 5, pix), 5, 6, 2, 4);
        out = ImageCompJobsTest.pixels(a.compressed, 6, 5); summa = a.summa;
      }
      assertEquals(2 * (2 * 4 + 16), summa);
      for (int y = 0; y < 5; y++)
        for (int x = 0; x < 6; x++) {
          int want = y == 4 || x > 3 ? pix[y * 6 + x] : x < 2 ? 0xff202020 : 0xffe0e0e0;
          assertEquals("method " + method + " at " + x + "," + y, want, out[y * 6 + x]);
        }
    }
  }

  static int[] quarters() {
    // 8x8: the top-left and bottom-right 4x4 quarters hold grays 0 and 20, the others 200 and
    // 220, so each quarter alone is exact with its two means while the whole block strays by
    // 64 * 17 = 1088.
    int[] pix = new int[64];
    for (int i = 0; i < 64; i++) {
      int x = i % 8, y = i / 8;
      pix[i] = 0xff000000 | (((x / 4 + y / 4) % 2) * 200 + (x % 2) * 20) * 0x010101;
    }
    return pix;
  }

  @Test
  public void xcccReplacesSmallBlocksAlwaysAndSplitsOnlyInhomogeneousLargeOnes() throws InterruptedException {
    int[] pix = quarters();
    // A block under 8 is replaced even at limit 0: the 4x8 top half gets means 10 and 210.
    XCCCAlgo small = new XCCCAlgo(ImageCompJobsTest.picture(8, 8, pix), 8, 8, 4, 8, 0);
    assertEquals(2 * (4 * 8 + 16), small.summa);
    assertEquals(0xff0a0a0a, ImageCompJobsTest.pixels(small.compressed, 8, 8)[1]);

    // Homogeneous enough: kept as one 8x8 block.
    XCCCAlgo kept = new XCCCAlgo(ImageCompJobsTest.picture(8, 8, pix), 8, 8, 8, 8, 1089);
    assertEquals(8 * 8 + 16, kept.summa);
    assertEquals(0xff0a0a0a, ImageCompJobsTest.pixels(kept.compressed, 8, 8)[1]);

    // Inhomogeneous: Extension splits it into four 4x4 blocks, each exact.
    XCCCAlgo split = new XCCCAlgo(ImageCompJobsTest.picture(8, 8, pix), 8, 8, 8, 8, 1088);
    assertEquals(4 * (4 * 4 + 16), split.summa);
    assertEquals(0xff141414, ImageCompJobsTest.pixels(split.compressed, 8, 8)[1]);
  }
}
