/*
 * Builds and runs the main window of a data-acquisition program. At start-up it probes the serial
 * ports and USB for Orphy-family interfaces, then handles each open measurement file as one tab,
 * and routes menu and toolbar actions to the file of the selected tab. Open files are kept in the
 * static GestionBureaux list, whose indices must match the tab indices of the static jTabFichier,
 * because most handlers and the static helpers find their file through
 * jTabFichier.getSelectedTab().getIndex(). New files are built on background threads, which hand
 * tab and docking changes to FrameParaGTS.surThreadGraphique. Before ports are probed or a file is
 * built, every file's table-following thread is stopped through arretSuiviFichiers.
 */
package ATNA;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;

import net.infonode.docking.DockingWindow;
import net.infonode.docking.FloatingWindow;
import net.infonode.docking.SplitWindow;
import net.infonode.docking.TabWindow;
import net.infonode.docking.View;
import net.infonode.tabbedpanel.TabDropDownListVisiblePolicy;
import net.infonode.tabbedpanel.TabbedPanel;
import net.infonode.tabbedpanel.titledtab.TitledTab;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jfree.ui.RefineryUtilities;

/**
 * classe ATNA
 * Fenêtre principale de l'application
 */
public class FramePrincipal extends javax.swing.JFrame {
    //taille de l'écran
    Dimension TailleEcran;
    //liste des entrées analogiques
    ArrayList<ClassEntreeAnalogique> TabEA = new ArrayList<ClassEntreeAnalogique>();
    //liste des interfaces
    ClassInterface ListeInterface = new ClassInterface();
    //variable définissant la thread de commande
    Thread readThread;
    //formatage des chiffres
    DecimalFormat fp = new DecimalFormat();
    //Objet permettant la gestion du port série
    PortSerie portSerial = new PortSerie();
    //variable contenant le nombre de fichier ATNA en cours
    int NbreFichierOuvert = 0;
    //image BoutonClose
    ImageIcon imgClosex16 = new ImageIcon(FramePrincipal.class.getResource("Cancelx16.png"));    
    
    //liste des fichiers ouverts
    static GestionnaireFichier GestionBureaux = new GestionnaireFichier();
    //tableau des différentes couleurs utilisées pour les courbes
    static ArrayList<Color> TabCouleur = new ArrayList<Color>();  
    //variable contenant la liste des fenêtres graphiques
    static Vector<jInternalFrameGraphique> ListeFenetreGraphique = new Vector<jInternalFrameGraphique>(0,1);
    //variable informant du numéro de version    
    static String NroVersion = new String("0.6.0.2");
    //nom des différentes interfaces
    static final String SYSTEM_GTS2_SERIE = new String("Orphy GTS 2");
    /**
     * This name is only matched when interfaces are read back from the configuration file in
     * InitialisationListeInterface. The serial probes create GTS2 and µOrphy entries only, so no
     * probe ever produces an entry of this type.
     */
    static final String SYSTEM_GTS_SERIE = new String("Orphy GTS");
    static final String SYSTEM_MICRO = new String("µORPHY");
    
    //définition de l'objet information
    ClassConfiguration DataConfiguration;
    //définition de l'attente
    static ClassAnimationWait glassPane;
    
    //définition de l'objet USB
		private ClassInterfaceUSB defineUSB = new ClassInterfaceUSB();    
    /**
     * constructeur
     */
    public FramePrincipal() {    
        //définition de la taille de la fenêtre de l'écran
        TailleEcran = Toolkit.getDefaultToolkit().getScreenSize();
        // The glass pane is static so that createNouveauFichier and jMenuNouveauActionPerformed
        // can start and stop the wait animation from their background threads. It must be
        // installed before any file is created, because both of those methods call it
        // unconditionally.
        glassPane = new ClassAnimationWait();
        this.setGlassPane(glassPane);
        //création et lecture du fichier de configuration
        DataConfiguration = new ClassConfiguration();
        // The configuration is loaded here, before any file or probe exists. ChargementFichier
        // later reads the URL_Version property from this same object through
        // getFichierConfiguration, so replacing DataConfiguration after construction changes where
        // update checks go.
        DataConfiguration.Configuration();
        DataConfiguration.Initialisation_LAF();
        //création de la fenêtre et initialisation des différents composants graphiques
        initComponents();
        //définition de l'icône de la fenêtre
        Image IconeATNA = Toolkit.getDefaultToolkit().getImage(getClass().getResource("Ax16.png"));        
        // The icon name has no leading slash, so it is resolved relative to the package of this
        // class, unlike the absolute /ATNA/ paths used in initComponents.
        this.setIconImage(IconeATNA);   
        //initialisation du tableau des couleurs
        InitTableauCouleur();
        //définition de la résolution pour le calcul seul
        fp.setMaximumFractionDigits(2);
        // jTabFichier only exists after initComponents has run, so these tab properties must be
        // set after that call. With MORE_THAN_ONE_TAB, the drop-down list of tabs appears once a
        // second file is open.
        jTabFichier.setAutoscrolls(true);
        jTabFichier.getProperties().setTabDropDownListVisiblePolicy(TabDropDownListVisiblePolicy.MORE_THAN_ONE_TAB);
        jTabFichier.getProperties().setTabSpacing(5);
        jTabFichier.getProperties().setAutoSelectTab(true);
        jTabFichier.getProperties().setHighlightPressedTab(true);
        jTabFichier.getProperties().setPaintTabAreaShadow(false);
        Dimension screenSize=Toolkit.getDefaultToolkit().getScreenSize();
        // This full-screen size is applied after the pack call at the end of initComponents, so it
        // replaces the packed size. For example, on a 1920 by 1080 screen the frame becomes 1920
        // by 1080.
        this.setSize(new Dimension(screenSize.width,screenSize.height));

        
        //recherche des interfaces orphy sur tous les ports COM
        rechercheOrphyGTS2();
        //recherche des interfaces µorphy sur tous les ports COM
				recherchePortable2();
        //desactivation des boutons et menus
        ActivationBouton(false);
				
				//recherche des interfaces USB
				defineUSB.searchInterfaceUSB();
				// searchUsbDevice runs after searchInterfaceUSB and before the GTI2 count is read,
				// so the count reflects this search. Every GTI2 object shares defineUSB, and each
				// one is reset before it is named and registered in ListeInterface.
				defineUSB.searchUsbDevice();
				
				int nbreGTI2u = defineUSB.getnbreOrphyGTI2u();
				for(int nbreGTI2 = 0; nbreGTI2 < nbreGTI2u; nbreGTI2++){
					ClassOrphyGTI2 nellegti2 = new ClassOrphyGTI2(defineUSB.getListeGTI2u(nbreGTI2),defineUSB);
					nellegti2.sendRESET();
					
					// Naming example: with a single GTI2 the name is "GTI 2". With three, the
					// names are "GTI 2 - n°1", "GTI 2 - n°2" and "GTI 2 - n°3", numbered from one
					// in the order defineUSB lists them.
					if (nbreGTI2 == 0 && nbreGTI2u ==1){
						nellegti2.setNom("GTI 2");
					}
					else{
						nellegti2.setNom("GTI 2 - n°" + Integer.toString(nbreGTI2+1));
					}
					ListeInterface.addGTI2(nellegti2);

				}
				
				//ouverture d'un fichier si des interfaces ont été trouvées
				if (ListeInterface.size()>0){
					// By this point the serial probes and the USB search have filled
					// ListeInterface. A first file therefore opens at start-up only if at least
					// one interface was found. The handler never reads its event argument, so null
					// is acceptable.
					jMenuNouveauActionPerformed(null);
				}

	            //recherche automatique des mises à jour
            rechercheAutoNelleVersion();
            //masquage du bouton d'arrêt du temporel
            this.jBtnStopTemps.setVisible(false);
            //masquage du menu de configuration des cartes
            this.jMenuCIA.setVisible(false);
          //définition du mnémonique
            jBtnPlayTemps.setMnemonic('A');

    }

