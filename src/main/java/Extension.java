/**
 * Compresses one rectangle of a shared pixel grid with block sizes that adapt to the content,
 * rewriting pixels in place. second splits the rectangle that starts at (line, column) into blo_h
 * by blo_b blocks and divides each block at its mean luminance into two groups, each with a mean
 * colour. It then sums the truncated RGB distances of the pixels to their group's mean. A block
 * with a side below 8, or with a sum below schwelle, is written with the two means; any other
 * block is passed to a new Extension covering only that block at half the block size.
 */
public class Extension {
    /**
     * The constructor stores the caller's array itself, so every nested Extension writes into the
     * same grid.
     */
    int pixels[][];
    int hoehe, breite, blo_h, blo_b;
    /**
     * Top-left corner of the region in grid coordinates; the region spans hoehe rows and breite
     * columns from there.
     */
    int line, column;
    Extension e;
    /**
     * Limit on a block's summed colour distance; a block of at least 8 by 8 that reaches it is
     * split.
     */
    int schwelle;
    /**
     * Starts at 0 and is filled only by second, so it is complete only after second returns.
     */
    int summa;

    /**
     * The caller must keep the region inside pix, since no bounds are checked.
     */
    Extension(int y, int x, int hoehe, int breite, int blo_h, int blo_b, int[][] pix, int schwelle) { // Konstruktor
        line = y;
        column = x;
        this.hoehe = hoehe;
        this.breite = breite;
        this.blo_h = blo_h;
        this.blo_b = blo_b;
        this.pixels = pix;
        this.schwelle = schwelle;
    }

