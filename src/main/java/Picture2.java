/*
 * Draws an image at its natural size with no marker; the constructor waits on a MediaTracker so
 * getPreferredSize gives the layout real dimensions.
 */
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;

public class Picture2 extends Component {

  Image bild = null;
  Dimension prefSize = new Dimension(0,0);

  public Picture2 (Image image){
    MediaTracker tt = new MediaTracker(this);
    bild = image;
    tt.addImage(bild,0);
    try {tt.waitForID(0);}
      catch (InterruptedException e){}
    prefSize.width = bild.getWidth(this);
    prefSize.height = bild.getHeight(this);
  }

  public Dimension getPreferredSize(){
   return prefSize;
  }

  public void paint (Graphics g){
   g.drawImage(bild, 0, 0, this);
  }

  public boolean isFocusTraversable(){
   return true;
  }

}
