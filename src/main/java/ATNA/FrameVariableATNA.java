package ATNA;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import net.infonode.docking.View;

/**
 * Fenetre de visualisation des variables du plan de travail
 */
public class FrameVariableATNA extends JInternalFrame {
    private static final long serialVersionUID = 2804069L;
    int IndexFichier; // index du fichier ayant créé l'instance de la classe
    private InterfaceVariable InterVariable;

    private DefaultTableModel DftModlExp; //modèle de la table 
    private DefaultTableModel DftModlConstante;
    
    private ClassFenetreFichierATNA FichierEnCours;
    String[] ListeUnite = { "", "m", "kg", "s", "A", "K", "mol", "cd", "m²", "m³", "m/s", "m/s²",
                "m-¹", "kg/m³", "m³/kg", "A/m²", "A/m", "mol/m³", "cd/m²", "Hz", "N", "Pa", "J", "W", "C",
                "V", "F", "Ω", "S", "Wb", "T", "H", "°C", "lm", "lx", "Bq", "Gy", "Sv", "Pa.s", "N.m", "N/m",
                "W/m²", "J/K", "J/(kg.K)", "J/kg", "W/(m.K)", "J/m³", "V/m", "C/m³", "C/m²", "F/m", "H/m",
                "J/mol", "J/(mol.K)", "C/kg", "Gy/s", "rad/s", "rad/s²", "W/sr", "W.m-².sr-¹" };

    JComboBox jComboBoxUnite = new JComboBox(ListeUnite); 
     // menu de sélection des unités

    DefaultCellEditor CelluleUnite =  // affection du menu de sélection des unités dans la cellule
                                      // du champ unité
    new DefaultCellEditor(jComboBoxUnite);   

    SousMenuCharGrec ClassGrec = new SousMenuCharGrec(); //création de l'instance gérant le menu 
                                                                  //de séléction des caractères grecs

    JTextField ChampGrec = new JTextField();

    JPopupMenu jMenuVarGrec = ClassGrec.jPopupMenuVariableGrec;

    boolean Actualisation = false;

    private View Vue;

    /**
     * Creates new form FrameVariableATNA
     */
    public FrameVariableATNA() 
    {  // constructeur de la classe   
        initComponents();
        ClassGrec.setSource(ChampGrec);
        ChampGrec.setComponentPopupMenu(jMenuVarGrec);
        DefaultCellEditor CelluleNom = new DefaultCellEditor(ChampGrec);

        jComboBoxUnite.setEditable(true);   // active l'édition des strings saisies par l'utilisateur
            // récupère la table et son modèle:
            DftModlExp = (DefaultTableModel) jTableVarExp.getModel();
            
            TableColumn ColonneUnite = jTableVarExp.getColumnModel().getColumn(1); // sélection d'une cellule par son numero de colonne
            ColonneUnite.setCellEditor(CelluleUnite); // définit la cellulle en question comme un menu de sélection de disponible

            TableColumn ColonneNom = jTableVarExp.getColumnModel().getColumn(0); 
            ColonneNom.setCellEditor(CelluleNom);  // sélection d'un champ de vecteur grec pour le nom de variable

            DftModlConstante = (DefaultTableModel) jTableConstante.getModel();
            
            TableColumn ColonneUniteCst = jTableConstante.getColumnModel().getColumn(1);
            ColonneUniteCst.setCellEditor(CelluleUnite);
            
            TableColumn ColonneNomCst = jTableConstante.getColumnModel().getColumn(0); //initialisation d'un champ de vecteur grec 
                                                          //pour le nom de la variable de la collonne constante
            ColonneNomCst.setCellEditor(CelluleNom);


            ListSelectionModel ModeleSelection = jTableVarExp.getSelectionModel();
            ModeleSelection.addListSelectionListener(new SelectionLigneTable()); // listener gérant la sélection d'une ligne dans la table
        
        
        ChampGrec.addMouseListener(new PopupGrec()); // listener du popup menu 
        
        DftModlExp.addTableModelListener(
            new TableModelListener()
            {
                public void tableChanged(TableModelEvent e)
                {
                    // Only UPDATE events reach this branch, so rows added or removed by code such
                    // as Actualisation_TableauVarExp or removeRow are not written back to the
                    // variable objects. The non-short-circuit & still evaluates both sides, which
                    // is harmless here because both are plain comparisons.
                    if((e.getType() != TableModelEvent.DELETE) & (e.getType() != TableModelEvent.INSERT))
                    {                     
                        // getLastRow gives the row, whose variable is found by getVariableLigne. A
                        // column of ALL_COLUMNS (-1) matches no case in
                        // EnregistrementModificationTableExp and only refreshes the graphics.
                        EnregistrementModificationTableExp(e.getLastRow(),e.getColumn());
                        AffichageRenseignement();  
                    }     
                }
            }
        );
        
         DftModlConstante.addTableModelListener(new TableModelListener()
        {
            public void tableChanged(TableModelEvent e) {
                if((e.getType() != TableModelEvent.DELETE) & (e.getType() != TableModelEvent.INSERT))
                {
                    // Every constant row is re-saved on any cell edit, so a null in the unit or
                    // name cell, or a precision that is not an integer, raises an exception here.
                    EnregistrementModificationTableConstante();
                }
            }
        });
         
         
         
    }
    
