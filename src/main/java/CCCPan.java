/*
 * Builds a panel for the block height and width of the block compression, each kept in a text
 * field and a horizontal scrollbar with values 1 to 50. A bar movement copies both bar values into
 * the fields. Enter in either field checks both entries, moves the bars for valid values and
 * resets the text for others. Either way parent.CCCorder is called afterwards.
 */
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

public class CCCPan extends Panel {

    Scrollbar n,m;
    TextField zeile,spalte;
    /**
     * Called after every change, so it must be set before events arrive.
     */
    ImageComp parent;

    public CCCPan(ImageComp i) {
        parent=i;
        load();
        }
    void load() {
        // Five rows of two columns, of which the six added components fill three rows.
        setLayout(new GridLayout(5,2));
        add(new Label("Division into blocks"));
        add(new Label("n*m"));
        zeile=new TextField(10);
        zeile.setText("4");
        add(zeile);
        zeile.setEditable(true);
        // Maximum 51 with visible amount 1 lets the bar reach 1 to 50, as the fields do.
        n=new Scrollbar(Scrollbar.HORIZONTAL,4,1,1,51);
        add(n);
        spalte=new TextField(10);
        spalte.setText("4");
        add(spalte);
        spalte.setEditable(true);
        m=new Scrollbar(Scrollbar.HORIZONTAL,4,1,1,51);
        add(m);
        // A single listener serves both bars, as it always rewrites both fields.
        ScLauscher scl = new ScLauscher();
        n.addAdjustmentListener(scl);
        m.addAdjustmentListener(scl);
        TeListener tel = new TeListener();
        zeile.addActionListener(tel);
        spalte.addActionListener(tel);
    }

    class ScLauscher implements AdjustmentListener {
        /**
         * Runs for each adjustment event, so moving a bar can call parent.CCCorder many times.
         */
        public void adjustmentValueChanged(AdjustmentEvent e) {
                        zeile.setText(String.valueOf(n.getValue()));
                        spalte.setText(String.valueOf(m.getValue()));
                        parent.CCCorder();
        }
    }
    class TeListener implements ActionListener {
        /**
         * Fires on Enter. Entries that are not numbers, or lie outside 1 to 50, fall back to the
         * bar's value.
         */
        public void actionPerformed(ActionEvent a){
        int zeilenfehler=0;
        int spaltenfehler=0;
        int zeileninput=0;
        int spalteninput=0;
                // parseInt does not trim whitespace, so " 5" sets zeilenfehler.
                try {zeileninput=Integer.parseInt(zeile.getText());}
                catch (NumberFormatException nfe) {
                   zeilenfehler=1;
                }
                try {spalteninput=Integer.parseInt(spalte.getText());}
                catch (NumberFormatException nfe) {
                   spaltenfehler=1;
                }
               // Example: 0 fails the range test, so the field takes the bar's value and the bar
               // stays.
               if (zeilenfehler==0)
                   if (zeileninput<1 || zeileninput>50)
                          zeile.setText(String.valueOf(n.getValue()));
                   else n.setValue(zeileninput);
               if (spaltenfehler==0)
                   if (spalteninput<1 || spalteninput>50)
                          spalte.setText(String.valueOf(m.getValue()));
                   else m.setValue(spalteninput);
               // Text that is not a number is overwritten, so both fields always end with a value
               // from 1 to 50.
               if (zeilenfehler==1) zeile.setText(String.valueOf(n.getValue()));
               if (spaltenfehler==1) spalte.setText(String.valueOf(m.getValue()));
        // Reached on every Enter, whether or not a value changed.
        parent.CCCorder();
    }}
}
