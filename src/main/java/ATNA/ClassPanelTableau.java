/*
 * Each instance builds one page of a data table: a one-line comment field above a JXTable in a
 * scroll pane, stacked vertically in the panel that getTitre wraps in a tab. Cell edits reach the
 * model, whose listener passes each UPDATE to EnregistrementDonnees. That method parses the text,
 * applies a trailing unit letter, and writes the number into the variable named by the column
 * header, for page nroPage, then refreshes all graph windows. A popup over a selected column
 * appends unit letters, switches notation or sets precision; the last two rewrite formatted values
 * into the model with modificationFormat set, so they are not parsed back. setFichierEnCours must
 * come before any edit, typed comment or popup, since all of them read FichierEnCours.
 */
package ATNA;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JSpinner;
import javax.swing.KeyStroke;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import net.infonode.tabbedpanel.titledtab.TitledTab;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.Highlighter;
import org.jdesktop.swingx.decorator.HighlighterFactory;

public class ClassPanelTableau {
	
	/**
	 * Popup shown on a popup trigger over the table, and only when a column is selected; it holds
	 * the unit, notation and precision menus.
	 */
	final JPopupMenu menuFlottant=new JPopupMenu();

	final JMenu menuInsertion=new JMenu("Insertion");
		
	final JMenu menuEcriture=new JMenu("Ecriture");

	/**
	 * Holds only the precision spinner, not menu items.
	 */
	final JMenu menuPrecision;
	
	final JMenuItem menuFemto, menuPico, menuNano, menuMicro, menuMilli, menuKilo, menuMega, menuGiga, menuTera, menuExa;
	final JMenuItem menuScientific, menuDecimal;
	final JSpinner spinnerPrecision;	
    /**
     * Range 1 to 15 in steps of 1; configSpinnerPrecision loads the selected column's precision
     * into it before the popup shows.
     */
    private SpinnerModel modelSpinnerPrecision;
	
	/**
	 * Rows are the values of page nroPage, columns are variables looked up by column name.
	 */
	private ClassTableauVariable ModeleTableau = new ClassTableauVariable();


	private  JXTable JTabPageTableau= new JXTable();
	
	/**
	 * Zero-based page index, used both to pick the page's values and comment and, plus one, in the
	 * tab title.
	 */
	private int nroPage=0;
	private String TexteTitre;
	private ClassFenetreFichierATNA FichierEnCours;
	
	private TitledTab Titre;
	private javax.swing.JPanel PanneauPrincipal;
	private javax.swing.JTextField jEditeurCommentaire;
	private SousMenuCharGrec PopupGrec;

	/**
	 * While true, UPDATE events from the model are not saved, so filling the table from the
	 * variables does not write the same values back.
	 */
	private boolean Initialisation = false;
	private javax.swing.JPanel jTableauPage;
	private javax.swing.JScrollPane jScrollTableau;
    /**
     * Set only while this class itself writes formatted strings into the model, so those writes
     * are not parsed and stored again.
     */
    private boolean modificationFormat=false;
	
