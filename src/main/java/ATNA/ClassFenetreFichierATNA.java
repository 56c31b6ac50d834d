/*
 * Holds the state of one open document: its three dockable views (spreadsheet, variable list,
 * general parameters), its analog and binary inputs, its pages and its chart windows. The
 * constructor builds each child frame, gives it a back-reference to this object and wraps its
 * content pane in a closable, undockable View stored in ListeVue under a fixed id. The docking
 * root window comes later, from setFenetrePrincipal, because its theme is read from the main
 * frame's configuration. The remove and rename methods push each change to the spreadsheet, the
 * variable window, the pages and the chart windows so they stay in step.
 */
package ATNA;

import java.util.ArrayList;

import javax.swing.SwingUtilities;

import net.infonode.docking.RootWindow;
import net.infonode.docking.View;
import net.infonode.docking.properties.RootWindowProperties;
import net.infonode.docking.theme.BlueHighlightDockingTheme;
import net.infonode.docking.theme.ClassicDockingTheme;
import net.infonode.docking.theme.DefaultDockingTheme;
import net.infonode.docking.theme.DockingWindowsTheme;
import net.infonode.docking.theme.GradientDockingTheme;
import net.infonode.docking.theme.LookAndFeelDockingTheme;
import net.infonode.docking.theme.ShapedGradientDockingTheme;
import net.infonode.docking.theme.SlimFlatDockingTheme;
import net.infonode.docking.theme.SoftBlueIceDockingTheme;
import net.infonode.docking.util.DockingUtil;
import net.infonode.docking.util.PropertiesUtil;
import net.infonode.docking.util.ViewMap;
import net.infonode.util.Direction;

public class ClassFenetreFichierATNA {

	// fenetre Principale de l'application
	private RootWindow Bureau;
	/**
	 * Maps the VUE_*_ID constants to their views; it must be filled before setFenetrePrincipal,
	 * because createRootWindow builds the desktop from it.
	 */
	private ViewMap ListeVue;
	private ClassInterface listeInterface;
	private FramePrincipal FenetrePrincipal;

	// sous-fenetre de GTS
	private FrameVariableATNA FenetreVariable;
	private PanneauOrphyGTS FenetrePanelGTS;

	// constante autour de la correspondance entre vue et numero
	private final int VUE_TABLEAU_ID = 0;
	private final int VUE_VARIABLE_ID = 1;
	private final int VUE_PARA_GTS_ID = 2;
	private final int VUE_GTS2_ID = 4;

	private View vueEA;
	private View VueFrameVariable;
	private View VueTableau;
	private View vuePanelGTS2;
	private View vuePanelParaGTS;

	private FrameTableur FenetreTableur;
	private InterfaceVariable InterVariable;
	private ArrayList<ClassPage> TabPage;
	private GestionWinChart GestionnaireFenetreGraphique;
	private ArrayList<jInternalFrameGraphique> FenetreGraphique;
	private String NomFichier;

	/**
	 * Binary inputs are kept in a separate list but use the same ClassEntreeAnalogique type as
	 * analog inputs.
	 */
	private ArrayList<ClassEntreeAnalogique> TableauEntreeAnalogique;
	private ArrayList<ClassEntreeAnalogique> TableauEntreeBinaire;

	private FrameParaGTS FenetreParaGTS;
	private ClassParametreTemps parametreTemps;