    /**
     * création et initialisation des composants graphiques
     */
    private void initComponents() {

        // All components are created first. The blocks below then set each one's icon, tooltip and
        // listener, and add it to its toolbar or menu in the order it is displayed.
        jToolBar1 = new JToolBar();
        jBtnNouveau = new JButton();
        jBtnOuverture = new JButton();
        jBtnEnregistrement = new JButton();
        jBtnOpenConfig = new JButton();
        jBtnSaveConfig = new JButton();
        jSeparator8 = new JToolBar.Separator();
        jBtnParaGTS = new JButton();
        jBtnSearchInterface = new JButton();
        jBtnClavier = new JButton();
        jSeparator7 = new JToolBar.Separator();
        jBtnPlayTemps = new JButton();
        jBtnStopTemps = new JButton();
        jBtnPage = new JButton();
        jBtnTableau = new JButton();
        jBtnGraphe = new JButton();
        jSeparator6 = new JToolBar.Separator();
        jBtnLAF = new JButton();
        jSeparator5 = new JToolBar.Separator();
        jQuitter = new JButton();
        Bureau = new JDesktopPane();
        jTabFichier = new TabbedPanel();
        jMenuBar2 = new JMenuBar();
        jMenuPrincipal = new JMenu();
        jMenuNouveau = new JMenuItem();
        jMenuOuvrir = new JMenuItem();
        jMenuSaveAs = new JMenuItem();
        jSeparator1 = new JSeparator();
        jMenuExportCVS = new JMenuItem();
        jMenuExportxmlGrace = new JMenuItem();
        jSeparator3 = new JSeparator();
        jMenuQuitter = new JMenuItem();
        jMenuConfiguration = new JMenu();
        jMenuVariable = new JMenuItem();
        jMenuParaGTS = new JMenuItem();
        jMenuCIA = new JMenuItem();
        jMenuCapteur = new JMenu();
        jMenuListeCapteur = new JMenuItem();
        jMenuFourche = new JMenuItem();
        jSeparator4 = new JSeparator();
        jMenuConfigSave = new JMenuItem();
        jMenuConfigOpen = new JMenuItem();
        jMenufenetre = new JMenu();
        jMenuTableau = new JMenuItem();
        jMenuFenetreGraphique = new JMenuItem();
        jMenuOption = new JMenu();
        jMenuLAF = new JMenuItem();
        jMenuAPropos = new JMenuItem();
        jMenuUpdate = new JMenuItem();
        jSeparator2 = new JSeparator();
        jMenuTestGTI = new JMenuItem();

        // With DISPOSE_ON_CLOSE, closing the window disposes it, which fires windowClosed. The
        // listener below then calls formWindowClosed, which closes the GTI2 ports and ends the
        // process.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("ATNA");
        setName("FenetrePrincipal");
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent evt) {
                formWindowClosed(evt);
            }
        });

        jToolBar1.setBorderPainted(false);

        // Icon paths that start with a slash are resolved from the class-path root. If an icon
        // resource is absent, getResource returns null and building the ImageIcon fails, which
        // aborts the construction of the frame.
        jBtnNouveau.setIcon(new ImageIcon(getClass().getResource("/ATNA/doc_viergex24.png")));
        jBtnNouveau.setToolTipText("Nouveau");
        jBtnNouveau.setBorderPainted(false);
        // Each toolbar listener only forwards to its handler, and several of those handlers
        // forward in turn to the matching menu handler. The two entry points therefore behave the
        // same.
        jBtnNouveau.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jBtnNouveauActionPerformed(evt);
            }
        });
        jToolBar1.add(jBtnNouveau);

        jBtnOuverture.setIcon(new ImageIcon(getClass().getResource("/ATNA/Ouvrirx24.png")));
        jBtnOuverture.setToolTipText("Ouverture d'un fichier");
        jBtnOuverture.setBorderPainted(false);
        jBtnOuverture.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jBtnOuvertureActionPerformed(evt);
            }
        });
        jToolBar1.add(jBtnOuverture);

        jBtnEnregistrement.setIcon(new ImageIcon(getClass().getResource("/ATNA/disquettex24.png")));
        jBtnEnregistrement.setToolTipText("Enregistrement du fichier");
        jBtnEnregistrement.setBorderPainted(false);
        jBtnEnregistrement.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jBtnEnregistrementActionPerformed(evt);
            }
        });
        jToolBar1.add(jBtnEnregistrement);

        jBtnOpenConfig.setIcon(new ImageIcon(getClass().getResource("/ATNA/openConfigx24.png")));
        jBtnOpenConfig.setToolTipText("ouverture d'un fichier de configuration");
        jBtnOpenConfig.setBorderPainted(false);
        jBtnOpenConfig.setFocusable(false);
        jBtnOpenConfig.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jBtnOpenConfig.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jBtnOpenConfig.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jBtnOpenConfigActionPerformed(evt);
            }
        });
        jToolBar1.add(jBtnOpenConfig);

        jBtnSaveConfig.setIcon(new ImageIcon(getClass().getResource("/ATNA/saveConfigx24.png")));
        jBtnSaveConfig.setToolTipText("enregistrement du fichier de configuration");
        jBtnSaveConfig.setBorderPainted(false);
        jBtnSaveConfig.setFocusable(false);
        jBtnSaveConfig.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jBtnSaveConfig.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jBtnSaveConfig.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jBtnSaveConfigActionPerformed(evt);
            }
        });
        jToolBar1.add(jBtnSaveConfig);
        jToolBar1.add(jSeparator8);

        jBtnParaGTS.setIcon(new ImageIcon(getClass().getResource("/ATNA/panelParaGTSx24.png")));
        jBtnParaGTS.setToolTipText("configuration interface");
        jBtnParaGTS.setBorderPainted(false);
        jBtnParaGTS.setFocusable(false);
        jBtnParaGTS.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jBtnParaGTS.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jBtnParaGTS.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jBtnParaGTSActionPerformed(evt);
            }
        });
        jToolBar1.add(jBtnParaGTS);

        jBtnSearchInterface.setIcon(new ImageIcon(getClass().getResource("/ATNA/SerachOrphyx24.png")));
        jBtnSearchInterface.setToolTipText("recherche des interfaces Orphy");
        jBtnSearchInterface.setBorderPainted(false);
        jBtnSearchInterface.setFocusable(false);
        jBtnSearchInterface.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jBtnSearchInterface.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jBtnSearchInterface.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jBtnSearchInterfaceActionPerformed(evt);
            }
        });
        jToolBar1.add(jBtnSearchInterface);

        jBtnClavier.setIcon(new ImageIcon(getClass().getResource("/ATNA/Variablex24_1.png")));
        jBtnClavier.setToolTipText("configuration des entr\u00e9es au clavier");
        jBtnClavier.setBorderPainted(false);
        jBtnClavier.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jBtnClavierActionPerformed(evt);
            }
        });
        jToolBar1.add(jBtnClavier);
        jToolBar1.add(jSeparator7);

        // No tooltip is set on the start button. Its mnemonic 'A' is set at the very end of the
        // constructor, after the button has been built here.
        jBtnPlayTemps.setIcon(new ImageIcon(getClass().getResource("/ATNA/playx24.png")));
        jBtnPlayTemps.setActionCommand("playTemps");
        jBtnPlayTemps.setBorderPainted(false);
        jBtnPlayTemps.setFocusable(false);
        jBtnPlayTemps.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jBtnPlayTemps.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jBtnPlayTemps.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jBtnPlayTempsActionPerformed(evt);
            }
        });
        jToolBar1.add(jBtnPlayTemps);

        // The stop button is hidden by the constructor after initComponents. ActivationBouton
        // still enables and disables it together with the other controls, whether or not it is
        // visible.
        jBtnStopTemps.setIcon(new ImageIcon(getClass().getResource("/ATNA/stopx24.png")));
        jBtnStopTemps.setMnemonic('S');
        jBtnStopTemps.setToolTipText("arr acquisition temporelle");
        jBtnStopTemps.setFocusable(false);
        jBtnStopTemps.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jBtnStopTemps.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jBtnStopTemps.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jBtnStopTempsActionPerformed(evt);
            }
        });
        jToolBar1.add(jBtnStopTemps);

        jBtnPage.setIcon(new ImageIcon(getClass().getResource("/ATNA/AddPagex24.png")));
        jBtnPage.setToolTipText("Ajouter une page");
        jBtnPage.setBorderPainted(false);
        jBtnPage.setFocusable(false);
        jBtnPage.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jBtnPage.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jBtnPage.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jBtnPageActionPerformed(evt);
            }
        });
        jToolBar1.add(jBtnPage);

        jBtnTableau.setIcon(new ImageIcon(getClass().getResource("/ATNA/Tableaux24.png")));
        jBtnTableau.setToolTipText("Affichage du tableau des valeurs");
        jBtnTableau.setBorderPainted(false);
        jBtnTableau.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jBtnTableauActionPerformed(evt);
            }
        });
        jToolBar1.add(jBtnTableau);

        jBtnGraphe.setIcon(new ImageIcon(getClass().getResource("/ATNA/GSDocIconx24.png")));
        jBtnGraphe.setBorderPainted(false);
        jBtnGraphe.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jBtnGrapheActionPerformed(evt);
            }
        });
        jToolBar1.add(jBtnGraphe);
        jToolBar1.add(jSeparator6);

        jBtnLAF.setIcon(new ImageIcon(getClass().getResource("/ATNA/LAFx24.png")));
        jBtnLAF.setToolTipText("Option");
        jBtnLAF.setBorderPainted(false);
        jBtnLAF.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jBtnLAFActionPerformed(evt);
            }
        });
        jToolBar1.add(jBtnLAF);
        jToolBar1.add(jSeparator5);

        jQuitter.setIcon(new ImageIcon(getClass().getResource("/ATNA/Arreterx24.png")));
        jQuitter.setToolTipText("Quitter");
        jQuitter.setBorderPainted(false);
        jQuitter.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jQuitterActionPerformed(evt);
            }
        });
        jToolBar1.add(jQuitter);

        // The toolbar goes in the NORTH region. Bureau and jTabFichier are both added to CENTER,
        // and BorderLayout lays out only the component added last to a region, so jTabFichier is
        // the one that fills the centre.
        getContentPane().add(jToolBar1, java.awt.BorderLayout.NORTH);
        getContentPane().add(Bureau, java.awt.BorderLayout.CENTER);
        getContentPane().add(jTabFichier, java.awt.BorderLayout.CENTER);

        jMenuPrincipal.setText("Fichier");
        // The Fichier menu's own listener calls jMenuPrincipalActionPerformed, which has an empty
        // body. Only the items inside the menu do any work.
        jMenuPrincipal.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuPrincipalActionPerformed(evt);
            }
        });

        // Accelerators on this menu: Ctrl+N starts a new file, Ctrl+O opens a file, Ctrl+E runs
        // Save As, and Ctrl+S, set further down, quits.
        jMenuNouveau.setAccelerator(KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_N, java.awt.event.InputEvent.CTRL_MASK));
        jMenuNouveau.setIcon(new ImageIcon(getClass().getResource("/ATNA/doc_viergex16.png")));
        jMenuNouveau.setText("Nouveau");
        jMenuNouveau.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuNouveauActionPerformed(evt);
            }
        });
        jMenuPrincipal.add(jMenuNouveau);

        jMenuOuvrir.setAccelerator(KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_O, java.awt.event.InputEvent.CTRL_MASK));
        jMenuOuvrir.setText("Ouvrir");
        jMenuOuvrir.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuOuvrirActionPerformed(evt);
            }
        });
        jMenuPrincipal.add(jMenuOuvrir);

        jMenuSaveAs.setAccelerator(KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_E, java.awt.event.InputEvent.CTRL_MASK));
        jMenuSaveAs.setText("Enregistrer sous ...");
        jMenuSaveAs.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuSaveAsActionPerformed(evt);
            }
        });
        jMenuPrincipal.add(jMenuSaveAs);
        jMenuPrincipal.add(jSeparator1);

        // This item is disabled until a file is open, through ActivationBouton. It exports the
        // file of the selected tab only.
        jMenuExportCVS.setText("Exportation CVS");
        jMenuExportCVS.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuExportCVSActionPerformed(evt);
            }
        });
        jMenuPrincipal.add(jMenuExportCVS);

        jMenuExportxmlGrace.setText("Exportation xmGrace");
        jMenuExportxmlGrace.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuExportxmlGraceActionPerformed(evt);
            }
        });
        jMenuPrincipal.add(jMenuExportxmlGrace);
        jMenuPrincipal.add(jSeparator3);

        // Ctrl+S is bound to jMenuQuitterActionPerformed. That handler closes the GTI2 ports and
        // calls System.exit, so this shortcut ends the program.
        jMenuQuitter.setAccelerator(KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_S, java.awt.event.InputEvent.CTRL_MASK));
        jMenuQuitter.setIcon(new ImageIcon(getClass().getResource("/ATNA/Arreterx16.png")));
        jMenuQuitter.setText("Quitter");
        jMenuQuitter.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuQuitterActionPerformed(evt);
            }
        });
        jMenuPrincipal.add(jMenuQuitter);

        jMenuBar2.add(jMenuPrincipal);

        jMenuConfiguration.setText("Configuration");
        jMenuConfiguration.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuConfigurationActionPerformed(evt);
            }
        });

        jMenuVariable.setIcon(new ImageIcon(getClass().getResource("/ATNA/Variablex16.png")));
        jMenuVariable.setText("Variable");
        jMenuVariable.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuVariableActionPerformed(evt);
            }
        });
        jMenuConfiguration.add(jMenuVariable);

        jMenuParaGTS.setIcon(new ImageIcon(getClass().getResource("/ATNA/panelParaGTSx16.png")));
        jMenuParaGTS.setText("Param\u00e8tre d'acquisition");
        jMenuParaGTS.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuParaGTSActionPerformed(evt);
            }
        });
        jMenuConfiguration.add(jMenuParaGTS);

        // The constructor hides this item. jMenuCIAActionPerformed is still reached directly from
        // InitialisationListeInterface when no interface is defined.
        jMenuCIA.setText("Interface Carte");
        jMenuCIA.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuCIAActionPerformed(evt);
            }
        });
        jMenuConfiguration.add(jMenuCIA);

        jMenuCapteur.setText("Capteur");

        jMenuListeCapteur.setText("Liste des capteurs");
        jMenuListeCapteur.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuListeCapteurActionPerformed(evt);
            }
        });
        jMenuCapteur.add(jMenuListeCapteur);

        jMenuFourche.setText("Fourche optique");
        // This item starts disabled, but ActivationBouton(true) enables it once a file is open,
        // and ActivationBouton(false) disables it again.
        jMenuFourche.setEnabled(false);
        jMenuFourche.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuFourcheActionPerformed(evt);
            }
        });
        jMenuCapteur.add(jMenuFourche);

        jMenuConfiguration.add(jMenuCapteur);
        jMenuConfiguration.add(jSeparator4);

        jMenuConfigSave.setIcon(new ImageIcon(getClass().getResource("/ATNA/saveConfigx16.png")));
        jMenuConfigSave.setText("Enregistrement");
        jMenuConfigSave.setToolTipText("enregistrement des param\u00e8tres de configuration");
        jMenuConfigSave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuConfigSaveActionPerformed(evt);
            }
        });
        jMenuConfiguration.add(jMenuConfigSave);

        jMenuConfigOpen.setIcon(new ImageIcon(getClass().getResource("/ATNA/openConfigx16.png")));
        jMenuConfigOpen.setText("Ouverture");
        jMenuConfigOpen.setToolTipText("ouverture d'un fichier de configuration");
        jMenuConfigOpen.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuConfigOpenActionPerformed(evt);
            }
        });
        jMenuConfiguration.add(jMenuConfigOpen);

        jMenuBar2.add(jMenuConfiguration);

        jMenufenetre.setText("Fen\u00eatre");

        jMenuTableau.setIcon(new ImageIcon(getClass().getResource("/ATNA/Tableaux16.png")));
        jMenuTableau.setText("Tableau");
        jMenuTableau.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuTableauActionPerformed(evt);
            }
        });
        jMenufenetre.add(jMenuTableau);

        jMenuFenetreGraphique.setText("Ajouter une fen\u00eatre graphique");
        jMenuFenetreGraphique.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuFenetreGraphiqueActionPerformed(evt);
            }
        });
        jMenufenetre.add(jMenuFenetreGraphique);

        jMenuBar2.add(jMenufenetre);

        jMenuOption.setText("Option");

        jMenuLAF.setIcon(new ImageIcon(getClass().getResource("/ATNA/LAFx16.png")));
        jMenuLAF.setText("LAF");
        jMenuLAF.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuLAFActionPerformed(evt);
            }
        });
        jMenuOption.add(jMenuLAF);

        jMenuAPropos.setText("A propos");
        jMenuAPropos.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuAProposActionPerformed(evt);
            }
        });
        jMenuOption.add(jMenuAPropos);

        jMenuUpdate.setText("Mis \u00e0 jour");
        jMenuUpdate.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuUpdateActionPerformed(evt);
            }
        });
        jMenuOption.add(jMenuUpdate);
        jMenuOption.add(jSeparator2);

        // Opens a modal test dialog that is given the first port known to the shared serial-port
        // object.
        jMenuTestGTI.setText("Test GTI");
        jMenuTestGTI.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuTestGTIActionPerformed(evt);
            }
        });
        jMenuOption.add(jMenuTestGTI);

        jMenuBar2.add(jMenuOption);

        setJMenuBar(jMenuBar2);

        // pack computes a size from the preferred sizes of the contents. The constructor overrides
        // that size with the screen size straight afterwards.
        pack();
    }
    
    /**
     * Reader used by the port probes. run reads the first two lines the interface sends back and
     * stores them in lecture. The probing thread reads that buffer through getEntree after its
     * one-second wait, whether or not run has finished by then.
     */
    public class threadLectureEntree extends Thread{
        /**
         * Every line read is followed by a newline, so two replies give two newline-terminated
         * lines. StringBuffer is synchronized, so each append is complete when the other thread
         * looks at the buffer.
         */
        private StringBuffer lecture = new StringBuffer();
        private PortSerie portSerie;
        private String nomPort;
        public threadLectureEntree(PortSerie portEnCours){
            portSerie = portEnCours;
        }       
        /**
         * This must be called before start. run uses this name to reopen the port if the shared
         * PortSerie reports it closed.
         */
        public void setNomPort(String nomport){
            nomPort = nomport;
        }

        /*
        * lecture des deux lignes de réponse de l'interface
        */
        @Override
        public void run(){
            BufferedReader entree = null;
            try {
                // The input stream is taken before the open loop below. The port object must
                // therefore already hold an open port when the thread starts, as both probes
                // ensure before they start it.
                entree = new BufferedReader(new InputStreamReader(portSerie.PortSerie.getInputStream()));
                 // This loops until EtatPort becomes true, retrying OuverturePort each time with
                 // the port looked up by nomPort. As long as the port stays closed it keeps
                 // retrying, with no pause between attempts.
                 while (portSerie.EtatPort == false){
                         portSerie.OuverturePort(portSerie.getPort(nomPort));
                 }
                // Exactly two lines are read. Each readLine call blocks until a line ends or the
                // stream closes, which is why the prober interrupts the thread after waiting
                // rather than joining it.
                for(int i = 0; i< 2; i++){
                    lecture.append(entree.readLine());
                    lecture.append("\n");
                }
                // Closing the reader also closes the InputStreamReader and the port's input stream
                // underneath it. An IOException anywhere above ends the thread silently, leaving
                // whatever lines were gathered so far.
                entree.close();
            } catch (IOException ex) {
            }
            
        }
        /*
         * réponse lue sur le port
         */
        public StringBuffer getEntree(){
            // Returns the live buffer held in the field, so the caller sees the lines appended up
            // to the moment it reads it.
            return lecture;
        }
    }


    /*
    * Recherche des interfaces Orphy GTS2
    */
    private void rechercheOrphyGTS2(){
        //recherche des interfaces sur tous les ports de l'unité centrale
        for (int i = 0; i < portSerial.ListeNomPort().size(); i++){            
            // ListeNomPort is called again at every index. Ports already held by a known interface
            // are skipped, so a second search leaves them alone and probes only the free ports.
            String nomPort = portSerial.ListeNomPort().get(i);
            if (portConnu(nomPort)){
                continue;
            }
            // With the bound nbreEssai < 1, the loop body runs exactly once, so each port gets a
            // single opening attempt. The port name and attempt number are printed to standard
            // output.
            int nbreEssai = 0;
            boolean portOuvert;
            do{
                nbreEssai++;
                portOuvert = portSerial.OuverturePort(portSerial.getPort(nomPort));
                System.out.println(nomPort +":"+Integer.toString(nbreEssai));
            }while(portOuvert == false & nbreEssai < 1);
            //Si l'ouverture s'est bien déroulée
            if (portOuvert == true){
                // Probe sequence: send WASC then WVERSION, each ended by a carriage return. Then
                // start the reader thread, sleep one second, close the streams and the port, and
                // finally look at what arrived.
                try {
                    //envoi la commande
                    OutputStream out = portSerial.PortSerie.getOutputStream();
                    DataOutputStream OutStr = new DataOutputStream(out);
                    OutStr.writeBytes("WASC\r"); //initialisation du module
                    OutStr.writeBytes("WVERSION\r"); //recherche du numéro de version
                    out.flush();
                    OutStr.flush();
                    //création de la Thread d'écoute de la réponse à la commande d'écriture
                    threadLectureEntree threadEntree = new threadLectureEntree(portSerial);
                    //passage de variable
                    threadEntree.setNomPort(nomPort);
                    // The reader starts only after both commands have been flushed. It works on
                    // the same portSerial object, which is still open at this point.
                    threadEntree.start();
                    //création du buffer de lecture
                    StringBuffer StrEntree = null;
                    //tempo
                    Thread.sleep(1000);
                    // After the one-second sleep, a reader that is still running is interrupted.
                    // The reply used is whatever it had appended by then, so an interface that
                    // answers late or not at all yields a partial or empty buffer and no match.
                    if (threadEntree.isAlive() == true){
                        threadEntree.interrupt();
                    }
                    //affectation de la réponse au buffer de lecture
                    StrEntree = threadEntree.getEntree();
                    System.out.println(StrEntree.toString());
                    out.close();
                    OutStr.close();
                    // The port is closed before the reply is tested, so it is left closed after
                    // the probe whether or not an interface answered.
                    portSerial.FermeturePort();
                    // A reply containing the upper-case text ORPHY anywhere marks a GTS2. The
                    // entry is given the shared portSerial object, the port name, and
                    // SYSTEM_GTS2_SERIE as both its name and its type.
                    if (StrEntree.toString().contains("ORPHY")){
                        ClassOrphyGTS2s newGTS2 = new ClassOrphyGTS2s();
                        newGTS2.setPortSerie(portSerial);
                        newGTS2.setInterface(SYSTEM_GTS2_SERIE, nomPort, SYSTEM_GTS2_SERIE);                        
                        ListeInterface.addGTS2s(newGTS2);
                    }
                } catch (InterruptedException ex) {
                    // An interrupted sleep or an I/O failure is logged, and the loop then moves on
                    // to the next port.
                    Logger.getLogger(FramePrincipal.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IOException ex) {
                    Logger.getLogger(FramePrincipal.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
    
    }
    /**
     * Runs the same probe as rechercheOrphyGTS2 and is called right after it. Here a different
     * pair of commands is sent, and a reply containing Portable is recognised as a µOrphy, named
     * with a literal rather than with SYSTEM_MICRO.
     */
    private void recherchePortable2(){
        for (int i = 0; i < portSerial.ListeNomPort().size(); i++){            
            String nomPort = portSerial.ListeNomPort().get(i);
            // portConnu checks ListeInterface, so ports claimed by rechercheOrphyGTS2 just before
            // are not probed a second time here.
            if (portConnu(nomPort)){
                continue;
            }
            int nbreEssai = 0;
            boolean portOuvert;
            do{
                nbreEssai++;
                portOuvert = portSerial.OuverturePort(portSerial.getPort(nomPort));
                System.out.println(nomPort +":"+Integer.toString(nbreEssai));
            }while(portOuvert == false & nbreEssai < 1);
            //Si l'ouverture s'est bien déroulée
            if (portOuvert == true){
                try {
                    //envoi la commande
                    OutputStream out = portSerial.PortSerie.getOutputStream();
                    DataOutputStream OutStr = new DataOutputStream(out);
                    // The µOrphy is addressed with the Z-prefixed commands. Both lines of its
                    // answer are then searched for the word Portable.
                    OutStr.writeBytes("ZASC\r"); //initialisation du module
                    OutStr.writeBytes("ZVERSION\r"); //recherche du numéro de version
                    out.flush();
                    OutStr.flush();
                    //création de la Thread d'écoute de la réponse à la commande d'écriture
                    threadLectureEntree threadEntree = new threadLectureEntree(portSerial);
                    //passage de variable
                    threadEntree.setNomPort(nomPort);
                    threadEntree.start();
                    //création du buffer de lecture
                    StringBuffer StrEntree = null;
                    //tempo
                    Thread.sleep(1000);
                    if (threadEntree.isAlive() == true){
                        threadEntree.interrupt();
                    }
                    //affectation de la réponse au buffer de lecture
                    StrEntree = threadEntree.getEntree();
                    System.out.println(StrEntree.toString());
                    out.close();
                    OutStr.close();
                    portSerial.FermeturePort();
                    // The test is case-sensitive: Portable must appear with exactly this
                    // capitalisation. Every µOrphy found this way shares the portSerial object,
                    // just as the GTS2 entries do.
                    if (StrEntree.toString().contains("Portable")){
                        ClassOrphyPortable2 newMICRO = new ClassOrphyPortable2();
                        newMICRO.setPortSerie(portSerial);
                        newMICRO.setInterface("\u00b5Orphy", nomPort, "\u00b5Orphy");
                        ListeInterface.addPortable2(newMICRO);
                    }
                } catch (InterruptedException ex) {
                    Logger.getLogger(FramePrincipal.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IOException ex) {
                    Logger.getLogger(FramePrincipal.class.getName()).log(Level.SEVERE, null, ex);
                }
            }    
        }      
    }    
    /**
     * reconnaissance automatique des modules en place
     * et création des entrées analogiques correspondantes
     * @param index
     * @param typeInterface 
     */
    private void rechercheModule(int index, int typeInterface){
        // typeInterface 0 picks the GTS2 at index, with a channel offset of 10. Type 1 picks the
        // GTI2 at index, with an offset of 8. Any other value leaves OrphyEnCours null, and the
        // call to setReconnaissanceCapteur then fails.
        ClassOrphy OrphyEnCours = null;
        int nbreVoieEA = 0;
        //selon le type d'interface
        switch(typeInterface){
            //GTS2s
            case 0:
                OrphyEnCours = ListeInterface.getGTS2s(index);
                nbreVoieEA = 10;
                break;
            //GTI2
            case 1:
                OrphyEnCours = ListeInterface.getGTI2(index);
                nbreVoieEA = 8;
                break;
        }
        // Sensor recognition runs first, so that getListeModule reflects the modules plugged in
        // now. The file written to is the one of the selected tab, so a tab must already be
        // selected when this is called.
        OrphyEnCours.setReconnaissanceCapteur();
        int Index = jTabFichier.getSelectedTab().getIndex();
        ClassFenetreFichierATNA FichierEnCours = GestionBureaux.get(Index);
        
        //production de la liste des entrées analogiques du nouveau fichier
        ArrayList<ClassEntreeAnalogique> ListeEA = new ArrayList<ClassEntreeAnalogique>();
        //affectation des capteurs à la liste des entrées analogiques
        for (int i=0; i <OrphyEnCours.getListeModule().size(); i++){
            ClassModule moduleEnCours = OrphyEnCours.getListeModule().get(i);                    
            ClassEntreeAnalogique NelleVariableEA = new ClassEntreeAnalogique();
            // Worked example: a GTS2 module with getNroPrise 3 gets the name EAD3 and channel 13.
            // On a GTI2, the same prise gives the name EAD3 and channel 11.
            String NomVar = "EAD"+Integer.toString(moduleEnCours.getNroPrise());
            NelleVariableEA.setNom(NomVar);
            String UniteVar = moduleEnCours.getUnite();
            NelleVariableEA.setUnite(UniteVar);
            // The unit is set both on the input and on the variable it carries, so each of the two
            // holds it on its own.
            NelleVariableEA.getVarEA().setUniteVariable(UniteVar);
            NelleVariableEA.setNroVoie(nbreVoieEA+moduleEnCours.getNroPrise());
            NelleVariableEA.setModule(moduleEnCours);
            // The interface's list is replaced below by the inputs of the new file.
            ListeEA.add(NelleVariableEA);
            // Each new input is registered in three places of the file, in this order: its list of
            // inputs, the value table, and the list of experimental variables.
            FichierEnCours.addElementEA(NelleVariableEA);
            //ajout de l'entrée analogique au tableau
            FichierEnCours.getFrameTableau().addEntreeAnalogique(NelleVariableEA);
            FichierEnCours.getFenetreListeVariable().AjouterVariableExp(NelleVariableEA.getVarEA());             
        }
        //remise à jour de la liste des entrées analogiques pour l'acquisition temporelle ou sur demande
        OrphyEnCours.setlisteEA(ListeEA);
    }
    /**
     * recherche l'intitulé des capsules
     * @param index 
     */
    private void rechercheCapsule(int index){
        ClassOrphyPortable2 OrphyEnCours = null;
        // Handles µOrphy interfaces only. Each recognised capsule becomes an input that takes the
        // capsule's own name, unit and channel, and is then registered with the file and the table
        // in the same way as a module input.
        OrphyEnCours = ListeInterface.getPortable2(index);
        // Unlike rechercheModule, the channel comes straight from the capsule with no offset.
        OrphyEnCours.setReconnaissanceCapteur();
        int Index = jTabFichier.getSelectedTab().getIndex();
        ClassFenetreFichierATNA FichierEnCours = GestionBureaux.get(Index);
        
        //production de la liste des entrées analogiques du nouveau fichier
        ArrayList<ClassEntreeAnalogique> ListeEA = new ArrayList<ClassEntreeAnalogique>();
        //affectation des capteurs à la liste des entrées analogiques
        for (int i=0; i <OrphyEnCours.getlisteCapsule().size(); i++){
            ClassCapsule capsuleEnCours = OrphyEnCours.getlisteCapsule().get(i);                    
            ClassEntreeAnalogique NelleVariableEA = new ClassEntreeAnalogique();
            String NomVar = capsuleEnCours.getNom();
            NelleVariableEA.setNom(NomVar);
            String UniteVar = capsuleEnCours.getUnite();
            NelleVariableEA.setUnite(UniteVar);
            NelleVariableEA.getVarEA().setUniteVariable(UniteVar);
            // Example: a capsule on channel 2 keeps channel 2, whereas a GTS2 module with prise 2
            // would get channel 12 in rechercheModule.
            NelleVariableEA.setNroVoie(capsuleEnCours.getNroVoie());
            NelleVariableEA.setCapsule(capsuleEnCours);
            ListeEA.add(NelleVariableEA);
            FichierEnCours.addElementEA(NelleVariableEA);
            //ajout de l'entrée analogique au tableau
            FichierEnCours.getFrameTableau().addEntreeAnalogique(NelleVariableEA);
            FichierEnCours.getFenetreListeVariable().AjouterVariableExp(NelleVariableEA.getVarEA());             
        }
        //remise à jour de la liste des entrées analogiques pour l'acquisition temporelle ou sur demande
        OrphyEnCours.setlisteEA(ListeEA);
    }

/**
 * conversion d'un numéro de version en entier
 * version*256 + révision*16 + sous-révision
 */
private int calculVersion(String nroVersion){
    StringTokenizer st = new StringTokenizer(nroVersion,".");
    //récupèration de la version
    int valeur = 256*Integer.parseInt(st.nextToken());
    //récupèration de la révision
    valeur = valeur + 16*Integer.parseInt(st.nextToken());
    //récupèration de la sous révision
    valeur = valeur + Integer.parseInt(st.nextToken());
    return valeur;
}

/**
 * recherche de nouvelle version
 */
private void rechercheAutoNelleVersion(){
    // The outer thread only starts an inner thread and then ends. The whole update check therefore
    // runs away from the calling thread, and the constructor does not wait for the network.
    Thread RechercheMisAJour = new Thread(new Runnable(){
        public void run(){
            Thread connect = new Thread(new Runnable(){
                public void run(){
                    String Version;
                    try {
                        Version = ChargementFichier();
                        // ChargementFichier returns an empty string when the download fails or no
                        // entry matches; no dialog is shown in that case.
                        if (Version.length()!=0) {
                            int nroVersionInterne = calculVersion(NroVersion);
                            int nroVersionWeb = calculVersion(Version);
                            if (nroVersionWeb > nroVersionInterne){
                                           JOptionPane.showMessageDialog(FramePrincipal.this, "la derni\u00e8re version disponible est: "+Version+"\nvotre version actuelle est: "+NroVersion+"\nweb:http://atn.adullact.net");
                            }
                        } 
                    } catch (JDOMException ex) {
                        // Only JDOMException is caught here. A published version string that
                        // calculVersion cannot parse raises a runtime exception, which ends this
                        // thread without any message.
                        Logger.getLogger(FramePrincipal.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            });
            connect.start();
        }
    });
    RechercheMisAJour.start();
}
    /**
     * Returns the configuration object built and read in the constructor. ChargementFichier takes
     * the update URL from it.
     */
    public ClassConfiguration getFichierConfiguration(){
        return this.DataConfiguration;
    }

    
private void jMenuFourcheActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuFourcheActionPerformed
        // The dialog is packed and made visible first. Its content pane is then wrapped in a
        // docking View, appended at the end of the selected file's view list, and shown in a
        // floating window at (150,150) with the dialog's packed size.
        FrameFourcheOptique DlgFourcheOptique = new FrameFourcheOptique();
        DlgFourcheOptique.pack();
        DlgFourcheOptique.setVisible(true);
        int Index = jTabFichier.getSelectedTab().getIndex();
        View VueFourche = new View(DlgFourcheOptique.getTitle(),null,DlgFourcheOptique.getContentPane());
        GestionBureaux.get(Index).getListeVue().addView(GestionBureaux.get(Index).getListeVue().getViewCount(), VueFourche);
        GestionBureaux.get(Index).getBureau().createFloatingWindow(new Point(150,150),DlgFourcheOptique.getSize(),VueFourche).getTopLevelAncestor().setVisible(true);
    
    }//GEN-LAST:event_jMenuFourcheActionPerformed

private void jMenuExportxmlGraceActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuExportxmlGraceActionPerformed
        // Follows the same flow as the CSV export, except that the extension is .dat and ClassCSV
        // writes the data with EnregistrementXmgrace.
        JFileChooser choix = new JFileChooser();
                //construction du filtre
        MonFiltre FiltreXmlGrace = new MonFiltre(new String[]{"dat"},"fichier xmGrace");
        //affectation du filtre
        choix.addChoosableFileFilter(FiltreXmlGrace);
                                // The save dialog is modal. Cancelling it leaves the file, the tab
                                // and the cursor unchanged; only APPROVE_OPTION goes on.
                                int retour = choix.showSaveDialog(this);//open dialog
				String CheminFichier = new String();
				if( retour == JFileChooser.APPROVE_OPTION ){
					this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
					//Recuperation dufichier dans un objet File
                    StringBuffer NomFichier = new StringBuffer(choix.getSelectedFile().getAbsolutePath());
					// Example: choosing mesure writes to mesure.dat, and mesure.dat is kept as it
					// is. The check is case-sensitive, so mesure.DAT becomes mesure.DAT.dat.
					if(NomFichier.toString().endsWith(".dat") == false) {
						NomFichier.append(".dat");}
					CheminFichier = new String(NomFichier.toString());
                //récupération du numéro de feuille en cours
            int Index = jTabFichier.getSelectedTab().getIndex();
            // The export path becomes the file's name and the text of its tab, so the tab always
            // shows the last path exported or saved.
            GestionBureaux.get(Index).setNomFichier(CheminFichier);
                //changement du nom de l'onglet
            TitledTab Tab1 = (TitledTab) jTabFichier.getTabAt(Index);
            Tab1.setText(CheminFichier);
            //Création du fichier xmGrace
            ClassCSV FichierCSV = new ClassCSV();
            FichierCSV.setCheminEntree(new File(CheminFichier));
            FichierCSV.setFichierFenetre(GestionBureaux.get(Index));
            FichierCSV.EnregistrementXmgrace();
            // The cursor is reset only when the export returns normally. An exception thrown by
            // the export leaves the wait cursor on.
            this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            }
    }//GEN-LAST:event_jMenuExportxmlGraceActionPerformed
/**
 * chargement du fichier contenant le numéro de la dernière version
 */
private String ChargementFichier() throws JDOMException {
                // Gives back the version attribute of the ATNA entry in the remote XML. It returns
                // an empty string when an IOException occurs anywhere from opening the URL to
                // reading it, or when no entry matches. A parsing JDOMException is passed to the
                // caller.
                String NroVersionNet = new String();

         // The URL comes from the URL_Version property of the configuration. The built-in default
         // is used only when that property is absent.
         String xmlPath = getFichierConfiguration().getFichierConfiguration().getProperty("URL_Version", "http://updates.example/logiciel/VersionLogiciel.xml");
         try {

            URL xmlUrl = new URL(xmlPath);

            // On crée un objet ==> connexion vers l'URL indiqué
            URLConnection urlconnection = xmlUrl.openConnection();

            // On supprime le cache
            urlconnection.setUseCaches(false);

            // Caching is switched off before connect, because URLConnection settings can only be
            // changed before the connection is opened.
            urlconnection.connect();

            // On récupère le flux d'entrée de l'URL indiqué
            InputStream stream = urlconnection.getInputStream();
                   // On construit une instance de SAXBuilder
         SAXBuilder sxb = new SAXBuilder();
         // les entités externes du document distant ne sont pas résolues
         sxb.setFeature("http://xml.org/sax/features/external-general-entities", false);
         sxb.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
         // on crée un document JDOM à partir de la méthode build !
         // En paramètre, on donne un flux
         Document docSAX = sxb.build(stream);

         //Récupération de la racine (proche d'un arbre)
         Element racine = docSAX.getRootElement ();


         // Every logiciel child of the root is checked. Its trimmed text must equal ATNA exactly,
         // and if several entries match, the version of the last one wins. A matching element
         // without a version attribute makes getAttribute return null, and the call after it
         // fails.
         List listlogiciel = racine.getChildren("logiciel");
         Iterator iteratorLogiciel = listlogiciel.iterator();
         while (iteratorLogiciel.hasNext()) {
             Element logiciel = (Element) iteratorLogiciel.next();
             if (logiciel.getTextTrim().compareTo("ATNA")==0){
                //récupération du numéro de version stocké
                NroVersionNet = logiciel.getAttribute("version").getValue();

             }
         }


         }catch(IOException ioe) {
         }


         return NroVersionNet;
}

/**
 * Unlike the start-up check, this handler shows the published version whenever one is found,
 * without comparing it with NroVersion. An empty result shows the download error message instead.
 */
private void jMenuUpdateActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuUpdateActionPerformed
        String Version;
        try {
            Version = ChargementFichier();
            if (Version.length()==0) {
                JOptionPane.showMessageDialog(this, "Erreur lors du t\u00e9l\u00e9chargement\n ou lors du traitement du fichier");
            }
            else {
                JOptionPane.showMessageDialog(this, "la derni\u00e8re version disponible est: "+Version+"\nvotre version actuelle est: "+NroVersion+"\nweb:http://atn.adullact.net");
            }
        } catch (JDOMException ex) {
            // A parse error is only printed to the error stream; the user sees no dialog for it.
            ex.printStackTrace();
        }
}//GEN-LAST:event_jMenuUpdateActionPerformed

/**
 * active ou désactive un certain nombre de boutons
 * @param actif activation des boutons
 */
void ActivationBouton(boolean actif){
    // Switches together the controls that need an open file: configuration save, acquisition
    // parameters, variables, table, graph, exports, page, and the start and stop buttons. The
    // constructor disables them, each new or opened file enables them, and closing the last file
    // disables them again.
    this.jBtnSaveConfig.setEnabled(actif);
    this.jBtnParaGTS.setEnabled(actif);
    this.jBtnClavier.setEnabled(actif);
    this.jBtnTableau.setEnabled(actif);
    this.jBtnGraphe.setEnabled(actif);
    this.jMenuTableau.setEnabled(actif);
    this.jMenuFenetreGraphique.setEnabled(actif);
    this.jMenuVariable.setEnabled(actif);
    this.jMenuParaGTS.setEnabled(actif);
    this.jMenuExportCVS.setEnabled(actif);
    this.jMenuExportxmlGrace.setEnabled(actif);
    // This enables the Fourche optique item that initComponents creates disabled, so after the
    // first file opens that item stays usable until every file is closed.
    this.jMenuFourche.setEnabled(actif);
    this.jBtnPage.setEnabled(actif);
    this.jBtnPlayTemps.setEnabled(actif);
    this.jBtnStopTemps.setEnabled(actif);
}

/**
 * exportation au format CSV
 * @param evt 
 */
private void jMenuExportCVSActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuExportCVSActionPerformed
        // Asks for a target with a CSV filter and appends .csv when it is missing. It then renames
        // the selected file and its tab to that path, and has ClassCSV write that file's data.
        JFileChooser choix = new JFileChooser();
                //construction du filtre
        MonFiltre FiltreCSV = new MonFiltre(new String[]{"csv"},"fichier CSV");
        //affectation du filtre
        choix.addChoosableFileFilter(FiltreCSV);
                                int retour = choix.showSaveDialog(this);//open dialog
				String CheminFichier = new String();
				if( retour == JFileChooser.APPROVE_OPTION ){
					this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
					//Recuperation dufichier dans un objet File
                    StringBuffer NomFichier = new StringBuffer(choix.getSelectedFile().getAbsolutePath());
					// Example: releve becomes releve.csv, and releve.csv is kept as it is. The
					// filter only narrows what the chooser lists, so the user can still type any
					// name.
					if(NomFichier.toString().endsWith(".csv") == false) {
						NomFichier.append(".csv");}
					CheminFichier = new String(NomFichier.toString());
                //récupération du numéro de feuille en cours
            int Index = jTabFichier.getSelectedTab().getIndex();
            // Index comes from the selected tab and must equal the position of the same file in
            // GestionBureaux.
            GestionBureaux.get(Index).setNomFichier(CheminFichier);
                //changement du nom de l'onglet
            TitledTab Tab1 = (TitledTab) jTabFichier.getTabAt(Index);
            Tab1.setText(CheminFichier);
            //Création du fichier CSV
            ClassCSV FichierCSV = new ClassCSV();
            FichierCSV.setCheminEntree(new File(CheminFichier));
            FichierCSV.setFichierFenetre(GestionBureaux.get(Index));
            FichierCSV.EnregistrementCSV();
            this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            }
        
    }//GEN-LAST:event_jMenuExportCVSActionPerformed

private void jBtnEnregistrementActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jBtnEnregistrementActionPerformed
        // The toolbar save button only shows a notice. Writing a file to disk is done through the
        // Save As menu, handled by jMenuSaveAsActionPerformed.
        JOptionPane.showMessageDialog(this, "Enregistrement non disponible dans cette version");
}//GEN-LAST:event_jBtnEnregistrementActionPerformed

private void jMenuTestGTIActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuTestGTIActionPerformed
    // The dialog is modal, so setVisible blocks this handler until the test dialog closes.
    DialogTest TestOrphy = new DialogTest(this,true);
    RefineryUtilities.centerFrameOnScreen(TestOrphy);
    // The dialog gets its own PortSerie: the shared one is in use by the table threads.
    TestOrphy.setPortSerial(new PortSerie());
    // getPort(0) takes the first port known to the shared portSerial object. The PortSerie passed
    // on the line before is a separate, new object.
    TestOrphy.setPortSerie(portSerial.getPort(0));
    TestOrphy.setVisible(true);
    
}//GEN-LAST:event_jMenuTestGTIActionPerformed
            
private void jMenuListeCapteurActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuListeCapteurActionPerformed
    //définition de la boîte de dialogue des capteurs
    JDialogCapteur DlgCapteur = new JDialogCapteur(this,true);
    // The sensor file is read before the dialog is packed and shown. Because the dialog is modal,
    // this handler waits until it is closed.
    DlgCapteur.LectureFichierCapteur();    
    RefineryUtilities.centerFrameOnScreen(DlgCapteur);
    DlgCapteur.pack();
    DlgCapteur.setVisible(true);
    
    
}//GEN-LAST:event_jMenuListeCapteurActionPerformed

private void InitialisationListeInterface(){
    // Rebuilds ListeInterface from ConfigurationInterface.ini, which is read as XML from the
    // working directory. The list is cleared first. Each Interface element then adds one entry
    // whose type selects its class, and every entry gets its own new PortSerie rather than the
    // shared one.
    SAXBuilder docXML = new SAXBuilder();
    ListeInterface.clear();
    boolean LiaisonGTS = false;
    boolean LiaisonGTS_2 = false;
    try {
        // A missing or malformed file, or an Interface element without the expected nom child or
        // attributes, raises an exception that is caught below. Entries added before the failure
        // stay in the list.
        Document docSAX = docXML.build(new File("ConfigurationInterface.ini"));
        Element racine = docSAX.getRootElement();
        List ListeCarte = racine.getChildren("Interface");
        for(Iterator i = ListeCarte.iterator(); i.hasNext();) {
            Element InterfaceCourante = (Element) i.next();
            String Nom = InterfaceCourante.getChildText("nom"); //recherche de l'enfant dont le nom du tag est "nom"

            // The system type and the port are read as attributes of the nom child, not of the
            // Interface element itself.
            String Type = InterfaceCourante.getChild("nom").getAttribute("Syst\ufffdme").getValue(); //recherche de la valeur de l'attribut du système

            String Numero = InterfaceCourante.getChild("nom").getAttribute("NroPort").getValue(); //recherche de la valeur de l'attribut NroPort
            // The type must match a known name exactly. An element with any other type is skipped
            // silently. The three tests are separate if statements, but a given type can match
            // only one of them.
            if (Type.compareTo(SYSTEM_GTS_SERIE)==0){
                LiaisonGTS = true;
                ClassOrphyGTSs newGTSs = new ClassOrphyGTSs();
                PortSerie nouveauPortSerie = new PortSerie();
                newGTSs.setPortSerie(nouveauPortSerie);
                newGTSs.setInterface(Nom, Numero,  Type);
                ListeInterface.addGTSs(newGTSs);
            }
            if (Type.compareTo(SYSTEM_GTS2_SERIE)==0){
                LiaisonGTS_2 = true;
                ClassOrphyGTS2s newGTS2s = new ClassOrphyGTS2s();
                PortSerie nouveauPortSerie = new PortSerie();
                newGTS2s.setPortSerie(nouveauPortSerie);
                newGTS2s.setInterface(Nom, Numero,  Type);
                ListeInterface.addGTS2s(newGTS2s);
            }
            if (Type.compareTo("\ufffdOrphy")==0){
                ClassOrphyPortable2 newMICRO = new ClassOrphyPortable2();
                PortSerie nouveauPortSerie = new PortSerie();

                newMICRO.setPortSerie(nouveauPortSerie);
                newMICRO.setInterface(Nom, Numero,  Type);
                ListeInterface.addPortable2(newMICRO);
            }

        }
    }catch (Exception es) {
	// Any failure is shown to the user as the exception's text, and reading stops at the element
	// where it occurred.
	JOptionPane.showMessageDialog(this, es.toString());
    }
    
    // With no interface defined, the user is sent straight to the card configuration dialog, even
    // though its menu item is hidden.
    if (ListeInterface.size()==0){
        JOptionPane.showMessageDialog(this, "Vous devez d\351finir les interfaces");
        jMenuCIAActionPerformed(null);
    }
}

private void jMenuFenetreGraphiqueActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuFenetreGraphiqueActionPerformed
        // The menu item and the toolbar button share the chart creation in
        // jBtnGrapheActionPerformed.
        jBtnGrapheActionPerformed(evt);
}//GEN-LAST:event_jMenuFenetreGraphiqueActionPerformed

private void jBtnTableauActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jBtnTableauActionPerformed
        // The event is not passed on, because jMenuTableauActionPerformed does not read it.
        jMenuTableauActionPerformed(null);
}//GEN-LAST:event_jBtnTableauActionPerformed

