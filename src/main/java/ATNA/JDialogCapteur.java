/*
 * Edits a list of ClassCapteurGTS sensors in a Swing dialog and stores them in Capteur.xml.
 * ListeCapteur holds the sensors and ModeleListe holds the text rows of the JList on the left.
 * Both grow, shrink and change together, so row i describes sensor i. Selecting a row runs
 * AffichageCapteur, which copies that sensor into the form. The form's listeners then write edits
 * back to the sensor at the selected index: text fields on Enter, check boxes and combos on item
 * changes, and the help area on every key release. LectureFichierCapteur refills both lists from
 * the file, Enregistrement writes them all back, and Quitter saves before closing.
 */
package ATNA;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * Enter in a text field, or acting on a box or combo, moves the focus along a fixed chain so the
 * form can be filled from the keyboard. The chain is jTextNomCapteur, jCBUnite,
 * jTextSignification, jTextOffset, jTextPente, jCBExpression, jTextAffMin, jTextAffMax,
 * jCBAmplificateur, jCBEtalonnage, jCBVoie, jCBAlimentation, jCBAlt and last jTextAide.
 */
public class JDialogCapteur extends javax.swing.JDialog
{

    /**
     * Initial capacity 0, growing by one slot per add. Handlers fetch the sensor with
     * elementAt(getSelectedIndex()), so this vector and ModeleListe must keep the same order and
     * length; changing one alone would send edits to the wrong sensor.
     */
    Vector<ClassCapteurGTS> ListeCapteur=new Vector<ClassCapteurGTS>(0,1);
    /**
     * Rows are display strings, not sensor objects. For example, a sensor with Nom T and
     * Signification air shows as T:air, and as plain T when Signification is empty.
     */
    DefaultListModel ModeleListe= new DefaultListModel();
    /**
     * Choices for jCBUnite, whose first entry is the empty string. The combo is editable, so a
     * unit missing from this array can be typed in and is stored as typed by
     * jCBUniteItemStateChanged.
     */
    String[] ListeUnite={"","m","kg","s","A","K","mol","cd",
                        "m²","m³","m/s","m/s²","m-¹","kg/m³","m³/kg","A/m²","A/m",
                        "mol/m³","cd/m²","Hz","N","Pa","J","W","C","V","F","Ω",
                        "S","Wb","T","H","\u00B0C","lm","lx","Bq","Gy","Sv","Pa.s",
                        "N.m","N/m","W/m²","J/K","J/(kg.K)","J/kg","W/(m.K)","J/m³",
                        "V/m","C/m³","C/m²","F/m","H/m","J/mol","J/(mol.K)","C/kg",
                        "Gy/s","rad/s","rad/s²","W/sr","W.m-².sr-¹"
    };

    /**
     * A sensor stores the position in this array, not the label. For example, EAD0 is stored as 8
     * and EA0 as 0.
     */
    String[] ListeVoie={"EA0","EA1","EA2","EA3","EA4","EA5","EA6","EA7","EAD0","EAD1"};

    /**
     * Each text field gets its own menu instance, because setSource ties an instance to one field.
     * The constructor wires this instance to jTextNomCapteur and the next one to
     * jTextSignification.
     */
    SousMenuCharGrec MenuCharNom= new SousMenuCharGrec();
    JPopupMenu jMenuGrecNom=MenuCharNom.jPopupMenuVariableGrec;

    SousMenuCharGrec MenuCharSignification= new SousMenuCharGrec();
    JPopupMenu jMenuGrecSignification=MenuCharSignification.jPopupMenuVariableGrec;

     /**
      * Same wiring for the multi-line help area jTextAide, using a PopupCharTextArea instead.
      */
     PopupCharTextArea SousMenuAire= new PopupCharTextArea();
    JPopupMenu jSousMenuAire=SousMenuAire.jPopupMenuVariableGrec;

    private static final long serialVersionUID = 22080610L;

    /** Creates new form JDialogCapteur */
    public JDialogCapteur(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        // Must run first, because it creates every widget the following lines configure. The lines
        // below then replace the default models the list and combos were created with.
        initComponents();
        // From here on, changes to ModeleListe show up in the JList directly, and the row
        // positions match ListeCapteur.
        jListeCapteur.setModel(ModeleListe);




        jCBUnite.setModel(new javax.swing.DefaultComboBoxModel(ListeUnite));
        // model_id is already built at this point. Field initializers run before the constructor
        // body, even though its declaration comes later in the class.
        jSpinner_id.setModel(model_id);

        
        // jCBVoieItemStateChanged stores the selected position in ListeVoie, not this text.
        jCBVoie.setModel(new javax.swing.DefaultComboBoxModel(ListeVoie));

        // setSource gives the menu its target field, and setComponentPopupMenu then shows the same
        // menu on the platform's popup trigger over that field.
        MenuCharNom.setSource(jTextNomCapteur);
        jTextNomCapteur.setComponentPopupMenu(jMenuGrecNom);

        MenuCharSignification.setSource(jTextSignification);
        jTextSignification.setComponentPopupMenu(jMenuGrecSignification);

        SousMenuAire.setSource(jTextAide);
        jTextAide.setComponentPopupMenu(jSousMenuAire);




    }