    boolean second() {    // Originalbild wird blockweise komprimiert
        // These loop variables hide the fields line and column and start at the region's corner.
        // The bound rounds down to whole blocks, so hoehe 16 with blo_h 8 gives blocks at line and
        // line + 8.
        for (int line = this.line;line < this.line + hoehe - hoehe % blo_h;line = line + blo_h) {
            for (int column = this.column;column < this.column + breite - breite % blo_b;column = column + blo_b) {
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
                int summe_abstand = 0;
                Extension extension = null;


                int j;
                // line and column walk through the block and are stepped back by the loop
                // counters, so every pass starts and ends at the block's corner.
                for (j = 1;j <= blo_h;j = j + 1) {
                    int i;
                    for (i = 1;i <= blo_b;i = i + 1) {
                        mb = mb + (int)(0.3 * ((pixels[line][column] & 0xff0000) >>> 16) + 0.59 * ((pixels[line][column] & 0xff00) >>> 8) + 0.11 * (pixels[line][column] & 0xff));
                        column = column + 1;
                    }
                    column = column - (i - 1);
                    line = line + 1;
                }
                line = line - (j - 1);
                // Pixels with a luminance at or below this mean form group A and the rest form
                // group B.
                mittelwert = (double) mb / (blo_h * blo_b);
                int j1;
                for (j1 = 1;j1 <= blo_h;j1 = j1 + 1) {
                    int i1;
                    for (i1 = 1;i1 <= blo_b;i1 = i1 + 1) {
                        if ((int)(0.3 * ((pixels[line][column] & 0xff0000) >>> 16) + 0.59 * ((pixels[line][column] & 0xff00) >>> 8) + 0.11 * (pixels[line][column] & 0xff)) <= mittelwert) {
                            // The darkest pixel is never above the mean, so anzahl_A is at least 1
                            // and the A divisions below are defined.
                            anzahl_A = anzahl_A + 1;
                            summe_A_R = summe_A_R + ((pixels[line][column] & 0xff0000) >>> 16);
                            summe_A_G = summe_A_G + ((pixels[line][column] & 0xff00) >>> 8);
                            summe_A_B = summe_A_B + (pixels[line][column] & 0xff);
                        } else {
                            anzahl_B = anzahl_B + 1;
                            summe_B_R = summe_B_R + ((pixels[line][column] & 0xff0000) >>> 16);
                            summe_B_G = summe_B_G + ((pixels[line][column] & 0xff00) >>> 8);
                            summe_B_B = summe_B_B + (pixels[line][column] & 0xff);
                        }
                        column = column + 1;
                    }
                    column = column - (i1 - 1);
                    line = line + 1;
                }
                line = line - (j1 - 1);

                // In a flat block anzahl_B stays 0, so the B means come out as 0 (NaN cast to int)
                // and are never used.
                summe_A_R_M = (int)((double) summe_A_R / anzahl_A);
                summe_A_G_M = (int)((double) summe_A_G / anzahl_A);
                summe_A_B_M = (int)((double) summe_A_B / anzahl_A);

                summe_B_R_M = (int)((double) summe_B_R / anzahl_B);
                summe_B_G_M = (int)((double) summe_B_G / anzahl_B);
                summe_B_B_M = (int)((double) summe_B_B / anzahl_B);

                // Summe der Farbabstände zu den Mittelwerten
                int j2;
                for (j2 = 1;j2 <= blo_h;j2 = j2 + 1) {
                    int i2;
                    for (i2 = 1;i2 <= blo_b;i2 = i2 + 1) {
                        if ((int)(0.3 * ((pixels[line][column] & 0xff0000) >>> 16) + 0.59 * ((pixels[line][column] & 0xff00) >>> 8) + 0.11 * (pixels[line][column] & 0xff)) <= mittelwert) {
                            // Each term is the Euclidean RGB distance truncated to int. For
                            // example, pixel 10, 20, 30 against mean 13, 24, 30 has differences 3,
                            // 4, 0, a squared sum of 25, and adds 5.
                            summe_abstand = summe_abstand + (int)Math.sqrt((((pixels[line][column] & 0xff0000) >>> 16) - summe_A_R_M) * (((pixels[line][column] & 0xff0000) >>> 16) - summe_A_R_M) + (((pixels[line][column] & 0xff00) >>> 8) - summe_A_G_M) * (((pixels[line][column] & 0xff00) >>> 8) - summe_A_G_M) + ((pixels[line][column] & 0xff) - summe_A_B_M) * ((pixels[line][column] & 0xff) - summe_A_B_M));
                        } else {
                            summe_abstand = summe_abstand + (int)Math.sqrt((((pixels[line][column] & 0xff0000) >>> 16) - summe_B_R_M) * (((pixels[line][column] & 0xff0000) >>> 16) - summe_B_R_M) + (((pixels[line][column] & 0xff00) >>> 8) - summe_B_G_M) * (((pixels[line][column] & 0xff00) >>> 8) - summe_B_G_M) + ((pixels[line][column] & 0xff) - summe_B_B_M) * ((pixels[line][column] & 0xff) - summe_B_B_M));
                        }
                        column = column + 1;
                    }
                    column = column - (i2 - 1);
                    line = line + 1;
                }
                line = line - (j2 - 1);
                // This test and the one below are exact opposites, so each block is either written
                // with its means or split, never both.
                if (blo_h < 8 || blo_b < 8 || summe_abstand < schwelle) {
                    int j3;
                    for (j3 = 1;j3 <= blo_h;j3 = j3 + 1) {
                        int i3;
                        for (i3 = 1;i3 <= blo_b;i3 = i3 + 1) {
                            if ((int)(0.3 * ((pixels[line][column] & 0xff0000) >>> 16) + 0.59 * ((pixels[line][column] & 0xff00) >>> 8) + 0.11 * (pixels[line][column] & 0xff)) <= mittelwert) {
                                pixels[line][column] = (pixels[line][column] & (0xff000000)) | (summe_A_R_M << 16) | (summe_A_G_M << 8) | summe_A_B_M;    // Originalbild komprimieren
                            } else {
                                pixels[line][column] = (pixels[line][column] & (0xff000000)) | (summe_B_R_M << 16) | (summe_B_G_M << 8) | summe_B_B_M;    // s.O.
                            }
                            column = column + 1;
                        }
                        column = column - (i3 - 1);
                        line = line + 1;
                    }
                    line = line - (j3 - 1);
                    // Each block written here adds its area plus 16.
                    summa = summa + blo_h * blo_b + 16;

                }

                // falls Mittelwerte eines Blocks nicht gut genug approximiert werden, Block neu teilen
                if (blo_h >= 8 && blo_b >= 8 && summe_abstand >= schwelle)
                {
                    // The sub-region is the current block from its corner, with hoehe and breite
                    // set to blo_h and blo_b and the block size halved, so a 16 by 16 block
                    // becomes four 8 by 8 blocks that are tested again. With an odd side such as 9
                    // the half is 4, so only 8 rows are covered and the ninth row keeps its
                    // pixels.
                    extension = new Extension(line, column, blo_h, blo_b, blo_h / 2, blo_b / 2, pixels, schwelle);
                    // The recursion ends because each level halves the block size until a side
                    // drops below 8, which forces a write.
                    extension.second();
                    // Read only after the nested second returns, when its total is complete.
                    summa = summa + extension.summa;
                }
            }
        }

        // The result is always true.
        return true;
    }
}
