/*
 * Compresses an image block by block, so that each block keeps only two colours. The constructor
 * grabs the image into the flat array pix and the row-major grid pixels, and then rewrites every
 * whole blo_h by blo_b block in the grid. Next it copies the grid back into pix and builds the
 * image compressed from it. Each pixel is grouped by whether its luminance is at most the block
 * mean and then takes its group's average RGB. summa adds a cost for each block.
 */
import java.awt.Component;
import java.awt.Image;
import java.awt.image.ImageProducer;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;

/**
 * Extends Component to use its createImage in fourth.
 */
public class CCCAlgo extends Component {

    Image bild, compressed;
    int hoehe, breite, blo_h, blo_b, pix[];
    int pixels[][];
    /**
     * Begins at 0; each processed block adds blo_h * blo_b + 16.
     */
    int summa;

    /**
     * bh and bb must be at least 1, because second takes the remainder by them, and h and br must
     * match the image size.
     */
    CCCAlgo(Image b, int h, int br, int bh, int bb) {
        bild = b;
        hoehe = h;
        breite = br;
        blo_h = bh;
        blo_b = bb;
        // Each step relies on the one before it: second needs the grid from first, and fourth
        // needs the array that third refills.
        first();
        second();
        third();
        fourth();
    }

    void first() {
        pix = new int[hoehe * breite];
        PixelGrabber grabber = new PixelGrabber(bild, 0, 0, breite, hoehe, pix, 0, breite);
        boolean grabbed = false;
        try {
            // Asks for the rectangle from (0, 0) with scan width breite, giving row-major ARGB
            // ints in pix.
            grabbed = grabber.grabPixels();
        } catch (InterruptedException e) {
        }
        pixels = new int[hoehe][breite];
        // A failed or interrupted grab leaves the grid all 0, which shows as transparent black.
        if (grabbed) {
            int n = 0;
            for (int y = 0; y < hoehe; y++) {
                for (int x = 0; x < breite; x++) {
                    pixels[y][x] = pix[n];
                    n++;
                }
            }
        }
    }