   /**
    * Ids shown by the spinner start at 1 and step by 1 up to 100. jBtnAjouterActionPerformed
    * proposes size+1 as the id, so with 4 sensors listed a new one gets 5.
    */
   SpinnerModel model_id =
                        new SpinnerNumberModel(1, //initial value
                                               1, //min
                                               100, //max
                                               1);                //step





    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jScrollPane1 = new javax.swing.JScrollPane();
        jListeCapteur = new javax.swing.JList();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jPanel1 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jTextNomCapteur = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jCBUnite = new javax.swing.JComboBox();
        jLabel3 = new javax.swing.JLabel();
        jTextSignification = new javax.swing.JTextField();
        jLabel10 = new javax.swing.JLabel();
        jSpinner_id = new javax.swing.JSpinner();
        jPanel3 = new javax.swing.JPanel();
        jLabelOffset = new javax.swing.JLabel();
        jTextOffset = new javax.swing.JTextField();
        jLabelPente = new javax.swing.JLabel();
        jTextPente = new javax.swing.JTextField();
        jCBExpression = new javax.swing.JCheckBox();
        jTextExpression = new javax.swing.JTextField();
        jPanel4 = new javax.swing.JPanel();
        jLabelMinimum = new javax.swing.JLabel();
        jTextAffMin = new javax.swing.JTextField();
        jLabelMaximum = new javax.swing.JLabel();
        jTextAffMax = new javax.swing.JTextField();
        jPanel5 = new javax.swing.JPanel();
        jCBAmplificateur = new javax.swing.JCheckBox();
        jCBEtalonnage = new javax.swing.JCheckBox();
        jLabel8 = new javax.swing.JLabel();
        jCBVoie = new javax.swing.JComboBox();
        jCBAlt = new javax.swing.JCheckBox();
        jCBAlimentation = new javax.swing.JCheckBox();
        jPanel6 = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        jTextAide = new javax.swing.JTextArea();
        jToolBar1 = new javax.swing.JToolBar();
        jBtnAjouter = new javax.swing.JButton();
        jBtnQuit = new javax.swing.JButton();