	/**
	 * Each child frame receives this object through setFichierEnCours before its own
	 * initialisation call runs, and receives its View once that View is built.
	 */
	public ClassFenetreFichierATNA(ClassInterface ListeInterface) {
		super();
		listeInterface = ListeInterface;
		parametreTemps = new ClassParametreTemps();
		TabPage = new ArrayList<ClassPage>();
		ListeVue = new ViewMap();

		// fenetre liee au tableur
		FenetreTableur = new FrameTableur();
		FenetreTableur.setFichierEnCours(this);

		// The View wraps only the frame's content pane, with no icon; the frame itself is never
		// shown.
		VueTableau = new View(FenetreTableur.getTitle(), null, FenetreTableur.getContentPane());
		VueTableau.getWindowProperties().setCloseEnabled(true);
		VueTableau.getWindowProperties().setUndockEnabled(true);
		ListeVue.addView(VUE_TABLEAU_ID, VueTableau);
		FenetreTableur.setvue(VueTableau);

		InterVariable = new InterfaceVariable();
		GestionnaireFenetreGraphique = new GestionWinChart();
		FenetreGraphique = new ArrayList<jInternalFrameGraphique>();
		// The file name starts as an empty string, not null.
		NomFichier = new String();
		TableauEntreeAnalogique = new ArrayList<ClassEntreeAnalogique>();
		TableauEntreeBinaire = new ArrayList<ClassEntreeAnalogique>();

		// fenetre lier aux parametres de variable
		FenetreVariable = new FrameVariableATNA();
		FenetreVariable.setFichierEnCours(this);
		FenetreVariable.Initialisation();
		VueFrameVariable = new View(FenetreVariable.getTitle(), null,FenetreVariable.getContentPane());
		VueFrameVariable.getWindowProperties().setCloseEnabled(true);
		VueFrameVariable.getWindowProperties().setUndockEnabled(true);
		FenetreVariable.setVue(VueFrameVariable);
		ListeVue.addView(VUE_VARIABLE_ID, VueFrameVariable);

		// fenetre liee aux parametres generaux de GTS
		FenetreParaGTS = new FrameParaGTS();
		FenetreParaGTS.setlisteInterface(ListeInterface);
		FenetreParaGTS.setFichierEnCours(this);
		FenetreParaGTS.InitialisationBoutonInterface();
		vuePanelParaGTS = new View(FenetreParaGTS.getTitle(), null,FenetreParaGTS.getContentPane());
		vuePanelParaGTS.getWindowProperties().setCloseEnabled(true);
		vuePanelParaGTS.getWindowProperties().setUndockEnabled(true);
		FenetreParaGTS.setvue(vuePanelParaGTS);
		ListeVue.addView(VUE_PARA_GTS_ID, vuePanelParaGTS);
	}

	public ClassParametreTemps getParametreTemps() {
		return parametreTemps;
	}

	public ClassInterface getlisteInterface() {
		return listeInterface;
	}

	public void setlisteInterface(ClassInterface liste) {
		listeInterface = liste;
	}

	public PanneauOrphyGTS getFenetrePanelGTS() {
		return FenetrePanelGTS;
	}

	public FramePrincipal getFenetrePrincipal() {
		return FenetrePrincipal;
	}

	public FrameParaGTS getFenetreParaGTS() {
		return FenetreParaGTS;
	}

	public View getvueEA() {
		return vueEA;
	}

	public View getvueFrameVariable() {
		return VueFrameVariable;
	}

	public View getvueTableau() {
		return VueTableau;
	}

	public View getvueFrameParaGTS() {
		return vuePanelParaGTS;
	}

	public View getvuePanelGTS2() {
		return vuePanelGTS2;
	}

	public View getvuePanelParaGTS() {
		return vuePanelParaGTS;
	}

	/**
	 * The root window is built here rather than in the constructor because the theme needs the
	 * main frame's configuration. Bureau stays null until this is called. It is built on the event
	 * thread, where its tab window adds the views.
	 */
	public void setFenetrePrincipal(FramePrincipal fenetrePrincipal) {
		this.FenetrePrincipal = fenetrePrincipal;
		// Everything in the runnable reads FenetrePrincipal, which is assigned just above it.
		FrameParaGTS.surThreadGraphique(new Runnable() {
			public void run() {
				// creation du bureau
				Bureau = DockingUtil.createRootWindow(ListeVue, true);
				Bureau.getRootWindowProperties().setDoubleClickRestoresWindow(true);
				Bureau.getWindowBar(Direction.UP).setEnabled(true);
				// Close buttons on tab windows are hidden, although each View keeps
				// setCloseEnabled(true).
				Bureau.getRootWindowProperties().getTabWindowProperties().getCloseButtonProperties().setVisible(false);
				// Permet de regler l'apparance global
				Bureau.getRootWindowProperties().addSuperObject(Theme().getRootWindowProperties());

				RootWindowProperties TitreBar = PropertiesUtil.createTitleBarStyleRootWindowProperties();
				Bureau.getRootWindowProperties().addSuperObject(TitreBar);
				// Set directly on the root properties, so this orientation takes precedence over
				// the values from the theme and title-bar super objects.
				Bureau.getRootWindowProperties().getTabWindowProperties().getTabbedPanelProperties().setTabAreaOrientation(Direction.UP);
			}
		});
	}

