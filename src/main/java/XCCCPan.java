import java.awt.Choice;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class XCCCPan
  extends Panel {
  /**
   * n is kept in step with zeile and m with spalte, by the listeners below.
   */
  Scrollbar n, m;                                             // zwei Slider
  TextField level, zeile, spalte;                             // die zwei Textfelder, sowie die
                                                              // "Homogeneity Constant":TextField
  Choice choose;                                              // Altenative Choice zur Auswahl der 
                                                              // Konstanten X
  ImageComp parent;                                           // dient zum Aufruf von XCCCorder()

//**************************************************************************************************
  
  // Konstruktor
  public XCCCPan(ImageComp comp) {
    parent=comp;

    load();                            // erzeuge die Fensterelemente und initialisiere sie
  }

//**************************************************************************************************

  // erzeuge die Fensterelemente und initialisiere sie
  void load() {                               
    
    // Components fill the grid row by row in the order they are added, so the adds below must stay
    // in this order to give ten cells in five rows.
    setLayout(new GridLayout(5,2));                           // zwei Spalten, fuenf Zeilen

      add(new Label("Division into blocks"));
      add(new Label("n*m"));

        zeile=new TextField(10);
        zeile.setText("4");                                   // Anfangsanzahl 4
        add(zeile);
        zeile.setEditable(true);                              // man kann die Zahlen veraendern

        // Starts at 4 like zeile, with visible amount 1 and minimum 1.
        n=new Scrollbar(Scrollbar.HORIZONTAL,4,1,1,51);
        add(n);

        spalte=new TextField(10);
        spalte.setText("4");                                  // Anfangsanzahl 4
        add(spalte);
        spalte.setEditable(true);                             // man kann die Zahlen veraendern

        m=new Scrollbar(Scrollbar.HORIZONTAL,4,1,1,51);
        add(m);

        ScLauscher sl=new ScLauscher();
        n.addAdjustmentListener(sl);
        m.addAdjustmentListener(sl);
                                                              // observe the change of the sliders
        TeListener t=new TeListener();
        zeile.addActionListener(t);                           // observe the change of the textfields
        spalte.addActionListener(t);

      add(new Label("Factor for"));
      choose=new Choice();                                    // Auswahl der Konstanten X: {10, 12, 14,
                                                              // 16, 18}
      choose.add("10"); choose.add("12"); choose.add("14"); choose.add("16");
      choose.add("18");
      add(choose);

      add(new Label("Homogeneity Constant"));
      level=new TextField(10); add(level);
      // Matches the start values n=4, m=4 and the first choice 10; the constant is always
      // n*m*factor, here 4*4*10=160.
      level.setText(String.valueOf(4*4*10));                  // Anfangsbelegung
      level.setEditable(false);                               // man kann den Wert nicht direkt
                                                              // veraendern

      ChLauscher chl=new ChLauscher();
      choose.addItemListener(chl);                            // observe the change of the Choice
  }
  
//**************************************************************************************************

  // observe the change of the sliders and react corresponding							   
  class ScLauscher
    implements AdjustmentListener {
    public void adjustmentValueChanged(AdjustmentEvent e) {
      // Both fields are rewritten from both sliders, so a number typed but not confirmed with
      // Enter in the other field is replaced.
      zeile.setText(String.valueOf(n.getValue()));
      spalte.setText(String.valueOf(m.getValue()));
      // The factor is parsed from the selected item; all items are numeric, so parseInt succeeds
      // here.
      int i=n.getValue()*m.getValue()*Integer.parseInt(choose.getSelectedItem());
                                                              // zeige dem Benutzer das neue n, m sowie
                                                              // die Homogeneity Constant
      level.setText(String.valueOf(i));
      // The parent recomputes on every adjustment event of either slider.
      parent.XCCCorder();
    }
  }  
  
//**************************************************************************************************

  // observe the change of the Choice and react corresponding 							   
  class ChLauscher
    implements ItemListener {
    public void itemStateChanged(ItemEvent e) {
      // Only the factor changed, so n and m are read from the sliders as they are.
      int i=n.getValue()*m.getValue()*Integer.parseInt(choose.getSelectedItem());
                                                            // zeige dem Benutzer die Homogeneity
                                                            // Constant
      level.setText(String.valueOf(i));
      parent.XCCCorder();
    }
  }  

//**************************************************************************************************

  // observe the change of the Textfields and react corresponding 							   
  class TeListener
    implements ActionListener {
    /**
     * Fires on Enter in either field, but both fields are parsed and checked.
     */
    public void actionPerformed(ActionEvent e) {
      boolean zeileFehler, spalteFehler;
      zeileFehler=false; spalteFehler=false;                  // erzeuge lokale Wahrheitswerte
      int zahlZeile=0, zahlSpalte=0;                          // beide Textfelder werden Integer zugewiesen

      // Non-numeric text sets the error flag instead of throwing; the field is then reset to its
      // slider's value below.
      try {zahlZeile=Integer.parseInt(zeile.getText());}
        catch (NumberFormatException ex) {zeileFehler=true;}

      try {zahlSpalte=Integer.parseInt(spalte.getText());}
        catch (NumberFormatException ex) {spalteFehler=true;}
                                                              // test auf Fehleingabe 

      if (zeileFehler==false){if (zahlZeile>=1 && zahlZeile<=50) {n.setValue(zahlZeile); 
                                                              // erfasse gueltige Eingabe,
                                                              // setze Slider entsprechend 
        int i=n.getValue()*m.getValue()*Integer.parseInt(choose.getSelectedItem());
                                                              // ueberschreibe Slider, zeige dem
                                                              // Benutzer die neue HomogeneityConstant
        level.setText(String.valueOf(i));} else zeile.setText(String.valueOf(n.getValue()));
                                                              // erfasse ungueltige Eingabe,
                                                              // setze Anzeige = Sliderstand
      }
      // level is recomputed from both sliders, so it also reflects a row value set just above.
      if (spalteFehler==false) {if (zahlSpalte>=1 && zahlSpalte<=50) {m.setValue(zahlSpalte); 
                                                              // erfasse gueltige Eingabe,
                                                              // setze Slider entsprechend 
        int i=n.getValue()*m.getValue()*Integer.parseInt(choose.getSelectedItem());
                                                              // ueberschreibe Slider, zeige dem
                                                              // Benutzer die neue Homogeneity Constant 
        level.setText(String.valueOf(i));} else spalte.setText(String.valueOf(m.getValue()));
                                                              // erfasse ungueltige Eingabe,
                                                              // setze Anzeige = Sliderstand
      }
      // Resets unparsable input such as "abc" or an empty field.
      if (zeileFehler==true) zeile.setText(String.valueOf(n.getValue()));
      if (spalteFehler==true) spalte.setText(String.valueOf(m.getValue()));
      // Called even when both inputs were rejected, so the parent recomputes with the unchanged
      // slider values.
      parent.XCCCorder();                                     
    }
  }  

//**************************************************************************************************
  
}