        // Closing from the window frame only disposes the dialog. Unlike jBtnQuitActionPerformed,
        // it does not call Enregistrement, so changes since the last save are not written to
        // Capteur.xml.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        // With at most one selected row, getSelectedIndex names the single sensor that all form
        // edits go to.
        jListeCapteur.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        // Runs for every selection change, including ones made in code by setSelectedIndex in
        // jBtnAjouterActionPerformed and LectureFichierCapteur, and reloads the form each time.
        jListeCapteur.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
                jListeCapteurValueChanged(evt);
            }
        });
        jScrollPane1.setViewportView(jListeCapteur);

        getContentPane().add(jScrollPane1, java.awt.BorderLayout.WEST);

        jPanel2.setBorder(javax.swing.BorderFactory.createTitledBorder("Identification"));

        jLabel1.setText("Nom:");

        // A JTextField fires its action only on Enter. Text typed and left without Enter is not
        // stored in the sensor, and so Enregistrement does not save it.
        jTextNomCapteur.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTextNomCapteurActionPerformed(evt);
            }
        });

        jLabel2.setText("<html>unit\u00E9:</html>");

        // Editable, so typed text becomes the selected item once it is confirmed.
        jCBUnite.setEditable(true);
        // With both an item listener and an action listener, one change of unit can run
        // jCBUniteItemStateChanged several times (deselect, select, then through
        // jCBUniteActionPerformed). Each run reads the combo's current item, so every run stores
        // the same unit.
        jCBUnite.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jCBUniteItemStateChanged(evt);
            }
        });
        jCBUnite.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCBUniteActionPerformed(evt);
            }
        });

        jLabel3.setText("Signification:");

        jTextSignification.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTextSignificationActionPerformed(evt);
            }
        });

        jLabel10.setText("id:");

        // Fires on any value change, including setValue in AffichageCapteur. That call writes the
        // displayed id back to the sensor it was read from.
        jSpinner_id.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jSpinner_idStateChanged(evt);
            }
        });

        org.jdesktop.layout.GroupLayout jPanel2Layout = new org.jdesktop.layout.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jLabel1)
                    .add(jLabel2)
                    .add(jLabel3))
                .add(25, 25, 25)
                .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jPanel2Layout.createSequentialGroup()
                        .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false)
                            .add(org.jdesktop.layout.GroupLayout.LEADING, jCBUnite, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(org.jdesktop.layout.GroupLayout.LEADING, jTextNomCapteur, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 136, Short.MAX_VALUE))
                        .add(46, 46, 46)
                        .add(jLabel10)
                        .add(24, 24, 24)
                        .add(jSpinner_id, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(jTextSignification, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 327, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel1)
                    .add(jTextNomCapteur, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel10)
                    .add(jSpinner_id, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel2)
                    .add(jCBUnite, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel3)
                    .add(jTextSignification, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel3.setBorder(javax.swing.BorderFactory.createTitledBorder("Etalonnage"));

        jLabelOffset.setText("Offset (0V):");

        jTextOffset.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTextOffsetActionPerformed(evt);
            }
        });

        jLabelPente.setText("Pente:");

        jTextPente.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTextPenteActionPerformed(evt);
            }
        });

        jCBExpression.setText("Expression");
        jCBExpression.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        // Item events come from user clicks and from setSelected calls in code, while action
        // events come only from the user. The item handler therefore limits itself to the form's
        // fields, and the action handler is the one that changes the sensor.
        jCBExpression.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jCBExpressionItemStateChanged(evt);
            }
        });
        jCBExpression.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCBExpressionActionPerformed(evt);
            }
        });

        jTextExpression.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTextExpressionActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout jPanel3Layout = new org.jdesktop.layout.GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jLabelOffset)
                    .add(jLabelPente)
                    .add(jCBExpression))
                .add(16, 16, 16)
                .add(jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                        .add(jTextPente)
                        .add(jTextOffset, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 141, Short.MAX_VALUE))
                    .add(jTextExpression, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 332, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabelOffset)
                    .add(jTextOffset, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabelPente)
                    .add(jTextPente, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jCBExpression)
                    .add(jTextExpression, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel4.setBorder(javax.swing.BorderFactory.createTitledBorder("Affichage"));

        jLabelMinimum.setText("Minimum:");

        jTextAffMin.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTextAffMinActionPerformed(evt);
            }
        });

        jLabelMaximum.setText("Maximum:");

        jTextAffMax.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTextAffMaxActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout jPanel4Layout = new org.jdesktop.layout.GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabelMinimum)
                .add(40, 40, 40)
                .add(jTextAffMin, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 96, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(37, 37, 37)
                .add(jLabelMaximum)
                .add(29, 29, 29)
                .add(jTextAffMax, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 105, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabelMinimum)
                    .add(jTextAffMin, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabelMaximum)
                    .add(jTextAffMax, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel5.setBorder(javax.swing.BorderFactory.createTitledBorder("Configuration"));

        jCBAmplificateur.setText("avec amplificateur");
        jCBAmplificateur.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        // A setSelected in AffichageCapteur that changes the box reaches the item handler, which
        // writes the same flag back to the displayed sensor. Only user activation reaches the
        // action handler, which just moves the focus.
        jCBAmplificateur.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jCBAmplificateurItemStateChanged(evt);
            }
        });
        jCBAmplificateur.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCBAmplificateurActionPerformed(evt);
            }
        });

        jCBEtalonnage.setText("potentiomètre d'étalonnage");
        jCBEtalonnage.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jCBEtalonnage.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jCBEtalonnageItemStateChanged(evt);
            }
        });
        jCBEtalonnage.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCBEtalonnageActionPerformed(evt);
            }
        });

        jLabel8.setText("Voie par défaut:");

        jCBVoie.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jCBVoieItemStateChanged(evt);
            }
        });
        jCBVoie.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCBVoieActionPerformed(evt);
            }
        });

        jCBAlt.setText("Alt");
        jCBAlt.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jCBAlt.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jCBAltItemStateChanged(evt);
            }
        });
        jCBAlt.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCBAltActionPerformed(evt);
            }
        });

        jCBAlimentation.setText("Alimentation par prise F");
        jCBAlimentation.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jCBAlimentation.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jCBAlimentationItemStateChanged(evt);
            }
        });
        jCBAlimentation.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCBAlimentationActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout jPanel5Layout = new org.jdesktop.layout.GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel5Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jCBAmplificateur)
                    .add(jPanel5Layout.createSequentialGroup()
                        .add(jCBAlt)
                        .addContainerGap(410, Short.MAX_VALUE))
                    .add(jPanel5Layout.createSequentialGroup()
                        .add(jCBAlimentation)
                        .addContainerGap(277, Short.MAX_VALUE))
                    .add(jPanel5Layout.createSequentialGroup()
                        .add(jCBEtalonnage)
                        .addContainerGap(255, Short.MAX_VALUE))
                    .add(jPanel5Layout.createSequentialGroup()
                        .add(jLabel8)
                        .add(15, 15, 15)
                        .add(jCBVoie, 0, 140, Short.MAX_VALUE)
                        .add(192, 192, 192))))
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel5Layout.createSequentialGroup()
                .addContainerGap()
                .add(jCBAmplificateur)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jCBEtalonnage)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel8)
                    .add(jCBVoie, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jCBAlimentation)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jCBAlt))
        );

        jPanel6.setBorder(javax.swing.BorderFactory.createTitledBorder("Information complémentaire"));

        jTextAide.setColumns(20);
        jTextAide.setRows(5);
        jTextAide.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                jTextAidePropertyChange(evt);
            }
        });
        jTextAide.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTextAideKeyPressed(evt);
            }
        });
        jScrollPane2.setViewportView(jTextAide);

        org.jdesktop.layout.GroupLayout jPanel6Layout = new org.jdesktop.layout.GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel6Layout.createSequentialGroup()
                .addContainerGap()
                .add(jScrollPane2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 433, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel6Layout.createSequentialGroup()
                .add(jScrollPane2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 133, Short.MAX_VALUE)
                .addContainerGap())
        );

        org.jdesktop.layout.GroupLayout jPanel1Layout = new org.jdesktop.layout.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, jPanel6, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, jPanel4, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, jPanel3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, jPanel2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, jPanel5, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel4, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel5, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel6, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        jTabbedPane1.addTab("Information", jPanel1);

        getContentPane().add(jTabbedPane1, java.awt.BorderLayout.CENTER);

        // Ajouter appends a new sensor and row and selects it. Quitter saves the whole list and
        // closes only if the save succeeds.
        jBtnAjouter.setText("Ajouter");
        jBtnAjouter.setBorderPainted(false);
        jBtnAjouter.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBtnAjouterActionPerformed(evt);
            }
        });
        jToolBar1.add(jBtnAjouter);

        jBtnQuit.setText("Quitter");
        jBtnQuit.setBorderPainted(false);
        jBtnQuit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBtnQuitActionPerformed(evt);
            }
        });
        jToolBar1.add(jBtnQuit);

        getContentPane().add(jToolBar1, java.awt.BorderLayout.NORTH);
        getAccessibleContext().setAccessibleName("Capteur");

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jTextExpressionActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jTextExpressionActionPerformed
        // The only form handler that stores a non-empty expression. Unchecking jCBExpression later
        // resets it to the empty string through jCBExpressionActionPerformed.
        int Index=jListeCapteur.getSelectedIndex();
            ClassCapteurGTS CapteurEnCours= ListeCapteur.elementAt(Index);
            CapteurEnCours.setExpression(jTextExpression.getText());
        jTextAffMin.requestFocus();
    }//GEN-LAST:event_jTextExpressionActionPerformed

    private void jCBUniteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCBUniteActionPerformed
        // jCBUniteItemStateChanged never reads its event, so passing null is enough. Enter in the
        // combo's editor therefore stores a typed unit even when no item event fired.
        jCBUniteItemStateChanged(null);
    }//GEN-LAST:event_jCBUniteActionPerformed

    /**
     * Runs on key release, once the typed key is in the text area's document, so the stored text
     * includes the last key.
     */
    private void jTextAideKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTextAideKeyPressed
            int CtrlC=evt.getKeyCode();
            // No Enter is needed here, unlike the single-line fields. Every released key, arrows
            // and modifiers included, replaces the stored help text with the area's whole content.
            int Index=jListeCapteur.getSelectedIndex();
            ClassCapteurGTS CapteurEnCours= ListeCapteur.elementAt(Index);
            CapteurEnCours.setAide(jTextAide.getText());
            
    }//GEN-LAST:event_jTextAideKeyPressed

    private void jTextAidePropertyChange(java.beans.PropertyChangeEvent evt) {//GEN-FIRST:event_jTextAidePropertyChange

    }//GEN-LAST:event_jTextAidePropertyChange

    /**
     * Last link of the focus chain: after jCBAlt the help area takes the focus.
     */
    private void jCBAltActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCBAltActionPerformed
        jTextAide.requestFocus();
    }//GEN-LAST:event_jCBAltActionPerformed

    private void jCBAlimentationActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCBAlimentationActionPerformed
        jCBAlt.requestFocus();
    }//GEN-LAST:event_jCBAlimentationActionPerformed

    private void jCBVoieActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCBVoieActionPerformed
        jCBAlimentation.requestFocus();
    }//GEN-LAST:event_jCBVoieActionPerformed

    private void jCBEtalonnageActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCBEtalonnageActionPerformed
        jCBVoie.requestFocus();
    }//GEN-LAST:event_jCBEtalonnageActionPerformed

    /**
     * The action handlers of the boxes and of jCBVoie only pass the focus on. The values are
     * stored by the matching ItemStateChanged handlers, which also run when AffichageCapteur
     * changes a box in code.
     */
    private void jCBAmplificateurActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCBAmplificateurActionPerformed
        jCBEtalonnage.requestFocus();
    }//GEN-LAST:event_jCBAmplificateurActionPerformed

    private void jCBExpressionActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCBExpressionActionPerformed
        // Only the user's click gets here: unchecking takes the selected sensor out of expression
        // mode.
        if(!jCBExpression.isSelected())
            ListeCapteur.elementAt(jListeCapteur.getSelectedIndex()).setExpression("");
        jTextAffMin.requestFocus();
    }//GEN-LAST:event_jCBExpressionActionPerformed

    private void jCBVoieItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jCBVoieItemStateChanged
        // Needs a selected row. With none, getSelectedIndex returns -1 and elementAt(-1) throws,
        // and the same holds for the other handlers that look up the sensor this way.
        int Index=jListeCapteur.getSelectedIndex();
        ClassCapteurGTS CapteurEnCours= ListeCapteur.elementAt(Index);
        // The position stored is the ListeVoie index, for example 9 for EAD1.
        CapteurEnCours.setNroVoie(jCBVoie.getSelectedIndex());
    }//GEN-LAST:event_jCBVoieItemStateChanged

    private void jSpinner_idStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_jSpinner_idStateChanged

        int Index=jListeCapteur.getSelectedIndex();
        ClassCapteurGTS CapteurEnCours= ListeCapteur.elementAt(Index);
        // getValue returns a Number; intValue gives the id as an int, for example 3.
        CapteurEnCours.setid(((Number)jSpinner_id.getValue()).intValue());
        
    }//GEN-LAST:event_jSpinner_idStateChanged

    private void jCBExpressionItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jCBExpressionItemStateChanged
        // Only the form changes here. Checking the box empties and disables the jTextOffset and
        // jTextPente fields, but the sensor's stored offset and slope are untouched, so
        // Enregistrement still writes them.
        if(jCBExpression.isSelected())
        {
            jTextExpression.setEnabled(true);
            jTextOffset.setText("");
            jTextOffset.setEnabled(false);
            jTextPente.setText("");
            jTextPente.setEnabled(false);
        }
        else
        {
            // Turning the expression off disables and empties the expression field and gives
            // offset and slope back; jCBExpressionActionPerformed clears the sensor's expression.
            jTextExpression.setEnabled(false);
            jTextExpression.setText("");
            jTextOffset.setEnabled(true);
            jTextPente.setEnabled(true);
            jTextExpression.requestFocus();
        }

    }//GEN-LAST:event_jCBExpressionItemStateChanged

    private void jCBAltItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jCBAltItemStateChanged

        // Runs on both selection and deselection. Reading isSelected rather than the event keeps
        // the stored flag equal to the box in either case; the three handlers below follow the
        // same pattern.
        int Index=jListeCapteur.getSelectedIndex();
        ClassCapteurGTS CapteurEnCours= ListeCapteur.elementAt(Index);
        CapteurEnCours.setAlt(jCBAlt.isSelected());
        
    }//GEN-LAST:event_jCBAltItemStateChanged

    private void jCBAlimentationItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jCBAlimentationItemStateChanged
       int Index=jListeCapteur.getSelectedIndex();
        ClassCapteurGTS CapteurEnCours= ListeCapteur.elementAt(Index);
        CapteurEnCours.setAlimentation(jCBAlimentation.isSelected());
    }//GEN-LAST:event_jCBAlimentationItemStateChanged

    private void jCBEtalonnageItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jCBEtalonnageItemStateChanged
       int Index=jListeCapteur.getSelectedIndex();
        ClassCapteurGTS CapteurEnCours= ListeCapteur.elementAt(Index);
        CapteurEnCours.setEtalonnage(jCBEtalonnage.isSelected());
    }//GEN-LAST:event_jCBEtalonnageItemStateChanged

    private void jCBAmplificateurItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jCBAmplificateurItemStateChanged
        int Index=jListeCapteur.getSelectedIndex();
        ClassCapteurGTS CapteurEnCours= ListeCapteur.elementAt(Index);
        CapteurEnCours.setAmplificateur(jCBAmplificateur.isSelected());
    }//GEN-LAST:event_jCBAmplificateurItemStateChanged

    private void jTextAffMaxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jTextAffMaxActionPerformed

        // The text goes to the sensor exactly as typed; no check of its content happens here, as
        // also in the jTextAffMin, jTextPente and jTextOffset handlers.
        int Index=jListeCapteur.getSelectedIndex();
        ClassCapteurGTS CapteurEnCours= ListeCapteur.elementAt(Index);
        CapteurEnCours.setAffMax(jTextAffMax.getText());
        jCBAmplificateur.requestFocus();
    }//GEN-LAST:event_jTextAffMaxActionPerformed

    private void jTextAffMinActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jTextAffMinActionPerformed
        int Index=jListeCapteur.getSelectedIndex();
        ClassCapteurGTS CapteurEnCours= ListeCapteur.elementAt(Index);
        CapteurEnCours.setAffMin(jTextAffMin.getText());
        jTextAffMax.requestFocus();
    }//GEN-LAST:event_jTextAffMinActionPerformed

    private void jTextPenteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jTextPenteActionPerformed
        int Index=jListeCapteur.getSelectedIndex();
        ClassCapteurGTS CapteurEnCours= ListeCapteur.elementAt(Index);
        CapteurEnCours.setPente(jTextPente.getText());
        jCBExpression.requestFocus();
    }//GEN-LAST:event_jTextPenteActionPerformed

    private void jTextOffsetActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jTextOffsetActionPerformed
        int Index=jListeCapteur.getSelectedIndex();
        ClassCapteurGTS CapteurEnCours= ListeCapteur.elementAt(Index);
        // setOffset takes the raw text, while getOffset returns a Double that AffichageCapteur and
        // Enregistrement test for NaN.
        CapteurEnCours.setOffset(jTextOffset.getText());
        jTextPente.requestFocus();
    }//GEN-LAST:event_jTextOffsetActionPerformed

    private void jTextSignificationActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jTextSignificationActionPerformed
        int Index=jListeCapteur.getSelectedIndex();
            ClassCapteurGTS CapteurEnCours= ListeCapteur.elementAt(Index);
            CapteurEnCours.setSignification(jTextSignification.getText());
            // Builds the row by the same rule as jTextNomCapteurActionPerformed: T and air give
            // T:air, and T with an empty Signification gives T. The name comes from
            // jTextNomCapteur, which may hold text not yet confirmed with Enter.
            if(jTextSignification.getText().length()>0)
                ModeleListe.setElementAt(new String(jTextNomCapteur.getText()+":"+jTextSignification.getText()),Index);
                else
                ModeleListe.setElementAt(new String(jTextNomCapteur.getText()),Index);
        jTextOffset.requestFocus();
    }//GEN-LAST:event_jTextSignificationActionPerformed

    private void jCBUniteItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jCBUniteItemStateChanged
        int Index=jListeCapteur.getSelectedIndex();
        ClassCapteurGTS CapteurEnCours= ListeCapteur.elementAt(Index);
        // On the editable combo, getSelectedItem returns the typed text once it is confirmed, and
        // toString gives the unit string stored on the sensor.
        String StrUnite= jCBUnite.getSelectedItem().toString();
        CapteurEnCours.setUnite(StrUnite);

        // With Nom T and unit K, the labels read ΔT / ΔV (K/V), Minimum (K): and Maximum (K):. The
        // name is read from the field, not from the sensor.
        jLabelPente.setText("Δ"+jTextNomCapteur.getText()+" / ΔV"+" ("+StrUnite+"/V)");
        jLabelMinimum.setText("Minimum ("+StrUnite+"):");
        jLabelMaximum.setText("Maximum ("+StrUnite+"):");

        jTextSignification.requestFocus();
            
    }//GEN-LAST:event_jCBUniteItemStateChanged

    private void jTextNomCapteurActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jTextNomCapteurActionPerformed
        int Index=jListeCapteur.getSelectedIndex();
        ClassCapteurGTS CapteurEnCours= ListeCapteur.elementAt(Index);
        String Nom=jTextNomCapteur.getText();
        CapteurEnCours.setNom(Nom);
        // Rebuilds the row from the new name and the current jTextSignification text. The slope
        // label below keeps the unit currently shown in jCBUnite.
        if(jTextSignification.getText().length()>0)
        ModeleListe.setElementAt(new String(Nom+":"+jTextSignification.getText()),Index);
        else
            ModeleListe.setElementAt(new String(Nom),Index);
        jLabelPente.setText("Δ"+Nom+" / ΔV"+" ("+jCBUnite.getSelectedItem().toString()+"/V)");
        jCBUnite.requestFocus();
    }//GEN-LAST:event_jTextNomCapteurActionPerformed

    private void jBtnAjouterActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jBtnAjouterActionPerformed
        ClassCapteurGTS NouveauCapteur= new ClassCapteurGTS();
        NouveauCapteur.setNom("Nouveau");
        NouveauCapteur.setUnite("V");
        NouveauCapteur.setSignification("");
        // With three sensors already in the list, the new sensor gets id 4.
        NouveauCapteur.setid(ListeCapteur.size()+1);
        jTextOffset.setEnabled(true);
        jTextPente.setEnabled(true);
        NouveauCapteur.setOffset("");
        NouveauCapteur.setPente("");
        NouveauCapteur.setAffMin("");
        NouveauCapteur.setAffMax("");
        // If the box was checked, its item handler empties and disables jTextExpression and
        // re-enables the offset and slope fields. No sensor is changed, because setSelected in
        // code does not reach jCBExpressionActionPerformed.
        jCBExpression.setSelected(false);

        jTextNomCapteur.requestFocus();
        

        // The sensor goes into ListeCapteur before its row is added, and the selection is set
        // last. The selection change calls AffichageCapteur, which reads ListeCapteur at the new
        // index, so the sensor must already be there.
        ListeCapteur.addElement(NouveauCapteur);
        // The row text Nouveau matches the name given to the sensor above, as the Nom-only form of
        // a row with no Signification.
        ModeleListe.addElement(new String("Nouveau"));
        jListeCapteur.setSelectedIndex(ListeCapteur.size()-1);

    }//GEN-LAST:event_jBtnAjouterActionPerformed
    /**
     * Copies the sensor at IndexCapteur into the form. Text fields are filled with setText, which
     * fires no action, so nothing is stored back through them. The combos, the spinner and the
     * boxes do fire their listeners, and each of those writes back the value just read from this
     * sensor. IndexCapteur must be a valid position: -1 makes elementAt throw.
     */
    private void AffichageCapteur(int IndexCapteur)
    {
        ClassCapteurGTS CapteurEnCours= ListeCapteur.elementAt(IndexCapteur);
        String Nom=CapteurEnCours.getNom();
        jTextNomCapteur.setText(Nom);

        
        String Unite=CapteurEnCours.getUnite();
        // The name field is filled before this selection because jCBUniteItemStateChanged, which
        // the selection triggers, builds its slope label from jTextNomCapteur.
        jCBUnite.setSelectedItem(new String(Unite));
        jLabelMinimum.setText("Minimum ("+Unite+"):");
        jLabelMaximum.setText("Maximum ("+Unite+"):");
        jLabelPente.setText("Δ"+Nom+" / ΔV"+"("+Unite+"/V)");
        

        jTextSignification.setText(CapteurEnCours.getSignification());

        // Boxes the id for the spinner, whose change listener then calls setid with this same
        // value.
        jSpinner_id.setValue(new Integer(CapteurEnCours.getid()));

        jTextAffMin.setText(CapteurEnCours.getAffMin());
        jTextAffMax.setText(CapteurEnCours.getAffMax());
        


        // Double.compareTo treats NaN as equal to NaN, so the result is 0 exactly when the stored
        // offset is NaN, and that case is shown as an empty field. A plain == test against NaN is
        // never true.
        if((CapteurEnCours.getOffset().compareTo(Double.NaN))==0)
        {
            jTextOffset.setText("");

        }
        else
        {
            // Double.toString produces text such as 2.5 or 1.0E-4 for the field.
            jTextOffset.setText(Double.toString(CapteurEnCours.getOffset()));

        }
        if((CapteurEnCours.getPente().compareTo(Double.NaN))==0)
            {
            jTextPente.setText("");
            }
        else
            jTextPente.setText(Double.toString(CapteurEnCours.getPente()));


        jCBAlimentation.setSelected(CapteurEnCours.isAlimentation());
        jCBAlt.setSelected(CapteurEnCours.isAlt());
        jCBAmplificateur.setSelected(CapteurEnCours.isAmplificateur());
        jCBEtalonnage.setSelected(CapteurEnCours.isEtalonnage());
        // getNroVoie must lie between -1 and 9, the range of positions in ListeVoie. Other values
        // make setSelectedIndex throw IllegalArgumentException.
        jCBVoie.setSelectedIndex(CapteurEnCours.getNroVoie());



        // If the box was unchecked before, setSelected(true) runs its item handler here, which
        // also empties the offset and slope fields filled above. If the box was already checked,
        // those fields keep their text; they end disabled either way.
        if(CapteurEnCours.isExpression()==true)
        {
            jCBExpression.setSelected(true);
            jTextExpression.setText(CapteurEnCours.getExpression());
            jTextOffset.setEnabled(false);
            jTextPente.setEnabled(false);
        }
        else
        {
            // setSelected from code reaches only the item handler, so the sensor's expression is
            // not cleared. The lines below repeat the handler's form changes for the case where
            // the box was already unchecked and the handler did not run.
            jCBExpression.setSelected(false);
            jTextExpression.setText("");
            jTextExpression.setEnabled(false);
            jTextOffset.setEnabled(true);
            jTextPente.setEnabled(true);
        }

        // The area is overwritten in both branches, so help text from the previously shown sensor
        // never remains.
        if(CapteurEnCours.isAide()==true)
            { jTextAide.setText(CapteurEnCours.getAide());}
        else
            jTextAide.setText("");


    }
