/*
 * Shows the measurement table of one file window as an internal frame, with one tab per page of
 * that file. Each tab is backed by a ClassPanelTableau held at the same index in PanelTableau, and
 * TableauEnCours follows the selected tab. Analogue and binary inputs each get a live label on the
 * right-hand panel and a column on every page. runThread starts a ClassThreadTableur that receives
 * the TableauValeur map, whose keys are positions: analogue inputs first, then binary ones. The
 * acquisition button copies those values into a row of the shown page and hands each cell to the
 * panel to be stored, then refreshes the graphs.
 */
package ATNA;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.table.TableColumn;

import net.infonode.docking.View;
import net.infonode.tabbedpanel.TabDragEvent;
import net.infonode.tabbedpanel.TabEvent;
import net.infonode.tabbedpanel.TabListener;
import net.infonode.tabbedpanel.TabRemovedEvent;
import net.infonode.tabbedpanel.TabStateChangedEvent;
import net.infonode.tabbedpanel.titledtab.TitledTab;

import org.jdesktop.swingx.table.TableColumnExt;

/**
 * gestion du tableau des valeurs
 */
public class FrameTableur extends javax.swing.JInternalFrame {
    
    /**
     * Live labels, in the same order as the keys of TableauValeur: analogue inputs first, then
     * binary inputs. removeEA and removeEB find a label by that position.
     */
    private ArrayList<javax.swing.JLabel> ListeLabelVoie = new ArrayList<javax.swing.JLabel>();
    /**
     * Symbols given to fp in the constructor.
     */
    private java.text.DecimalFormatSymbols FormatNombre = new java.text.DecimalFormatSymbols();
    /**
     * Formatter for acquired values. Its maximum number of fraction digits is set again before
     * each value is formatted, so the last setting stays in place between calls.
     */
    private java.text.DecimalFormat fp =  new java.text.DecimalFormat();
    /**
     * File window whose variables, pages and graphs this frame shows. It is null until
     * setFichierEnCours is called, and almost every method here reads it.
     */
    private ClassFenetreFichierATNA FichierEnCours;
    /**
     * arret ou marche du thread du tableau des valeurs
     */
    boolean Arret = false; 
    /**
     * Entry i is read from TableauValeur under key i.
     */
    private ArrayList<ClassEntreeAnalogique> ListeEntreeAnalogique = new ArrayList<ClassEntreeAnalogique>() ; 
    /**
     * Entry j is read from TableauValeur under key j plus the number of analogue inputs.
     */
    private ArrayList<ClassEntreeAnalogique> ListeEntreeBinaire = new ArrayList<ClassEntreeAnalogique>() ;
    /**
     * Latest value of each input, keyed by position. runThread passes this same map to the thread,
     * and setValeur replaces it.
     */
    private java.util.Hashtable<Integer,Double> TableauValeur=new java.util.Hashtable<Integer,Double>();
    /**
     * Docking view that the quit button closes.
     */
    private View vue;

    /**
     * panels contenant les tableaux (un pour chaque page)
     */
    private ArrayList<ClassPanelTableau> PanelTableau = new ArrayList<ClassPanelTableau>();

        /**
         * Panel of the selected tab, set only by the tabSelected listener. Row deletion, clearing
         * and acquisition all act on it.
         */
        private ClassPanelTableau TableauEnCours;
    /**
     * Stays null until runThread finds at least one input, which is why stop checks it.
     */
    private ClassThreadTableur thTableur;

    /** Creates new form FrameTableur */
 