/**
 * vérifie si une vue portant ce titre existe dans le fichier
 * @param NomFenetre titre de la fenêtre recherchée
 * @param Index numéro du fichier
 * @return vrai si la fenêtre existe
 */
public static boolean VerificationExistenceFenetre(String NomFenetre, int Index){
    //récupération du numéro de feuille en cours
    ClassFenetreFichierATNA FichierEnCours = GestionBureaux.get(Index);
    // Scans the views from last to first and stops at the first title equal to NomFenetre. A file
    // with no views returns false at once. Index names the file directly instead of going through
    // the selected tab.
    int NbreFenetres = FichierEnCours.getListeVue().getViewCount();
    int i = NbreFenetres-1;
    boolean Existe = false;
    while(((Existe == false) & (i>-1))){
        String TitreFenetre = new String(NomFenetre);
        // compareTo is case-sensitive, so a view titled Tableau does not match a search for
        // tableau.
        Existe = (FichierEnCours.getListeVue().getViewAtIndex(i).getTitle().compareTo(TitreFenetre)==0)?true:false;
        i--;
    }
    return Existe;
}

/**
 * affichage du tableau des valeurs
 * @param evt 
 */
private void jMenuTableauActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuTableauActionPerformed

    //récupération du numéro de feuille en cours
    int Index = jTabFichier.getSelectedTab().getIndex();
    // restore brings back the table view of the file of the selected tab. A tab must be selected.
    GestionBureaux.get(Index).getvueTableau().restore();
    
}//GEN-LAST:event_jMenuTableauActionPerformed