/**
 * Enregistrement de la liste des capteurs.
 * le nom du fichier enregistré est "Capteur.xml"
 *
 */
    public boolean Enregistrement()
    {
        // The whole document is built in memory first and written in one pass once the loop has
        // covered every sensor.
        Element racine = new Element("CAPTEUR");
        Document documentXML = new Document(racine);

        // Each sensor becomes one Element holding a nom child and a calibre child, for example
        // <Element><nom unite="K" signification="air" id="1">T</nom><calibre nroVoie="0"
        // .../></Element>. LectureFichierCapteur reads the same names back.
        for(int i=0;i<ListeCapteur.size();i++)
        {
            // remplissage des composants
                Element source = new Element("Element");
                // le nom du capteur
                Element Var=new Element("nom");
                ClassCapteurGTS CapteurEnCours= ListeCapteur.elementAt(i);
                Var.setText(CapteurEnCours.getNom());

                Attribute unite= new Attribute("unite",CapteurEnCours.getUnite());;
                Var.setAttribute(unite);

                Attribute signif=new Attribute("signification",CapteurEnCours.getSignification());
                Var.setAttribute(signif);

                Attribute id=new Attribute("id",Integer.toString(CapteurEnCours.getid()));
                Var.setAttribute(id);
                //ajout du nom du capteur
                source.addContent(Var);

                // Ajout des valeurs calibres et leur attributs

                Element EltCalibre= new Element("calibre");
                Attribute AttNroVoie=new Attribute("nroVoie",Integer.toString(CapteurEnCours.getNroVoie()));
                EltCalibre.setAttribute(AttNroVoie);
                Attribute AttAffMin= new Attribute("affmin",CapteurEnCours.getAffMin());
                EltCalibre.setAttribute(AttAffMin);
                Attribute AttAffMax=new Attribute("affmax",CapteurEnCours.getAffMax());
                EltCalibre.setAttribute(AttAffMax);
                Attribute AttOffset;
                // A NaN offset is written as an empty attribute, matching the empty field
                // AffichageCapteur shows. LectureFichierCapteur hands that empty string back to
                // setOffset; the slope below follows the same rule.
                if(CapteurEnCours.getOffset().compareTo(Double.NaN)==0)
                    AttOffset=new Attribute("offset","");
                else
                    AttOffset=new Attribute("offset",Double.toString(CapteurEnCours.getOffset()));
                EltCalibre.setAttribute(AttOffset);
                Attribute AttPente;
                if(CapteurEnCours.getPente().compareTo(Double.NaN)==0)
                    AttPente=new Attribute("pente","");
                else
                    AttPente=new Attribute("pente",Double.toString(CapteurEnCours.getPente()));
                EltCalibre.setAttribute(AttPente);


                Attribute AttEtalonnage=new Attribute("etalonnage",Boolean.toString(CapteurEnCours.isEtalonnage()));
                EltCalibre.setAttribute(AttEtalonnage);

                Attribute AttAlimentation=new Attribute("alimentation",Boolean.toString(CapteurEnCours.isAlimentation()));
                EltCalibre.setAttribute(AttAlimentation);

                Attribute AttAlt=new Attribute("alt",Boolean.toString(CapteurEnCours.isAlt()));
                EltCalibre.setAttribute(AttAlt);

                // lineaire has no widget in this dialog. Within this dialog, setLineaire is only
                // called in LectureFichierCapteur, so this writes back whatever the sensor holds.
                Attribute AttLineaire=new Attribute("lineaire",Boolean.toString(CapteurEnCours.isLineaire()));
                EltCalibre.setAttribute(AttLineaire);

                Attribute AttAmpli=new Attribute("amplificateur",Boolean.toString(CapteurEnCours.isAmplificateur()));
                EltCalibre.setAttribute(AttAmpli);


                // expression is written only when isExpression is true. LectureFichierCapteur
                // therefore looks for it among the attributes present instead of requiring it.
                if(CapteurEnCours.isExpression()==true)
                {
                Attribute AttExpression=new Attribute("expression",CapteurEnCours.getExpression());
                EltCalibre.setAttribute(AttExpression);
                }
                // The help text becomes the content of an aide child element of calibre, and the
                // element is left out entirely when isAide is false.
                if(CapteurEnCours.isAide()==true)
                {
                Element EltAide= new Element("aide");
                EltAide.setText(CapteurEnCours.getAide());
                EltCalibre.addContent(EltAide);
                }
                source.addContent(EltCalibre);


            // ajout de la source au fichier
            racine.addContent(source);
        }// fin du for
        // Capteur.xml is written in the current working directory, the same path
        // LectureFichierCapteur reads. Pretty format indents the output; a write error is shown
        // and false returned.
        // The stream is closed on leaving the try, also when writing fails.
        try(FileOutputStream sortie=new FileOutputStream("Capteur.xml"))
        {
            XMLOutputter outputter = new XMLOutputter( Format.getPrettyFormat() );
            outputter.output(documentXML,sortie);

            
            sortie.flush();
            sortie.close();
        }catch(Exception es){
            JOptionPane.showMessageDialog(this, es.toString(), "enregistrement impossible", JOptionPane.ERROR_MESSAGE);
            return false;
        }
        return true;

    }


    private void jListeCapteurValueChanged(javax.swing.event.ListSelectionEvent evt) {//GEN-FIRST:event_jListeCapteurValueChanged
        int Index=jListeCapteur.getSelectedIndex();
        AffichageCapteur(Index);
    }//GEN-LAST:event_jListeCapteurValueChanged

    private void jBtnQuitActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jBtnQuitActionPerformed
        // Saving happens before dispose, so leaving through Quitter rewrites Capteur.xml with the
        // list as it stands; if it cannot be written the dialog stays open with the edits.
        if(Enregistrement())
        dispose();
    }//GEN-LAST:event_jBtnQuitActionPerformed