	public ClassPanelTableau()
	{
		super();
		
		jTableauPage = new javax.swing.JPanel();
		jTableauPage.setLayout(new javax.swing.BoxLayout(jTableauPage, javax.swing.BoxLayout.Y_AXIS));

		jEditeurCommentaire = new javax.swing.JTextField();
		// Unbounded width but a height of 28 lets the vertical BoxLayout stretch the field
		// sideways while leaving the remaining height to the scroll pane.
		jEditeurCommentaire.setMaximumSize(new java.awt.Dimension(2147483647, 28));
		jTableauPage.add(jEditeurCommentaire);

		jScrollTableau = new javax.swing.JScrollPane();
		jScrollTableau.setBorder(null);
		jTableauPage.add(jScrollTableau);
		
		
		jScrollTableau.setViewportView(JTabPageTableau);

		PopupGrec=new SousMenuCharGrec();
		// The Greek letters go to the comment field shown above the table, which is also what
		// getEditeurCommentaire returns; what is typed there becomes the page's comment.
		PopupGrec.setSource(jEditeurCommentaire);
		// Each insertion or removal saves the whole text; changedUpdate only reports attribute
		// changes, which a plain text field's content does not need.
		jEditeurCommentaire.getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				EnregistrementCommentaire();
			}
			public void removeUpdate(DocumentEvent e) {
				EnregistrementCommentaire();
			}
			public void changedUpdate(DocumentEvent e) {
			}
		});
		
		
		JTabPageTableau.setColumnSelectionAllowed(true);	
		JTabPageTableau.setColumnControlVisible(true);
		JTabPageTableau.setShowHorizontalLines(true);
		JTabPageTableau.setShowVerticalLines(true);
		JTabPageTableau.setHighlighters(new Highlighter[]{HighlighterFactory.createAlternateStriping()});
		
		JTabPageTableau.packAll();
		// With sorting off, view row i is model row i, which is also value i of the page.
		JTabPageTableau.setSortable(false);
		
		// Added before setModel, so every change of the model, including those made by this class,
		// goes through ModificationTable.
		ModeleTableau.addTableModelListener(new ModeleTableau_tableModelAdapter());
		
		JTabPageTableau.setModel(ModeleTableau);
		
								
		// Each unit item only appends its letter to the selected cells; the conversion to a power
		// of ten happens when the edited cell is saved.
		menuFemto=new JMenuItem("<html>femto : 10<sup>-15</sup></html>");
		menuFemto.setAccelerator(KeyStroke.getKeyStroke('f'));
		menuFemto.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			ajoutMultiple("f");
			}
		});
		
		menuPico=new JMenuItem("<html>pico : 10<sup>-12</sup></html>");
		menuPico.setAccelerator(KeyStroke.getKeyStroke('p'));
		menuPico.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ajoutMultiple("p");
				
			}	
		});
				
		menuNano=new JMenuItem("<html>nano : 10<sup>-9</sup></html>");
		menuNano.setAccelerator(KeyStroke.getKeyStroke('n'));
		menuNano.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ajoutMultiple("n");
			}
		});
	
		menuMicro=new JMenuItem("<html>micro : 10<sup>-6</sup></html>");
		menuMicro.setAccelerator(KeyStroke.getKeyStroke('\u00b5'));
		menuMicro.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ajoutMultiple("\u00b5");
			}
		});
	
		menuMilli=new JMenuItem("<html>milli : 10<sup>-3</sup></html>");
		menuMilli.setAccelerator(KeyStroke.getKeyStroke('m'));
		menuMilli.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ajoutMultiple("m");
			}
		});

	
		menuKilo=new JMenuItem("<html>kilo : 10<sup>3</sup></html>");
		menuKilo.setAccelerator(KeyStroke.getKeyStroke('k'));
		menuKilo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ajoutMultiple("k");
			}
		});
	
		menuMega=new JMenuItem("<html>M\u00e9ga : 10<sup>6</sup></html>");
		menuMega.setAccelerator(KeyStroke.getKeyStroke('M'));
		menuMega.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ajoutMultiple("M");
			}
		});
	
		menuGiga=new JMenuItem("<html>Giga : 10<sup>9</sup></html>");
		menuGiga.setAccelerator(KeyStroke.getKeyStroke('G'));
		menuGiga.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ajoutMultiple("G");
			}
		});

		menuTera=new JMenuItem("<html>Tera : 10<sup>12</sup></html>");
		menuTera.setAccelerator(KeyStroke.getKeyStroke('T'));
		menuTera.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ajoutMultiple("T");
			}
			});
	
		menuExa=new JMenuItem("<html>Exa : 10<sup>15</sup></html>");
		menuExa.setAccelerator(KeyStroke.getKeyStroke('E'));
		menuExa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ajoutMultiple("E");
			}
		});
		
		
		// 0 is passed to setEcriture for scientific notation, 1 for decimal.
		menuScientific=new JMenuItem("scientifique");
		menuScientific.setAccelerator(KeyStroke.getKeyStroke('s'));
		menuScientific.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				changementEcriture(0);
			}
		});
		
		menuDecimal=new JMenuItem("d\u00e9cimal");
		menuDecimal.setAccelerator(KeyStroke.getKeyStroke('d'));
		menuDecimal.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				changementEcriture(1);
			}
		});
		
		menuPrecision = new JMenu("Pr\u00e9cision");
		spinnerPrecision=new JSpinner();
		modelSpinnerPrecision=new SpinnerNumberModel(1,1,15,1);
		spinnerPrecision.setModel(modelSpinnerPrecision);
		menuPrecision.add(spinnerPrecision);
		// Fires on user changes and also when configSpinnerPrecision sets a value different from
		// the current one; in that case the column is reformatted with the precision it already
		// has.
		spinnerPrecision.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
            	spinnerPrecisionStateChanged(evt);
            }
        }) ;
		
		menuInsertion.add(menuFemto);
		menuInsertion.add(menuPico);
		menuInsertion.add(menuNano);
		menuInsertion.add(menuMicro);
		menuInsertion.add(menuMilli);
		menuInsertion.addSeparator();
		menuInsertion.add(menuKilo);
		menuInsertion.add(menuMega);
		menuInsertion.add(menuGiga);
		menuInsertion.add(menuTera);
		menuInsertion.add(menuExa);
		
		menuFlottant.add(menuInsertion);
		
		menuEcriture.add(menuScientific);
		menuEcriture.add(menuDecimal);
		
		menuFlottant.add(menuEcriture);
		menuFlottant.add(menuPrecision);
		
		
		// Both press and release are checked because which of them is the popup trigger depends on
		// the platform.
		JTabPageTableau.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mousePressed( java.awt.event.MouseEvent evt) {
				if (evt.isPopupTrigger()) {
					int nroColonne=JTabPageTableau.getSelectedColumn();
					if (nroColonne != -1) 
					{
						configSpinnerPrecision();
						// Row 0 stands for the whole column; unit insertion is enabled only when
						// that cell is editable. The selected column is a view index, the model's
						// columns may be in another order.
						if (JTabPageTableau.getModel().isCellEditable(0, JTabPageTableau.convertColumnIndexToModel(nroColonne))) 
							menuInsertion.setEnabled(true);
						else menuInsertion.setEnabled(false);
						menuFlottant.show(evt.getComponent(), evt.getX(), evt.getY());
					}
				}
			}
			public void mouseReleased(java.awt.event.MouseEvent evt) {
				if (evt.isPopupTrigger()) {
					int nroColonne=JTabPageTableau.getSelectedColumn();
					if (nroColonne != -1)  
					{
						configSpinnerPrecision();
						if (JTabPageTableau.getModel().isCellEditable(0, JTabPageTableau.convertColumnIndexToModel(nroColonne))) 
							menuInsertion.setEnabled(true);
						else menuInsertion.setEnabled(false);
						menuFlottant.show(evt.getComponent(), evt.getX(), evt.getY());
					}
				}
			}
			});
	}	
	
	
	/**
	 * Forwards every model event to ModificationTable.
	 */
	class ModeleTableau_tableModelAdapter implements TableModelListener {
		public void tableChanged(TableModelEvent e) {
		ModificationTable(e);
		}
	}


	/**
	 * Only the last row of the event is saved, and only for UPDATE events that do not come from a
	 * reformatting pass or from filling the page with the variables' values. Text that is not a
	 * number is not stored: the user is told and the cell gets back the stored value.
	 */
	private void ModificationTable(TableModelEvent e){
		  // For a single-cell edit the first and last rows are equal; a column of -1 (all columns)
		  // is ignored later by EnregistrementDonnees.
		  int row = e.getLastRow();
		  int column = e.getColumn();
		  if (e.getType()==TableModelEvent.UPDATE && !modificationFormat && !Initialisation)
			  try {
				  EnregistrementDonnees(row, column);
			  } catch (NumberFormatException ex) {
				  // The rejected text is kept for the message before the cell is overwritten.
				  // Example: "abc" typed in row 5 of a column holding 3 values: 5 is not below 3,
				  // so the cell is cleared.
				  String saisie=ModeleTableau.getValueAt(row, column).toString();
				  ClassVariable VarEnCours=FichierEnCours.getInterfaceVariable().findVariable(ModeleTableau.getColumnName(column));
				  modificationFormat=true;
				  ModeleTableau.setValueAt(row<VarEnCours.getNbreValeur(this.nroPage) ? VarEnCours.getValeurFormate(this.nroPage,row) : "", row, column);
				  modificationFormat=false;
				  JOptionPane.showMessageDialog(JTabPageTableau, "La valeur \""+saisie+"\" n'est pas un nombre");
			  }
		 
	}

	/**
	 * Works on view indices; each setValueAt fires a model UPDATE that is saved at once. Example:
	 * "4.7" with "k" becomes "4.7k", stored as 4700.0; on an empty cell the text is just "k", its
	 * number part is empty and fails to parse, so the cell is restored.
	 */
	public void ajoutMultiple(String multiple) {
		int col=JTabPageTableau.getSelectedColumn();
				
		int[] listeCell=JTabPageTableau.getSelectedRows();
		for (int i=0; i<listeCell.length; i++)
		{
			String txt=JTabPageTableau.getValueAt(listeCell[i],col).toString();	
			JTabPageTableau.setValueAt(txt+multiple, listeCell[i], col);
		
		}


	}

	/**
	 * The variable is found by the header text of the selected view column, while the rewrite goes
	 * to the matching model column; only rows holding a value are rewritten.
	 */
	public void changementEcriture(int nroEcriture) 
	{
		ClassVariable varEnCours;
		int nroCol=JTabPageTableau.getSelectedColumn();
		String nomColonne=JTabPageTableau.getColumn(nroCol).getHeaderValue().toString();
		
		varEnCours=FichierEnCours.getInterfaceVariable().findVariable(nomColonne);
		switch (nroEcriture){
		case 0: varEnCours.setEcriture(0); break;
		case 1: varEnCours.setEcriture(1); break;
		}
		
		// While the flag is set, the formatted strings written back into the model are not parsed
		// again and stored as data. The model column is that of the selected view column.
		modificationFormat=true;
		for (int i=0; i<varEnCours.getNbreValeur(this.nroPage); i++)
			{
			ModeleTableau.setValueAt(varEnCours.getValeurFormate(this.nroPage,i), i, JTabPageTableau.convertColumnIndexToModel(nroCol));
			}
		modificationFormat=false;
	}

	
	/**
	 * Stores the spinner value as the selected variable's precision and rewrites that column's
	 * values with it, in the same way as changementEcriture.
	 */
	private void spinnerPrecisionStateChanged(ChangeEvent evt) 
	{
		ClassVariable varEnCours;
		int nroCol=JTabPageTableau.getSelectedColumn();
		String nomColonne=JTabPageTableau.getColumn(nroCol).getHeaderValue().toString();
		
		varEnCours=FichierEnCours.getInterfaceVariable().findVariable(nomColonne);
		
		varEnCours.setPrecisionVariable(Integer.parseInt(spinnerPrecision.getValue().toString()));
		
		modificationFormat=true;
		for (int i=0; i<varEnCours.getNbreValeur(this.nroPage); i++)
			{
			ModeleTableau.setValueAt(varEnCours.getValeurFormate(this.nroPage,i), i, JTabPageTableau.convertColumnIndexToModel(nroCol));
			}
		modificationFormat=false;
	}
	
	/**
	 * Syncs the spinner with the selected column's variable so the popup shows its current
	 * precision.
	 */
	public void configSpinnerPrecision()
	{
		ClassVariable varEnCours;
		int nroCol=JTabPageTableau.getSelectedColumn();
		String nomColonne=JTabPageTableau.getColumn(nroCol).getHeaderValue().toString();
		
		varEnCours=FichierEnCours.getInterfaceVariable().findVariable(nomColonne);
		
		int nroPrecision=varEnCours.getPrecisionVariable();
			
		spinnerPrecision.setValue(nroPrecision);
	}
	
	/**
	 * Also builds the tab title; page 0 gives "page n°1". Must be called before getTitre, which
	 * otherwise has no title text.
	 */
	public void setnroPage(int numeroPage){
	nroPage=numeroPage;
	TexteTitre=new String("page n\u00b0"+Integer.toString(nroPage+1));
	}
	
	public javax.swing.JTextField getEditeurCommentaire(){
		return jEditeurCommentaire;
		}
	
	/**
	 * Writes the whole field text as the comment of page nroPage of the current file.
	 */
	private void EnregistrementCommentaire(){
		FichierEnCours.getTabPage().get(nroPage).setCommentaire(jEditeurCommentaire.getText());
		}
		
	public void setFichierEnCours(ClassFenetreFichierATNA fichier){
		FichierEnCours=fichier;
		}
	
	public void setInitialisation(boolean EtatInit){
		Initialisation=EtatInit;
		}
	
	public JXTable getTableData(){
		return JTabPageTableau;
	}
	
	public ClassTableauVariable getModeleTableau(){
		return ModeleTableau;
	}
	
	/**
	 * Creates a new tab on each call, all wrapping the same page panel; the field keeps only the
	 * last one.
	 */
	public TitledTab getTitre(){
	Titre=new TitledTab(TexteTitre,null,jTableauPage,null);
	Titre.setDisabledStateTitleComponent(null);
	Titre.setDisabledStateTitleComponent(null);
	return Titre;
	}

	/**
	 * A row or column of -1, or a null cell, leaves the variable unchanged and adds no row.
	 */
	public void EnregistrementDonnees(int ligne, int colonne)
	{
		if ((ligne!=-1) && (colonne!=-1)) {
		InterfaceVariable DataVariable=FichierEnCours.getInterfaceVariable();
		if (ModeleTableau.getValueAt(ligne, colonne) != null) {

			Object data=ModeleTableau.getValueAt(ligne, colonne).toString();

			// An emptied cell becomes NaN; its text "NaN" has no unit letter and parses, so
			// Double.NaN is stored.
			if (data.toString().length() == 0) data = Double.NaN;

				boolean RechercheVar=false;
				String NomColonne=ModeleTableau.getColumnName(colonne);
				ClassVariable VarEnCours;
				
				VarEnCours=DataVariable.findVariable(NomColonne);
				
				// Each test checks the same original last character, so at most one multiplier
				// applies. Example: "3M" gives 3 × 1000² = 3000000.0 and "2.2µ" gives about
				// 2.2E-6. "2E5" ends in a digit and parses as plain scientific notation, while
				// "2E" means exa. Any other trailing letter makes the parse throw
				// NumberFormatException, which ModificationTable handles.
				if (data.toString().length()>0)
				{
					int NbreCaractere=data.toString().length();
					char DernierCaractere=data.toString().charAt(NbreCaractere-1);
					
					if (String.valueOf(DernierCaractere).equals("m")) 
					{
						double Valeur=Double.parseDouble(data.toString().substring(0, NbreCaractere-1));
						Valeur=Valeur*0.001;
						data=String.valueOf(Valeur);
					}

		
					if (String.valueOf(DernierCaractere).equals("\u00b5")) 
					{
						double Valeur=Double.parseDouble(data.toString().substring(0, NbreCaractere-1));
						Valeur=Valeur*Math.pow(0.001,2);
						data=String.valueOf(Valeur);
					}

					if (String.valueOf(DernierCaractere).equals("n")) 
					{
						double Valeur=Double.parseDouble(data.toString().substring(0, NbreCaractere-1));
						Valeur=Valeur*Math.pow(0.001,3);
						data=String.valueOf(Valeur);
					}

					if (String.valueOf(DernierCaractere).equals("p")) 
					{
						double Valeur=Double.parseDouble(data.toString().substring(0, NbreCaractere-1));
						Valeur=Valeur*Math.pow(0.001,4);
						data=String.valueOf(Valeur);
					}

					if (String.valueOf(DernierCaractere).equals("f")) 
					{
						double Valeur=Double.parseDouble(data.toString().substring(0, NbreCaractere-1));
						Valeur=Valeur*Math.pow(0.001,5);
						data=String.valueOf(Valeur);
					}
					
					if (String.valueOf(DernierCaractere).equals("k")) 
					{
						double Valeur=Double.parseDouble(data.toString().substring(0, NbreCaractere-1));
						Valeur=Valeur*1000;
						data=String.valueOf(Valeur);
					}
					
					if (String.valueOf(DernierCaractere).equals("M")) 
					{
						double Valeur=Double.parseDouble(data.toString().substring(0, NbreCaractere-1));
						Valeur=Valeur*Math.pow(1000,2);
						data=String.valueOf(Valeur);
					}
					
					if (String.valueOf(DernierCaractere).equals("G")) 
					{
						double Valeur=Double.parseDouble(data.toString().substring(0, NbreCaractere-1));
						Valeur=Valeur*Math.pow(1000,3);
						data=String.valueOf(Valeur);
					}
					
					if (String.valueOf(DernierCaractere).equals("T")) 
					{
						double Valeur=Double.parseDouble(data.toString().substring(0, NbreCaractere-1));
						Valeur=Valeur*Math.pow(1000,4);
						data=String.valueOf(Valeur);
					}
					
					if (String.valueOf(DernierCaractere).equals("E")) 
					{
						double Valeur=Double.parseDouble(data.toString().substring(0, NbreCaractere-1));
						Valeur=Valeur*Math.pow(1000,5);
						data=String.valueOf(Valeur);
					}
					
					// A row at or beyond the stored count is added at that index; a lower row
					// replaces the existing value.
					if (ligne>=VarEnCours.getNbreValeur(this.nroPage)) 
						VarEnCours.AjouterUneValeur(this.nroPage,ligne,Double.parseDouble(data.toString()));
					else 
						VarEnCours.ChangerUneValeur(this.nroPage,ligne,Double.parseDouble(data.toString()));
					}
				else
				if (ligne>=VarEnCours.getNbreValeur(this.nroPage))  
					VarEnCours.AjouterUneValeur(this.nroPage,ligne,data.toString());
				else 
					VarEnCours.ChangerUneValeur(this.nroPage,ligne,data.toString());
			
				// Editing the last row adds a new one, so there is always a row below the data for
				// entering the next value.
				if (ligne==ModeleTableau.getRowCount()-1) ModeleTableau.addRow();
			FichierEnCours.getGestionnaireFenetreGraphique().refreshAllFrameGraphique();
			}
	
		}
	}
	
}