/**
 * ouverture d'un fichier
 * @param evt 
 */
private void jMenuOuvrirActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuOuvrirActionPerformed
        jBtnOuvertureActionPerformed(evt);
}//GEN-LAST:event_jMenuOuvrirActionPerformed

/**
 * affichage du panel des paramètres d'acquisition
 * @param evt 
 */
private void jMenuParaGTSActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuParaGTSActionPerformed
        // Puts a wait cursor around finding the file and restoring its acquisition-parameter view.
        // Apart from the cursor, the result is the same as jBtnParaGTSActionPerformed.
        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        //récupération du numéro de feuille en cours
        int Index = jTabFichier.getSelectedTab().getIndex();
        ClassFenetreFichierATNA FichierEnCours = this.GestionBureaux.get(Index);
        FichierEnCours.getvuePanelParaGTS().restore();
        this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
}//GEN-LAST:event_jMenuParaGTSActionPerformed

/**
 * ouverture d'un fichier
 * @param evt 
 */
private void jBtnOuvertureActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jBtnOuvertureActionPerformed
        // ClassFichier is given this frame and the interface list before the chooser opens. The
        // wait cursor is dropped while the chooser is shown and set again only for the load.
        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        ClassFichier OuvertureFichier = new ClassFichier(this);
        OuvertureFichier.setlisteInterface(ListeInterface);
        /*****************************************************************
         * ouverture dans le fichier sur le disque                       *
         *****************************************************************/
        JFileChooser choix = new JFileChooser();
        MonFiltre FiltreXML = new MonFiltre(new String[]{"xml"},"fichier XML");
        choix.addChoosableFileFilter(FiltreXML);
        int retour = choix.showOpenDialog(this);//open dialog
        this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        //Si l'utilisateur a choisi un fichier
        if( retour == JFileChooser.APPROVE_OPTION ){
            //Recuperation dufichier dans un objet File
            NbreFichierOuvert++;
            // Counting the file and enabling the controls happen only on approval, so a cancelled
            // dialog changes neither.
            ActivationBouton(true);
            String NomFichier = new String(choix.getSelectedFile().getName());
            String CheminFichier = new String(choix.getSelectedFile().getAbsolutePath());
            File cheminAbstraitEntree = new File(CheminFichier);
            this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            // Every file's table thread is stopped before the new file is loaded, in the same way
            // as when a new file is built.
            arretSuiviFichiers();
            OuvertureFichier.OuvertureFormatXML(cheminAbstraitEntree);
            this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }

}//GEN-LAST:event_jBtnOuvertureActionPerformed

