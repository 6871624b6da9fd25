/*
 * Draws an image at its natural size with a yellow 10x10 square marking the lens, and reports
 * moves of that square to the owning ImageComp. The constructor blocks until the image has loaded,
 * so the preferred size is real and the square starts centred. Pressing or dragging moves the
 * square's top-left corner to the mouse point, repaints, and calls the owner's Klicks, which crops
 * at the new x and y.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

public class Picture extends Component {

  Image bild = null;
  Dimension prefSize = new Dimension(0,0);
  int x, y;
  ImageComp parent;

  public Picture (Image image, ImageComp owner){
    parent = owner;
    MediaTracker tt = new MediaTracker(this);
    bild = image;
    tt.addImage(bild,0);
    // waitForID blocks until loading ends; before that, getWidth and getHeight can return -1.
    try {tt.waitForID(0);}
      catch (InterruptedException e){}
    prefSize.width = bild.getWidth(this);
    prefSize.height = bild.getHeight(this);
    x = prefSize.width / 2 - 5; y = prefSize.height / 2 - 5;
    addMouseListener(new MausBearbeiter());
    // Separate handler objects are registered for button events and for motion; only press and
    // drag act.
    addMouseMotionListener(new MausBearbeiter());
  }

  public Dimension getPreferredSize(){
   return prefSize;
  }

  public void paint (Graphics g){
   g.drawImage(bild, 0, 0, this);
   g.setColor(Color.yellow);
   g.drawRect(x, y, 10, 10);
  }

  public boolean isFocusTraversable(){
   return true;
  }

  class MausBearbeiter extends MouseAdapter implements MouseMotionListener{
      public void mousePressed(MouseEvent e){
         x = e.getX();
         y = e.getY();
         repaint();
         parent.Klicks();
      }

      public void mouseExited(MouseEvent e){}
      public void mouseClicked(MouseEvent e){}
      public void mouseReleased(MouseEvent e){}
      public void mouseEntered(MouseEvent e){}

      public void mouseDragged(MouseEvent e){
         x = e.getX();
         y = e.getY();
         repaint();
         parent.Klicks();
      }

      public void mouseMoved(MouseEvent e){}

  }

}