    public FrameTableur() {
        initComponents();
        // The manual start toggle is built but kept hidden.
        this.jBtnStartAcquisitionManuel.setVisible(false);
        jTabPanneau.setOpaque(true);
        jTabPanneau.setBorder(BorderFactory.createEtchedBorder());
        jTabPanneau.setAutoscrolls(true);
        jTabPanneau.getProperties().setTabSpacing(5);
        jTabPanneau.getProperties().setAutoSelectTab(true);
        jTabPanneau.getProperties().setHighlightPressedTab(true);
        jTabPanneau.getProperties().setPaintTabAreaShadow(false);
        jTabPanneau.addTabListener(new TabListener() {
            public void tabSelected(TabStateChangedEvent event){
                // The selected tab's index is used to pick the panel, so PanelTableau must stay in
                // the same order as the tabs; every add and remove of a tab has to be mirrored in
                // the list. Removing the last tab selects none.
                if (event.getCurrentTab() != null) TableauEnCours = PanelTableau.get(event.getCurrentTab().getIndex());
            }
            public void tabAdded(TabEvent event) {
            }
            // Renumbers the remaining panels and tab titles so the pages stay consecutive. For
            // example, removing the second of three tabs turns "page n°3" into "page n°2", with
            // nroPage 1. Tab i is paired with PanelTableau entry i, so the removed panel must
            // already be out of the list, as SuppressionPage ensures.
            public void tabRemoved(TabRemovedEvent event) {
                for (int i=0;i<jTabPanneau.getTabCount();i++){
                    ClassPanelTableau PanneauEnCours = PanelTableau.get(i);
                    PanneauEnCours.setnroPage(i);
                    TitledTab titre = (TitledTab) jTabPanneau.getTabAt(i);
                    titre.setText("page n°" + Integer.toString(i + 1));
                }
            }
            public void tabDragged(TabDragEvent event) {
            }
            public void tabDropped(TabDragEvent event) {
            }
            public void tabDragAborted(TabEvent event) {
            }
            public void tabDeselected(TabStateChangedEvent event) {
            }
            public void tabHighlighted(TabStateChangedEvent event) {
            }
            public void tabDehighlighted(TabStateChangedEvent event) {
            }
            public void tabMoved(TabEvent event) {
            }
            
        });
        // A point is forced as the decimal separator and no thousands separator is written, so
        // formatted values do not follow the locale (a French default would write a comma) and
        // read back as numbers.
        FormatNombre.setDecimalSeparator('.');
        fp.setDecimalFormatSymbols(FormatNombre);
        fp.setGroupingUsed(false);
    }

    /**
     * Returns null before runThread, or when runThread found no input.
     */
    public ClassThreadTableur getThTableur() {
        return thTableur;
    }

    /**
     * retourne le panel de la page de la table des valeurs
     * @param index numero de la page
     * @return le panel de la page
     */
    public ClassPanelTableau getPanelTableau(int index) {
        // The index is both the page number and the tab position.
        return PanelTableau.get(index);
    }

    /**
     * ajoute une variable expérimentale
     * @param nomUniteVar nom de la variable
     */
    public void addVariableExperimentale(String nomUniteVar){
        // la colonne est ajoutée sur chaque page
        for (ClassPanelTableau TableauEnCours : PanelTableau){
        // Experimental columns are editable, since their values are typed in rather than acquired.
        TableauEnCours.getModeleTableau().addColumn(nomUniteVar,true);
        int nbreLigne = TableauEnCours.getModeleTableau().getRowCount();
        // A page with no rows gets one, so the new column has a cell to fill.
        if (nbreLigne == 0){
            TableauEnCours.getModeleTableau().addRow();
        }
        }
    }