	/**
	 * Picks the theme from the configuration key LAF_Vue, default "2", so a missing key gives
	 * GradientDockingTheme and "5" gives BlueHighlightDockingTheme. Numbers outside 0 to 7 keep
	 * the DefaultDockingTheme created first, and a non-numeric value makes parseInt throw
	 * NumberFormatException.
	 */
	private DockingWindowsTheme Theme() {
		DockingWindowsTheme theme = new DefaultDockingTheme();
		int NroLAF = Integer.parseInt(FenetrePrincipal.getFichierConfiguration().getFichierConfiguration().getProperty("LAF_Vue", "2"));
		switch (NroLAF) {
		case 0:
			theme = new DefaultDockingTheme();
			break;
		case 1:
			theme = new ClassicDockingTheme();
			break;
		case 2:
			theme = new GradientDockingTheme();
			break;
		case 3:
			theme = new ShapedGradientDockingTheme();
			break;
		case 4:
			theme = new SoftBlueIceDockingTheme();
			break;
		case 5:
			theme = new BlueHighlightDockingTheme();
			break;
		case 6:
			theme = new LookAndFeelDockingTheme();
			break;
		case 7:
			theme = new SlimFlatDockingTheme();
			break;
		}
		return theme;

	}

	/**
	 * Appends without any duplicate check; the same applies to addElementEB.
	 */
	public void addElementEA(ClassEntreeAnalogique ElementEA) {
		TableauEntreeAnalogique.add(ElementEA);
	}

	public void addElementEB(ClassEntreeAnalogique ElementEB) {
		TableauEntreeBinaire.add(ElementEB);
	}

	public ViewMap getListeVue() {
		return ListeVue;
	}

	public FrameTableur getFrameTableau() {
		return FenetreTableur;
	}

	public InterfaceVariable getInterfaceVariable() {
		return InterVariable;
	}

	/**
	 * The spreadsheet column is found by the variable's unit name, while the variable list removes
	 * the object itself.
	 */
	public void removeVariable(ClassVariable nomVar) {
		FenetreTableur.removeVariable(nomVar.getNomUniteVariable());
		InterVariable.removeElementTabVariable(nomVar);
	}

	/**
	 * Titles are compared exactly with compareTo. After a removal the loop steps back both the
	 * index and the count, so position i is read again.
	 */
	public void removeView(String TitreVue) {
		int NbreVue = ListeVue.getViewCount();
		for (int i = 0; i < NbreVue; i++) {
			View VueEnCours = ListeVue.getViewAtIndex(i);
			if (VueEnCours.getTitle().compareTo(TitreVue) == 0) {
				ListeVue.removeView(i);
				NbreVue--;
				i--;
			}
		}
	}

	/**
	 * index is the position used by the spreadsheet's removeEA. ArrayList.remove(Object) then
	 * drops only the first entry equal to nomVarEA.
	 */
	public void removeEA(ClassEntreeAnalogique nomVarEA, int index) {
		FenetreVariable.removeVariableExperimentale(nomVarEA.getNom());
		FenetreTableur.removeVariable(nomVarEA.getNomUniteVariable());
		FenetreTableur.removeEA(index);
		TableauEntreeAnalogique.remove(nomVarEA);
	}

