/*
 * Builds a Swing internal frame with four parts: a serial port chooser, a reference choice, eight
 * input channels EA0 to EA7 and a close button. When run, the frame hands itself to a new
 * ThreadGTS. Each channel has a range choice, a bar from 0 to 255 and a text value, all kept in
 * public fields that other classes can reach. The Reset and Version buttons only raise boolean
 * flags, and Fermer raises the stop flag and closes the hosting view. Both the combo box and
 * setPort write the port that run passes on. Supply the PortSerie, the View and the port list
 * before the panel is used and before run is called.
 */
package ATNA;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.comm.CommPortIdentifier;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.SoftBevelBorder;

import net.infonode.docking.View;

public class PanneauOrphyGTS extends JInternalFrame implements Runnable
{

    /**
     * Port handed to the worker in run. Both a combo selection and setPort write it, so whichever
     * ran last wins. It stays null until one of them has run.
     */
    CommPortIdentifier PortEnCours;
    /**
     * Supplies port identifiers by position: the item handler passes the combo's selected index to
     * its getPort. It must be set before the combo fires any item event.
     */
    PortSerie PortSerieEnCours;
    /**
     * The constructor caps it at two fraction digits, so 3.14159 formats as 3.14, with the default
     * locale's decimal separator.
     */
    DecimalFormat fp = new DecimalFormat();            // format de mise en forme
    /**
     * Both vectors start with capacity 0 and grow by one slot each time they fill, because the
     * second Vector argument is the capacity increment.
     */
    Vector<Integer> ListeValeur = new Vector(0,1);              // liste des sample de valeur
    Vector<Integer> ListeEA = new Vector(0,1);                  // liste des sample numero EA

    /**
     * Stop flag, raised by the Fermer button and never set back to false in this class. Once it is
     * true, run starts no worker. The three flags are package-private, so other classes in package
     * ATNA can read them.
     */
    boolean Arret = false;
    /**
     * Raised by the Reset button. This class never sets it back to false.
     */
    boolean Reset = false;
    /**
     * Raised by the Version button. Like Reset, this class never clears it.
     */
    boolean NroVersion = false;

    /**
     * Docking view that hosts this frame. The close handler calls close on it without a null
     * check.
     */
    private View vue;
    private ClassFenetreFichierATNA FichierEnCours;

    /**
     * One group per channel keeps its range buttons exclusive. EA4 to EA7 each hold a single
     * button, so that one range stays selected.
     */
    public ButtonGroup BoutonGroupeEA0;
    public ButtonGroup BoutonGroupeEA1;
    public ButtonGroup BoutonGroupeEA2;
    public ButtonGroup BoutonGroupeEA3;
    public ButtonGroup BoutonGroupeEA4;
    public ButtonGroup BoutonGroupeEA5;
    public ButtonGroup BoutonGroupeEA6;
    public ButtonGroup BoutonGroupeEA7;
    public ButtonGroup buttonGroupReference;
    public JButton jBoutonQuitter;
    public JButton jBtnReset;
    public JButton jBtnVersion;
    public JComboBox jCBPortGTS;
    public JLabel jLabel14;
    public JLabel jLabelEA0;
    public JLabel jLabelEA1;
    public JLabel jLabelEA2;
    public JLabel jLabelEA3;
    public JLabel jLabelEA4;
    public JLabel jLabelEA5;
    public JLabel jLabelEA6;
    public JLabel jLabelEA7;
    public JPanel jPanel1;
    public JPanel jPanel18;
    public JPanel jPanel19;
    public JPanel jPanel2;
    public JPanel jPanel20;
    public JPanel jPanel21;
    public JPanel jPanel22;
    public JPanel jPanel24;
    public JPanel jPanel25;
    public JPanel jPanel26;
    public JPanel jPanel27;
    public JPanel jPanel28;
    public JPanel jPanel29;
    public JPanel jPanel3;
    public JPanel jPanel4;
    public JPanel jPanel5;
    public JPanel jPanel6;
    public JPanel jPanel7;
    public JPanel jPanel8;
    public JPanel jPanneauVoies;
    public JRadioButton jPolEA0_1;
    public JRadioButton jPolEA0_2;
    public JRadioButton jPolEA1_1;
    public JRadioButton jPolEA1_2;
    public JRadioButton jPolEA2_1;
    public JRadioButton jPolEA2_2;
    public JRadioButton jPolEA3_1;
    public JRadioButton jPolEA3_2;
    public JRadioButton jPolEA4_1;
    public JRadioButton jPolEA5_1;
    public JRadioButton jPolEA6_1;
    public JRadioButton jPolEA7_1;
    public JProgressBar jProgressBarEA0;
    public JProgressBar jProgressBarEA1;
    public JProgressBar jProgressBarEA2;
    public JProgressBar jProgressBarEA3;
    public JProgressBar jProgressBarEA4;
    public JProgressBar jProgressBarEA5;
    public JProgressBar jProgressBarEA6;
    public JProgressBar jProgressBarEA7;
    public JRadioButton jRBReference0V;
    public JRadioButton jRBReferenceAlt;