    /**
     * ajoute une entree analogique
     * @param voieEA entree analogique
     */
    public void addEntreeAnalogique(ClassEntreeAnalogique voieEA){
        // The input is added first, so that the list size gives its position for the label below.
        ListeEntreeAnalogique.add(voieEA);
        // The input's variable is also registered in the file's variable list.
        FichierEnCours.getInterfaceVariable().addElementTabVariable(voieEA.getVarEA());
        JLabel LabelNomVoie = new JLabel();
        // The label starts at zero.
        LabelNomVoie.setText(voieEA.getNomUniteVariable() + ":" + " 0.00");
        LabelNomVoie.setForeground(java.awt.Color.blue);
        // The labels of the analogue inputs stay before those of the binary inputs, in the order
        // of ListeEntreeAnalogique, which is also the order of the values in TableauValeur.
        PanneauAffichageVoie.add(LabelNomVoie, ListeEntreeAnalogique.size());
        // The same position without the button offset, here size minus one.
        ListeLabelVoie.add(ListeEntreeAnalogique.size()-1, LabelNomVoie);
        for (ClassPanelTableau TableauEnCours : PanelTableau){
        // Acquired columns are not editable.
        TableauEnCours.getModeleTableau().addColumn(voieEA.getNomUniteVariable(),false);
        int nbreLigne = TableauEnCours.getModeleTableau().getRowCount();
        if (nbreLigne == 0){
            TableauEnCours.getModeleTableau().addRow();
        }
        }
    }
    /**
     * ajoute une entree binaire
     * @param voieEB entree binaire
     */
    public void addEntreeBinaire(ClassEntreeAnalogique voieEB){
        // Binary inputs are appended, so their labels and keys follow every analogue one.
        ListeEntreeBinaire.add(voieEB);
        FichierEnCours.getInterfaceVariable().addElementTabVariable(voieEB.getVarEA());
        JLabel LabelNomVoie = new JLabel();
        // The binary label shows the bare name and an integer zero, while its column uses the name
        // with unit.
        LabelNomVoie.setText(voieEB.getNom() + ":" +  " 0");
        LabelNomVoie.setForeground(java.awt.Color.blue);
        PanneauAffichageVoie.add(LabelNomVoie);
        ListeLabelVoie.add(LabelNomVoie);
        for (ClassPanelTableau TableauEnCours : PanelTableau){
        TableauEnCours.getModeleTableau().addColumn(voieEB.getNomUniteVariable(), false);
        int nbreLigne = TableauEnCours.getModeleTableau().getRowCount();
        if (nbreLigne == 0){
            TableauEnCours.getModeleTableau().addRow();
        }
        }
     }
    /**
     * Sets Arret and passes it to the thread. It then polls every 10 ms until the thread has
     * ended, so the caller blocks until then. An interruption is logged and the wait goes on.
     */
    public void stop() {
        Arret=true;
        if (thTableur == null){
            return;
        }
        thTableur.stopThread(Arret);
        while (thTableur.isAlive()){
            try {
                Thread.sleep(10);
            } catch (InterruptedException ex) {
                Logger.getLogger(FrameTableur.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        System.out.println("arret du thread Tableur");
    }
    /**
     * Clears Arret before starting. Each call builds a new thread and replaces the previous
     * reference, so stop reaches only the last thread started.
     */
    public void runThread() {
        Arret=false;
        // The thread is only started when there is at least one analogue or binary input.
        if (ListeEntreeAnalogique.size()>0 || ListeEntreeBinaire.size()>0){
            // The thread receives the file window and the current TableauValeur map.
            thTableur= new ClassThreadTableur(FichierEnCours,TableauValeur);
            thTableur.start();
            System.out.println("start du thread tableur");
        }
   }
    /**
     * retourne si la voie est en marche ou en arret
     * @return true si arret
     */
    public boolean isStop(){
        return Arret;
    }
    
    /**
     * Must be called before the add methods, Initialisation, runThread or any page operation,
     * since they all read this field.
     */
    public void setFichierEnCours(ClassFenetreFichierATNA Fichier){
        FichierEnCours=Fichier;
    }
    
    public void setvue(View Vue){
        vue=Vue;
    }    
    
    /**
     * Replaces the list object itself, so later adds and removes act on the caller's list. Labels
     * and columns are left unchanged.
     */
    public void setListeEntreeAnalogique(ArrayList<ClassEntreeAnalogique> listeEA){
        ListeEntreeAnalogique = listeEA;
    }    

    /**
     * Rebuilds every tab from the file's pages. Each panel is left in its initialisation state,
     * and Initialisation clears that state once all pages are built.
     */
    private void  InitTab(){
        jTabPanneau.setSelectedTab(jTabPanneau.getTabAt(0));
        int NbreTab = jTabPanneau.getTabCount();
        // The count is read once because removeTab lowers getTabCount. Removing index 0 that many
        // times empties the tab panel.
        for (int i=0;i<NbreTab;i++){
            jTabPanneau.removeTab(jTabPanneau.getTabAt(0));
        }
        // the panels of the removed tabs go with them, so tab i is again panel i
        PanelTableau.clear();
        
        // One panel is added per page of the file, in page order, so tab i is page i.
        int NbrePage = FichierEnCours.getTabPage().size();
        for (int i=0;i<NbrePage;i++){
            ClassPanelTableau TitreTab = new ClassPanelTableau();
            TitreTab.setnroPage(i);
            TitreTab.setFichierEnCours(FichierEnCours);
            PanelTableau.add(TitreTab);
            TitreTab.setInitialisation(true);
            TitledTab TitrePage = TitreTab.getTitre();
            TitrePage.setHighlightedStateTitleComponent(AjoutBoutonTitre());
            jTabPanneau.addTab(TitrePage);
            InitAffichageTableau(TitreTab,i);
            }
    }
    /**
     * Public entry point: it rebuilds the tabs, then takes every panel out of its initialisation
     * state.
     */
    public void Initialisation(){
        InitTab();
        for (int i=0;i<PanelTableau.size();i++){
            PanelTableau.get(i).setInitialisation(false);
        }
    }   
    
    /**
     * vide puis remplit à nouveau, sur chaque page, la colonne de la variable
     * avec ses valeurs
     * @param varEnCours la variable
     */
    public void actualisationColonne (ClassVariable varEnCours){
        for (int i=0;i<PanelTableau.size();i++){
            // The panel stays in its initialisation state while the column is cleared and
            // refilled.
            PanelTableau.get(i).setInitialisation(true);
            
            // The column is found by the variable's name with unit, the same identifier used when
            // it was created.
            int nroCol = PanelTableau.get(i).getModeleTableau().findColumn(varEnCours.getNomUniteVariable());                                                                                                                                                                      
            PanelTableau.get(i).getModeleTableau().clearColumn(nroCol);
            // Page i is refilled with the formatted values of page i.
            PanelTableau.get(i).getModeleTableau().setValue(varEnCours.getValeursFormat(i),nroCol);
            PanelTableau.get(i).setInitialisation(false);
        }   
    }

    public ArrayList<JLabel> getListeLabelVoie() {
        return ListeLabelVoie;
    }


        
    /**
     * Builds the close button shown in a highlighted tab title. It reaches SuppressionPage through
     * the file window's table frame, and its icon is loaded relative to FramePrincipal.
     */
    private  JButton AjoutBoutonTitre(){
        JButton BoutonFermeture = new JButton();
        BoutonFermeture.setIcon(new ImageIcon(FramePrincipal.class.getResource("Cancelx16.png")));
        BoutonFermeture.setOpaque(false);
        BoutonFermeture.setBorderPainted(false);
        BoutonFermeture.setMargin(null);
        BoutonFermeture.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                FichierEnCours.getFrameTableau().SuppressionPage();
            }
        });
        return BoutonFermeture;
    }
    
