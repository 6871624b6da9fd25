/*
 * Reduces an image by block truncation coding through four steps that the constructor runs in a
 * fixed order, each step handing its result to the next through shared fields. first reads the
 * image into the flat ARGB array pix and copies it into the row-major grid pixels. second rewrites
 * each whole blo_h by blo_b block of pixels so that every pixel takes one of two colours, the
 * means of its darker or brighter group. third copies the grid back into pix, and fourth wraps pix
 * in a new image stored in compressed, while summa counts a cost for each block that second
 * processes.
 */
import java.awt.Component;
import java.awt.Image;
import java.awt.image.ImageProducer;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;

/**
 * Extends Component so that the inherited createImage can build the result image from a producer.
 */
public class BTCAlgo extends Component {

    Image bild, compressed;
    /**
     * pix holds hoehe * breite ints row after row; first fills it from the image and third reuses
     * it for the output.
     */
    int hoehe, breite, blo_h, blo_b, pix[];
    int pixels[][];
    /**
     * Starts at 0 and grows by blo_h * blo_b + 16 for each processed block; edge pixels that do
     * not fill a whole block add nothing.
     */
    int summa;

    /**
     * h and br must be the image's real height and width, and bh and bb must be at least 1,
     * because second takes the remainder by them.
     */
    BTCAlgo(Image b, int h, int br, int bh, int bb) { // Konstruktor
        bild = b;
        hoehe = h;
        breite = br;
        blo_h = bh;
        blo_b = bb;
        // The order matters: second works on the grid that first fills, and fourth reads the array
        // that third writes.
        first();
        second();
        third();
        fourth();
    }

    void first() {
        pix = new int[hoehe * breite];    // Bilddatenfeld
        // The scan width is breite, so pixel (x, y) lands at pix[y * breite + x] in the default
        // ARGB form.
        PixelGrabber grabber = new PixelGrabber(bild, 0, 0, breite,hoehe, pix, 0, breite);
        boolean grabbed = false;
        try {
            grabbed = grabber.grabPixels();
        } catch (InterruptedException e) {
        }
        pixels = new int[hoehe][breite];    // organisiere die Daten zeilenweise 
        // If the grab fails or is interrupted, pixels stays all 0, so the result is fully
        // transparent black.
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

    void second() {    // Originalbild wird blockweise komprimiert
        // The bounds round the size down to whole blocks. For example, hoehe 30 with blo_h 4
        // visits y = 0 to 24, so rows 28 and 29 keep their pixels, and a block taller than the
        // image means no rows are visited.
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
                // x and y walk through the block and are then stepped back. After the inner loop i
                // is blo_b + 1, so subtracting i - 1 restores x, and j restores y in the same way,
                // which gives the outer loops the block's top-left corner again.
                for (j = 1;j <= blo_h;j = j + 1) {
                    int i;
                    for (i = 1;i <= blo_b;i = i + 1) {
                        // The luminance weights are 0.3, 0.59 and 0.11, truncated for each pixel;
                        // for example R 200, G 100, B 50 gives 60 + 59 + 5.5 = 124.5, which adds
                        // 124.
                        mb = mb + (int)(0.3 * ((pixels[y][x] & 0xff0000) >>> 16) + 0.59 * ((pixels[y][x] & 0xff00) >>> 8) + 0.11 * (pixels[y][x] & 0xff));
                        x = x + 1;
                    }
                    x = x - (i - 1);
                    y = y + 1;
                }
                y = y - (j - 1);
                // Example: a 2 by 2 block with luminances 10, 10, 30, 50 has mb 100 and a mean of
                // 25, so both pixels at 10 join group A and the other two join B.
                mittelwert = (double) mb / (blo_h * blo_b);
                // Farbsummen der dunklen (A) und hellen (B) Pixel
                int j1;
                for (j1 = 1;j1 <= blo_h;j1 = j1 + 1) {
                    int i1;
                    for (i1 = 1;i1 <= blo_b;i1 = i1 + 1) {
                        // The luminance is computed again in the same way, so each pixel is
                        // grouped by the same value that built the mean.
                        if ((int)(0.3 * ((pixels[y][x] & 0xff0000) >>> 16) + 0.59 * ((pixels[y][x] & 0xff00) >>> 8) + 0.11 * (pixels[y][x] & 0xff)) <= mittelwert) {
                            // The smallest luminance never exceeds the mean, so anzahl_A is at
                            // least 1.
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

                // The means are truncated toward zero and stay within 0 to 255, so each fits its
                // byte when shifted.
                summe_A_R_M = (int)((double) summe_A_R / anzahl_A);
                summe_A_G_M = (int)((double) summe_A_G / anzahl_A);
                summe_A_B_M = (int)((double) summe_A_B / anzahl_A);

                // If all pixels share one luminance, anzahl_B stays 0 and the B sums are 0. Then
                // 0.0 / 0 is NaN, which casts to 0, and these means are never written.
                summe_B_R_M = (int)((double) summe_B_R / anzahl_B);
                summe_B_G_M = (int)((double) summe_B_G / anzahl_B);
                summe_B_B_M = (int)((double) summe_B_B / anzahl_B);

                int j2;
                for (j2 = 1;j2 <= blo_h;j2 = j2 + 1) {
                    int i2;
                    for (i2 = 1;i2 <= blo_b;i2 = i2 + 1) {
                        // The group is decided from the pixel's original colour before that pixel
                        // is overwritten.
                        if ((int)(0.3 * ((pixels[y][x] & 0xff0000) >>> 16) + 0.59 * ((pixels[y][x] & 0xff00) >>> 8) + 0.11 * (pixels[y][x] & 0xff)) <= mittelwert) {
                            // The alpha byte is kept and only red, green and blue take the group's
                            // mean.
                            pixels[y][x] = (pixels[y][x] & (0xff000000)) | (summe_A_R_M << 16) | (summe_A_G_M << 8) | summe_A_B_M;    // Originalbild komprimieren
                        } else {
                            pixels[y][x] = (pixels[y][x] & (0xff000000)) | (summe_B_R_M << 16) | (summe_B_G_M << 8) | summe_B_B_M;    // s.O.
                        }
                        x = x + 1;
                    }
                    x = x - (i2 - 1);
                    y = y + 1;
                }
                y = y - (j2 - 1);
                summa = summa + blo_h * blo_b + 16;
            }
        }
    }


    void third() {
        int n = 0;
        // Restores the row order that first used, the layout fourth passes to MemoryImageSource.
        for (int y = 0; y < hoehe; y++) {
            for (int x = 0; x < breite; x++) {
                pix[n] = pixels[y][x];
                n++;
            }
        }
    }

    void fourth() {
        // Offset 0 and scan width breite match the way third filled pix.
        ImageProducer producer = new MemoryImageSource(breite, hoehe, pix, 0,breite);
        compressed = createImage(producer);
    }
}