private void jBtnLAFActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jBtnLAFActionPerformed
        jMenuLAFActionPerformed(evt);
}//GEN-LAST:event_jBtnLAFActionPerformed

private void jMenuPrincipalActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuPrincipalActionPerformed
}//GEN-LAST:event_jMenuPrincipalActionPerformed

/**
 * enregistrement du fichier au format XML
 * @param evt 
 */
private void jMenuSaveAsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuSaveAsActionPerformed
        // The target file is fixed from the selected tab before the chooser opens. The save dialog
        // is modal, so the selection cannot change in the meantime.
        ClassFichier EnregistrementFichier = new ClassFichier();
        int NroFichier = jTabFichier.getSelectedTab().getIndex();
        EnregistrementFichier.setFichierEnCours(GestionBureaux.get(NroFichier));
                        /*****************************************************************
                         * sauvegarde dans le fichier sur le disque                       *
                         *****************************************************************/
        //choix du répertoire
        JFileChooser choix = new JFileChooser();
        MonFiltre FiltreReg = new MonFiltre(new String[]{"xml"},"fichier XML");
        choix.addChoosableFileFilter(FiltreReg);
        int retour = choix.showSaveDialog(this);
        if( retour == JFileChooser.APPROVE_OPTION ){
			this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			//Recuperation dufichier dans un objet File
                        StringBuffer NomFichierBuff = new StringBuffer(choix.getSelectedFile().getAbsolutePath());
            String NomFichier = new String(choix.getSelectedFile().getName());
            NomFichier = choix.getSelectedFile().getName();
			// Example: essai is written as essai.xml. NomFichier receives the same suffix on its
			// short-name copy.
			if(NomFichierBuff.toString().endsWith(".xml") == false) {
				NomFichierBuff.append(".xml");
				StringBuffer NomProvisoire = new StringBuffer(NomFichier.toString());
				NomProvisoire.append(".xml");
				NomFichier = NomProvisoire.toString();
                                }
		String CheminFichier = new String(NomFichierBuff.toString());
                // The file is written first, and the selected tab is renamed only afterwards, to
                // the full path.
                EnregistrementFichier.EcritureFormatXML(CheminFichier);
                //changement du nom de l'onglet
                TitledTab Tab1 = (TitledTab) jTabFichier.getSelectedTab();
                Tab1.setText(CheminFichier);
            
            this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            }

}//GEN-LAST:event_jMenuSaveAsActionPerformed

    /**
     * ouverture de la fenêtre de  dialogue de choix du look & feel
     * @param evt 
     */