    /**
     * Deletes the selected page after a yes answer. For index 1, the dialog names "page n°2".
     */
    public void SuppressionPage(){
        int indexPage = jTabPanneau.getSelectedTab().getIndex();
        int retour = JOptionPane.showConfirmDialog(this,"Confirmez-vous la suppression\n" + "de la page n°" + Integer.toString(indexPage+1),"", JOptionPane.YES_NO_OPTION) ; 
        if (retour == JOptionPane.YES_OPTION){
            // The panel leaves the list before its tab is removed, so the renumbering in
            // tabRemoved pairs each remaining tab with the right panel.
            PanelTableau.remove(indexPage);
            jTabPanneau.removeTab(jTabPanneau.getSelectedTab());
            
            // The file drops the page too. The variable list window is then redrawn if one is
            // open.
            FichierEnCours.removePage(indexPage);
            if (FichierEnCours.getFenetreListeVariable() !=null){
                FichierEnCours.getFenetreListeVariable().AffichageVariable();
            }
        }
    }

    /**
     * The panel and the tab are both appended, so they share the last index. nroPage is only
     * stored in the panel, so it has to match that index.
     */
    public ClassPanelTableau addTab(int nroPage){
        ClassPanelTableau NouveauTitreTab = new ClassPanelTableau();
        NouveauTitreTab.setnroPage(nroPage);
        NouveauTitreTab.setFichierEnCours(FichierEnCours);
        PanelTableau.add(NouveauTitreTab);
        TitledTab TitrePage = NouveauTitreTab.getTitre();
        TitrePage.setHighlightedStateTitleComponent(AjoutBoutonTitre());
        jTabPanneau.addTab(TitrePage);
        return NouveauTitreTab;
    }

