/*
 * Panel that holds the parameter controls for one compression method, chosen by the name given to
 * the constructor.
 */
import java.awt.Panel;

public class Vermittler extends Panel {

String co = null;
ImageComp parent;
BTCPan btc; CCCPan ccc; XCCCPan xccc;

public Vermittler (String method, ImageComp up){
  co = method;
  parent = up;
  load (co);
}

/**
 * At most one of btc, ccc and xccc is set, so readers must use the field for the method this panel
 * was built with.
 */
void load (String method){
  if (method == "Block Truncation Code"){
    btc = new BTCPan(parent);
    add (btc);
  }
  if (method == "Color Cell Compression"){
    ccc = new CCCPan(parent);
    add (ccc);
  }
  if (method == "Extended Color Cell Compression"){
    xccc = new XCCCPan(parent);
    add (xccc);
  }

}

}