private void jMenuLAFActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuLAFActionPerformed
    // The option dialog is modal, so the default cursor comes back only after the user has closed
    // it.
    this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));    
    JDialogOption DlgOption = new JDialogOption(this, true);
    RefineryUtilities.centerFrameOnScreen(DlgOption);
    DlgOption.pack();
    DlgOption.setVisible(true);
        this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

}//GEN-LAST:event_jMenuLAFActionPerformed

/**
 * ouverture de la fenêtre A propos...
 * @param evt 
 */
private void jMenuAProposActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuAProposActionPerformed
        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        Dialog_APropos DialogAbout = new Dialog_APropos(this, true);
        Dimension tailleEcran = Toolkit.getDefaultToolkit().getScreenSize();
        // Places the 400 by 250 dialog with its top-left corner 200 pixels left of and 100 pixels
        // above the screen centre. On a 1920 by 1080 screen that corner is at (760, 440).
        DialogAbout.setLocation(tailleEcran.width/2-200, tailleEcran.height/2-100);
        DialogAbout.setSize(400, 250);
        DialogAbout.setVisible(true);
        this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
}//GEN-LAST:event_jMenuAProposActionPerformed
/**
 * ouverture de la fenêtre de dialogue de configuration des cartes
 * @param evt 
 */
private void jMenuCIAActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuCIAActionPerformed
    // The modal card dialog receives the shared portSerial and the same ListeInterface object the
    // frame uses, so changes it makes to that list are seen everywhere the list is read.
    JDialogInitCarte DlgConfigCarte = new JDialogInitCarte(this, true);
    DlgConfigCarte.setPortEnCours(portSerial);
    DlgConfigCarte.setlisteInterface(ListeInterface);
    RefineryUtilities.centerFrameOnScreen(DlgConfigCarte);
    DlgConfigCarte.setVisible(true);
    
}//GEN-LAST:event_jMenuCIAActionPerformed

//generation de la liste des variables
static ArrayList<String> ListeNomVariable(){
    // Collects the names of the variables counted by getNbreVariable for the selected file, in
    // index order. It is static because it reads the static tab panel and the static file list.
    ArrayList<String> ListeName = new ArrayList<String>();
    //récupération du numéro de feuille en cours
    int Index = jTabFichier.getSelectedTab().getIndex();
    InterfaceVariable DataVariable = GestionBureaux.get(Index).getInterfaceVariable();
    for(int j=0; j<DataVariable.getNbreVariable(); j++){
        ListeName.add(DataVariable.getElementVariable(j).getNomVariable());
    }
    return ListeName;
}

/**
 * affichage de la liste des variables
 * @param evt 
 */
private void jBtnClavierActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jBtnClavierActionPerformed
        jMenuVariableActionPerformed(evt);
}//GEN-LAST:event_jBtnClavierActionPerformed

/**
 * affichage de la vue des variables
 * @param evt 
 */
private void jMenuVariableActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuVariableActionPerformed
        //récupération du numéro de feuille en cours
        int Index = jTabFichier.getSelectedTab().getIndex();
        // Restores the variable view of the selected file. The toolbar keyboard button leads here
        // too.
        ClassFenetreFichierATNA FichierEnCours = this.GestionBureaux.get(Index);
        FichierEnCours.getvueFrameVariable().restore();
}//GEN-LAST:event_jMenuVariableActionPerformed

/**
 * Creation de la liste des noms des variables
 * @return la liste des noms des variables
 */
static Vector<String> ListeVariable(){
    // Produces the same names as ListeNomVariable, in the same order, but as a Vector whose
    // capacity grows by one slot each time it fills.
    Vector<String> ListeVar = new Vector<String>(0,1);
    int Index = jTabFichier.getSelectedTab().getIndex();
    InterfaceVariable DataVariable = GestionBureaux.get(Index).getInterfaceVariable();
    //exploitation du tableau des variables
        for (int i = 0; i<DataVariable.getNbreVariable(); i++){
            ClassVariable Var = DataVariable.getElementVariable(i);
            ListeVar.add(Var.getNomVariable());
        }
        return ListeVar;
}
/**
 * Tableau des différentes couleurs des courbes
 */
private void InitTableauCouleur(){
    // Fills the static palette with ten colours, from index 0, blue, to index 9, red.
    // getTableauCouleur reads it by page number. The list is static and the constructor appends to
    // it, so it is filled once per frame built.
    TabCouleur.add(Color.BLUE);
    TabCouleur.add(new Color(150,150,80)); //rouille
    TabCouleur.add(new Color(24,124,64)); //vert foncé
    TabCouleur.add(new Color(151,22,168)); //marron
    TabCouleur.add(new Color(222,106,121)); //rose
    TabCouleur.add(Color.CYAN);
    TabCouleur.add(Color.GRAY);
    TabCouleur.add(Color.BLACK);
    TabCouleur.add(Color.ORANGE);
    TabCouleur.add(Color.RED);    
}
    /**
     * 
     * @param NroPage
     * @return une couleur qui dépend de la valeur de NroPage
     */
    public static Color getTableauCouleur(int NroPage){
        // Pages 0 to 9 map to the palette in order. A page of 10 or more, or a negative page,
        // throws IndexOutOfBoundsException. Before any FramePrincipal has been constructed the
        // list is empty.
        return TabCouleur.get(NroPage);
    }
    /**
     * 
     * @param Index index de la variable
     * @return la variable contenu dans l'interface Variable ou dans la liste des
     * interfaces
     */
    public static ClassVariable getVariable(int Index){
        // One index range covers two lists: indices below getNbreVariable pick InterfaceVariable's
        // own variables, and higher indices pick analog inputs. Example: with 3 such variables,
        // index 1 gives variable 1 and index 4 gives input 1.
        int IndexFichier = jTabFichier.getSelectedTab().getIndex();
        //récuperation du fichier ATNA en cours
        ClassFenetreFichierATNA FichierATNA = GestionBureaux.get(IndexFichier);
        int NbreVarClavier = FichierATNA.getInterfaceVariable().getNbreVariable();
        if (Index < NbreVarClavier){
            return FichierATNA.getInterfaceVariable().getElementVariable(Index);
        }
        else
            return FichierATNA.getInterfaceVariable().getVariableEA(Index - NbreVarClavier);
    }    
    /**
     * surcharge de la fonction getVariable
     * @param TexteVar nom de la variable
     * @return l'objet variable
     */
    public static ClassVariable getVariable(String TexteVar, ClassFenetreFichierATNA FichierATNAEnCours){
        // The name is looked up in ListeVariable, which lists only the variables counted by
        // getNbreVariable. A found index therefore always takes the first branch of getVariable.
        // The last matching position wins, and with no match -1 is passed on. Only the selected
        // tab's file is searched.
        int ValeurIndex = -1;
        for(int i=0; i<FramePrincipal.ListeVariable().size();i++){
            if (FramePrincipal.ListeVariable().elementAt(i).compareTo(TexteVar)==0){
                ValeurIndex = i;
            }
        }
        return getVariable(ValeurIndex);
    }

    private void jMenuConfigurationActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuConfigurationActionPerformed
    }//GEN-LAST:event_jMenuConfigurationActionPerformed

    private void jBtnGrapheActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jBtnGrapheActionPerformed
        // Does nothing when no file is open. Otherwise the new chart is numbered by the current
        // chart count: with charts 0 and 1 already present, the new one is number 2.
        if (jTabFichier.getTabCount()>0){
            //creation d'une nouvelle fenêtre graphique
            int Index = jTabFichier.getSelectedTab().getIndex();
            ClassFenetreFichierATNA FichierEnCours = this.GestionBureaux.get(Index);
            int NbreFenetreAvecGraphe = FichierEnCours.getGestionnaireFenetreGraphique().getNbreWinChart();
            ParaWinChart NouvelleFenetreGraphique = new ParaWinChart();
            NouvelleFenetreGraphique.setNroFenetre(NbreFenetreAvecGraphe);
            NouvelleFenetreGraphique.setFichierEnCours(FichierEnCours);
            NouvelleFenetreGraphique.initialisation();
            NouvelleFenetreGraphique.getFenetreGraphique().setFichierEnCours(FichierEnCours);
            NouvelleFenetreGraphique.getFenetreGraphique().setVisible(true);
            NouvelleFenetreGraphique.getFenetreGraphique().setSize(new Dimension(550,350));
            FichierEnCours.getGestionnaireFenetreGraphique().addWinChart(NouvelleFenetreGraphique);
            // The chart is registered with the file's chart manager and chart list before its
            // content pane is wrapped in a View and linked back to it.
            FichierEnCours.getFenetreGraphique().add(NouvelleFenetreGraphique.getFenetreGraphique());
            View VueFenetreGraphique = new View(NouvelleFenetreGraphique.getFenetreGraphique().getTitle(),null,NouvelleFenetreGraphique.getFenetreGraphique().getContentPane());
            NouvelleFenetreGraphique.getFenetreGraphique().setVue(VueFenetreGraphique);
            FichierEnCours.getListeVue().addView(FichierEnCours.getListeVue().getViewCount(), VueFenetreGraphique);
            // The view is appended to the file's view list and shown in a new floating window at
            // (150,150), using the 550 by 350 size set above. The initial curve is added only once
            // that window exists.
            FloatingWindow FenetreGraphiqueEnCours = FichierEnCours.getBureau().createFloatingWindow(new Point(150,150),NouvelleFenetreGraphique.getFenetreGraphique().getSize(),VueFenetreGraphique);
            FenetreGraphiqueEnCours.getTopLevelAncestor().setVisible(true);
            NouvelleFenetreGraphique.getFenetreGraphique().addCourbeInit();
            this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }//GEN-LAST:event_jBtnGrapheActionPerformed

    private void jQuitterActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jQuitterActionPerformed
        // Each GTI2 port is closed before System.exit. jMenuQuitterActionPerformed goes through
        // here too.
        for(int i=0;i<this.ListeInterface.getlisteGTI2().size();i++){
            // Only the GTI2 list is walked. The GTS2 and µOrphy entries get no explicit close here
            // and end with the process.
            this.ListeInterface.getlisteGTI2().get(i).fermeture();
            System.out.println("fermeture du port de GTI 2");
        }
        System.exit(0);
    }//GEN-LAST:event_jQuitterActionPerformed

    private void jMenuQuitterActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuQuitterActionPerformed
        jQuitterActionPerformed(evt);
    }//GEN-LAST:event_jMenuQuitterActionPerformed

private void jBtnPageActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jBtnPageActionPerformed
        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));        {
                                /*****************************************************************
				 * création d'une nouvelle page pour le tableur et le tableau    *
				 *****************************************************************/
                                //récuperation du fichier ATNA en cours
                                int Index = jTabFichier.getSelectedTab().getIndex();
                                // Adds one page across the whole selected file: the page list, the
                                // variables, the table, and every chart that has a curve dialog.
                                // All of them keep the same page count. Example: with pages 0 and
                                // 1, the new page is number 2 and the table is passed index 2.
                                ClassFenetreFichierATNA FichierEnCours = GestionBureaux.get(Index);
                                //nouvelle page
                                ClassPage NellePage = new ClassPage();
                                //récupération du numéro de page
                                int NroNellePage = FichierEnCours.getTabPage().size();
                                //ajout de la liste des noms de variables actives pour l'affichage
                                ArrayList<String> ListeActif = new ArrayList<String>();
                                // A new page starts with an empty list of active variable names to
                                // display.
                                NellePage.setListeNomVariable(ListeActif);
                                //ajout de la nouvelle page dans le tableau de page
                                NellePage.setNroPage(NroNellePage);
                                FichierEnCours.getTabPage().add(NellePage);
                                //ajout d'une page aux variables
                                FichierEnCours.getInterfaceVariable().addPage();
                                //ajout d'une page au tableau et synchronisation des pages
                                FichierEnCours.getFrameTableau().setFichierEnCours(FichierEnCours);                            
                                // The table is given its file again before addPage, which receives
                                // the index of the page just appended, that is, the size minus
                                // one.
                                FichierEnCours.getFrameTableau().addPage(FichierEnCours.getTabPage().size()-1);
                                //ajout de la page aux fenêtres graphiques
                                int NbreGrapheXY = FichierEnCours.getGestionnaireFenetreGraphique().getNbreWinChart();
                                for (int nroXY=0; nroXY < NbreGrapheXY ; nroXY++){
				jInternalFrameGraphique XYEnCours = FichierEnCours.getGestionnaireFenetreGraphique().getElementWinChart(nroXY).getFenetreGraphique();
				// Charts whose curve dialog has not been created are skipped.
				if(XYEnCours.getDlgCourbe() != null){
					XYEnCours.getDlgCourbe().addPage();
				}
                                }
                        }
        this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
}//GEN-LAST:event_jBtnPageActionPerformed