    /**
     * Gives every variable a new page, then adds and fills a tab for it.
     */
    public void addPage(int nroPage){
        InterfaceVariable InterVariable = FichierEnCours.getInterfaceVariable();
        for (int k=0;k<InterVariable.getNbreVariable();k++){     
            ClassVariable varAjoutPage = InterVariable.getElementVariable(k);
            // Variables of kind 5 also receive a first value of 0.0 on the new page.
            if (varAjoutPage.getGenreVariable()!=5){
                varAjoutPage.addPage();
            } else {
                varAjoutPage.addPage();
                varAjoutPage.AjouterUneValeur(nroPage, 0.0);
            }
        }  
        ClassPanelTableau panelTab = addTab(nroPage);
        // affichage "vide" Tableau
        InitAffichageTableau(panelTab,nroPage);
        // Selecting the new tab fires tabSelected, which makes its panel TableauEnCours.
        // getTabAt(nroPage) only finds it when nroPage is the last index.
        jTabPanneau.setSelectedTab(jTabPanneau.getTabAt(nroPage));
    }
    
    /**
     * Fills a page's comment and columns from the file. A file with no pages gets an empty
     * ClassPage, so its comment is empty.
     */
    private void InitAffichageTableau(ClassPanelTableau panelTab , int nroPage){

        ClassPage PageEnCours = new ClassPage();
        ArrayList<ClassPage> TabPage = FichierEnCours.getTabPage();
        if (TabPage.size()>0){
            PageEnCours = TabPage.get(nroPage);
        }        
        panelTab.getEditeurCommentaire().setText(PageEnCours.getCommentaire());
        
        ClassTableauVariable tableauEnCours= panelTab.getModeleTableau();
        InterfaceVariable InterVariable = FichierEnCours.getInterfaceVariable();
        // There is one column per variable, in the order of the variable list. Variables of kind 1
        // are read-only, and a page with stored values gets them in its column.
        for (int i=0;i<InterVariable.getNbreVariable();i++){                   
            ClassVariable varEnCours = InterVariable.getElementVariable(i);
            boolean isEditable=true;
            if (varEnCours.getGenreVariable()==1){
                isEditable=false;
            }
            if (varEnCours.getNbreValeur(nroPage)>0){
                tableauEnCours.addColumn(varEnCours.getNomUniteVariable(),varEnCours.getValeursFormat(nroPage),isEditable);                 
            } else {
                tableauEnCours.addColumn(varEnCours.getNomUniteVariable(),isEditable);
            }
        } 
        // An empty row follows the stored values, which gives acquisition a blank last row to use.
        panelTab.getModeleTableau().addRow();
        // Read-only columns get their own renderer. At this point a view column still has the same
        // index as its model column.
        for (int nroCol=0;nroCol<panelTab.getTableData().getColumnModel().getColumnCount();nroCol++){
            TableColumn ColEnCours=panelTab.getTableData().getColumnModel().getColumn(nroCol);
            if (panelTab.getModeleTableau().isColumnEditable(nroCol) == false){
                ClassRendererColonneTableau RenduColonne = new ClassRendererColonneTableau();
                ColEnCours.setCellRenderer(RenduColonne);
            }
        }
    }

    /**
     * position de la valeur et du label de l'entrée: entrées analogiques puis entrées binaires
     * @return -1 si l'entrée n'est pas dans ce tableau
     */
    public int getIndexEntree(ClassEntreeAnalogique entree){
        // With three analogue inputs and two binary ones, the second binary input gives 3 + 1 = 4.
        // An input in neither list keeps the -1 from indexOf.
        int index = ListeEntreeAnalogique.indexOf(entree);
        if (index < 0 && ListeEntreeBinaire.contains(entree)){
            index = ListeEntreeAnalogique.size() + ListeEntreeBinaire.indexOf(entree);
        }
        return index;
    }

      /**
       * The analogue index is also the label index. The label is removed from the panel before it
       * leaves the list, because it is looked up by position.
       */
      public void removeEA(int index){
        PanneauAffichageVoie.remove(ListeLabelVoie.get(index));
        ListeLabelVoie.remove(index);
        ListeEntreeAnalogique.remove(index);
        PanneauAffichageVoie.repaint();
    }
    /**
     * Binary labels follow the analogue ones. With two analogue inputs, binary index 1 is label 3.
     * The count is read before anything is removed.
     */
    public void removeEB(int index){
        int nbreEA = ListeEntreeAnalogique.size();
        PanneauAffichageVoie.remove(ListeLabelVoie.get(nbreEA+index));
        ListeLabelVoie.remove(nbreEA+index);
        ListeEntreeBinaire.remove(index);
        PanneauAffichageVoie.repaint();
    }
    /**
     * Removes the variable's column from every page, found by its name with unit.
     */
    public void removeVariable(String nomUniteVariable){
        for (ClassPanelTableau TableauEnCours : PanelTableau){
        int index = TableauEnCours.getModeleTableau().findColumn(nomUniteVariable);
        TableauEnCours.getModeleTableau().removeColumn(index);
        }
    }

