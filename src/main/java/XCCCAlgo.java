import java.awt.Component;
import java.awt.Image;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;

public class XCCCAlgo
  extends Component {
  Image        bild, compressed;                              // zu bearbeitendes Bild, kompriminertes Bild
  int          hoehe, breite, blo_h, blo_b, schwelle;         // Bildhoehe, Bildbreite, Hoehe und Breite
                                                              // eines Blocks, Schwellwert
  int[]        pix;                                           // Array zum erzeugen des Bildes
  int[][]      pixels;                                        // Feld von Pixel, UEberlagerung des Bildes
  Extension    help;
  int          summa;                                         // Zaehler fuer die benoetigte Anzahl an Bits

//**************************************************************************************************
  
  // Konstruktor
  XCCCAlgo(Image image, int h, int w, int block_h, int block_w, int limit) {
    bild = image; hoehe = h; breite = w; blo_h = block_h; blo_b = block_w; schwelle = limit;

    // The four steps must run in this order: first fills pixels, second rewrites it, third copies
    // it back into pix, and fourth builds the image from pix.
    first();
    second();
    third();
    fourth();
  }

//**************************************************************************************************
  
  // Ueberlagert das Bild in der Klassenvariablen "pixels"
  void first() { 
    // pix is kept and reused by third for the output pixels.
    pix = new int[hoehe*breite];
    PixelGrabber px = new PixelGrabber(bild,0,0,breite,hoehe,pix,0,breite); 

    boolean ready=false;                                      // dient zum Erfassen einer evtl. Exception
    try {ready=px.grabPixels();}
    catch (InterruptedException e) {}

    pixels = new int[hoehe][breite];

    // If grabbing fails or is interrupted, pixels keeps its zero values.
    if (ready==true) {
      int k=0; for (int i=0; i<hoehe; i++) for (int j=0; j<breite; j++)
      {pixels[i][j]=pix[k]; k++;}
    }
  }  

//**************************************************************************************************
  
  // zerlegt das Bild in Bloecke; ein Block wird durch zwei Mittelfarben ersetzt, ein inhomogener
  // Block ab 8x8 wird an Extension weitergegeben
  void second() {
    int              i, j, x, y;

    // Only whole blocks are processed, so leftover rows and columns keep their colours; hoehe 100
    // with blo_h 8 leaves rows 96 to 99 untouched.
    for(i=0;i<(hoehe-(hoehe%blo_h));i=i+blo_h){
      for(j=0;j<(breite-(breite%blo_b));j=j+blo_b){
        int summe=0;                                          // Summe der Grauwerte des Blocks
        int anzHell=0, anzDunkel=0;                           // Anzahl heller bzw. dunkler Pixel
        int rotH=0, rotD=0, gruenH=0, gruenD=0, blauH=0, blauD=0;   // Farbsummen
        int difs=0;                                           // Summe der Farbabstaende

        // mittleren Grauwert des Blocks bestimmen
        for (y=1; y<=blo_h; y++) {
          for (x=1; x<=blo_b; x++) {
            int p=pixels[i][j];
            // Gray value weights red 0.3, green 0.59 and blue 0.11, truncated to int.
            summe=summe+(int)(0.3*((p&0xff0000)>>>16)+0.59*((p&0xff00)>>>8)+0.11*(p&0xff));
            j++;
          }
          // x ends at blo_b+1, so this moves j back to the block's first column; i is restored the
          // same way after each pass, so every pass starts at the block's top left.
          j=j-(x-1);
          i++;
        }
        i=i-(y-1);
        double mittel=(double)summe/(blo_h*blo_b);

        // Farbsummen der dunklen und hellen Pixel bilden
        for (y=1; y<=blo_h; y++) {
          for (x=1; x<=blo_b; x++) {
            int p=pixels[i][j];
            // The same truncated gray value as in the first pass decides the side, so a pixel
            // exactly at the mean counts as dark.
            if ((int)(0.3*((p&0xff0000)>>>16)+0.59*((p&0xff00)>>>8)+0.11*(p&0xff))<=mittel) {
              anzDunkel++;
              rotD=rotD+((p&0xff0000)>>>16);
              gruenD=gruenD+((p&0xff00)>>>8);
              blauD=blauD+(p&0xff);
            } else {
              anzHell++;
              rotH=rotH+((p&0xff0000)>>>16);
              gruenH=gruenH+((p&0xff00)>>>8);
              blauH=blauH+(p&0xff);
            }
            j++;
          }
          j=j-(x-1);
          i++;
        }
        i=i-(y-1);

        // In a uniform block every pixel is dark, so anzHell is 0 and the bright averages become
        // NaN, which the int cast turns into 0; no pixel then uses them.
        int rD=(int)((double)rotD/anzDunkel);                 // Mittelfarbe der dunklen Pixel
        int gD=(int)((double)gruenD/anzDunkel);
        int bD=(int)((double)blauD/anzDunkel);
        int rH=(int)((double)rotH/anzHell);                   // Mittelfarbe der hellen Pixel
        int gH=(int)((double)gruenH/anzHell);
        int bH=(int)((double)blauH/anzHell);

        // Abstaende der Pixel zu ihrer Mittelfarbe aufsummieren
        for (y=1; y<=blo_h; y++) {
          for (x=1; x<=blo_b; x++) {
            int p=pixels[i][j];
            int r=(p&0xff0000)>>>16, g=(p&0xff00)>>>8, b=p&0xff;
            // difs is cut to int after each pixel, so each fractional distance is dropped before
            // the next is added.
            if ((int)(0.3*r+0.59*g+0.11*b)<=mittel)
              difs=(int)(difs+Math.sqrt((r-rD)*(r-rD)+(g-gD)*(g-gD)+(b-bD)*(b-bD)));
            else
              difs=(int)(difs+Math.sqrt((r-rH)*(r-rH)+(g-gH)*(g-gH)+(b-bH)*(b-bH)));
            j++;
          }
          j=j-(x-1);
          i++;
        }
        i=i-(y-1);

        // Blocks under 8 in either direction are always replaced, whatever difs is.
        if (blo_h<8 || blo_b<8 || difs<schwelle) {
          // Block durch die beiden Mittelfarben ersetzen, Alphawert bleibt erhalten
          for (y=1; y<=blo_h; y++) {
            for (x=1; x<=blo_b; x++) {
              int p=pixels[i][j];
              if ((int)(0.3*((p&0xff0000)>>>16)+0.59*((p&0xff00)>>>8)+0.11*(p&0xff))<=mittel)
                pixels[i][j]=p&~0xffffff|rD<<16|gD<<8|bD;
              else
                pixels[i][j]=p&~0xffffff|rH<<16|gH<<8|bH;
              j++;
            }
            j=j-(x-1);
            i++;
          }
          i=i-(y-1);
          // Adds one per pixel plus 16 per block, so a 4x4 block adds 32.
          summa=summa+blo_h*blo_b+16;
        }

          if (blo_h>=8 && blo_b>=8 && difs>=schwelle) { 
            // Sub-blocks are half the block size, rounded down, so a 9x8 block passes 4x4.
            Extension erweiterung=new Extension(i,j,blo_h,blo_b,blo_h/2,blo_b/2,pixels,schwelle);  
            erweiterung.second();
            summa=summa + erweiterung.summa;
          }
      }
    }    
  }

//**************************************************************************************************
  
  // schreibt die Pixel zurueck in das eindimensionale Array
  void third() {
    int k=0; for(int i=0; i<hoehe; i++) for (int j=0; j<breite; j++) {
      pix[k]=pixels[i][j]; 
      k++;
    }   
  }
  
//**************************************************************************************************
  
  // erzeugt anschliessend das Bild		                       
  void fourth() {
    compressed=createImage(new MemoryImageSource(breite,hoehe,pix,0,breite));
  }

//**************************************************************************************************

}