/**
 * affichage du panel de configuration du temporel
 * @param evt 
 */
private void jBtnParaGTSActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jBtnParaGTSActionPerformed
        //récupération du numéro de feuille en cours
        int Index = jTabFichier.getSelectedTab().getIndex();
        ClassFenetreFichierATNA FichierEnCours = this.GestionBureaux.get(Index);
        FichierEnCours.getvuePanelParaGTS().restore();
}//GEN-LAST:event_jBtnParaGTSActionPerformed

    private void jMenuConfigSaveActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuConfigSaveActionPerformed
        // Writes the selected file's configuration to a .cfn file through ClassFichierConfig.
        // Unlike the XML Save As, no wait cursor is shown.
        ClassFichierConfig EnregistrementFichier = new ClassFichierConfig(this);
        int NroFichier = jTabFichier.getSelectedTab().getIndex();
        EnregistrementFichier.setFichierEnCours(GestionBureaux.get(NroFichier));
                        /*****************************************************************
                         * sauvegarde dans le fichier sur le disque                       *
                         *****************************************************************/
        //choix du répertoire
        JFileChooser choix = new JFileChooser();
        MonFiltre FiltreReg = new MonFiltre(new String[]{"cfn"},"fichier CONFIGURATION");
        choix.addChoosableFileFilter(FiltreReg);
        int retour = choix.showSaveDialog(this);
        if( retour == JFileChooser.APPROVE_OPTION ){
		//Recuperation dufichier dans un objet File
                        StringBuffer NomFichierBuff = new StringBuffer(choix.getSelectedFile().getAbsolutePath());
            String NomFichier = new String(choix.getSelectedFile().getName());
            NomFichier = choix.getSelectedFile().getName();
			// Example: montage becomes montage.cfn. The test is case-sensitive, so montage.CFN
			// becomes montage.CFN.cfn.
			if(NomFichierBuff.toString().endsWith(".cfn") == false) {
				NomFichierBuff.append(".cfn");
				StringBuffer NomProvisoire = new StringBuffer(NomFichier.toString());
				NomProvisoire.append(".cfn");
				NomFichier = NomProvisoire.toString();
                                }
		String CheminFichier = new String(NomFichierBuff.toString());
                EnregistrementFichier.EcritureFormatXML(CheminFichier);
                //changement du nom de l'onglet
                TitledTab Tab1 = (TitledTab) jTabFichier.getSelectedTab();
                // The tab is renamed to the configuration path as well, so its text shows the last
                // file written, whether that was a data file or a configuration file.
                Tab1.setText(CheminFichier);
        }
    }//GEN-LAST:event_jMenuConfigSaveActionPerformed
private void createNouveauFichier(final FramePrincipal FenetrePrincipalEnCours,final File fichierConfig){
    // The whole build runs on a new thread, so the calling handler returns at once. The parameters
    // are final because the anonymous classes below use them.
    Thread createNouveauFichier = new Thread(new Runnable(){
        public void run(){
            //lancement du glasspane
            glassPane.start();
            // Every open file's table thread stops before the new file is built. The new file's
            // own thread is started only at the end, after the configuration file has been
            // applied.
            arretSuiviFichiers();
            NbreFichierOuvert++;
            ActivationBouton(true);
            //définition du bouton de fermeture
            final JButton BoutonFermeture = new JButton();
            // The close button is shown as the tab's title component only while the tab is
            // highlighted.
            BoutonFermeture.setIcon(imgClosex16);
            BoutonFermeture.setOpaque(true);
            BoutonFermeture.setBorderPainted(false);
            BoutonFermeture.setMargin(null);
            //création d'un fichier vide
            final ClassFenetreFichierATNA NouveauFichier = new ClassFenetreFichierATNA(ListeInterface);
            NouveauFichier.setFenetrePrincipal(FenetrePrincipalEnCours);
            //création de la page
            ClassPage NellePage = new ClassPage();
            NellePage.setNroPage(0);
            NouveauFichier.getTabPage().add(NellePage);
            //définition de l'onglet 
            TitledTab Tab = new TitledTab("nouveau",null,NouveauFichier.getBureau(),null);
            Tab.setHighlightedStateTitleComponent(BoutonFermeture);
            Tab.setDisabledStateTitleComponent(null);
            // Selecting the tab makes the rest of the build, and later handlers, work on this
            // file. The InfoNode tabs change on the event thread.
            FrameParaGTS.surThreadGraphique(new Runnable(){
                public void run(){
                    jTabFichier.addTab(Tab);
                    jTabFichier.setSelectedTab(Tab);
                    //ajout de la nouvelle feuille au bureau
                    GestionBureaux.add(NouveauFichier);
                    //initialisation de la fenêtre tableau
                    NouveauFichier.InitialisationFenetreTableur();
                }
            });
            // The close action uses the selected tab's index for both GestionBureaux and
            // jTabFichier, so the two must hold files in the same order. It stops that file's
            // table thread before removing it, and closing the last file disables the file
            // controls.
            BoutonFermeture.addActionListener( new ActionListener(){
                public void actionPerformed(ActionEvent e){
                    //récupération du numéro de feuille en cours
                        int Index = jTabFichier.getSelectedTab().getIndex();
                        GestionBureaux.get(Index).getFrameTableau().stop();
                        GestionBureaux.remove(Index);
                        TitledTab TabEnCours = (TitledTab) jTabFichier.getSelectedTab();
                        jTabFichier.removeTab(TabEnCours);
                        NbreFichierOuvert--;
                        if (NbreFichierOuvert == 0){
                            ActivationBouton(false);
                        }
                }
            });
            //definition d'une nouvelle fenêtre graphique
            ParaWinChart NouvelleFenetreGraphique = new ParaWinChart();
            // The first chart is number 0, and its view is appended after the file's existing
            // views. The layout below reads views 0 and 2 from the same list.
            NouvelleFenetreGraphique.setNroFenetre(0);
            NouvelleFenetreGraphique.setFichierEnCours(NouveauFichier);
            NouvelleFenetreGraphique.initialisation();
            NouvelleFenetreGraphique.getFenetreGraphique().setFichierEnCours(NouveauFichier);
            NouvelleFenetreGraphique.getFenetreGraphique().setVisible(true);
            NouveauFichier.getGestionnaireFenetreGraphique().addWinChart(NouvelleFenetreGraphique);
            NouveauFichier.getFenetreGraphique().add(NouvelleFenetreGraphique.getFenetreGraphique());
            View VueFenetreGraphique = new View(NouvelleFenetreGraphique.getFenetreGraphique().getTitle(),null,NouvelleFenetreGraphique.getFenetreGraphique().getContentPane());
            NouvelleFenetreGraphique.getFenetreGraphique().setVue(VueFenetreGraphique);
            NouveauFichier.getListeVue().addView(NouveauFichier.getListeVue().getViewCount(), VueFenetreGraphique);
            // Here the chart and view 0 are stacked in a vertical split on the left, with view 2
            // in a tab on the right, half and half, set on the event thread.
            FrameParaGTS.surThreadGraphique(new Runnable(){
                public void run(){
                    //définition de l'ordonnancement des fenêtres
                    DockingWindow myLayout =
                    new SplitWindow(true, 0.5f, // Horizontal split window
                                    new SplitWindow(
                                            false, // Vertical split window
                                            VueFenetreGraphique,
                                            NouveauFichier.getListeVue().getView(0)),
                                    new TabWindow(new DockingWindow[]{
                                            NouveauFichier.getListeVue().getView(2)
                                    }));   
                    NouveauFichier.getBureau().setWindow(myLayout);
                }
            });
            
            // The configuration file is applied to the new file only after its chart and views
            // exist. InitialisationVoie and the table thread follow it in that order.
            ClassFichierConfig OuvertureFichier = new ClassFichierConfig(FenetrePrincipalEnCours);
            OuvertureFichier.setlisteInterface(ListeInterface);
            /*****************************************************************
             * ouverture dans le fichier sur le disque                       *
             *****************************************************************/
            OuvertureFichier.OuvertureFichierConfig(fichierConfig,NouveauFichier);
            NouveauFichier.getFenetreParaGTS().InitialisationVoie();
            //lancement du thread de suivi des modules du tableau
            NouveauFichier.getFrameTableau().runThread();
            //arret du glasspane
            glassPane.stop();
        }
    });

    createNouveauFichier.start();
}
/**
 * ouverture d'un fichier de configuration
 * @param evt 
 */
    private void jMenuConfigOpenActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuConfigOpenActionPerformed
        /*****************************************************************
         * ouverture dans le fichier sur le disque                       *
         *****************************************************************/
        JFileChooser choix = new JFileChooser();
        // Lets the user pick a .cfn file. On approval, the controls are enabled and a new file is
        // built from it in the background, so this handler returns before that file exists.
        MonFiltre FiltreCFN = new MonFiltre(new String[]{"cfn"},"fichier CONFIGURATION");
        choix.addChoosableFileFilter(FiltreCFN);
        int retour = choix.showOpenDialog(this);//open dialog
        //Si l'utilisateur a choisi un fichier
        if( retour == JFileChooser.APPROVE_OPTION ){
            //Recuperation dufichier dans un objet File
            ActivationBouton(true);
            String NomFichier = new String(choix.getSelectedFile().getName());
            String CheminFichier = new String(choix.getSelectedFile().getAbsolutePath());
            final File cheminAbstraitEntree = new File(CheminFichier);
            final FramePrincipal FenetrePrincipalEnCours = this;
            createNouveauFichier(FenetrePrincipalEnCours,cheminAbstraitEntree);
            }        
    }//GEN-LAST:event_jMenuConfigOpenActionPerformed

    private void jBtnSaveConfigActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jBtnSaveConfigActionPerformed
        jMenuConfigSaveActionPerformed(evt);
    }//GEN-LAST:event_jBtnSaveConfigActionPerformed

    private void jBtnOpenConfigActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jBtnOpenConfigActionPerformed
        jMenuConfigOpenActionPerformed(evt);
    }//GEN-LAST:event_jBtnOpenConfigActionPerformed

    private void jBtnPlayTempsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jBtnPlayTempsActionPerformed
        // Only the selected file is affected. Its table thread stops first, and time acquisition
        // is started after that.
        int nroFichier = jTabFichier.getSelectedTab().getIndex();
        ClassFenetreFichierATNA FichierEnCours = this.GestionBureaux.get(nroFichier);
        // arrêt du traitement des acquisition tableau de valeur
        FichierEnCours.getFrameTableau().stop();
        // lancement de l'acquisition temporelle
        FichierEnCours.getFenetreParaGTS().runAcquisitionTemporelle();
        
    }//GEN-LAST:event_jBtnPlayTempsActionPerformed

    private void jBtnStopTempsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jBtnStopTempsActionPerformed
        // Stops time acquisition of the selected file. The table thread stopped by the start
        // button is not restarted here.
        int nroFichier = jTabFichier.getSelectedTab().getIndex();
        ClassFenetreFichierATNA FichierEnCours = this.GestionBureaux.get(nroFichier);
        // arrêt de l'acquisition temporelle
        FichierEnCours.getFenetreParaGTS().stopAcquisitionTemporelle();
    }//GEN-LAST:event_jBtnStopTempsActionPerformed