    public void changeHeader(String oldName,String newName){
        // The column's header and identifier are both renamed, on every page, so later lookups by
        // name find it under the new name; any other column showing the old header is renamed too.
        for (ClassPanelTableau TableauEnCours : PanelTableau){
        TableColumnExt ColEnCours = TableauEnCours.getTableData().getColumnExt(oldName);
        ColEnCours.setHeaderValue(newName);
        ColEnCours.setIdentifier(newName);
        for (int i=0;i<TableauEnCours.getTableData().getColumnCount();i++){
            if (TableauEnCours.getTableData().getColumn(i).getHeaderValue().toString().compareTo(oldName) == 0){
                TableauEnCours.getTableData().getColumn(i).setHeaderValue(newName); 
            }
        }        
        // The model column is still found under oldName, because until here only the view column
        // has been renamed.
        TableauEnCours.getModeleTableau().setColumnName(TableauEnCours.getModeleTableau().findColumn(oldName), newName);
        }
    }
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        jToolBar1 = new javax.swing.JToolBar();
        jBtnEffacerLigne = new javax.swing.JButton();
        jBtnClear = new javax.swing.JButton();
        jSeparator1 = new javax.swing.JToolBar.Separator();
        jBtnStartAcquisitionManuel = new javax.swing.JToggleButton();
        jSeparator2 = new javax.swing.JToolBar.Separator();
        jBtnQuit = new javax.swing.JButton();
        PanneauAffichageVoie = new javax.swing.JPanel();
        jBtnAcquis = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        jTabPanneau = new net.infonode.tabbedpanel.TabbedPanel();

        setMaximizable(true);
        setResizable(true);
        setTitle("Tableau des mesures");
        setFrameIcon(null);
        jToolBar1.setBorderPainted(false);

