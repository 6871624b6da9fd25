/*
 * Applet that shows a source image next to a compressed copy made by one of three algorithm
 * classes, with a 10-pixel square of each magnified tenfold underneath. Two Choice menus pick the
 * method and the sample image. Their listeners reload the image from the codebase, rerun the
 * chosen algorithm, and refresh the two size fields and both lenses. Picture keeps the lens corner
 * in its x and y fields and calls Klicks when the mouse moves it. Every lens rebuild crops at that
 * shared corner, so both lenses show the same region.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.image.CropImageFilter;
import java.awt.image.FilteredImageSource;

public class ImageComp extends Applet {

  /**
   * The selected index of verfahren (0, 1 or 2) picks the algorithm, the file extension and the
   * list of names that fresh puts into bilder.
   */
  Choice verfahren, bilder;
  Image bild = null;
  /**
   * original shows the loaded image and carries the lens corner (x, y) that every crop reads;
   * compBild shows the algorithm's result.
   */
  Picture original;
  Picture2 compBild;
  Picture2 section1, section2;
  Panel p1, p2, p3, p4, p5, p6;
  /**
   * store1 shows the uncompressed size and store2 the compressed size; neither can be edited by
   * the user.
   */
  TextField store1, store2;
  /**
   * These hold an algorithm object only while its compressed image and summa are read, and are
   * then set back to null.
   */
  BTCAlgo block;
  CCCAlgo colo;
  XCCCAlgo extended;
  /**
   * par is this applet, handed to Picture and Vermittler so they can call back into it.
   */
  ImageComp par;
  Vermittler v;

  public void init(){

    setBackground(Color.white);
    setLayout(new BorderLayout());

    p1 = new Panel();
    p1.setLayout(new GridLayout(4,2));
    verfahren = new Choice();
    bilder = new Choice();
    verfahren.add("Block Truncation Code");
    verfahren.add("Color Cell Compression");
    verfahren.add("Extended Color Cell Compression");
    bilder.add("BTCI");
    bilder.add("BTCII");
    bilder.add("BTCIII");
    bilder.add("BTCIV");
    p1.add(new Label(" There are 3 Compression Methods to choose: "));
    p1.add(new Label(" For each method 4 pictures in order to demonstrate: "));
    p1.add(verfahren);
    p1.add(bilder);
    p1.add(new Label("Original picture"));
    p1.add(new Label("Compressed picture"));
    store1 = new TextField(15); store1.setText("0 Bytes");
    store2 = new TextField(15); store2.setText("0 Bytes");
    store1.setEditable(false); store2.setEditable(false);
    p1.add(store1); p1.add(store2);
    add(p1, BorderLayout.NORTH);

    p2 = new Panel();
    p2.setLayout(new BorderLayout());
    par = this;
    // BTCI, the first item added, is the selection at this point, so the first image loaded is
    // images/BTCI.gif.
    String name = bilder.getSelectedItem();
    bild = getImage(getCodeBase(), "images/"+name+".gif");
    // Picture's constructor waits for the image to load, so prefSize already holds its real width
    // and height here.
    original = new Picture(bild, par);
    p2.add(original, BorderLayout.NORTH);
    // The GIF is counted at one byte per pixel: a 200x150 image shows 30000 Bytes.
    store1.setText(String.valueOf(original.prefSize.height * original.prefSize.width) + " Bytes");
    // The crop takes 10x10 pixels from the lens corner, and scaling to 100x100 magnifies it
    // tenfold. The starting corner is centred, for example (95, 70) for a 200x150 image.
    CropImageFilter crop = new CropImageFilter(original.x, original.y, 10, 10);
    bild = createImage(new FilteredImageSource (original.bild.getSource(), crop)).getScaledInstance(100,100,Image.SCALE_AREA_AVERAGING);
    section1 = new Picture2(bild);
    p2.add(new Label("Magnifying Lense on the Image"), BorderLayout.CENTER);
    p2.add(section1, BorderLayout.SOUTH);
    add(p2, BorderLayout.WEST);

    p3 = new Panel();
    p3.setLayout(new BorderLayout());
    // The first compression uses the first method with fixed arguments 4 and 4, matching the
    // default selection of verfahren.
    block = new BTCAlgo(original.bild, original.prefSize.height, original.prefSize.width, 4, 4);
    compBild = new Picture2(block.compressed);
    p3.add(compBild, BorderLayout.NORTH);
    // summa is divided by 8 for display, so a summa of 24000 shows 3000 Bytes; integer division
    // drops any remainder.
    store2.setText(String.valueOf(block.summa / 8) + " Bytes");
    // Only compressed and summa were needed, so the reference is dropped.
    block = null;
    p3.add(new Label("Magnifying Lense on the compressed Image"), BorderLayout.CENTER);
    // The same crop rectangle is applied to the compressed image, so the two lenses cover the same
    // region.
    bild = createImage(new FilteredImageSource (compBild.bild.getSource(), crop)).getScaledInstance(100,100,Image.SCALE_AREA_AVERAGING);
    section2 = new Picture2(bild);
    p3.add(section2, BorderLayout.SOUTH);
    add(p3, BorderLayout.EAST);

    p4 = new Panel();
    p4.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 10));
    // The parameter panel is built for the name of the method currently selected.
    v = new Vermittler(verfahren.getSelectedItem(), par);
    p4.add(v);
    add(p4, BorderLayout.CENTER);

    CompressionListener compListener = new CompressionListener();
    verfahren.addItemListener(compListener);
    BilderListener bilderListener = new BilderListener();
    bilder.addItemListener(bilderListener);
  }

  /**
   * Calls paint directly and so skips the background clear that the inherited update does before
   * painting.
   */
  public void update(Graphics g){
  super.paint(g);
  }

  /**
   * Rebuilds the compressed-image lens from compBild at original's lens corner. It must run after
   * compBild is replaced, or the lens keeps showing the previous result. The old component is
   * removed before the new one takes the same SOUTH slot, and validate lays p3 out again.
   */
  void AusComp(){
    CropImageFilter crop = new CropImageFilter(original.x, original.y, 10, 10);
    Image help = createImage(new FilteredImageSource (compBild.bild.getSource(), crop)).getScaledInstance(100,100,Image.SCALE_AREA_AVERAGING);
    p3.remove(section2); section2 = null;
    section2 = new Picture2(help);
    p3.add(section2, BorderLayout.SOUTH);
    p3.validate();
  }

  /**
   * Called by Picture when the lens moves. Rebuilds the original lens, repaints the yellow marker,
   * then calls AusComp so both lenses follow the same position.
   */
  public void Klicks(){
    CropImageFilter crop = new CropImageFilter(original.x, original.y, 10, 10);
    Image help = createImage(new FilteredImageSource (original.bild.getSource(), crop)).getScaledInstance(100,100,Image.SCALE_AREA_AVERAGING);
    p2.remove(section1); section1 = null;
    section1 = new Picture2(help);
    p2.add(section1, BorderLayout.SOUTH);
    p2.validate();
    original.repaint();
    AusComp();
  }

  /**
   * Refills the image list with four names whose prefix matches the selected method; an index
   * outside 0 to 2 leaves the list empty.
   */
  void fresh(){
    bilder.removeAll();
    if (verfahren.getSelectedIndex() == 0){
      bilder.add("BTCI"); bilder.add("BTCII");
      bilder.add("BTCIII"); bilder.add("BTCIV");
    }
    if (verfahren.getSelectedIndex() == 1){
      bilder.add("CCCI"); bilder.add("CCCII");
      bilder.add("CCCIII"); bilder.add("CCCIV");
    }
    if (verfahren.getSelectedIndex() == 2){
      bilder.add("XCCCI"); bilder.add("XCCCII");
      bilder.add("XCCCIII"); bilder.add("XCCCIV");
    }
  }

  /**
   * Recompresses the current image with the values of v.btc's n and m, then updates the view, the
   * size field and the lens. Vermittler sets btc only for the first method, so this depends on
   * that method being selected.
   */
  public void BTCorder(){
    block = new BTCAlgo(original.bild, original.prefSize.height, original.prefSize.width, v.btc.n.getValue(), v.btc.m.getValue());
    p3.remove(compBild);
    compBild = null;
    compBild = new Picture2(block.compressed);
    p3.add(compBild, BorderLayout.NORTH);
    p3.validate();
    store2.setText(String.valueOf(block.summa / 8) + " Bytes");
    AusComp();
    block = null;
  }

  /**
   * Same steps as BTCorder, but with CCCAlgo and the values from v.ccc.
   */
  public void CCCorder(){
    colo = new CCCAlgo(original.bild, original.prefSize.height, original.prefSize.width, v.ccc.n.getValue(), v.ccc.m.getValue());
    p3.remove(compBild);
    compBild = null;
    compBild = new Picture2(colo.compressed);
    p3.add(compBild, BorderLayout.NORTH);
    p3.validate();
    store2.setText(String.valueOf(colo.summa / 8) + " Bytes");
    AusComp();
    colo = null;
  }

  public void XCCCorder(){
    // Integer.parseInt throws NumberFormatException if the level text is not a whole number. That
    // happens before p3 is touched, so the old compressed image stays in place.
    extended = new XCCCAlgo(original.bild, original.prefSize.height, original.prefSize.width, v.xccc.n.getValue(), v.xccc.m.getValue(), Integer.parseInt(v.xccc.level.getText()));
    p3.remove(compBild);
    compBild = null;
    compBild = new Picture2(extended.compressed);
    p3.add(compBild, BorderLayout.NORTH);
    p3.validate();
    store2.setText(String.valueOf(extended.summa / 8) + " Bytes");
    AusComp();
    extended = null;
  }


  /**
   * Handles a change of method by rebuilding the image list, the original image, the parameter
   * panel and the compressed image for the new method.
   */
  class CompressionListener implements  ItemListener {
    public void itemStateChanged(ItemEvent e){

    // fresh must run first so the name read next belongs to the new list. Choice selects the first
    // item added to an empty list, so switching to the second method loads CCCI.
    fresh();
    String name = bilder.getSelectedItem();

    // p2 is emptied and then refilled in the same NORTH, CENTER, SOUTH order that init uses.
    p2.removeAll(); original = null; section1 = null;
    if (verfahren.getSelectedIndex() == 0){
      original = new Picture(getImage(getCodeBase(), "images/"+name+".gif"), par);
      store1.setText(String.valueOf(original.prefSize.height * original.prefSize.width) + " Bytes");
    }
    else {
      original = new Picture(getImage(getCodeBase(), "images/"+name+".jpg"), par);
      store1.setText(String.valueOf(original.prefSize.height * original.prefSize.width * 3) + " Bytes");
    }
    p2.add( original, BorderLayout.NORTH);
    p2.add(new Label("Magnifying Lense on the Image"), BorderLayout.CENTER);
    CropImageFilter crop = new CropImageFilter(original.x, original.y, 10, 10);
    Image help = createImage(new FilteredImageSource (original.bild.getSource(), crop)).getScaledInstance(100,100,Image.SCALE_AREA_AVERAGING);
    section1 = new Picture2(help);
    p2.add(section1, BorderLayout.SOUTH);
    p2.validate();
    // The old Vermittler is replaced so that its controls match the new method.
    p4.remove(v); v = null;
    v = new Vermittler(verfahren.getSelectedItem(), par);
    p4.add(v);
    p4.validate();
    // These branches use fixed arguments (4, 4, and 160 for the third method) rather than reading
    // the new panel's controls.
    if (verfahren.getSelectedIndex() == 0){
      block = new BTCAlgo(original.bild, original.prefSize.height, original.prefSize.width, 4, 4);
      p3.remove(compBild);
      compBild = null;
      compBild = new Picture2(block.compressed);
      p3.add(compBild, BorderLayout.NORTH);
      p3.validate();
      store2.setText(String.valueOf(block.summa / 8) + " Bytes");
      block = null;
    }
    if (verfahren.getSelectedIndex() == 1){
      colo = new CCCAlgo(original.bild, original.prefSize.height, original.prefSize.width, 4, 4);
      p3.remove(compBild);
      compBild = null;
      compBild = new Picture2(colo.compressed);
      p3.add(compBild, BorderLayout.NORTH);
      p3.validate();
      store2.setText(String.valueOf(colo.summa / 8) + " Bytes");
      colo = null;
    }
    if (verfahren.getSelectedIndex() == 2){
      extended = new XCCCAlgo(original.bild, original.prefSize.height, original.prefSize.width, 4, 4, 160);
      p3.remove(compBild);
      compBild = null;
      compBild = new Picture2(extended.compressed);
      p3.add(compBild, BorderLayout.NORTH);
      p3.validate();
      store2.setText(String.valueOf(extended.summa / 8) + " Bytes");
      extended = null;
    }
    // AusComp runs last, after compBild has been replaced for the new method.
    AusComp();
    }//close the methode
  }//close the class

  /**
   * Handles a change of image within the current method. Unlike the method listener, it keeps the
   * existing Vermittler and reads its current values.
   */
  class BilderListener implements  ItemListener {
    public void itemStateChanged(ItemEvent e){

    String name = bilder.getSelectedItem();

    p2.removeAll(); original = null; section1 = null;
    if (verfahren.getSelectedIndex() == 0){
      original = new Picture(getImage(getCodeBase(), "images/"+name+".gif"), par);
      store1.setText(String.valueOf(original.prefSize.width * original.prefSize.height) + " Bytes");
    }
    else {
      original = new Picture(getImage(getCodeBase(), "images/"+name+".jpg"), par);
      store1.setText(String.valueOf(original.prefSize.height * original.prefSize.width * 3) + " Bytes");
    }
    p2.add( original, BorderLayout.NORTH);
    p2.add(new Label("Magnifying Lense on the Image"), BorderLayout.CENTER);
    CropImageFilter crop = new CropImageFilter(original.x, original.y, 10, 10);
    Image help = createImage(new FilteredImageSource (original.bild.getSource(), crop)).getScaledInstance(100,100,Image.SCALE_AREA_AVERAGING);
    section1 = new Picture2(help);
    p2.add(section1, BorderLayout.SOUTH);
    p2.validate();
    // v was built for the current method, so the field each branch reads is the one that
    // Vermittler set.
    if (verfahren.getSelectedIndex() == 0){
      block = new BTCAlgo(original.bild, original.prefSize.height, original.prefSize.width, v.btc.n.getValue(), v.btc.m.getValue());
      p3.remove(compBild);
      compBild = null;
      compBild = new Picture2(block.compressed);
      p3.add(compBild, BorderLayout.NORTH);
      p3.validate();
      store2.setText(String.valueOf(block.summa / 8) + " Bytes");
      block = null;
    }
    if (verfahren.getSelectedIndex() == 1){
      colo = new CCCAlgo(original.bild, original.prefSize.height, original.prefSize.width, v.ccc.n.getValue(), v.ccc.m.getValue());
      p3.remove(compBild);
      compBild = null;
      compBild = new Picture2(colo.compressed);
      p3.add(compBild, BorderLayout.NORTH);
      p3.validate();
      store2.setText(String.valueOf(colo.summa / 8) + " Bytes");
      colo = null;
    }
    if (verfahren.getSelectedIndex() == 2){
      extended = new XCCCAlgo(original.bild, original.prefSize.height, original.prefSize.width, v.xccc.n.getValue(), v.xccc.m.getValue(), Integer.parseInt(v.xccc.level.getText()));
      p3.remove(compBild);
      compBild = null;
      compBild = new Picture2(extended.compressed);
      p3.add(compBild, BorderLayout.NORTH);
      p3.validate();
      store2.setText(String.valueOf(extended.summa / 8) + " Bytes");
      extended = null;
    }
    AusComp();
    }//close the methode
  }//close the class

}  //close the applet