/**
 * recherche des interfaces Orphy ou µOrphy
 * @param evt 
 */
    private void jBtnSearchInterfaceActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jBtnSearchInterfaceActionPerformed
        //arrêt du suivi des entrées des fichiers ouverts: la recherche utilise le même port série
        int nbreFichier = GestionBureaux.getSize();
        // Example: with two files where only the first is following its inputs, suiviEnMarche
        // becomes {true, false}, and at the end only the first is restarted.
        boolean[] suiviEnMarche = new boolean[nbreFichier];
        for (int i = 0; i < nbreFichier; i++){
            suiviEnMarche[i] = !GestionBureaux.get(i).getFrameTableau().isStop();
        }
        arretSuiviFichiers();
        //recherche des interfaces GTS2
        rechercheOrphyGTS2();
        //recherche des interfaces µOrphy
        recherchePortable2();
        // The controls follow whether any file is open, because the search itself opens a file
        // only when the condition below holds.
        ActivationBouton(NbreFichierOuvert > 0);
        // A new file is opened only when interfaces are known and no file is open. Ports of
        // interfaces already known are not probed again.
        if (ListeInterface.size() >0 & this.GestionBureaux.getSize()==0){
            jMenuNouveauActionPerformed(null);
        }
        // nbreFichier was counted before the search. A file opened just above only happens when
        // there were none, so it never enters this loop and it starts its own thread.
        for (int i = 0; i < nbreFichier; i++){
            // Each file that existed before the search refreshes its interface buttons, since the
            // search may have added interfaces.
            GestionBureaux.get(i).getFenetreParaGTS().InitialisationBoutonInterface();
            if (suiviEnMarche[i]) GestionBureaux.get(i).getFrameTableau().runThread();
        }
    }//GEN-LAST:event_jBtnSearchInterfaceActionPerformed
    /**
     * arrêt du suivi des entrées de tous les fichiers ouverts, avant une recherche ou un nouveau
     * fichier sur les interfaces: une seule thread tableur parle aux interfaces
     */
    private void arretSuiviFichiers(){
        // Calls stop on every file's table, including tables that are already stopped.
        for (int i = 0; i < GestionBureaux.getSize(); i++){
            GestionBureaux.get(i).getFrameTableau().stop();
        }
    }
    /**
     * vrai si une interface connue est déjà sur ce port
     */
    private boolean portConnu(String nomPort){
        // Compares the port name with each interface's stored port, exactly and case-sensitively.
        // A stored port that is null never matches, because equals returns false for null.
        for (int i = 0; i < ListeInterface.size(); i++){
            if (nomPort.equals(ListeInterface.getlisteOrphy(i).getNroPort())){
                return true;
            }
        }
        return false;
    }
/**
 * fermeture de la fenêtre
 * @param evt 
 */
    private void formWindowClosed(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowClosed
        // Runs after the window has been disposed. It does the same GTI2 closing and process exit
        // as jQuitterActionPerformed.
        for(int i=0;i<this.ListeInterface.getlisteGTI2().size();i++){
            this.ListeInterface.getlisteGTI2().get(i).fermeture();
            System.out.println("fermeture du port de GTI 2");
        }
        System.exit(0);
    }//GEN-LAST:event_formWindowClosed
/**
 * création d'un nouveau fichier associé aux interfaces trouvées
 * @param evt 
 */
private void jMenuNouveauActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuNouveauActionPerformed
        // The event is not read, which is why the constructor and the search handler can pass
        // null. The file is built on a new thread, and this method returns as soon as that thread
        // has started.
        final FramePrincipal FenetrePrincipalEnCours = this;
        Thread self = new Thread(new Runnable(){
             public void run(){
                 // The thread sets the wait cursor itself, because the caller has already returned
                 // by the time it runs.
                 FenetrePrincipalEnCours.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                                // Table threads are stopped before the modules are recognised
                                // below, so that only one table thread talks to the interfaces at
                                // a time.
                                arretSuiviFichiers();
                                NbreFichierOuvert++;
                                ActivationBouton(true);
                                //définition du bouton de fermeture
                                final JButton BoutonFermeture = new JButton();                                
                                BoutonFermeture.setIcon(imgClosex16);
                                BoutonFermeture.setOpaque(true);
                                BoutonFermeture.setBorderPainted(false);
                                BoutonFermeture.setMargin(null);
                                //création d'un fichier vide
                                final ClassFenetreFichierATNA NouveauFichier = new ClassFenetreFichierATNA(ListeInterface);
                                NouveauFichier.setFenetrePrincipal(FenetrePrincipalEnCours);
                                //initialisation du nombre de pages
                                ClassPage NellePage = new ClassPage();
                                NellePage.setNroPage(0);
                                NouveauFichier.getTabPage().add(NellePage);
                                //définition de l'onglet 
                                TitledTab Tab = new TitledTab("nouveau",null,NouveauFichier.getBureau(),null);
                                Tab.setHighlightedStateTitleComponent(BoutonFermeture);
                                Tab.setDisabledStateTitleComponent(null);
                                // The tab is added and selected before GestionBureaux.add and
                                // before the module searches below. rechercheModule and
                                // rechercheCapsule find their file through the selected tab index,
                                // so reordering these steps makes them write into another file or
                                // fail. The InfoNode tabs change on the event thread.
                                FrameParaGTS.surThreadGraphique(new Runnable(){
                                    public void run(){
                                        jTabFichier.addTab(Tab);
                                        jTabFichier.setSelectedTab(Tab);
                                        //ajout de la nouvelle feuille au bureau
                                        GestionBureaux.add(NouveauFichier);
                                        //lancement du wait cursor
                                        glassPane.start();
                                        //initialisation de la fenêtre tableur
                                        NouveauFichier.InitialisationFenetreTableur();
                                    }
                                });
                                // Same close action as in createNouveauFichier: it closes the file
                                // of the selected tab, relying on GestionBureaux and jTabFichier
                                // staying in the same order.
                                BoutonFermeture.addActionListener( new ActionListener(){
                                  public void actionPerformed(ActionEvent e){
                                           //récupération du numéro de feuille en cours
                                                        int Index = jTabFichier.getSelectedTab().getIndex();
                                                        GestionBureaux.get(Index).getFrameTableau().stop();
                                                        GestionBureaux.remove(Index);
                                                        TitledTab TabEnCours = (TitledTab) jTabFichier.getSelectedTab();
                                                        jTabFichier.removeTab(TabEnCours);
                                                        NbreFichierOuvert--;
                                                        if (NbreFichierOuvert == 0){
                                                            ActivationBouton(false);
                                                        }
                                  }
                                });
                                //definition d'une nouvelle fenêtre graphique
                                ParaWinChart NouvelleFenetreGraphique = new ParaWinChart();
                                // Chart 0 is registered and its view appended before the module
                                // searches run, so the layout step at the end can place it.
                                NouvelleFenetreGraphique.setNroFenetre(0);
                                NouvelleFenetreGraphique.setFichierEnCours(NouveauFichier);
                                NouvelleFenetreGraphique.initialisation();
                                NouvelleFenetreGraphique.getFenetreGraphique().setFichierEnCours(NouveauFichier);
                                NouvelleFenetreGraphique.getFenetreGraphique().setVisible(true);
                                NouveauFichier.getGestionnaireFenetreGraphique().addWinChart(NouvelleFenetreGraphique);
                                NouveauFichier.getFenetreGraphique().add(NouvelleFenetreGraphique.getFenetreGraphique());
                                View VueFenetreGraphique = new View(NouvelleFenetreGraphique.getFenetreGraphique().getTitle(),null,NouvelleFenetreGraphique.getFenetreGraphique().getContentPane());
                                NouvelleFenetreGraphique.getFenetreGraphique().setVue(VueFenetreGraphique);
                                NouveauFichier.getListeVue().addView(NouveauFichier.getListeVue().getViewCount(), VueFenetreGraphique);
                        //recherche des modules des interfaces GTS2
                        for (int i=0; i<ListeInterface.getlisteGTS2s().size();i++){
                            // GTS2 modules are added first, then µOrphy capsules, then GTI2
                            // modules, so the file's inputs appear in that order. Each search runs
                            // sensor recognition again.
                            rechercheModule(i,0);
                        }
                        //recherche des capsule de l'interface µorphy
                        for (int j=0; j<ListeInterface.getlistePortable2().size();j++){
                            rechercheCapsule(j);
                        }                        
                        //recherche des modules des interfaces GTI2
                        for (int i=0; i<ListeInterface.getlisteGTI2().size();i++){
                            rechercheModule(i,1);
                        }
                        //initialisation du panel µOrphy
                        if(ListeInterface.getlistePortable2().size() > 0){
                            // The µOrphy panel is set up only when at least one µOrphy interface
                            // is known.
                            NouveauFichier.getFenetreParaGTS().initialisationPanelPortable2();
                        }
                        //lancement du script d'initialisation par interface        
                        NouveauFichier.getFenetreParaGTS().InitialisationVoie();
                        //lancement du thread de suivi des modules du tableau
                        NouveauFichier.getFrameTableau().runThread();
                        // The layout takes views 0 and 2 from getListeVue, which must exist at
                        // this point. The chart view added above comes after them. The docking
                        // windows change on the event thread.
                        FrameParaGTS.surThreadGraphique(new Runnable(){
                            public void run(){
                                //définition de l'ordonnancement des fenêtres
                                DockingWindow myLayout =
                                new TabWindow(new DockingWindow[]{
                                                NouveauFichier.getListeVue().getView(2),
                                                new SplitWindow(
                                                        true, 0.70f, // Horizontal split
                                                        VueFenetreGraphique,
                                                        NouveauFichier.getListeVue().getView(0))});
                                NouveauFichier.getBureau().setWindow(myLayout);
                            }
                        });
                        //arret du wait
                        FenetrePrincipalEnCours.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                        // The glass pane started during the tab step is stopped here, at the very
                        // end, after the layout step and after the table thread has been started.
                        glassPane.stop();
             }
        });
        self.start();
}//GEN-LAST:event_jMenuNouveauActionPerformed

private void jBtnNouveauActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jBtnNouveauActionPerformed
        // jMenuNouveauActionPerformed only starts a thread, so this wait cursor is reset almost at
        // once; the thread then shows its own wait cursor.
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        jMenuNouveauActionPerformed(evt);
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
}//GEN-LAST:event_jBtnNouveauActionPerformed

/**
 * Main de l'application
 */
    public static void main(String[] args) {
                //définition du splashscreen
        ImageIcon imgName = new ImageIcon(FramePrincipal.class.getResource("ATN_demarrage_HD_GTS2.png"));  
        // The splash screen is built on the main thread before the frame. The frame itself is then
        // created and shown on the event dispatch thread.
        ClassSplashScreen NellesplashScreen = new ClassSplashScreen(imgName,new Frame(),30);
        EventQueue.invokeLater(new Runnable() {

            public void run() {
                new FramePrincipal().setVisible(true);
            }
        });
    }
                
    // Variables declaration - do not modify//GEN-BEGIN:variables
private javax.swing.JToolBar.Separator jSeparator5;
    private javax.swing.JToolBar.Separator jSeparator6;
    private javax.swing.JToolBar.Separator jSeparator7;
    private javax.swing.JToolBar.Separator jSeparator8;
    /**
     * This field is static so that the static helpers and getVariable can find the selected file.
     * Its tab indices must stay in step with GestionBureaux.
     */
    public static TabbedPanel jTabFichier;
    private javax.swing.JButton jBtnClavier;
    private javax.swing.JButton jBtnEnregistrement;
    private javax.swing.JButton jBtnGraphe;
    private javax.swing.JButton jBtnLAF;
    private javax.swing.JButton jBtnNouveau;
    private javax.swing.JButton jBtnOpenConfig;
    private javax.swing.JButton jBtnOuverture;
    private javax.swing.JButton jBtnPage;
    private javax.swing.JButton jBtnParaGTS;
    private javax.swing.JButton jBtnPlayTemps;
    private javax.swing.JButton jBtnSaveConfig;
    private javax.swing.JButton jBtnSearchInterface;
    private javax.swing.JButton jBtnStopTemps;
    private javax.swing.JButton jBtnTableau;
    private javax.swing.JMenuItem jMenuAPropos;
    private javax.swing.JMenuBar jMenuBar2;
    private javax.swing.JMenuItem jMenuCIA;
    private javax.swing.JMenu jMenuCapteur;
    private javax.swing.JMenuItem jMenuConfigOpen;
    private javax.swing.JMenuItem jMenuConfigSave;
    private javax.swing.JMenu jMenuConfiguration;
    private javax.swing.JMenuItem jMenuExportCVS;
    private javax.swing.JMenuItem jMenuExportxmlGrace;
    private javax.swing.JMenuItem jMenuFenetreGraphique;
    private javax.swing.JMenuItem jMenuFourche;
    private javax.swing.JMenuItem jMenuLAF;
    private javax.swing.JMenuItem jMenuListeCapteur;
    private javax.swing.JMenuItem jMenuNouveau;
    private javax.swing.JMenu jMenuOption;
    private javax.swing.JMenuItem jMenuOuvrir;
    private javax.swing.JMenuItem jMenuParaGTS;
    private javax.swing.JMenu jMenuPrincipal;
    private javax.swing.JMenuItem jMenuQuitter;
    private javax.swing.JMenuItem jMenuSaveAs;
    private javax.swing.JMenuItem jMenuTableau;
    private javax.swing.JMenuItem jMenuTestGTI;
    private javax.swing.JMenuItem jMenuUpdate;
    private javax.swing.JMenuItem jMenuVariable;
    private javax.swing.JMenu jMenufenetre;
    private javax.swing.JButton jQuitter;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JSeparator jSeparator3;
    private javax.swing.JSeparator jSeparator4;
    private static javax.swing.JDesktopPane Bureau;
    private javax.swing.JToolBar jToolBar1;

    // End of variables declaration//GEN-END:variables
}