    void second() {
        // Only whole blocks are visited. With breite 10 and blo_b 4, x takes 0 and 4, so columns 8
        // and 9 stay as grabbed.
        for (int y = 0;y < hoehe - hoehe % blo_h;y = y + blo_h) {
            for (int x = 0;x < breite - breite % blo_b;x = x + blo_b) {
                int mb = 0;
                double mittelwert = 0;
                int anzahl_B = 0;
                int anzahl_A = 0;
                int summe_A_R = 0;
                int summe_B_R = 0;
                int summe_A_G = 0;
                int summe_B_G = 0;
                int summe_A_B = 0;
                int summe_B_B = 0;
                int summe_A_R_M = 0;
                int summe_B_R_M = 0;
                int summe_A_G_M = 0;
                int summe_B_G_M = 0;
                int summe_A_B_M = 0;
                int summe_B_B_M = 0;

                // Helligkeitssumme des Blocks
                int j;
                // The loop counters step x and y back when each pass ends: i finishes at blo_b + 1
                // and j at blo_h + 1, so every pass starts at the same block corner.
                for (j = 1;j <= blo_h;j = j + 1) {
                    int i;
                    for (i = 1;i <= blo_b;i = i + 1) {
                        // Truncated weighted luminance; for example, pure red 255 gives (int) 76.5
                        // = 76.
                        mb = mb + (int)(0.3 * ((pixels[y][x] & 0xff0000) >>> 16) + 0.59 * ((pixels[y][x] & 0xff00) >>> 8) + 0.11 * (pixels[y][x] & 0xff));
                        x = x + 1;
                    }
                    x = x - (i - 1);
                    y = y + 1;
                }
                y = y - (j - 1);
                // The mean stays a double, so a pixel of luminance 25 joins group A when the mean
                // is 25.0 and group B when it is 24.75.
                mittelwert = (double) mb / (blo_h * blo_b);
                // Farbsummen der dunklen (A) und hellen (B) Pixel
                int j1;
                for (j1 = 1;j1 <= blo_h;j1 = j1 + 1) {
                    int i1;
                    for (i1 = 1;i1 <= blo_b;i1 = i1 + 1) {
                        // Uses the same formula and truncation as the sum, so the grouping agrees
                        // with the mean.
                        if ((int)(0.3 * ((pixels[y][x] & 0xff0000) >>> 16) + 0.59 * ((pixels[y][x] & 0xff00) >>> 8) + 0.11 * (pixels[y][x] & 0xff)) <= mittelwert) {
                            // anzahl_A is never 0, since the minimum luminance cannot exceed the
                            // mean.
                            anzahl_A = anzahl_A + 1;
                            summe_A_R = summe_A_R + ((pixels[y][x] & 0xff0000) >>> 16);
                            summe_A_G = summe_A_G + ((pixels[y][x] & 0xff00) >>> 8);
                            summe_A_B = summe_A_B + (pixels[y][x] & 0xff);
                        } else {
                            anzahl_B = anzahl_B + 1;
                            summe_B_R = summe_B_R + ((pixels[y][x] & 0xff0000) >>> 16);
                            summe_B_G = summe_B_G + ((pixels[y][x] & 0xff00) >>> 8);
                            summe_B_B = summe_B_B + (pixels[y][x] & 0xff);
                        }
                        x = x + 1;
                    }
                    x = x - (i1 - 1);
                    y = y + 1;
                }
                y = y - (j1 - 1);

                // Integer means from 0 to 255; for example, reds 100 and 101 give 100.
                summe_A_R_M = (int)((double) summe_A_R / anzahl_A);
                summe_A_G_M = (int)((double) summe_A_G / anzahl_A);
                summe_A_B_M = (int)((double) summe_A_B / anzahl_A);

                // A flat block leaves anzahl_B at 0. 0.0 / 0 gives NaN, cast to 0, and no pixel
                // uses these means.
                summe_B_R_M = (int)((double) summe_B_R / anzahl_B);
                summe_B_G_M = (int)((double) summe_B_G / anzahl_B);
                summe_B_B_M = (int)((double) summe_B_B / anzahl_B);

                int j2;
                for (j2 = 1;j2 <= blo_h;j2 = j2 + 1) {
                    int i2;
                    for (i2 = 1;i2 <= blo_b;i2 = i2 + 1) {
                        // The test still reads the original colour, because this pixel has not yet
                        // been written.
                        if ((int)(0.3 * ((pixels[y][x] & 0xff0000) >>> 16) + 0.59 * ((pixels[y][x] & 0xff00) >>> 8) + 0.11 * (pixels[y][x] & 0xff)) <= mittelwert) {
                            // Keeps alpha and puts in the group A means.
                            pixels[y][x] = (pixels[y][x] & (0xff000000)) | (summe_A_R_M << 16) | (summe_A_G_M << 8) | summe_A_B_M;
                        } else {
                            pixels[y][x] = (pixels[y][x] & (0xff000000)) | (summe_B_R_M << 16) | (summe_B_G_M << 8) | summe_B_B_M;
                        }
                        x = x + 1;
                    }
                    x = x - (i2 - 1);
                    y = y + 1;
                }
                y = y - (j2 - 1);
                // Counted once for each block that second rewrites.
                summa = summa + blo_h * blo_b + 16;
            }
        }
    }

    void third() {
        int n = 0;
        // Flattens the grid into pix in the same order that first read it.
        for (int y = 0; y < hoehe; y++) {
            for (int x = 0; x < breite; x++) {
                pix[n] = pixels[y][x];
                n++;
            }
        }
    }

    void fourth() {
        // Offset 0 and scan width breite fit the layout that third produced.
        ImageProducer producer = new MemoryImageSource(breite, hoehe, pix, 0,breite);
        compressed = createImage(producer);
    }
}