     class SelectionLigneTable implements ListSelectionListener {
            public void valueChanged(ListSelectionEvent e) 
            {
                // FichierEnCours must have been set through setFichierEnCours before any selection
                // event, otherwise this line dereferences null.
                if(FichierEnCours.getInterfaceVariable().getNbreVariable() > 0) // vérifie que le tableau n'est pas vide  
                    AffichageRenseignement();                   //se met en écoute d'une sélection de la ligne du tableau
            }     
        }
    
    class PopupGrec implements MouseListener
    {
        public void mouseEntered(MouseEvent e) {}
        public void mouseClicked(MouseEvent e)
        {
            // The comparison is exact equality, so a right click combined with a modifier key such
            // as Shift does not open the Greek character menu.
            if(e.getModifiers() ==  MouseEvent.BUTTON3_MASK)  //si on a un clic droit 
            {
                ClassGrec.jPopupMenuVariableGrec.show(ChampGrec, e.getX(), e.getY()); 
            }
        }
        public void mousePressed(MouseEvent e) {}
        public void mouseReleased(MouseEvent e) {}

        public void mouseExited(MouseEvent e) {}
    }

    

    /**
     * Both tables start with one empty row and four columns. Column 2 is declared Integer, so the
     * editor rejects any entry that is not a number.
     */
    private void initComponents() {

        ToolBarPrincipal = new JToolBar();
        jBtnAdd = new JButton();
        jBtnRemove = new JButton();
        jBtnQuit = new JButton();
        jTabPrincipal = new JTabbedPane();
        jPanelVarExp = new JPanel();
        jScrollPane1 = new JScrollPane();
        jTableVarExp = new JTable();
        jScrollPane2 = new JScrollPane();
        jTextVarExp = new JTextArea();
        jPanelConstante = new JPanel();
        jScrollPane3 = new JScrollPane();
        jTableConstante = new JTable();
        jScrollPane4 = new JScrollPane();
        jTextConstante = new JTextArea();

        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Liste des variables");
        setAutoscrolls(true);
        setPreferredSize(new Dimension(465, 400));

        jBtnAdd.setIcon(new ImageIcon(getClass().getResource("/ATNA/AjouterVarx24.png"))); // NOI18N
        jBtnAdd.setText("Ajouter");
        jBtnAdd.setBorderPainted(false);
        jBtnAdd.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jBtnAddActionPerformed(evt);
            }
        });
        ToolBarPrincipal.add(jBtnAdd);

        jBtnRemove.setIcon(new ImageIcon(getClass().getResource("/ATNA/PoubelleVarx24.png"))); // NOI18N
        jBtnRemove.setText("Supprimer");
        jBtnRemove.setBorderPainted(false);
        jBtnRemove.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jBtnRemoveActionPerformed(evt);
            }
        });
        ToolBarPrincipal.add(jBtnRemove);

        jBtnQuit.setIcon(new ImageIcon(getClass().getResource("/ATNA/Arretx24.png"))); // NOI18N
        jBtnQuit.setText("Quitter");
        jBtnQuit.setBorderPainted(false);
        jBtnQuit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jBtnQuitActionPerformed(evt);
            }
        });
        ToolBarPrincipal.add(jBtnQuit);

        getContentPane().add(ToolBarPrincipal, BorderLayout.NORTH);

        jPanelVarExp.setLayout(new GridLayout(2, 1, 0, 1));

        jTableVarExp.setModel(new DefaultTableModel(
            new Object [][] {
                {null, null, null, null}
            },
            new String [] {
                "Nom", "Unité", "Précision", "Commentaire"
            }
        ) {
            // The column classes drive editor and renderer choice, so they must stay in step with
            // the four headers above.
            Class[] types = new Class [] {
                String.class, String.class, Integer.class, String.class
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }
        });
        jScrollPane1.setViewportView(jTableVarExp);

        jPanelVarExp.add(jScrollPane1);

        jTextVarExp.setColumns(20);
        jTextVarExp.setRows(5);
        jScrollPane2.setViewportView(jTextVarExp);

        jPanelVarExp.add(jScrollPane2);

        jTabPrincipal.addTab("Var. expérimentale", jPanelVarExp);

        jPanelConstante.setLayout(new GridLayout(2, 1));

        jTableConstante.setModel(new DefaultTableModel(
            new Object [][] {
                {null, null, null, null}
            },
            new String [] {
                "Nom", "Unité", "Précision", "Commentaire"
            }
        ) {
            Class[] types = new Class [] {
                String.class, String.class, Integer.class, String.class
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }
        });
        jScrollPane3.setViewportView(jTableConstante);

        jPanelConstante.add(jScrollPane3);

        jTextConstante.setColumns(20);
        jTextConstante.setRows(5);
        jScrollPane4.setViewportView(jTextConstante);

        jPanelConstante.add(jScrollPane4);

        jTabPrincipal.addTab("Constante", jPanelConstante);

        getContentPane().add(jTabPrincipal, BorderLayout.CENTER);

        pack();
    }

    public void setVue(View vue)
    {
        Vue = vue;     
    }
    
    private void AffichageRenseignement()
    {
         //Affiche dans le tableau de Texte le commentaire correspondant à la variable séléctionné
         // dans le tableau de variable.

        StringBuffer RenseignementVar = new StringBuffer();
        
        int NroIndex = jTableVarExp.getSelectedRow();
        // With no selection, the first variable is shown, which means the variable list must hold
        // at least one element before this point.
        if(NroIndex == -1) NroIndex = 0;

        ClassVariable VarEnCours = getVariableLigne(NroIndex);
        RenseignementVar.append(VarEnCours.getNomUniteVariable());

        // Only types 0 and 1 get a label. Any other type, such as 5 for constants, shows the name
        // with no type suffix.
        switch(VarEnCours.getGenreVariable())
        {
            case 0:
                RenseignementVar.append(": variable expérimentale \n");
            break;
            case 1:
                RenseignementVar.append(": variable calculée \n");
            break;
        }
        RenseignementVar.append("Nombre de page: " + VarEnCours.getNbrePage() + "\n");
        RenseignementVar.append("[numéro page - nombre de valeur]:");

        for (int i = 0; i < VarEnCours.getNbrePage(); i++) 
        {
            // Pages are numbered from 1 for display. For example, two pages holding 10 and 4
            // values read "[1-10][2-4]".
            RenseignementVar.append("[" + Integer.toString(i+1) + "-" + Integer.toString(VarEnCours.getNbreValeur(i)) + "]");
        }
        jTextVarExp.setText(RenseignementVar.toString());
    }

    private void EnregistrementModificationTableExp(int nroLigne, int nroColonne)
    {
        // The row is that of the variable among the variables that are not constants, in the
        // order of the variable list.
        ClassVariable VarEnCours = getVariableLigne(nroLigne);
        String AncienNom = VarEnCours.getNomVariable();
        String AncienNomUnite = VarEnCours.getNomUniteVariable();
        // A null name cell throws at toString here. Trimming removes only leading and trailing
        // spaces, so the space check below catches only inner spaces.
        String NomVariableEnCours = DftModlExp.getValueAt(nroLigne,0).toString().trim();
        
        // This is only a warning; the name is still saved even when it contains a space.
        if (NomVariableEnCours.contains(" ") == true) 
        {
            
            JOptionPane.showMessageDialog(this,"<html>La variable <b>" + NomVariableEnCours + "</b> contient un espace." +
                    "<br> Il ne vous ai donc <u>pas possible de mod"+ '\u00e9' + "liser</u> <br>" +
                     "ou d'<u>effectuer un calcul</u> avec cette variable</html>");
        }  
        
        switch(nroColonne)
        {
            case 0: //colonne nom
                // Renaming happens in the file first, then on every page, then in the unit-name
                // mapping, while the variable still carries AncienNom. setNomVariable comes last
                // so that the lookups above can still find the old name.
                FichierEnCours.changeNomVariable(AncienNom, NomVariableEnCours);
                for (int nroPage = 0; nroPage < FichierEnCours.getTabPage().size(); nroPage++) 
                {
                    // The argument order here is new name then old name, which is the reverse of
                    // changeNomVariable.
                    FichierEnCours.getTabPage().get(nroPage).ChangementNomVariable(NomVariableEnCours,AncienNom);           
                }
                FichierEnCours.ChangeNomUniteVariable(AncienNom, NomVariableEnCours);
                VarEnCours.setNomVariable(NomVariableEnCours);
                // The header is found by the old "name+unit" label computed before the change, so
                // AncienNomUnite has to be read before setNomVariable.
                FichierEnCours.getFrameTableau().changeHeader(AncienNomUnite, VarEnCours.getNomUniteVariable());
                FichierEnCours.getGestionnaireFenetreGraphique().refreshAllFrameGraphique();
        
            break;

            case 1: //colonne unité
                // A null unit leaves the stored unit unchanged, but the header and graphics are
                // still refreshed.
                if ((DftModlExp.getValueAt(nroLigne, 1) != null)) 
                {
                    VarEnCours.setUniteVariable(DftModlExp.getValueAt(nroLigne,1).toString().trim());
                }
                
                FichierEnCours.getFrameTableau().changeHeader(AncienNomUnite, VarEnCours.getNomUniteVariable());
                FichierEnCours.ChangeNomUniteVariable(AncienNom, NomVariableEnCours);
                FichierEnCours.getGestionnaireFenetreGraphique().refreshAllFrameGraphique();
            break;

            case 2:
                // A null or non-numeric precision throws here, and the stored value is not
                // changed.
                VarEnCours.setPrecisionVariable(Integer.parseInt(DftModlExp.getValueAt(nroLigne,2).toString()));
            break;

            case 3:
                if ((DftModlExp.getValueAt(nroLigne, 3) != null)) 
                {
                    VarEnCours.setCommentaire(DftModlExp.getValueAt(nroLigne, 3).toString());
                }
            break;
        
        }
        // This refresh runs for every column, so a name or unit edit refreshes the graphics twice.
        FichierEnCours.getGestionnaireFenetreGraphique().refreshAllFrameGraphique();
    }

    private void EnregistrementModificationTableConstante()
    {
        // Rows and constants are matched by position, so the constant table must list constants in
        // the same order as getElementConstante.
        for(int i = 0; i < FichierEnCours.getInterfaceVariable().getNbreVarConstant(); i++)
        {
            ClassVariable VarEnCours = FichierEnCours.getInterfaceVariable().getElementConstante(i);
            String AncienNom = VarEnCours.getNomVariable();
            String AncienNomUnite = VarEnCours.getNomUniteVariable();
            VarEnCours.setNomVariable(DftModlConstante.getValueAt(i, 0).toString());
            VarEnCours.setUniteVariable(DftModlConstante.getValueAt(i, 1).toString());
            VarEnCours.setPrecisionVariable(Integer.parseInt(DftModlConstante.getValueAt(i,2).toString()));
            // la colonne du tableau et les courbes suivent le nouveau nom
            if (AncienNomUnite.compareTo(VarEnCours.getNomUniteVariable()) != 0)
            {
                FichierEnCours.getFrameTableau().changeHeader(AncienNomUnite, VarEnCours.getNomUniteVariable());
                FichierEnCours.ChangeNomUniteVariable(AncienNom, VarEnCours.getNomVariable());
            }
        }
        FichierEnCours.getGestionnaireFenetreGraphique().refreshAllFrameGraphique();
    }
    
    private void jBtnRemoveActionPerformed(ActionEvent evt) {
        
        int NroTable = jTabPrincipal.getSelectedIndex();
        int NroLigne = -1;
        
        switch(NroTable)
        {
            case 0: //TABLE var expérimentale
                NroLigne = jTableVarExp.getSelectedRow();
                // With no selection NroLigne is -1, which is below the count, so it goes to
                // SuppressionVarExp and its "select a row" message. Rows beyond the known variable
                // count exist only in the table and are just dropped from it.
                if (NroLigne < InterVariable.getNbreVariable()) 
                {
                    SuppressionVarExp(NroLigne);
                } 
                else 
                {
                    DftModlExp.removeRow(NroLigne); //on détruit la ligne correspondante dans le tableau
                }
            break;
            case 1: //TABLE constante
                NroLigne = jTableConstante.getSelectedRow();
                if (NroLigne < InterVariable.getNbreVarConstant())
                {
                    SuppressionConstante(NroLigne);
                } 
                else 
                {
                    DftModlConstante.removeRow(NroLigne);
                }
            break;
        }
    }

    private void SuppressionVarExp(int Index)
    {
        if(Index == -1)    //si aucune ligne n'est sélectionnée 
        {
            JOptionPane.showMessageDialog(this, "Vous devez sélectionner une ligne");
        }
        else //on traite juste le cas d'une variable expérimentale
        {
            int Reponse = 0;
            int IndexEA = 0;
            // A variable tied to an analog input gets the analog-specific confirmation. If several
            // inputs share the variable, only the last one found is removed.
            boolean isVarEA = false;
            ClassVariable VarEnCours = getVariableLigne(Index);
            //vérifier si la variable n'existe pas en tant que variable d'entrée analogique
            for(int i = 0; i < FichierEnCours.getTableauEntreeAnalogique().size(); i++)
            {
                ClassVariable VarEA = FichierEnCours.getTableauEntreeAnalogique().get(i).getVarEA();
                if (VarEnCours == VarEA)
                {
                    Reponse = JOptionPane.showConfirmDialog(this, "Confirmez-vous la suppression de l'entrée analogique :" + VarEnCours.getNomUniteVariable());
                    isVarEA = true;
                    IndexEA = i;
                }
            }
             if(!isVarEA) Reponse = JOptionPane.showConfirmDialog(this, "Confirmez-vous la suppression de " + VarEnCours.getNomUniteVariable());

             if(Reponse == JOptionPane.YES_OPTION) //oui
             {
                 GestionWinChart GestionnaireGraphique = FichierEnCours.getGestionnaireFenetreGraphique();
                if(isVarEA)
                {   
                    ClassEntreeAnalogique EntreeEA = FichierEnCours.getTableauEntreeAnalogique().get(IndexEA);
                    FrameTableur Tableur = FichierEnCours.getFrameTableau();
                    Tableur.stop();
                    Tableur.removeEA(Tableur.getIndexEntree(EntreeEA)); //enlève le label de l'entrée analogique
                    FichierEnCours.getTableauEntreeAnalogique().remove(EntreeEA); //enlève l'entrée analogique affectée par la variable suppressionné
                    //l'interface n'acquiert plus cette entrée analogique
                    for (String NomOrphy : FichierEnCours.getlisteInterface().getlisteNom()) FichierEnCours.getlisteInterface().getlisteEA(NomOrphy).remove(EntreeEA);
                    Tableur.runThread();
                }
                FichierEnCours.removeVariable(VarEnCours); 
                SuppressionCourbes(VarEnCours);
                GestionnaireGraphique.refreshAllFrameGraphique();
                // The table row is removed only after the model update, so a cancelled dialog
                // leaves both the table and the model untouched.
                DftModlExp.removeRow(Index); //on détruit la ligne correspondante dans le tableau
             }
        }
    }

    private void SuppressionConstante(int Index)
    {
        if(Index == -1)    //si aucune ligne n'est sélectionnée 
        {
            JOptionPane.showMessageDialog(this, "Vous devez sélectionner une ligne");
        }
        else //on traite le cas d'une constante
        {
            ClassVariable VarEnCours = InterVariable.getElementConstante(Index);
            int Reponse = JOptionPane.showConfirmDialog(this, "Confirmez-vous la suppression de " + VarEnCours.getNomUniteVariable());

            if(Reponse == JOptionPane.YES_OPTION) //oui
            {
                // The constant is taken out of both the constant list and the general variable
                // list, so neither keeps a stale reference to it.
                InterVariable.removeElementTabConstante(Index);
                FichierEnCours.removeVariable(VarEnCours); //colonne des pages du tableau et liste des variables
                SuppressionCourbes(VarEnCours);
                FichierEnCours.getGestionnaireFenetreGraphique().refreshAllFrameGraphique();
                DftModlConstante.removeRow(Index); //on détruit la ligne correspondante dans le tableau
            }
        }
    }
    
    public void removeVariableExperimentale(String nom)
    {
        int nroIndex = -1;

        for(int nro = 0; nro < DftModlExp.getRowCount(); nro++)
        {
            String NomEnCours = DftModlExp.getValueAt(nro, 0).toString();           
            // When names repeat, the last matching row is the one removed. With no match,
            // removeRow(-1) throws.
            if(NomEnCours.compareTo(nom) == 0)
            {
                nroIndex = nro;
            }
        }
        DftModlExp.removeRow(nroIndex);
    
    }
    
    private void jBtnAddActionPerformed(ActionEvent evt) {
        
        int NroTab = jTabPrincipal.getSelectedIndex();
        switch(NroTab)
        {
     
            case 0: //variable expérimental
                AjouterUneLigneExp();
            break;
            case 1: //variable constante
                AjouterUneLigneConstante();
            break;
            default:
            break;
        }
    }
   
    public void AjouterVariableExp(ClassVariable AddVar)
    {
        
        DftModlExp.addRow(new Object[]{AddVar.getNomVariable(), AddVar.getUniteVariable(), AddVar.getPrecisionVariable(), ""});       
    }
    
    public void changeNomVariable(String oldName, String newName)
    {
        for(int i=0; i<DftModlExp.getRowCount(); i++)
        {
           String NomVar = DftModlExp.getValueAt(i, 0).toString();
           if(NomVar.compareTo(oldName) == 0)
           {
               DftModlExp.setValueAt(newName, i, 0);
           }
        }
    }
    
    public void changeUniteVariable(String nom, String Unite)
    {
        for(int i=0; i<DftModlExp.getRowCount(); i++)
        {
           String NomVar = DftModlExp.getValueAt(i, 0).toString();
           if(NomVar.compareTo(nom) == 0)
           {
               DftModlExp.setValueAt(Unite, i, 1);
           }
        }
    }
    private void AjouterUneLigneExp()
    {   //ajoute  une ligne dans le tableau
        
        // The default name uses the row count plus one. For example, with 3 rows it becomes
        // "NomVar_4"; a name already taken (rows were deleted before) is skipped.
        String NomVar = "NomVar_" + Integer.toString(DftModlExp.getRowCount() + 1);  
        for(int n = DftModlExp.getRowCount() + 2; new ExisteVariable().VerificationExistenceVariable(NomVar, InterVariable.getTabVariable()); n++) NomVar = "NomVar_" + n;
        // The precision cell holds the string "5" while the variable gets the int 5, and both
        // represent the same value.
        DftModlExp.addRow(new Object[]{NomVar, "", "5", ""});
        
        ClassVariable NouvelVar = new ClassVariable();
        NouvelVar.setNomVariable(NomVar);
        NouvelVar.setUniteVariable("");
        NouvelVar.setGenreVariable(0);  //l'utilisateur  ne peut créer que des variables expérimentales
        NouvelVar.setPrecisionVariable(5);                      // 5 chiffres après la virgule
        // This uses the page count minus one, while constants use the full page count. When no
        // page exists yet, this passes -1.
        NouvelVar.addPages(FichierEnCours.getTabPage().size() - 1); // on repère le nombre de pages auxquels la variable appartient
       
        // The page is created after addPages has already run, so a variable made while no page
        // existed was sized for none.
        if(FichierEnCours.getInterfaceVariable().getNbrePage() == 0)
        {
            FichierEnCours.getInterfaceVariable().addPage(); //créée une page quand il y avait aucune page créée
        }
        for(int nroPage = 0; nroPage < FichierEnCours.getTabPage().size(); nroPage++)
        {
            FichierEnCours.getTabPage().get(nroPage).addVariable(NouvelVar);
        }
        
        // This must match the "name+unit" label that changeHeader later looks up.
        FichierEnCours.getFrameTableau().addVariableExperimentale(NouvelVar.getNomUniteVariable());
        
        // The model is added last, so it is also the last entry in the variable list, in line with
        // the new table row used as its index.
        FichierEnCours.getInterfaceVariable().addElementTabVariable(NouvelVar); // la variable est directement pris en compte par l'interface        
        //variable
    }
           
    private void AjouterUneLigneConstante()
    {   //ajoute  une ligne dans le tableau
       
        // The new constant gets a default name, as a new experimental variable does.
        String NomVar = "NomCst_" + Integer.toString(DftModlConstante.getRowCount() + 1);
        for(int n = DftModlConstante.getRowCount() + 2; new ExisteVariable().VerificationExistenceVariable(NomVar, InterVariable.getTabVariable()); n++) NomVar = "NomCst_" + n;
        DftModlConstante.addRow(new Object[]{NomVar, "", "5", ""});
                
        ClassVariable NouvelVar = new ClassVariable();
        NouvelVar.setNomVariable(NomVar);
        NouvelVar.setGenreVariable(5);  // variable constante
        NouvelVar.addPages(FichierEnCours.getTabPage().size() - 1); // on repère le nombre de pages auxquels la variable appartient
        
        for(int i = 0; i < FichierEnCours.getTabPage().size(); i++)
        {
            // Each page receives one null value, so the constant has a slot on every page.
            NouvelVar.AjouterUneValeurNull(i);
        }
         if(FichierEnCours.getInterfaceVariable().getNbrePage() == 0)
        {
            FichierEnCours.getInterfaceVariable().addPage(); //créée une page quand il y avait aucune page créée
        }
        FichierEnCours.getFrameTableau().addVariableExperimentale(NouvelVar.getNomUniteVariable());
        FichierEnCours.getInterfaceVariable().addElementTabConstante(NouvelVar); //la variable est directement pris en compte par l'interface
        FichierEnCours.getInterfaceVariable().addElementTabVariable(NouvelVar);
    }

    /**
     * variable de la ligne du tableau des variables expérimentales: les lignes suivent les
     * variables qui ne sont pas des constantes, dans l'ordre de la liste des variables
     */
    private ClassVariable getVariableLigne(int nroLigne)
    {
        for(int i = 0; i < InterVariable.getNbreVariable(); i++)
        {
            if(InterVariable.getElementVariable(i).getGenreVariable() != 5 && nroLigne-- == 0) return InterVariable.getElementVariable(i);
        }
        return null;
    }

    /**
     * suppression des courbes de la variable dans tous les graphes de toutes les fenêtres graphiques
     */
    private void SuppressionCourbes(ClassVariable VarEnCours)
    {
        GestionWinChart GestionnaireGraphique = FichierEnCours.getGestionnaireFenetreGraphique();
        for(int NroPara = 0; NroPara < GestionnaireGraphique.getListeWinChart().size(); NroPara++)
        {
            for(SousPlot PlotEnCours : GestionnaireGraphique.getElementWinChart(NroPara).getFenetreGraphique().getListePlot())
            {
                for(int NroSerie = PlotEnCours.getListeSerie().size() - 1; NroSerie >= 0; NroSerie--)
                {
                    ClassCourbe CourbeEnCours = PlotEnCours.getListeSerie(NroSerie);
                    if(CourbeEnCours.getTexteAbscisse().equals(VarEnCours.getNomVariable()) || CourbeEnCours.getTexteOrdonnee().equals(VarEnCours.getNomVariable()))
                        PlotEnCours.removeElementListeSerie(NroSerie);
                }
            }
            //la variable n'est plus proposée dans le dialogue des courbes
            if(GestionnaireGraphique.getElementWinChart(NroPara).getFenetreGraphique().getDlgCourbe() != null)
                GestionnaireGraphique.getElementWinChart(NroPara).getFenetreGraphique().getDlgCourbe().initNomAxe();
        }
    }

    private void jBtnQuitActionPerformed(ActionEvent evt) {
        // setVue must have been called before this, otherwise Quit throws.
        Vue.close();
    }

    public void Actualisation_TableauVarExp()
    {
        // Both tables are rebuilt from the variable list, so row order again matches element order.
        // The flag is raised for the duration of the rebuild.
        Actualisation = true;
        AffichageVariable();
        Actualisation = false;
    }
    
    public void setFichierEnCours(ClassFenetreFichierATNA fichier)
    {
        FichierEnCours = fichier;
    }
    
    public void Initialisation()
    {
        // setFichierEnCours must come first. InterVariable is cached here, which means the remove
        // actions depend on Initialisation having run.
        InterVariable = FichierEnCours.getInterfaceVariable();
        AffichageVariable();
    }
    
    public void AffichageVariable()
    {
        // These locals shadow the fields but point to the same models, so the fields stay valid.
        DefaultTableModel DftModlExp = (DefaultTableModel) jTableVarExp.getModel();
        DftModlExp.setRowCount(0);
        DefaultTableModel DftModlConstante = (DefaultTableModel) jTableConstante.getModel();
        DftModlConstante.setRowCount(0);
        InterVariable.InitialisationTabs(); // liste des constantes dans l'ordre des lignes
        for(int i = 0; i < InterVariable.getNbreVariable(); i++)
        {
            ClassVariable Var = InterVariable.getElementVariable(i);
            // Types 0 and 1 share the experimental table, while type 5 goes to the constant table.
            // Any other type is not shown at all.
            switch(Var.getGenreVariable())
            {
                case 0: // variable expérimentale
                    DftModlExp.addRow(new Object[]{Var.getNomVariable(), Var.getUniteVariable(),
                    Integer.toString(Var.getPrecisionVariable()),Var.getCommentaire()});
                break;
                case 1: // variable calculée
                    DftModlExp.addRow(new Object[]{Var.getNomVariable(), Var.getUniteVariable(),
                    Integer.toString(Var.getPrecisionVariable()),Var.getCommentaire()});
                break;
                case 5: // variable constante
                    DftModlConstante.addRow(new Object[]{Var.getNomVariable(), Var.getUniteVariable(),
                    Integer.toString(Var.getPrecisionVariable()),Var.getCommentaire()});                    
                break;
            }
        }
    }

    // Variables declaration
    public JButton jBtnAdd;
    public JButton jBtnQuit;
    public JButton jBtnRemove;
    public JPanel jPanelConstante;
    public JPanel jPanelVarExp;
    public JScrollPane jScrollPane1;
    public JScrollPane jScrollPane2;
    public JScrollPane jScrollPane3;
    public JScrollPane jScrollPane4;
    private JTabbedPane jTabPrincipal;
    public JTable jTableConstante;
    public JTable jTableVarExp;
    public JTextArea jTextConstante;
    public JTextArea jTextVarExp;
    public JToolBar ToolBarPrincipal;
    // End of variables declaration
}