/**
 * Ouverture du fichier XML des capteurs
 *
 */

    public void LectureFichierCapteur()
    {
       SAXBuilder docXML=new SAXBuilder();
       // pas de résolution des entités externes
       docXML.setFeature("http://xml.org/sax/features/external-general-entities", false);
       docXML.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
       // Both lists are emptied before parsing. If Capteur.xml is missing or unreadable, the
       // error is shown and the dialog starts with the sensors read so far.
       ListeCapteur.clear();
       ModeleListe.clear();
        try
        {
            // build parses the whole file before any sensor is created. A parse error therefore
            // leaves both lists empty, since they were cleared above.
            Document docSAX=docXML.build(new File("Capteur.xml"));
            Element racine=docSAX.getRootElement();

            // la variable ListeElt renvoie une liste
        // d'Element enfant de la racine.

           List ListeElt= racine.getChildren("Element");

           // itérateur sur la liste des éléments
           Iterator i = ListeElt.iterator();
           
           // Tant qu'il y a des éléments dans la liste
           while (i.hasNext())
           {
               // crée un capteur pour l'élément courant
               
               Element EltCourante = (Element)i.next();
               ClassCapteurGTS NewCapteur = new ClassCapteurGTS();

               // lit le texte de l'élément nom et l'ajoute dans la JList
               String Nom = EltCourante.getChildText("nom");
               // getChildText returns null when there is no nom child. The getChild("nom") call on
               // the next line would then fail and end loading through the catch.
               NewCapteur.setNom(Nom);

               String Unite=EltCourante.getChild("nom").getAttribute("unite").getValue();
               NewCapteur.setUnite(Unite);

               String StrSignif=EltCourante.getChild("nom").getAttribute("signification").getValue();
               NewCapteur.setSignification(StrSignif);

               // getIntValue throws DataConversionException when id is not an integer, and the
               // catch below reports it.
               int id=EltCourante.getChild("nom").getAttribute("id").getIntValue();
               NewCapteur.setid(id);

               // parcours des calibres du capteur
               List ListeCalibre=EltCourante.getChildren("calibre");

               // Every calibre child writes into the same NewCapteur, so with two calibre elements
               // the second one's values replace the first's. Enregistrement writes exactly one
               // per sensor.
               Iterator iCalibre=ListeCalibre.iterator();
               // on parcourt la liste jusqu'à la fin

               while(iCalibre.hasNext())
               {
                   Element EltCalibre= (Element)iCalibre.next();
                   int NroVoie=EltCalibre.getAttribute("nroVoie").getIntValue();
                   NewCapteur.setNroVoie(NroVoie);

                   String StrAffMin=EltCalibre.getAttribute("affmin").getValue();
                   NewCapteur.setAffMin(StrAffMin);

                   String StrAffMax=EltCalibre.getAttribute("affmax").getValue();
                   NewCapteur.setAffMax(StrAffMax);

                   String offset =EltCalibre.getAttribute("offset").getValue();

                   NewCapteur.setOffset(offset);

                   String pente=EltCalibre.getAttribute("pente").getValue();
                   NewCapteur.setPente(pente);

                   List listAttribut=EltCalibre.getAttributes();
                   Iterator ItAttribut=listAttribut.iterator();

                   // alt and expression are optional. The loop checks the names of the attributes
                   // actually present, and when one is absent its setter is simply not called.
                   while(ItAttribut.hasNext())
                   {
                       Attribute EltAttribut=(Attribute)ItAttribut.next();
                            if(EltAttribut.getName().compareTo("alt")==0)
                                     {
                                        boolean Alt=EltCalibre.getAttribute("alt").getBooleanValue();
                                        NewCapteur.setAlt(Alt);
                                     }
                            if(EltAttribut.getName().compareTo("expression")==0)
                                     {
                                        NewCapteur.setExpression(EltCalibre.getAttribute("expression").getValue());
                                     }
                   }

                   // The attributes from here on are read unconditionally. If one is missing, the
                   // call throws, loading stops at that element, and the catch below shows the
                   // error.
                   boolean Etalonnage=EltCalibre.getAttribute("etalonnage").getBooleanValue();
                   NewCapteur.setEtalonnage(Etalonnage);

                   boolean Alimentation=EltCalibre.getAttribute("alimentation").getBooleanValue();
                   NewCapteur.setAlimentation(Alimentation);

                   boolean Lineaire=EltCalibre.getAttribute("lineaire").getBooleanValue();
                   NewCapteur.setLineaire(Lineaire);

                   boolean Amplificateur= EltCalibre.getAttribute("amplificateur").getBooleanValue();
                   NewCapteur.setAmplificateur(Amplificateur);

                   

                   // getChildText returns null when there is no aide child, so setAide receives
                   // null for sensors saved without help text.
                   NewCapteur.setAide(EltCalibre.getChildText("aide"));
                   


               }//fin du while de la liste "calibre"
            ListeCapteur.add(NewCapteur);
            // Rows built while loading always include the colon, even when the meaning is empty.
            // The row is added with its sensor, so an element that fails to load leaves neither.
            ModeleListe.addElement(new String(Nom+":"+StrSignif));

            }// fin du while de la liste "Element"
            // The model, attached in the constructor, holds every element now. Selecting index 0
            // fires jListeCapteurValueChanged, which fills the form with the first sensor.
            jListeCapteur.setModel(ModeleListe);
            // sélectionne le premier capteur
            jListeCapteur.setSelectedIndex(0);

            

        }//fin du try
          catch(Exception es)
        {
            // When an element fails, the sensors added before it stay listed but none is selected,
            // because the setSelectedIndex(0) after the loop never runs.
            JOptionPane.showMessageDialog(this, es.toString(), "chargement impossible", JOptionPane.ERROR_MESSAGE);
        }// fin du catch

    }