	public void removeEB(ClassEntreeAnalogique nomVarEB, int index) {
		FenetreVariable.removeVariableExperimentale(nomVarEB.getNom());
		FenetreTableur.removeVariable(nomVarEB.getNomUniteVariable());
		FenetreTableur.removeEB(index);
		TableauEntreeBinaire.remove(nomVarEB);
	}

	public ArrayList<ClassEntreeAnalogique> getTableauEntreeAnalogique() {
		return TableauEntreeAnalogique;
	}

	/**
	 * The spreadsheet gets the same list reference, so later additions through addElementEA are
	 * visible to both.
	 */
	public void setTableauEntreeAnalogique(ArrayList<ClassEntreeAnalogique> TabEA) {
		this.TableauEntreeAnalogique = TabEA;
		FenetreTableur.setListeEntreeAnalogique(TableauEntreeAnalogique);
	}

	/**
	 * Builds a new list on every call, in the same order as TableauEntreeAnalogique.
	 */
	public ArrayList<ClassVariable> getVariableTableauEntreeAnalogique() {
		ArrayList<ClassVariable> ListeVariableEA = new ArrayList<ClassVariable>();
		for (int i = 0; i < TableauEntreeAnalogique.size(); i++) {
			ListeVariableEA.add(TableauEntreeAnalogique.get(i).getVarEA());
		}
		return ListeVariableEA;
	}

	public void InitialisationFenetreTableur() {
		FenetreTableur.Initialisation();
	}

	public GestionWinChart getGestionnaireFenetreGraphique() {
		return GestionnaireFenetreGraphique;
	}

	public RootWindow getBureau() {
		return Bureau;
	}

	public ArrayList<ClassPage> getTabPage() {
		return TabPage;
	}

	public ArrayList<jInternalFrameGraphique> getFenetreGraphique() {
		return FenetreGraphique;
	}

	public void setNomFichier(String Nom) {
		NomFichier = Nom;
	}

	public String getNomFichier() {
		return NomFichier;
	}

	public FrameVariableATNA getFenetreListeVariable() {
		return FenetreVariable;
	}

	public void setFenetreListeVariable(FrameVariableATNA fenetreVariable) {
		FenetreVariable = fenetreVariable;
	}

	/**
	 * NroPage must be a valid index of TabPage. Each variable first erases the page; then
	 * TabPage.remove(int) shifts the later pages down by one. Curves are renumbered to match, so
	 * removing page 1 out of 0, 1 and 2 deletes the curves of page 1, moves those of page 2 to
	 * page 1 and leaves page 0 untouched.
	 */
	public void removePage(int NroPage) {
		for (int i = 0; i < InterVariable.getTabVariable().size(); i++) {
			ClassVariable VarEnCours = InterVariable.getTabVariable().get(i);
			VarEnCours.EffacerUnePage(NroPage);
		}

		TabPage.remove(NroPage);

		// suppression des courbes de la page et renumerotation des suivantes
		for (int j = 0; j < GestionnaireFenetreGraphique.getListeWinChart().size(); j++) {
			ParaWinChart FenetreEnCours = GestionnaireFenetreGraphique.getListeWinChart().get(j);
			// CHART
			for (int nroCourbe = 0; nroCourbe < FenetreEnCours.getListeCourbe().size(); nroCourbe++) {
				ClassCourbe CourbeEnCours = FenetreEnCours.getElementCourbe(nroCourbe);
				int NroPageEnCours = CourbeEnCours.getPage();
				if (NroPageEnCours == NroPage) {
					FenetreEnCours.removeCourbe(nroCourbe);
					// Stepping back after a removal keeps the loop from skipping the curve that
					// moved into this position.
					nroCourbe--;
				} else if (NroPageEnCours > NroPage) {
					CourbeEnCours.setPage(NroPageEnCours - 1);
				}
			}
			// PLOT
			for (int nroPlot = 0; nroPlot < FenetreEnCours.getFenetreGraphique().getListePlot().size(); nroPlot++) {
				SousPlot PlotEnCours = FenetreEnCours.getFenetreGraphique().getListePlot().get(nroPlot);
				for (int nroCourbePlot = 0; nroCourbePlot < PlotEnCours.getListeSerie().size(); nroCourbePlot++) {
					ClassCourbe CourbePlotEnCours = PlotEnCours.getListeSerie().get(nroCourbePlot);
					int nroPageEnCours = CourbePlotEnCours.getPage();
					if (nroPageEnCours == NroPage) {
						PlotEnCours.removeElementListeSerie(nroCourbePlot);
						nroCourbePlot--;
					} else if (nroPageEnCours > NroPage) {
						CourbePlotEnCours.setPage(nroPageEnCours - 1);
					}
				}
			}
		}
		// Refreshes the graphic windows once, after every window has been updated.
		GestionnaireFenetreGraphique.refreshAllFrameGraphique();
	}

