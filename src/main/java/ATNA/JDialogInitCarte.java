/*
 * A modal, undecorated dialog for editing the list of interface cards as table rows holding name,
 * system and port. On construction it appends rows read from the XML file
 * ConfigurationInterface.ini. Quit drops incomplete rows and refuses duplicate names. It then
 * clears and refills the ClassInterface given through setlisteInterface, one object per recognised
 * system, rewrites the file, and asks each open file window to rebuild its interface buttons.
 * setlisteInterface must be called before Quit is pressed, and setPortEnCours supplies the port
 * choices for column 2.
 */
package ATNA;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import net.infonode.docking.View;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

public class JDialogInitCarte extends JDialog {

    private static final long serialVersionUID = 15080612L;
    private PortSerie PortEnCours = new PortSerie();
    private DefaultTableModel DftModlCarte;
    /**
     * These labels must match, character for character, the strings that Quit compares to choose
     * which interface object to create.
     */
    private String[] ListeCarte = {"Orphy GTS", "Orphy GTS 2", "µOrphy"};
    private JComboBox jComboBoxCarte = new JComboBox(ListeCarte);
    private DefaultCellEditor CelluleCarte = new DefaultCellEditor(jComboBoxCarte);
    private View Vue;
    /**
     * Shared with the caller: Quit empties it and refills it from the table rows.
     */
    private ClassInterface listeInterface;
    private JButton jBtnAdd_GTS;
    private JButton jBtnDelete;
    private JButton jBtnQuit;
    private JScrollPane jScrollPane1;
    private JTable jTable;
    private JToolBar jToolBar1;

    public JDialogInitCarte(Frame parent, boolean modal) {
        super(parent, modal);
        // Must run first, because the following lines read jTable and its model.
        initComponents();

        jComboBoxCarte.setEditable(false);

        // The cast holds because initComponents installs a DefaultTableModel subclass.
        DftModlCarte = (DefaultTableModel) jTable.getModel();

        // Column 1 holds the system, so its cells can only take one of the three combo labels.
        TableColumn ColonneCarte = jTable.getColumnModel().getColumn(1);
        ColonneCarte.setCellEditor(CelluleCarte);

        // Rows are appended to whatever the model already holds, because Initialisation never
        // clears it.
        Initialisation();
    }