/**
 * @param args the command line arguments
 */
    public static void main(String args[]) {
        // Builds and shows the dialog on the event thread, owned by a fresh JFrame that is never
        // made visible. LectureFichierCapteur is not called, so the list starts empty and rows
        // come only from Ajouter.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                JDialogCapteur dialog = new JDialogCapteur(new javax.swing.JFrame(), true);
                dialog.setVisible(true);
            }
        });
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jBtnAjouter;
    private javax.swing.JButton jBtnQuit;
    private javax.swing.JCheckBox jCBAlimentation;
    private javax.swing.JCheckBox jCBAlt;
    private javax.swing.JCheckBox jCBAmplificateur;
    private javax.swing.JCheckBox jCBEtalonnage;
    private javax.swing.JCheckBox jCBExpression;
    private javax.swing.JComboBox jCBUnite;
    private javax.swing.JComboBox jCBVoie;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabelMaximum;
    private javax.swing.JLabel jLabelMinimum;
    private javax.swing.JLabel jLabelOffset;
    private javax.swing.JLabel jLabelPente;
    /**
     * Its selected index is the key the editing handlers use into ListeCapteur, and its model is
     * ModeleListe.
     */
    private javax.swing.JList jListeCapteur;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JSpinner jSpinner_id;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JTextField jTextAffMax;
    private javax.swing.JTextField jTextAffMin;
    private javax.swing.JTextArea jTextAide;
    private javax.swing.JTextField jTextExpression;
    private javax.swing.JTextField jTextNomCapteur;
    private javax.swing.JTextField jTextOffset;
    private javax.swing.JTextField jTextPente;
    private javax.swing.JTextField jTextSignification;
    private javax.swing.JToolBar jToolBar1;
    // End of variables declaration//GEN-END:variables

}