	/**
	 * Only the first analog input whose name equals AncienNom is renamed, and then the method
	 * returns; binary inputs are not searched.
	 */
	public void changeNomVariable(String AncienNom, String NouveauNom) {
		for (int j = 0; j < TableauEntreeAnalogique.size(); j++) {
			ClassEntreeAnalogique varEA = TableauEntreeAnalogique.get(j);
			if (varEA.getNom().equals(AncienNom)) {
				varEA.setNom(NouveauNom);
				// The parameters panel is updated only if it currently shows the old name, and the
				// update is queued with invokeLater so that its text field is changed on the event
				// thread.
				if (FenetreParaGTS.getTextNomVarEA().equals(AncienNom)) {
					SwingUtilities.invokeLater(new Runnable() {

						public void run() {
							FenetreParaGTS.setTextNomVarEA(NouveauNom);
						}
					});
				}
				return;
			}
		}
	}

	/**
	 * Renames a unit name in every page and then in every chart window's sub-plot axis labels.
	 * ChangementNomVariable is called with the new name first.
	 */
	public void ChangeNomUniteVariable(String AncienNom, String NouveauNom) {
		for (int nroPage = 0; nroPage < TabPage.size(); nroPage++) {
			TabPage.get(nroPage).ChangementNomVariable(NouveauNom, AncienNom);
		}

		for (int i = 0; i < GestionnaireFenetreGraphique.getNbreWinChart(); i++) {
			ParaWinChart ParaFenetreGraphique = GestionnaireFenetreGraphique.getElementWinChart(i);
			changeNomSousPlotXY(ParaFenetreGraphique, AncienNom, NouveauNom);
		}
	}

	/**
	 * Every sub-plot of the window is examined. Abscissa and ordinate labels are each replaced
	 * only on an exact match with the old name.
	 */
	private void changeNomSousPlotXY(ParaWinChart paraFenetreGraphique, String old, String nouveau) {
		for (SousPlot PlotEnCours : paraFenetreGraphique.getFenetreGraphique().getListePlot()) {
		for (int NroSerie = 0; NroSerie < PlotEnCours.getListeSerie().size(); NroSerie++) {
			String NomAbscisse = PlotEnCours.getListeSerie().get(NroSerie).getTexteAbscisse();
			if (NomAbscisse.compareTo(old) == 0) {
				PlotEnCours.getListeSerie().get(NroSerie).setTexteAbscisse(nouveau);
			}
			String NomOrdonnee = PlotEnCours.getListeSerie().get(NroSerie).getTexteOrdonnee();
			if (NomOrdonnee.compareTo(old) == 0) {
				PlotEnCours.getListeSerie().get(NroSerie).setTexteOrdonnee(nouveau);
			}
		}
		}
		// The curve dialog exists only if it has been opened; when it has, its axis names are
		// rebuilt from the labels changed above.
		if (paraFenetreGraphique.getFenetreGraphique().getDlgCourbe() != null) {
			paraFenetreGraphique.getFenetreGraphique().getDlgCourbe().initNomAxe();
		}
	}
}