    //**************************************************************************

    public PanneauOrphyGTS()
    {
        initComponents();
        fp.setMaximumFractionDigits(2);
    }

    //**************************************************************************

    private void initComponents()
    {
        BoutonGroupeEA0 = new ButtonGroup();
        BoutonGroupeEA1 = new ButtonGroup();
        BoutonGroupeEA2 = new ButtonGroup();
        BoutonGroupeEA3 = new ButtonGroup();
        BoutonGroupeEA4 = new ButtonGroup();
        BoutonGroupeEA5 = new ButtonGroup();
        BoutonGroupeEA6 = new ButtonGroup();
        BoutonGroupeEA7 = new ButtonGroup();
        buttonGroupReference = new ButtonGroup();
        jPanel27 = new JPanel();
        jLabel14 = new JLabel();
        jCBPortGTS = new JComboBox();
        jBtnReset = new JButton();
        jBtnVersion = new JButton();
        jPanel4 = new JPanel();
        jRBReference0V = new JRadioButton();
        jRBReferenceAlt = new JRadioButton();
        jPanneauVoies = new JPanel();
        jPanel18 = new JPanel();
        jPanel19 = new JPanel();
        jPolEA0_1 = new JRadioButton();
        jPolEA0_2 = new JRadioButton();
        jProgressBarEA0 = new JProgressBar();
        jLabelEA0 = new JLabel();
        jPanel22 = new JPanel();
        jPanel20 = new JPanel();
        jPolEA1_1 = new JRadioButton();
        jPolEA1_2 = new JRadioButton();
        jProgressBarEA1 = new JProgressBar();
        jLabelEA1 = new JLabel();
        jPanel2 = new JPanel();
        jPanel21 = new JPanel();
        jPolEA2_1 = new JRadioButton();
        jPolEA2_2 = new JRadioButton();
        jProgressBarEA2 = new JProgressBar();
        jLabelEA2 = new JLabel();
        jPanel3 = new JPanel();
        jPanel24 = new JPanel();
        jPolEA3_1 = new JRadioButton();
        jPolEA3_2 = new JRadioButton();
        jProgressBarEA3 = new JProgressBar();
        jLabelEA3 = new JLabel();
        jPanel1 = new JPanel();
        jPanel25 = new JPanel();
        jPolEA4_1 = new JRadioButton();
        jProgressBarEA4 = new JProgressBar();
        jLabelEA4 = new JLabel();
        jPanel5 = new JPanel();
        jPanel26 = new JPanel();
        jPolEA5_1 = new JRadioButton();
        jProgressBarEA5 = new JProgressBar();
        jLabelEA5 = new JLabel();
        jPanel6 = new JPanel();
        jPanel28 = new JPanel();
        jPolEA6_1 = new JRadioButton();
        jProgressBarEA6 = new JProgressBar();
        jLabelEA6 = new JLabel();
        jPanel7 = new JPanel();
        jPanel29 = new JPanel();
        jPolEA7_1 = new JRadioButton();
        jProgressBarEA7 = new JProgressBar();
        jLabelEA7 = new JLabel();
        jPanel8 = new JPanel();
        jBoutonQuitter = new JButton();

        setResizable(true);
        setTitle("Panneau Orphy GTS");
        setFrameIcon(null);
        // The content pane stacks four blocks top to bottom: the port bar, the reference panel,
        // the channel grid and the close bar. Their order is the order of the getContentPane().add
        // calls below.
        getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));

        jPanel27.setBorder(new SoftBevelBorder(BevelBorder.RAISED));

        jLabel14.setText("Port s\ufffdrie disponible:");
        jPanel27.add(jLabel14);

        // The placeholder entries show until removeCBPort and addCBPort replace them. The
        // listeners are attached after setModel, so installing this model fires no item event and
        // does not reach PortSerieEnCours while it may still be null.
        jCBPortGTS.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // A change of choice produces item events for both the deselected and the newly selected
        // entry, so one user selection can call jCBPortGTSItemStateChanged twice.
        jCBPortGTS.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                jCBPortGTSItemStateChanged(evt);
            }
        });
        jCBPortGTS.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCBPortGTSActionPerformed(evt);
            }
        });

        jPanel27.add(jCBPortGTS);

        // getResource returns null when the PNG is not on the classpath under /ATNA, and ImageIcon
        // then throws, so the frame cannot be built without both icons.
        jBtnReset.setIcon(new ImageIcon(getClass().getResource("/ATNA/Refreshx24.png"))); // NOI18N
        jBtnReset.setText("Reset");
        jBtnReset.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jBtnResetActionPerformed(evt);
            }
        });
        jPanel27.add(jBtnReset);

        jBtnVersion.setIcon(new ImageIcon(getClass().getResource("/ATNA/Ramx16.png"))); // NOI18N
        jBtnVersion.setText("Version");
        jBtnVersion.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jBtnVersionActionPerformed(evt);
            }
        });
        jPanel27.add(jBtnVersion);

        getContentPane().add(jPanel27);

        jPanel4.setBorder(BorderFactory.createTitledBorder("R\ufffdf\ufffdrence"));
        // Centred flow with a 30-pixel horizontal gap keeps the two reference choices apart.
        jPanel4.setLayout(new FlowLayout(FlowLayout.CENTER, 30, 5));

        // The two reference buttons share one group and one handler. 0 V starts selected to match
        // the initial 0-based range labels.
        buttonGroupReference.add(jRBReference0V);
        jRBReference0V.setSelected(true);
        jRBReference0V.setText("0 V");
        jRBReference0V.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jRBReference0V.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jRBReference0VActionPerformed(evt);
            }
        });
        jPanel4.add(jRBReference0V);

        buttonGroupReference.add(jRBReferenceAlt);
        jRBReferenceAlt.setText("alternatif");
        jRBReferenceAlt.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jRBReferenceAlt.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jRBReferenceAltActionPerformed(evt);
            }
        });
        jPanel4.add(jRBReferenceAlt);

        getContentPane().add(jPanel4);

        // Four rows of two cells. Channels are added from EA0 to EA7 and fill the grid row by row,
        // so EA0 and EA1 share the top row and EA6 and EA7 the bottom one.
        jPanneauVoies.setLayout(new GridLayout(4, 2));

        jPanel18.setBorder(BorderFactory.createTitledBorder("EA0 - voie 1"));
        jPanel18.setLayout(new BoxLayout(jPanel18, BoxLayout.Y_AXIS));

        BoutonGroupeEA0.add(jPolEA0_1);
        jPolEA0_1.setSelected(true);
        jPolEA0_1.setText("0 .. 30 V");
        jPolEA0_1.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jPolEA0_1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jPolEA0_1ActionPerformed(evt);
            }
        });
        jPanel19.add(jPolEA0_1);

        BoutonGroupeEA0.add(jPolEA0_2);
        jPolEA0_2.setText("0 .. 5 V");
        jPolEA0_2.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jPanel19.add(jPolEA0_2);

        jPanel18.add(jPanel19);

        // The minimum stays at the default 0, so the bar spans 0 to 255. A value of 128 fills
        // about half of it, since 128/255 is about 0.50.
        jProgressBarEA0.setMaximum(255);
        jPanel18.add(jProgressBarEA0);

        jLabelEA0.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelEA0.setText("0.0");
        jLabelEA0.setVerticalAlignment(SwingConstants.TOP);
        jLabelEA0.setHorizontalTextPosition(SwingConstants.CENTER);
        jPanel18.add(jLabelEA0);

        jPanneauVoies.add(jPanel18);

        jPanel22.setBorder(BorderFactory.createTitledBorder("EA1 - voie 2"));
        jPanel22.setLayout(new BoxLayout(jPanel22, BoxLayout.Y_AXIS));

        BoutonGroupeEA1.add(jPolEA1_1);
        jPolEA1_1.setSelected(true);
        jPolEA1_1.setText("0 .. 30 V");
        jPolEA1_1.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jPanel20.add(jPolEA1_1);

        BoutonGroupeEA1.add(jPolEA1_2);
        jPolEA1_2.setText("0 .. 5 V");
        jPolEA1_2.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jPanel20.add(jPolEA1_2);

        jPanel22.add(jPanel20);

        jProgressBarEA1.setMaximum(255);
        jPanel22.add(jProgressBarEA1);

        jLabelEA1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelEA1.setText("0.0");
        jLabelEA1.setVerticalAlignment(SwingConstants.TOP);
        jLabelEA1.setHorizontalTextPosition(SwingConstants.CENTER);
        jPanel22.add(jLabelEA1);

        jPanneauVoies.add(jPanel22);

        jPanel2.setBorder(BorderFactory.createTitledBorder("EA2 - voie 3 "));
        jPanel2.setLayout(new BoxLayout(jPanel2, BoxLayout.Y_AXIS));

        BoutonGroupeEA2.add(jPolEA2_1);
        jPolEA2_1.setSelected(true);
        jPolEA2_1.setText("0 .. 30 V");
        jPolEA2_1.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jPanel21.add(jPolEA2_1);

        BoutonGroupeEA2.add(jPolEA2_2);
        jPolEA2_2.setText("0 .. 5 V");
        jPolEA2_2.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jPanel21.add(jPolEA2_2);

        jPanel2.add(jPanel21);

        jProgressBarEA2.setMaximum(255);
        jPanel2.add(jProgressBarEA2);

        jLabelEA2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelEA2.setText("0.0");
        jLabelEA2.setVerticalAlignment(SwingConstants.TOP);
        jLabelEA2.setHorizontalTextPosition(SwingConstants.CENTER);
        jPanel2.add(jLabelEA2);

        jPanneauVoies.add(jPanel2);

        jPanel3.setBorder(BorderFactory.createTitledBorder("EA3 - voie 4"));
        jPanel3.setLayout(new BoxLayout(jPanel3, BoxLayout.Y_AXIS));

        BoutonGroupeEA3.add(jPolEA3_1);
        jPolEA3_1.setSelected(true);
        jPolEA3_1.setText("0 .. 30 V");
        jPolEA3_1.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jPanel24.add(jPolEA3_1);

        BoutonGroupeEA3.add(jPolEA3_2);
        jPolEA3_2.setText("0 .. 5 V");
        jPolEA3_2.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jPanel24.add(jPolEA3_2);

        jPanel3.add(jPanel24);

        jProgressBarEA3.setMaximum(255);
        jPanel3.add(jProgressBarEA3);

        jLabelEA3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelEA3.setText("0.0");
        jLabelEA3.setVerticalAlignment(SwingConstants.TOP);
        jLabelEA3.setHorizontalTextPosition(SwingConstants.CENTER);
        jPanel3.add(jLabelEA3);

        jPanneauVoies.add(jPanel3);

        jPanel1.setBorder(BorderFactory.createTitledBorder("EA4 - voie 5"));
        jPanel1.setLayout(new BoxLayout(jPanel1, BoxLayout.Y_AXIS));

        BoutonGroupeEA4.add(jPolEA4_1);
        jPolEA4_1.setSelected(true);
        jPolEA4_1.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        // setLabel sets the same text as setText. The reference handler later rewrites this text
        // as "0 .. 100 mV".
        jPolEA4_1.setLabel("0..100 m V");
        jPanel25.add(jPolEA4_1);

        jPanel1.add(jPanel25);

        jProgressBarEA4.setMaximum(255);
        jPanel1.add(jProgressBarEA4);

        jLabelEA4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelEA4.setText("0.0");
        jLabelEA4.setVerticalAlignment(SwingConstants.TOP);
        jLabelEA4.setHorizontalTextPosition(SwingConstants.CENTER);
        jPanel1.add(jLabelEA4);

        jPanneauVoies.add(jPanel1);

        jPanel5.setBorder(BorderFactory.createTitledBorder("EA5 - voie 6"));
        jPanel5.setLayout(new BoxLayout(jPanel5, BoxLayout.Y_AXIS));

        BoutonGroupeEA5.add(jPolEA5_1);
        jPolEA5_1.setSelected(true);
        jPolEA5_1.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jPolEA5_1.setLabel("0..100 mV");
        jPanel26.add(jPolEA5_1);

        jPanel5.add(jPanel26);

        jProgressBarEA5.setMaximum(255);
        jPanel5.add(jProgressBarEA5);

        jLabelEA5.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelEA5.setText("0.0");
        jLabelEA5.setVerticalAlignment(SwingConstants.TOP);
        jLabelEA5.setHorizontalTextPosition(SwingConstants.CENTER);
        jPanel5.add(jLabelEA5);

        jPanneauVoies.add(jPanel5);

        jPanel6.setBorder(BorderFactory.createTitledBorder("EA6 - voie 7"));
        jPanel6.setLayout(new BoxLayout(jPanel6, BoxLayout.Y_AXIS));

        BoutonGroupeEA6.add(jPolEA6_1);
        jPolEA6_1.setSelected(true);
        jPolEA6_1.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jPolEA6_1.setLabel("0..1 V");
        jPanel28.add(jPolEA6_1);

        jPanel6.add(jPanel28);

        jProgressBarEA6.setMaximum(255);
        jPanel6.add(jProgressBarEA6);

        jLabelEA6.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelEA6.setText("0.0");
        jLabelEA6.setVerticalAlignment(SwingConstants.TOP);
        jLabelEA6.setHorizontalTextPosition(SwingConstants.CENTER);
        jPanel6.add(jLabelEA6);

        jPanneauVoies.add(jPanel6);

        jPanel7.setBorder(BorderFactory.createTitledBorder("EA7 - voie 8"));
        jPanel7.setLayout(new BoxLayout(jPanel7, BoxLayout.Y_AXIS));

        BoutonGroupeEA7.add(jPolEA7_1);
        jPolEA7_1.setSelected(true);
        jPolEA7_1.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jPolEA7_1.setLabel("0..2 V");
        jPanel29.add(jPolEA7_1);

        jPanel7.add(jPanel29);

        jProgressBarEA7.setMaximum(255);
        jPanel7.add(jProgressBarEA7);

        jLabelEA7.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelEA7.setText("0.0");
        jLabelEA7.setVerticalAlignment(SwingConstants.TOP);
        jLabelEA7.setHorizontalTextPosition(SwingConstants.CENTER);
        jPanel7.add(jLabelEA7);

        jPanneauVoies.add(jPanel7);

        getContentPane().add(jPanneauVoies);

        jBoutonQuitter.setText("Fermer");
        jBoutonQuitter.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jBoutonQuitterActionPerformed(evt);
            }
        });

        jPanel8.add(jBoutonQuitter);

        getContentPane().add(jPanel8);

        // Runs last, so the frame is sized from the preferred sizes of every component added
        // above.
        pack();
    }

    /**
     * Call this before Fermer can be pressed, since the close handler uses this view.
     */
    public void setvue(View Vue)
    {
        this.vue=Vue;
    }

    public void setFichierEnCours(ClassFenetreFichierATNA fichier)
    {
        this.FichierEnCours = fichier;
    }

    private void jBtnVersionActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jBtnVersionActionPerformed
   // Only raises the flag. Nothing in this class reads it or sends anything.
   NroVersion = true;
    }//GEN-LAST:event_jBtnVersionActionPerformed

    private void jRBReferenceAltActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jRBReferenceAltActionPerformed
      // Delegates to the 0 V handler. That handler checks jRBReference0V.isSelected() rather than
      // the event source, so either button relabels every range the same way.
      jRBReference0VActionPerformed( evt);
    }//GEN-LAST:event_jRBReferenceAltActionPerformed

    private void jRBReference0VActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jRBReference0VActionPerformed
        // Under the alternative reference, each range is recentred on zero with the same span: "0
        // .. 30 V" becomes "-15..15 V", "0 .. 5 V" becomes "-2,5..2,5 V" and "0 .. 2 V" becomes
        // "-1..1 V". Only texts change; each group keeps its selected button.
        if (jRBReference0V.isSelected())
        {   jPolEA0_1.setText("0 .. 30 V");
            jPolEA0_2.setText("0 .. 5 V");
            jPolEA1_1.setText("0 .. 30 V");
            jPolEA1_2.setText("0 .. 5 V");
            jPolEA2_1.setText("0 .. 30 V");
            jPolEA2_2.setText("0 .. 5 V");
            jPolEA3_1.setText("0 .. 30 V");
            jPolEA3_2.setText("0 .. 5 V");
            jPolEA4_1.setText("0 .. 100 mV");
            jPolEA5_1.setText("0 .. 100 mV");
            jPolEA6_1.setText("0 .. 1 V");
            jPolEA7_1.setText("0 .. 2 V");
        }
        else
        {   jPolEA0_1.setText("-15..15 V");
            jPolEA0_2.setText("-2,5..2,5 V");
            jPolEA1_1.setText("-15..15 V");
            jPolEA1_2.setText("-2,5..2,5 V");
            jPolEA2_1.setText("-15..15 V");
            jPolEA2_2.setText("-2,5..2,5 V");
            jPolEA3_1.setText("-15..15 V");
            jPolEA3_2.setText("-2,5..2,5 V");
            jPolEA4_1.setText("-50..50 mV");
            jPolEA5_1.setText("-50..50 mV");
            jPolEA6_1.setText("-0,5..0,5 V");
            jPolEA7_1.setText("-1..1 V");
        }
    }//GEN-LAST:event_jRBReference0VActionPerformed

    private void jBtnResetActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jBtnResetActionPerformed
        // Only raises the flag; the request is not acted on in this class.
        Reset = true;
    }//GEN-LAST:event_jBtnResetActionPerformed

    /**
     * Call this before addCBPort. Adding the first entry to an empty combo selects it and fires
     * the item handler, which calls getPort on this object.
     */
    public void setPortSerie(PortSerie PortEnCours)
    {
        this.PortSerieEnCours = PortEnCours;
    }
    
    private void jCBPortGTSItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_jCBPortGTSItemStateChanged
        // getSelectedIndex returns -1 when nothing is selected, for example after removeCBPort.
        // That -1 goes to getPort unchanged.
        PortEnCours = PortSerieEnCours.getPort(jCBPortGTS.getSelectedIndex());
    }//GEN-LAST:event_jCBPortGTSItemStateChanged

    private void jCBPortGTSActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jCBPortGTSActionPerformed
    }//GEN-LAST:event_jCBPortGTSActionPerformed

    /**
     * Returns at once after creating and starting a new ThreadGTS that receives this panel and the
     * current PortEnCours. Each call while Arret is false starts another worker. The port may
     * still be null if neither a combo selection nor setPort has happened.
     */
    public void run()
    {   if (!Arret)
        {
            ThreadGTS ConnectionGTS = new ThreadGTS(this);
            ConnectionGTS.setPortSerie( PortEnCours);
            ConnectionGTS.start();
        }

    }

    private void jPolEA0_1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jPolEA0_1ActionPerformed
    }//GEN-LAST:event_jPolEA0_1ActionPerformed

    /**
     * Arret is raised before the view closes, so any later run call starts nothing. If setvue was
     * never called, vue is null and close throws NullPointerException.
     */
    private void jBoutonQuitterActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jBoutonQuitterActionPerformed
        this.Arret = true;
        this.vue.close();
    }//GEN-LAST:event_jBoutonQuitterActionPerformed

    /**
     * Clearing the combo fires item events. After the last item goes, the selected index is -1,
     * and the item handler passes that to getPort.
     */
    public void removeCBPort()
    {
        this.jCBPortGTS.removeAllItems();
    }
    /**
     * Items keep insertion order, and the item handler passes the combo position to getPort. So
     * names must be added in the order PortSerie indexes its ports, and adding the first name
     * selects it at once.
     */
    public void addCBPort( String NomPort)
    {
        this.jCBPortGTS.addItem(NomPort);
    }
    /**
     * Sets the port directly without touching the combo's selection. The displayed name and
     * PortEnCours can therefore differ until the next item event overwrites the field.
     */
    public void setPort( CommPortIdentifier port)
    {
        this.PortEnCours =port;
    }
}