        jBtnEffacerLigne.setIcon(new javax.swing.ImageIcon(getClass().getResource("/ATNA/row_deletex20.png"))); // NOI18N
        jBtnEffacerLigne.setToolTipText("suppression de la ligne en cours");
        jBtnEffacerLigne.setBorderPainted(false);
        jBtnEffacerLigne.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBtnEffacerLigneActionPerformed(evt);
            }
        });
        jToolBar1.add(jBtnEffacerLigne);

        jBtnClear.setIcon(new javax.swing.ImageIcon(getClass().getResource("/ATNA/PoubelleVarx24.png"))); // NOI18N
        jBtnClear.setToolTipText("Effacer toutes les donn\u00e9es");
        jBtnClear.setBorderPainted(false);
        jBtnClear.setName("jBtnClear"); // NOI18N
        jBtnClear.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBtnClearActionPerformed(evt);
            }
        });
        jToolBar1.add(jBtnClear);

        jToolBar1.add(jSeparator1);

        jBtnStartAcquisitionManuel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/ATNA/playx24.png"))); // NOI18N
        jBtnStartAcquisitionManuel.setToolTipText("Start");
        jBtnStartAcquisitionManuel.setBorderPainted(false);
        jBtnStartAcquisitionManuel.setFocusable(false);
        jBtnStartAcquisitionManuel.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jBtnStartAcquisitionManuel.setSelectedIcon(new javax.swing.ImageIcon(getClass().getResource("/ATNA/stopx24.png"))); // NOI18N
        jBtnStartAcquisitionManuel.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jBtnStartAcquisitionManuel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBtnStartAcquisitionManuelActionPerformed(evt);
            }
        });
        jToolBar1.add(jBtnStartAcquisitionManuel);

        jToolBar1.add(jSeparator2);

        jBtnQuit.setIcon(new javax.swing.ImageIcon(getClass().getResource("/ATNA/deletex20.png"))); // NOI18N
        jBtnQuit.setToolTipText("Quitter");
        jBtnQuit.setBorderPainted(false);
        jBtnQuit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBtnQuitActionPerformed(evt);
            }
        });
        jToolBar1.add(jBtnQuit);

        getContentPane().add(jToolBar1, java.awt.BorderLayout.NORTH);

        PanneauAffichageVoie.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        PanneauAffichageVoie.setAutoscrolls(true);
        PanneauAffichageVoie.setLayout(new javax.swing.BoxLayout(PanneauAffichageVoie, javax.swing.BoxLayout.Y_AXIS));

        jBtnAcquis.setIcon(new javax.swing.ImageIcon(getClass().getResource("/ATNA/recordx32.png"))); // NOI18N
        jBtnAcquis.setText("<html>Acquisition<br> des mesures</html>");
        jBtnAcquis.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBtnAcquisActionPerformed(evt);
            }
        });
        // The button takes index 0 of the panel, which is why analogue labels are inserted at the
        // list size.
        PanneauAffichageVoie.add(jBtnAcquis);

        getContentPane().add(PanneauAffichageVoie, java.awt.BorderLayout.EAST);

        // Empty bottom strip, preferred size 443 by 18, that can shrink to zero.
        org.jdesktop.layout.GroupLayout jPanel2Layout = new org.jdesktop.layout.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 443, Short.MAX_VALUE)
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 18, Short.MAX_VALUE)
        );

        getContentPane().add(jPanel2, java.awt.BorderLayout.SOUTH);

        getContentPane().add(jTabPanneau, java.awt.BorderLayout.CENTER);

        pack();
    }

    /**
     * Deletes one measurement: the selected row of the shown page and the value at that row of
     * every variable on that page. Graphs are then refreshed. With no selection, the user is told
     * to pick a row.
     */
    private void jBtnEffacerLigneActionPerformed(java.awt.event.ActionEvent evt) {
        int Index = TableauEnCours.getTableData().getSelectedRow();
        int indexPage = jTabPanneau.getSelectedTab().getIndex();
        if (Index==-1){
            JOptionPane.showMessageDialog(this,"Vous devez sélectionner une ligne");
        } else {
            //effacer une ligne complète = effacer une mesure
            TableauEnCours.getModeleTableau().removeRow(Index);
            for (int i=0;i<FichierEnCours.getInterfaceVariable().getNbreVariable();i++){
                ClassVariable varEnCours = FichierEnCours.getInterfaceVariable().getElementVariable(i);
                // une variable sans valeur à cette ligne n'a rien à effacer
                if (Index < varEnCours.getNbreValeur(indexPage)) varEnCours.EffacerUneValeur (indexPage,Index);
            }
            FichierEnCours.getGestionnaireFenetreGraphique().refreshAllFrameGraphique();
        }
    }

    private void jBtnClearActionPerformed(java.awt.event.ActionEvent evt) {
        // The page shown is emptied down to a single fresh row, and every variable's values on it
        // are erased; graphs are then refreshed so they no longer show old data.
        int indexPage = jTabPanneau.getSelectedTab().getIndex();
        // Rows are removed from the top until none is left.
        while (TableauEnCours.getModeleTableau().getRowCount()>0){
            TableauEnCours.getModeleTableau().removeRow(0);
        }
        TableauEnCours.getModeleTableau().addRow(1);
        InterfaceVariable InterVariable = FichierEnCours.getInterfaceVariable();
        for (int i=0;i<InterVariable.getNbreVariable();i++){
            InterVariable.getElementVariable(i).EffacerToutesValeurs(indexPage);
        }
        FichierEnCours.getGestionnaireFenetreGraphique().refreshAllFrameGraphique();
    }
    
    private void jBtnQuitActionPerformed(java.awt.event.ActionEvent evt) {
        vue.close();
    }

    /**
     * Replaces the map that acquisition reads values from.
     */
    public void setValeur(java.util.Hashtable<Integer,Double> TabValeur){
        TableauValeur = TabValeur;
    }
    
    /**
     * retourne true si une ligne du tableau ne contient pas de valeurs (donc vierge)
     * @param row numero de la ligne
     * @return true si une ligne du tableau ne contient pas de valeurs
     */
    private boolean ligneVierge(int row){
        boolean vierge = true;
        for (int i=0;i<TableauEnCours.getTableData().getColumnCount(false);i++){
            String val = TableauEnCours.getTableData().getValueAt(row, i).toString();
            if (val.length() != 0){
                vierge = false;
                break;
            }
        }
        return vierge;
    }
    /**
     * Writes the current input values into a row of the shown page. The row is the selected one,
     * or otherwise the last one. For example, with five rows and no selection it is row 4, the
     * blank row added when the page was filled. A row that already holds values is only
     * overwritten after a yes answer.
     */
    private void jBtnAcquisActionPerformed(java.awt.event.ActionEvent evt) {
        int NroLigne = TableauEnCours.getTableData().getSelectedRow();
        if (NroLigne == -1) {
            NroLigne = TableauEnCours.getTableData().getRowCount() - 1;
        }
        int confirmation = JOptionPane.YES_OPTION;
        if (!ligneVierge(NroLigne)){
            confirmation = JOptionPane.showConfirmDialog(this,"Des valeurs existent, confirmez-vous\n le remplacement de ces valeurs ?");
        }
        
        if (confirmation == JOptionPane.YES_OPTION){
            FramePrincipal.jTabFichier.getSelectedTab().getIndex();
            // enregistrement des valeurs analogiques
            for (int i=0;i<ListeEntreeAnalogique.size();i++){
                int PrecisionVariable = ListeEntreeAnalogique.get(i).getVarEA().getPrecisionVariable();
                // Each value is formatted with its variable's precision. With precision 2, 3.14159
                // is written as "3.14"; with precision 0 it is written as "3".
                fp.setMaximumFractionDigits(PrecisionVariable);
                String Nom = ListeEntreeAnalogique.get(i).getNomUniteVariable();
                int NroColonne = TableauEnCours.getModeleTableau().findColumn(Nom);
                TableauEnCours.getModeleTableau().setValueAt( fp.format(TableauValeur.get(i)) ,NroLigne, NroColonne);
            }
            // enregistrement des valeurs binaires
            for (int j=0;j<ListeEntreeBinaire.size();j++){
                int PrecisionVariable = ListeEntreeBinaire.get(j).getVarEA().getPrecisionVariable();
                fp.setMaximumFractionDigits(PrecisionVariable);
                String  Nom = ListeEntreeBinaire.get(j).getNomUniteVariable();
                int NroColonne = TableauEnCours.getModeleTableau().findColumn(Nom);
                // A binary value is read past the analogue keys, so with three analogue inputs
                // binary input 0 reads key 3.
                TableauEnCours.getModeleTableau().setValueAt(fp.format(TableauValeur.get(j + ListeEntreeAnalogique.size())) , NroLigne, NroColonne);
            }
            jTabPanneau.getSelectedTab().getIndex();
            // Every model column of the row is handed to the panel to be stored, then graphs are
            // refreshed.
            for (int i=0;i<TableauEnCours.getModeleTableau().getColumnCount();i++){
                TableauEnCours.EnregistrementDonnees(NroLigne,i);
            }
            FichierEnCours.getGestionnaireFenetreGraphique().refreshAllFrameGraphique();
        }
    }

    /**
     * Toggles Arret from the hidden start button and signals the thread.
     */
    private void jBtnStartAcquisitionManuelActionPerformed(java.awt.event.ActionEvent evt) {
        if (!Arret){
            Arret=true;
            thTableur.notify();
        } else {
            Arret=false;
            thTableur.interrupt();
        }
    }

    public javax.swing.JPanel PanneauAffichageVoie;
    public javax.swing.JButton jBtnAcquis;
    public javax.swing.JButton jBtnClear;
    public javax.swing.JButton jBtnEffacerLigne;
    public javax.swing.JButton jBtnQuit;
    public javax.swing.JToggleButton jBtnStartAcquisitionManuel;
    public javax.swing.JPanel jPanel2;
    public javax.swing.JToolBar.Separator jSeparator1;
    public javax.swing.JToolBar.Separator jSeparator2;
    /**
     * Tab i of this panel shows PanelTableau entry i.
     */
    public net.infonode.tabbedpanel.TabbedPanel jTabPanneau;
    public javax.swing.JToolBar jToolBar1;
}
