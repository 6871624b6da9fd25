/*
 * Builds a panel for choosing the block height and width, each shown in a text field and mirrored
 * by a horizontal scrollbar limited to 1 to 50. Moving either bar copies both bar values into the
 * fields. Pressing Enter in either field checks both fields and moves the bars or resets the text.
 * Both paths end by calling parent.BTCorder.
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

// Diese Klasse beinhaltet das Parameterpanel für den 
// BTC-Algorithmus
// Gesteuert wird die Blockgröße mit den Scrollbars

public class BTCPan extends Panel {

    Scrollbar n, m;
    TextField zeile, spalte;
    /**
     * The owner that is called after every change; it must be set before any event arrives.
     */
    ImageComp parent;

    public BTCPan(ImageComp i) { // Konstruktor initialisiert Layout
        parent = i;
        load();
    }

    void load() {
        // Five rows of two cells; the six components added fill only the first three rows.
        setLayout(new GridLayout(5, 2));
        add(new Label("Division into blocks"));
        add(new Label("n*m"));
        zeile = new TextField(10);
        zeile.setText("4");
        add(zeile);
        zeile.setEditable(true);
        // With visible amount 1 and maximum 51, the bar takes values 1 to 50, as the fields do. n
        // pairs with zeile and m with spalte.
        n = new Scrollbar(Scrollbar.HORIZONTAL, 4, 1, 1, 51);
        add(n);
        spalte = new TextField(10);
        spalte.setText("4");
        add(spalte);
        spalte.setEditable(true);
        m = new Scrollbar(Scrollbar.HORIZONTAL, 4, 1, 1, 51);
        add(m);
        // One listener serves both bars, since it always rewrites both fields.
        ScLauscher scl = new ScLauscher();    // Scrollbarlauscher anmelden
        n.addAdjustmentListener(scl);
        m.addAdjustmentListener(scl);
        TeListener tel = new TeListener();    // TF-Lauscher anmelden
        zeile.addActionListener(tel);
        spalte.addActionListener(tel);
    }

    class ScLauscher implements AdjustmentListener { // Scrollbarlauscher
        /**
         * Runs for every adjustment event, so parent.BTCorder may be called many times while a bar
         * moves.
         */
        public void adjustmentValueChanged(AdjustmentEvent e) {
            zeile.setText(String.valueOf(n.getValue()));
            spalte.setText(String.valueOf(m.getValue()));
            parent.BTCorder();
        }
    }

    class TeListener implements ActionListener {    // Der Lauscher für die TextFields

        /**
         * Both fields are parsed on every Enter, whichever field fired it.
         */
        public void actionPerformed(ActionEvent a) {
            int zeilenfehler = 0;
            int spaltenfehler = 0;
            int zeileninput = 0;
            int spalteninput = 0;
            try {
                // Integer.parseInt does not trim, so text such as " 7" or an empty field counts as
                // an error.
                zeileninput = Integer.parseInt(zeile.getText());
            } catch (NumberFormatException nfe) {
                zeilenfehler = 1;
            }
            try {
                spalteninput = Integer.parseInt(spalte.getText());
            } catch (NumberFormatException nfe) {
                spaltenfehler = 1;
            }
            if (zeilenfehler == 0) {
                // Example: 60 is out of range, so the field shows the bar's current value again
                // and the bar keeps it.
                if (zeileninput >= 1 && zeileninput <= 50)
                    n.setValue(zeileninput);
                else {
                    zeile.setText(String.valueOf(n.getValue()));
                }
            }
            if (spaltenfehler == 0) {
                if (spalteninput >= 1 && spalteninput <= 50)
                    m.setValue(spalteninput);
                else
                    spalte.setText(String.valueOf(m.getValue()));
            }
            // Unreadable text is replaced by the bar's value, so both fields end up holding a
            // number from 1 to 50.
            if (zeilenfehler == 1)
                zeile.setText(String.valueOf(n.getValue()));
            if (spaltenfehler == 1)
                spalte.setText(String.valueOf(m.getValue()));
            // Called even when an entry was rejected or nothing changed.
            parent.BTCorder();
        }
    }
}
