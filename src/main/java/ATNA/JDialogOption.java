/*
 * Options dialog that loads the application's configuration table through ClassConfiguration,
 * shows its values in Swing controls, and on "Valider" writes the edited values back to ATNA.ini.
 * The constructor loads the table, builds the widgets, then fills them from the keys BASE,
 * NRO_BASE, LogicielVisualisationPDF and Nbre_File_Recents. The centre area holds one of two
 * panels, the look-and-feel choices or the recent-files/PDF settings, swapped by the button bar
 * handlers. Settings are only read back from the controls when OK is pressed; Annuler just closes
 * the dialog.
 */
package ATNA;

import com.l2fprod.common.swing.JButtonBar;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileOutputStream;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class JDialogOption extends JDialog {

    private static final long serialVersionUID = 28010616L;
    /**
     * Starts empty but is replaced in the constructor by the table from ClassConfiguration;
     * store() in jBtnOKActionPerformed writes every entry it holds, so keys this dialog never
     * edits are written back unchanged.
     */
    private Properties FichierConfiguration = new Properties();               //Fichier de configuration de ATNA
    /**
     * Groups the three look-and-feel radio buttons so at most one is selected, which lets LAF()
     * write a single BASE/NRO_BASE pair.
     */
    private ButtonGroup btnGroupLAF;
    private JButton jBtnCancel;
    private JButton jBtnFichier;
    private JButton jBtnLAF;
    private JButton jBtnOK;
    private JButton jBtnParcourir;
    private JButtonBar jButtonBar1;
    private JComboBox jCBClassique;
    private JComboBox jCBExtra;
    private JComboBox jCBPlastic;
    private JLabel jLabel2;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanelCentral;
    private JPanel jPanelLAF;
    private JRadioButton jRBClassique;
    private JRadioButton jRBExtra;
    private JRadioButton jRBPlastic;
    /**
     * A JSpinner built with no model uses an integer number model, so getValue().toString() yields
     * plain digits such as "5".
     */
    private JSpinner jSpinnerNbreFichiersRecents;
    /**
     * Holds the absolute path chosen with the Parcourir button, saved under the
     * LogicielVisualisationPDF key.
     */
    private JTextField jTextRepertoirePDF;

    /** Creates new form JDialogOption */
    public JDialogOption(Frame parent, boolean modal) {
        super(parent, modal);
 
        /**
         * Lecture du fichier de configuration
         * Utiliser ClassConfiguration
         * On recupere la table des proprietes
         */
        ClassConfiguration DataConfiguration = new ClassConfiguration();
        // Configuration() is run on the object before its table is fetched on the next line.
        DataConfiguration.Configuration();
        FichierConfiguration = DataConfiguration.getFichierConfiguration();

        // Order matters: the controls must exist before Initialisation() selects and fills them,
        // and the table must already be loaded because Initialisation() reads it.
        initComponents();
        Initialisation();                     
        // The button is also disabled in initComponents; with it hidden, the bar never shows
        // jPanel3, yet its spinner and text field are still filled and saved.
        jBtnFichier.setVisible(false);
    }

    /**
     * Builds the widget tree: jPanel3 (a card panel holding jPanel4 with the spinner panel jPanel1
     * and the PDF panel jPanel5), the button bar at NORTH, jPanelCentral at CENTER showing
     * jPanelLAF first, and the OK/Cancel strip jPanel2 at SOUTH; jPanel3 only enters the window
     * when jBtnFichierActionPerformed adds it.
     */
    private void initComponents() {

        jPanel3 = new JPanel();
        jPanel4 = new JPanel();
        jPanel1 = new JPanel();
        jLabel2 = new JLabel();
        jSpinnerNbreFichiersRecents = new JSpinner();
        jPanel5 = new JPanel();
        jTextRepertoirePDF = new JTextField();
        jBtnParcourir = new JButton();
        btnGroupLAF = new ButtonGroup();
        jButtonBar1 = new JButtonBar();
        jBtnLAF = new JButton();
        jBtnFichier = new JButton();
        jPanelCentral = new JPanel();
        jPanelLAF = new JPanel();
        jRBClassique = new JRadioButton();
        jCBExtra = new JComboBox();
        jRBPlastic = new JRadioButton();
        jCBPlastic = new JComboBox();
        jRBExtra = new JRadioButton();
        jCBClassique = new JComboBox();
        jPanel2 = new JPanel();
        jBtnOK = new JButton();
        jBtnCancel = new JButton();

        // Holds a single card, "card2", so jPanel4 is always the one shown.
        jPanel3.setLayout(new CardLayout());

        jPanel1.setBorder(BorderFactory.createEtchedBorder());

        jLabel2.setText("Nombre fichier dans la liste r\u00e9cente:");

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel1Layout.createSequentialGroup().add(18, 18, 18).add(jLabel2).add(22, 22, 22).add(jSpinnerNbreFichiersRecents, GroupLayout.PREFERRED_SIZE, 57, GroupLayout.PREFERRED_SIZE).addContainerGap(22, Short.MAX_VALUE)));
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup().addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE).add(jLabel2).add(jSpinnerNbreFichiersRecents, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap()));

        jPanel5.setBorder(BorderFactory.createTitledBorder("Fichier PDF"));

        jBtnParcourir.setText("Parcourir");
        jBtnParcourir.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jBtnParcourirActionPerformed(evt);
            }
        });

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
                jPanel5Layout.createParallelGroup(GroupLayout.LEADING).add(jTextRepertoirePDF, GroupLayout.DEFAULT_SIZE, 375, Short.MAX_VALUE).add(jPanel5Layout.createSequentialGroup().add(jBtnParcourir).addContainerGap()));
        jPanel5Layout.setVerticalGroup(
                jPanel5Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel5Layout.createSequentialGroup().add(jTextRepertoirePDF, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(jBtnParcourir).addContainerGap()));

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
                jPanel4Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel4Layout.createSequentialGroup().addContainerGap().add(jPanel4Layout.createParallelGroup(GroupLayout.TRAILING).add(GroupLayout.LEADING, jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(GroupLayout.LEADING, jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        jPanel4Layout.setVerticalGroup(
                jPanel4Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel4Layout.createSequentialGroup().addContainerGap().add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(jPanel5, GroupLayout.PREFERRED_SIZE, 78, GroupLayout.PREFERRED_SIZE).addContainerGap(114, Short.MAX_VALUE)));

        jPanel3.add(jPanel4, "card2");

        // setModal(true) below runs after super(parent, modal), so the dialog is modal whatever
        // the constructor argument was.
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setTitle("Option");
        setModal(true);
        setResizable(false);
        // With no window decorations there is no title bar, so the Valider and Annuler buttons are
        // the visible way to close the dialog.
        setUndecorated(true);
        jButtonBar1.setAutoscrolls(true);
        // At NORTH of a BorderLayout the bar is stretched to the window width, so only the heights
        // of these sizes have any effect; the preferred height of 80 is the one used.
        jButtonBar1.setMaximumSize(new Dimension(4, 100));
        jButtonBar1.setMinimumSize(new Dimension(4, 40));
        jButtonBar1.setPreferredSize(new Dimension(4, 80));

        // The icon is loaded from the classpath, so LAFx48.png must be packaged under /ATNA for
        // this line to work.
        jBtnLAF.setIcon(new ImageIcon(getClass().getResource("/ATNA/LAFx48.png"))); // NOI18N
        jBtnLAF.setText("LAF");
        jBtnLAF.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jBtnLAFActionPerformed(evt);
            }
        });

        jBtnFichier.setText("Fichier");
        jBtnFichier.setEnabled(false);
        jBtnFichier.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jBtnFichierActionPerformed(evt);
            }
        });

        GroupLayout jButtonBar1Layout = new GroupLayout(jButtonBar1);
        jButtonBar1.setLayout(jButtonBar1Layout);
        jButtonBar1Layout.setHorizontalGroup(
                jButtonBar1Layout.createParallelGroup(GroupLayout.LEADING).add(jButtonBar1Layout.createSequentialGroup().add(18, 18, 18).add(jBtnLAF, GroupLayout.PREFERRED_SIZE, 61, GroupLayout.PREFERRED_SIZE).add(25, 25, 25).add(jBtnFichier, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE).addContainerGap(402, Short.MAX_VALUE)));
        jButtonBar1Layout.setVerticalGroup(
                jButtonBar1Layout.createParallelGroup(GroupLayout.LEADING).add(jButtonBar1Layout.createSequentialGroup().add(jButtonBar1Layout.createParallelGroup(GroupLayout.LEADING).add(jBtnLAF).add(jBtnFichier, GroupLayout.DEFAULT_SIZE, 76, Short.MAX_VALUE)).addContainerGap()));

        getContentPane().add(jButtonBar1, BorderLayout.NORTH);

        jPanelCentral.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));

        btnGroupLAF.add(jRBClassique);
        jRBClassique.setText("Classique");
        jRBClassique.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        // The position in this list is what gets saved as NRO_BASE, e.g. "Nimrod" is stored as 2,
        // so reordering the entries changes the meaning of existing configuration files.
        jCBExtra.setModel(new DefaultComboBoxModel(new String[]{"Kunstoff", "Liquid", "Nimrod", "Lipstik"}));
        jCBExtra.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jCBExtraActionPerformed(evt);
            }
        });

        btnGroupLAF.add(jRBPlastic);
        jRBPlastic.setText("Plastic 3D");
        jRBPlastic.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        // Same index rule as the Extra list: "SkyGreen" is saved as NRO_BASE 4 when Plastic 3D is
        // selected.
        jCBPlastic.setModel(new DefaultComboBoxModel(new String[]{"BrownSugar", "DarkStar", "DesertBluer", "ExperienceBluer", "SkyGreen", "SkyKrupp"}));

        btnGroupLAF.add(jRBExtra);
        jRBExtra.setText("Extra");
        jRBExtra.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        // Indices 0 to 4 here are what NRO_BASE means when BASE is Classique; Initialisation()
        // selects by index, not by name.
        jCBClassique.setModel(new DefaultComboBoxModel(new String[]{"GTK", "Metal", "Motif", "Windows", "System"}));

        GroupLayout jPanelLAFLayout = new GroupLayout(jPanelLAF);
        jPanelLAF.setLayout(jPanelLAFLayout);
        jPanelLAFLayout.setHorizontalGroup(
                jPanelLAFLayout.createParallelGroup(GroupLayout.LEADING).add(jPanelLAFLayout.createSequentialGroup().add(57, 57, 57).add(jPanelLAFLayout.createParallelGroup(GroupLayout.LEADING).add(jRBPlastic).add(jRBClassique).add(jRBExtra)).add(28, 28, 28).add(jPanelLAFLayout.createParallelGroup(GroupLayout.LEADING).add(jCBExtra, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(jCBPlastic, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(jCBClassique, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap(199, Short.MAX_VALUE)));
        jPanelLAFLayout.setVerticalGroup(
                jPanelLAFLayout.createParallelGroup(GroupLayout.LEADING).add(jPanelLAFLayout.createSequentialGroup().add(39, 39, 39).add(jPanelLAFLayout.createParallelGroup(GroupLayout.BASELINE).add(jCBClassique, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(jRBClassique)).add(15, 15, 15).add(jPanelLAFLayout.createParallelGroup(GroupLayout.BASELINE).add(jCBPlastic, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(jRBPlastic)).add(18, 18, 18).add(jPanelLAFLayout.createParallelGroup(GroupLayout.BASELINE).add(jRBExtra).add(jCBExtra, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap(234, Short.MAX_VALUE)));

        // jPanelCentral keeps the default JPanel FlowLayout, so the swap handlers only need to
        // remove one child and add the other.
        jPanelCentral.add(jPanelLAF);

        getContentPane().add(jPanelCentral, BorderLayout.CENTER);

        jPanel2.setBorder(new LineBorder(new Color(0, 0, 0), 1, true));

        jBtnOK.setIcon(new ImageIcon(getClass().getResource("/ATNA/yesx24.gif")));
        jBtnOK.setText("Valider");
        jBtnOK.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jBtnOKActionPerformed(evt);
            }
        });
        jPanel2.add(jBtnOK);

        jBtnCancel.setIcon(new ImageIcon(getClass().getResource("/ATNA/Cancelx24.gif")));
        jBtnCancel.setText("Annuler");
        jBtnCancel.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jBtnCancelActionPerformed(evt);
            }
        });
        jPanel2.add(jBtnCancel);

        getContentPane().add(jPanel2, BorderLayout.SOUTH);

        // Sizes the window to its preferred size with the look-and-feel panel showing, because
        // jPanel3 is not yet in the tree.
        pack();
    }

    /**
     * Replaces the look-and-feel panel with jPanel3; revalidate() recomputes the layout after the
     * child change and the repaints clear what the removed panel left on screen.
     */
    private void jBtnFichierActionPerformed(ActionEvent evt) {                                            
        jPanelCentral.remove(jPanelLAF);
        jPanelCentral.add(jPanel3);
        jPanelCentral.revalidate();
        jPanelCentral.repaint();
        getContentPane().repaint();
        repaint();
    }                                           

    /**
     * Reverse of the Fichier handler; when jPanel3 is not a child of jPanelCentral, as at startup,
     * remove() leaves the container as it is and only the add takes effect.
     */
    private void jBtnLAFActionPerformed(ActionEvent evt) {                                        
        jPanelCentral.remove(jPanel3);
        jPanelCentral.add(jPanelLAF);
        jPanelCentral.revalidate();
        jPanelCentral.repaint();
        getContentPane().repaint();
        repaint();
    }                                       

    private void jCBExtraActionPerformed(ActionEvent evt) {                                         
    }                                        

    private void jBtnParcourirActionPerformed(ActionEvent evt) {                                              
        // The wait cursor stays on while the modal chooser is open, since showSaveDialog blocks
        // until the user closes it.
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        //JFileChooser
        JFileChooser choix = new JFileChooser();

        //Filtre d'accept
        MonFiltre FiltrePDF = new MonFiltre(new String[]{"exe"}, "fichier exe");
        // The custom filter is added next to the chooser's default accept-all filter, so the user
        // can still switch to all files.
        choix.addChoosableFileFilter(FiltrePDF);
        
        /**
         * Affichage
         * En fonction du résultat, on enregistre ou on annule
         */
        int retour = choix.showSaveDialog(this);
        // Only an approved choice changes the text field; Cancel or closing the chooser keeps the
        // previous path.
        if (retour == JFileChooser.APPROVE_OPTION) {
            /**
             * Affichage dans le TextField
             */
            String CheminFichier = new String(choix.getSelectedFile().getAbsolutePath());
            jTextRepertoirePDF.setText(CheminFichier);
            StringBuffer FicherSelect = new StringBuffer(choix.getSelectedFile().getName());
        }
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }                                             

    /**
     * Copies the selected radio button and the index of its matching combo into BASE and NRO_BASE;
     * e.g. Plastic 3D with "SkyGreen" gives BASE=Plastic3D and NRO_BASE=4. If no radio is
     * selected, both keys keep their loaded values.
     */
    private void LAF() {
        /**
         * Look visuel
         */
        if (jRBClassique.isSelected()) {
            FichierConfiguration.setProperty("BASE", "Classique");        // On enregistre la base du style
            FichierConfiguration.setProperty("NRO_BASE", Integer.toString(jCBClassique.getSelectedIndex()));   // On enregistre sous format chaine le style
        }
        if (jRBPlastic.isSelected()) {
            FichierConfiguration.setProperty("BASE", "Plastic3D");
            FichierConfiguration.setProperty("NRO_BASE", Integer.toString(jCBPlastic.getSelectedIndex()));   // On enregistre sous format chaine le style
        }
        if (jRBExtra.isSelected()) {
            FichierConfiguration.setProperty("BASE", "Extra");
            FichierConfiguration.setProperty("NRO_BASE", Integer.toString(jCBExtra.getSelectedIndex()));         // On enregistre sous format chaine le style
        }
    }

    /**
     * The relative name opens ATNA.ini in the process working directory and truncates it at once,
     * before any value is gathered, then the table is filled from the controls and stored.
     */
    private void jBtnOKActionPerformed(ActionEvent evt) {                                       
        try {
            FileOutputStream FichierConfig = new FileOutputStream("ATNA.ini");                               // on ouvre le fichier de configuration
            LAF();
            /**
             * Nombre Fic Recents
             */
            FichierConfiguration.setProperty("Nbre_File_Recents", jSpinnerNbreFichiersRecents.getValue().toString());
            /**
             * Fichier PDF
             */
            FichierConfiguration.setProperty("LogicielVisualisationPDF", jTextRepertoirePDF.getText());
            FichierConfiguration.store(FichierConfig, null);                              // ecriture du fichier de sauvegarde
            FichierConfig.close();                                              // On ferme le Fichier
            // The message tells the user the choices apply after a restart; this handler only
            // saves them and changes nothing on screen.
            JOptionPane.showMessageDialog(this, "Les modifications seront prise \n en compte apr\u00e8s redemarrage ", "Information", JOptionPane.INFORMATION_MESSAGE);
        } catch (Exception ex) {
            // Any exception from opening, filling or storing lands here; in every case the dialog
            // is then disposed.
            JOptionPane.showMessageDialog(this, "Erreur enregistrement \n du fichier de configuration", "Erreur enregistrement", JOptionPane.ERROR_MESSAGE);
        }
        dispose();
    }                                      

    /**
     * Closes without calling LAF() or touching the table, so nothing on screen is saved.
     */
    private void jBtnCancelActionPerformed(ActionEvent evt) {                                           
        dispose();
    }                                          

    /**
     * Fills the controls from the loaded table. NRO_BASE, BASE and Nbre_File_Recents must be
     * present and the numeric ones must parse, otherwise the exception leaves the constructor.
     * NRO_BASE must also fit the chosen list, e.g. BASE=Extra with NRO_BASE=5 is past the four
     * Extra entries and setSelectedIndex throws. A BASE matching none of the three names selects
     * no radio button.
     */
    private void Initialisation() {
        int NroBase = Integer.parseInt(FichierConfiguration.getProperty("NRO_BASE").toString());
        /**
         * Base du LAF
         */
        if (FichierConfiguration.getProperty("BASE").compareTo("Classique") == 0) {
            jRBClassique.setSelected(true);
            jCBClassique.setSelectedIndex(NroBase);
        }
        if (FichierConfiguration.getProperty("BASE").compareTo("Plastic3D") == 0) {
            jRBPlastic.setSelected(true);
            jCBPlastic.setSelectedIndex(NroBase);
        }
        if (FichierConfiguration.getProperty("BASE").compareTo("Extra") == 0) {
            jRBExtra.setSelected(true);
            jCBExtra.setSelectedIndex(NroBase);
        }
        /**
         * Ubication del fichero PDF
         */
        jTextRepertoirePDF.setText(FichierConfiguration.getProperty("LogicielVisualisationPDF"));
        /**
         * Nombre de Fichier Recents
         */
        jSpinnerNbreFichiersRecents.setValue(Integer.parseInt(FichierConfiguration.getProperty("Nbre_File_Recents")));
    }

    /**
     * Standalone launch on the event thread with a throwaway parent frame; it still needs a
     * readable configuration because the constructor loads it.
     */
    public static void main(String[] args) {
        EventQueue.invokeLater(new Runnable() {

            public void run() {
                JDialogOption dialog = new JDialogOption(new JFrame(), true);
                dialog.setVisible(true);
            }
        });
    }
}