    private void initComponents() {

        jToolBar1 = new JToolBar();
        jBtnAdd_GTS = new JButton();
        jBtnDelete = new JButton();
        jBtnQuit = new JButton();
        jScrollPane1 = new JScrollPane();
        jTable = new JTable();

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setResizable(false);
        // With no title bar, the window is normally closed through the Quit button, which is where
        // saving happens.
        setUndecorated(true);

        // The icons are loaded from the classpath, and a missing image makes construction fail.
        jBtnAdd_GTS.setIcon(new ImageIcon(getClass().getResource("/ATNA/AddCartex24.png")));
        jBtnAdd_GTS.setText("Ajouter");
        jBtnAdd_GTS.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jBtnAdd_GTSActionPerformed(evt);
            }
        });
        jToolBar1.add(jBtnAdd_GTS);

        jBtnDelete.setIcon(new ImageIcon(getClass().getResource("/ATNA/PoubelleVarx24.png")));
        jBtnDelete.setText("Supprimer");
        jBtnDelete.setToolTipText("suppression de la carte s\ufffdlectionn\ufffde");
        jBtnDelete.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jBtnDeleteActionPerformed(evt);
            }
        });
        jToolBar1.add(jBtnDelete);

        jBtnQuit.setIcon(new ImageIcon(getClass().getResource("/ATNA/Arretx24.png")));
        jBtnQuit.setText("Quitter");
        jBtnQuit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jBtnQuitActionPerformed(evt);
            }
        });
        jToolBar1.add(jBtnQuit);

        getContentPane().add(jToolBar1, java.awt.BorderLayout.NORTH);

        // Three columns and no initial rows. The column indexes 0, 1 and 2 used throughout are
        // name, system and port.
        jTable.setModel(new DefaultTableModel(
                new Object[][]{

                },
                new String[]{
                    "Nom", "syst\ufffdme", "n\ufffd"
                }
        ) {
            // Column 2 is typed Object so that it can hold whatever item the port combo returns.
            // Quit reads it only through toString.
            Class[] types = new Class[]{
                java.lang.String.class, java.lang.String.class, java.lang.Object.class
            };

            @Override
            public Class getColumnClass(int columnIndex) {
                return types[columnIndex];
            }
        });
        jScrollPane1.setViewportView(jTable);

        getContentPane().add(jScrollPane1, java.awt.BorderLayout.CENTER);

        pack();
    }

    public void setVue(View vue) {
        this.Vue = vue;
    }

    public void setlisteInterface(ClassInterface liste) {
        this.listeInterface = liste;
    }

    private void jBtnDeleteActionPerformed(ActionEvent evt) {
        int NroLigne = jTable.getSelectedRow();

        if (NroLigne != -1) {
            // Only the table row is removed. The file and the interface list change only when Quit
            // is pressed.
            DftModlCarte.removeRow(NroLigne);
        } else {
            JOptionPane.showMessageDialog(this, "Vous devez sélectionner une ligne pour supprimer");
        }

    }

    //procédure de réinitialisation
    public void Initialisation() {

        SAXBuilder docXML = new SAXBuilder();

        try {
            // pas de résolution des entités externes
            docXML.setFeature("http://xml.org/sax/features/external-general-entities", false);
            docXML.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

            // The relative path resolves against the process working directory, which is the same
            // file Quit writes.
            Document docSAX = docXML.build(new File("ConfigurationInterface.ini"));

            Element racine = docSAX.getRootElement();

            // lecture de la liste des interfaces
            List ListeCarte = racine.getChildren("Interface");
            Iterator i = ListeCarte.iterator();

            while (i.hasNext()) {
                Element InterfaceCourante = (Element) i.next();

                // getChildText yields null when there is no nom child. The getChild call on the
                // next line then throws and ends the loop.
                String Nom = InterfaceCourante.getChildText("nom");

                // Each Interface must have a nom child carrying the Système and NroPort
                // attributes. A missing one throws, reading stops for the remaining entries, and
                // the error is shown.
                String Type = InterfaceCourante.getChild("nom").getAttribute("Système").getValue();
                String Numero = InterfaceCourante.getChild("nom").getAttribute("NroPort").getValue();

                // All three cells are filled with Strings, so the same row passes the null checks
                // in VerificationTableau.
                DftModlCarte.addRow(
                        new String[]{
                            Nom, Type, Numero
                        });

            } // end while

        } //end try

        catch (Exception es) {
            //fichier non trouvé ou illisible
            JOptionPane.showMessageDialog(null, es.toString(), "chargement impossible", JOptionPane.ERROR_MESSAGE);
        }

    }

    private void jBtnAdd_GTSActionPerformed(ActionEvent evt) {
        // The new row's cells are null, so unless all three are filled in, VerificationTableau
        // removes it at Quit.
        DftModlCarte.setRowCount(DftModlCarte.getRowCount() + 1);
    }

    private void VerificationTableau() {
        // vérifie si le tableau est correctement saisi

        int NbreLigne = DftModlCarte.getRowCount();

        // i only advances when a row is kept, because removeRow shifts the next row into index i.
        // For rows A complete, B with a null cell and C complete, A is kept at i=0, B is removed
        // at i=1, and C then moves to 1 and is checked there.
        for (int i = 0; i < NbreLigne;) {
            boolean Erreur = false;

            // The non-short-circuit | evaluates all three cells, and any null marks the row as
            // incomplete.
            Erreur = (DftModlCarte.getValueAt(i, 0) == null) | (DftModlCarte.getValueAt(i, 1) == null) | (DftModlCarte.getValueAt(i, 2) == null);
            if (Erreur) {
                DftModlCarte.removeRow(i);
                NbreLigne--;
            } else {
                i++;
            }

        } // end for

        // This second pass can call toString safely, because the first pass has already removed
        // every row with a null cell.
        for (int j = 0; j < NbreLigne;) {
            String Caractere = DftModlCarte.getValueAt(j, 0).toString();
            int NbreCar = Caractere.length();
            if (NbreCar == 0) {
                DftModlCarte.removeRow(j);
                NbreLigne--;
            } else {
                j++;
            }

        } //end for

    }

    private boolean VerificationDoublonNom() {
        // vérifie si 2 noms sont identiques

        boolean doublon = false;

        // The outer loop stops after the first name found to repeat. The inner loop still
        // finishes, so a name occurring three times shows the message twice.
        for (int nroLigne = 0; (nroLigne < DftModlCarte.getRowCount()) & (!doublon); nroLigne++) {
            String NomEnCours = DftModlCarte.getValueAt(nroLigne, 0).toString();

            for (int i = nroLigne + 1; i < DftModlCarte.getRowCount(); i++) {
                String nom = DftModlCarte.getValueAt(i, 0).toString();
                // The comparison is exact and case-sensitive, so names differing only in case are
                // both accepted.
                if (NomEnCours.compareTo(nom) == 0) {
                    JOptionPane.showMessageDialog(this, "2 orphy ont le meme nom !\n vous devez modifier le nom de l'un des deux.");
                    doublon = true;
                }

            } //enf for (int i=0; 

        } // end for

        return (doublon);
    }

    private void jBtnQuitActionPerformed(ActionEvent evt) {

        // vérifie si les lignes sont correctement remplies
        VerificationTableau();
        // vérifie si 2 noms sont identiques
        boolean ErreurNom = VerificationDoublonNom();

        // On a duplicate nothing is saved and the dialog stays open for renaming. Rows already
        // removed by VerificationTableau stay removed.
        if (ErreurNom == false) {

            boolean LiaisonGTS = false;
            boolean LiaisonGTS_2 = false;

            // génération du document XML
            Element racine = new Element("Carte");

            // The root Carte holding Interface children, each with a nom element, is the layout
            // that Initialisation reads back.
            org.jdom.Document documentXML = new org.jdom.Document(racine);
            
            //vide la liste des interfaces
            this.listeInterface.clear();
                       

            // enregistre les différentes cartes
            for (int i = 0; i < DftModlCarte.getRowCount(); i++) {
                // génération
                Element source = new Element("Interface");

                Element nom = new Element("nom");
                String NomCarte = DftModlCarte.getValueAt(i, 0).toString();
                nom.setText(NomCarte);

                //  génération des attributs
                String NomSystem = DftModlCarte.getValueAt(i, 1).toString();
                // The attribute key must match the one Initialisation reads. A system string
                // matching none of the three labels is still written to the file but creates no
                // interface object.
                Attribute systeme = new Attribute("Système", NomSystem);

                // Always written with this fixed value. Initialisation does not read it back.
                Attribute TypePort = new Attribute("Port", "serie/USB");

                String StrNroPort = DftModlCarte.getValueAt(i, 2).toString();
                Attribute NroPort = new Attribute("NroPort", StrNroPort);

                // enregistrement de la carte GTS dans la liste des interfaces
                if (DftModlCarte.getValueAt(i, 1).toString().compareTo("Orphy GTS") == 0) {
                    // enregiistrement cartes GTS

                    ClassOrphyGTSs newGTSs = new ClassOrphyGTSs();

                    newGTSs.setInterface(NomCarte, StrNroPort, NomSystem);

                    this.listeInterface.addGTSs(newGTSs);
                    LiaisonGTS = true;

                } // enregistrement cartes GTS

                //ajout de la carte GTS 2
                if (DftModlCarte.getValueAt(i, 1).toString().compareTo("Orphy GTS 2") == 0) {

                    ClassOrphyGTS2s newGTS2s = new ClassOrphyGTS2s();
                    // ajout de l'interface
                    newGTS2s.setInterface(NomCarte, StrNroPort, NomSystem);
                    // enregistrement dans la liste
                    this.listeInterface.addGTS2s(newGTS2s);
                    LiaisonGTS_2 = true;
                }

                if (DftModlCarte.getValueAt(i, 1).toString().compareTo("µOrphy") == 0) {

                    ClassOrphyPortable2 newPortable2 = new ClassOrphyPortable2();
                    // ajout de l'interface
                    newPortable2.setInterface(NomCarte, StrNroPort, NomSystem);
                    // enregistrement dans la liste
                    this.listeInterface.addPortable2(newPortable2);
                    LiaisonGTS_2 = true;
                }

                // on les associe les attributs aux éléments parents
                nom.setAttribute(systeme);
                nom.setAttribute(TypePort);
                nom.setAttribute(NroPort);

                // on indique l'élement source
                source.addContent(nom);

                // ajout du document au document racine
                racine.addContent(source);
            } //end for

            // écriture dans le document
            // This overwrites ConfigurationInterface.ini in the working directory; the stream is
            // closed on leaving the try. A write failure is only reported, and the dialog still closes.
            try (FileOutputStream sortie = new FileOutputStream("ConfigurationInterface.ini")) {
                // With pretty formatting, the file stays readable and editable by hand.
                XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());

                outputter.output(documentXML, sortie);

                sortie.flush();
                sortie.close();
            } catch (Exception exFichierConfig) {
                JOptionPane.showMessageDialog(null, exFichierConfig.toString(), "enregistrement impossible", JOptionPane.ERROR_MESSAGE);
            }

            //réinitialisations des boutons des fenêtres ouvertes
            for (int i = 0; i < FramePrincipal.GestionBureaux.getSize(); i++) {
                // This runs after listeInterface has been refilled, so the buttons reflect the new
                // card list even when the file write failed.
                ClassFenetreFichierATNA FichierEnCours = FramePrincipal.GestionBureaux.get(i);
                FichierEnCours.getFenetreParaGTS().InitialisationBoutonInterface();
                
            }
                
            // Reached only when no duplicate name was found.
            dispose();
        } // end if (ErreurNom==false)

    }

    public void setPortEnCours(PortSerie Port) {

        // remplissage de la liste
        javax.swing.JComboBox jCBNumeroPort = new javax.swing.JComboBox();

        // Each name from ListeNomPort becomes an item in the combo, in list order.
        for (int i = 0; i < Port.ListeNomPort().size(); i++) {
            jCBNumeroPort.addItem(Port.ListeNomPort().get(i));

        }

        DefaultCellEditor CelluleNumeroPort = new DefaultCellEditor(jCBNumeroPort);
        jCBNumeroPort.setEditable(false);
        // Each call replaces the column 2 editor. Without a call, column 2 keeps the table's
        // default editor for Object values.
        TableColumn ColonneNumeroPort = jTable.getColumnModel().getColumn(2);
        ColonneNumeroPort.setCellEditor(CelluleNumeroPort);

    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                // A fresh empty ClassInterface is supplied so that Quit has a list to clear. Quit
                // still writes the real configuration file.
                JDialogInitCarte dialog = new JDialogInitCarte(new JFrame(), true);
                dialog.setlisteInterface(new ClassInterface());

                dialog.setVisible(true);
            }
        });
    }

}
