/*
 * Holds one named variable as a list of pages, each page a ClassValeurs series of values, plus its
 * kind, unit, colour, expression, control range and display settings. Every value access passes a
 * zero-based page index into the Page list and forwards the call to that page's ClassValeurs. The
 * constructor always creates one page, so page index 0 exists from the start. The shared
 * DecimalFormat fp is reconfigured from precisionVariable and nroEcriture on each formatting call,
 * so changes to either setting apply to the next formatted value.
 */
package ATNA;

import java.awt.Color;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;

public class ClassVariable {
	/**
	 * The decimal separator is forced to '.', so formatted values do not follow the default
	 * locale's separator.
	 */
	DecimalFormatSymbols FormatNombre = new DecimalFormatSymbols();
	DecimalFormat fp = new DecimalFormat();
	private String NomVariable;
	public ClassVariable() {
		this.Page = new ArrayList<ClassValeurs>();
		FormatNombre.setDecimalSeparator('.');
		fp.setDecimalFormatSymbols(FormatNombre);
		this.UniteVariable = new String();
		// Adds a first page numbered 1, so callers can use page index 0 without calling addPage.
		this.addPage(); 	// Au moins une page

	}
	/**
	 * The stored page number is size+1 while the list index is size, so the page numbered 3 sits
	 * at index 2.
	 */
	public void addPage() {
		int NbrePage = Page.size();
		ClassValeurs NouvellePage = new ClassValeurs();
		NouvellePage.setNroPage(NbrePage+1);
		Page.add(NouvellePage);
	}
	public void addPages(int NbreTotalPage) {

		// Pages are added until the list holds NbreTotalPage+1 entries, each numbered with its own
		// list index. From 1 page with NbreTotalPage 3, it adds pages numbered 1, 2 and 3 for 4 in
		// total. If NbreTotalPage+1 is not above the current size, nothing is added.
		for (int i= Page.size(); i< (NbreTotalPage+1); i++) {
			ClassValeurs NouvellePage = new ClassValeurs();
			NouvellePage.setNroPage(i);
			Page.add(NouvellePage);
		}

	}

	public void AjouterUneValeur(int NPage, double Val) {

		// NPage is a list index, not the stored page number, and an index outside the list makes
		// Page.get throw IndexOutOfBoundsException. The same holds for every per-page method
		// below.
		ClassValeurs PageEnCours = Page.get(NPage);
		PageEnCours.AjouterUneValeur(Val);
	}
	public void AjouterUneValeur(int NPage, int Index, double Val) {

		ClassValeurs PageEnCours = Page.get(NPage);
		PageEnCours.AjouterUneValeur(Index, Val);

	}

	public void AjouterUneValeur(int NPage, int Index, String ValeurStr) {

		ClassValeurs PageEnCours = Page.get(NPage);
		PageEnCours.AjouterUneValeur(Index, ValeurStr);

	}

	public void AjouterUneValeurNull(int NPage) {

		ClassValeurs PageEnCours = Page.get(NPage);
		PageEnCours.AjouterUneValeurNull();
	}

	public void ChangerUneValeur(int NPage, int Index, double Val) {

		ClassValeurs PageEnCours = Page.get(NPage);
		PageEnCours.ChangerValeur(Index, Val);
	}

	public void ChangerUneValeur(int NPage, int Index, String ValeurStr) {

		ClassValeurs PageEnCours = Page.get(NPage);
		PageEnCours.ChangerValeur(Index, ValeurStr);
	}

	public void EffacerToutesValeurs(int NPage) {


		ClassValeurs PageEnCours = Page.get(NPage);
		PageEnCours.EffacerToutesValeurs();
	}

	public void EffacerUneValeur(int NPage, int Index) {

		ClassValeurs PageEnCours = Page.get(NPage);
		PageEnCours.EffacerUneValeur(Index);

	}
	public void EffacerUnePage(int Index) {

		// Later pages shift down one index, but they keep the page numbers stored in them.
		Page.remove(Index);
	}


	public String getCommentaire() {
		return this.Commentaire;
	}
	public Color getCouleur() {
		return this.Couleur;
	}
	public String getExpression() {
		return this.Expression;
	}

	public int getGenreVariable() {
		return this.GenreVariable;
	}
	public String getGenreVarStr() {
		String Genre = new String();
		// The cases follow the codes listed at the GenreVariable field, and any other code gives
		// "Inconnu".
		switch (this.GenreVariable) {
		case 0: Genre="var. exp.";
		break;
		case 1: Genre="Grand. calc.";
		break;
		case 2: Genre="D\ufffdriv\ufffde";
		break;
		case 3: Genre="Integrale";
		break;
		case 4: Genre="Lissage";
		break;
		case 5: Genre="par. exp.";
		break;
		case 6: Genre="var. texte";
		break;
		case 7: Genre="par. texte";
		break;
		default: Genre="Inconnu";
		}

		return Genre;
	}
	public int getNbrePage() {
		return Page.size();
	}
	public int getNbreValeur(int NPage) {
		ClassValeurs PageEnCours = Page.get(NPage);
		return PageEnCours.getNombreValeurs();
	}
	public String getNomVariable() {
		return this.NomVariable;
	}
	public String getNomUniteVariable() {
		StringBuffer NomUnite = new StringBuffer();
		// With name "t" and unit "s" this gives "t(s)". The unit starts as an empty string, giving
		// "t()" until it is set.
		NomUnite.append(this.NomVariable).append("(").append(this.UniteVariable).append(")");
		return NomUnite.toString();
	}
	public int getPrecisionVariable() {
		return this.precisionVariable;
	}

	public String getStrValeur(int NPage, int Index) {

		ClassValeurs PageEnCours = Page.get(NPage);
		return PageEnCours.getStrValeur(Index);
	}

	public String getUniteVariable() {
		return this.UniteVariable;
	}

	public double getValeur(int NPage, int ind) {
		ClassValeurs PageEnCours = Page.get(NPage);
		double ValeurRetour = Double.NaN;
		// An index at or past the page's count gives NaN instead of reaching ClassValeurs.
		if (ind < PageEnCours.getNombreValeurs())
			ValeurRetour = PageEnCours.getValeur(ind);
		return ValeurRetour;
	}

	final void setPrecisionVariable(int precision) {
		precisionVariable=precision;
	}

	final ArrayList<String> getValeursFormat(int nroPage) {
		ArrayList<String> valeurFormate = new ArrayList<String>();
		ClassValeurs pageEnCours = Page.get(nroPage);

		// Loops over the page's stored count, so every index passed to getValeurFormate is within
		// range.
		for (int i = 0; i < pageEnCours.getValeurs().size(); i++) {
			// Each value is written in the variable's own notation and precision (NaN gives an
			// empty string), so the result keeps one entry per stored value, in the same order.
			valeurFormate.add(getValeurFormate(nroPage, i));
		}

		return valeurFormate;
	}

	public String getValeurFormate(int nroPage,int index) {
		ClassValeurs pageEnCours = Page.get(nroPage);
		// With precision 3 the pattern is "###.###", so 3.14159 prints as "3.142". Notation 0 adds
		// "E0" for exponent form.
		StringBuffer strPattern =new StringBuffer("###.");
		for (int i=0; i<precisionVariable; i++) {
			strPattern.append("#");
		}
		if (nroEcriture==0) {
			strPattern.append("E0");
		}
		fp.setMaximumFractionDigits(precisionVariable);
		fp.applyPattern(strPattern.toString());

		String StrValeur;
		// This method has no bound check like getValeur's, so the index is handed to ClassValeurs
		// as given.
		Double valeurRetour = pageEnCours.getValeur(index);
		// A NaN value is formatted as an empty string.
		if (valeurRetour.isNaN())
			StrValeur = "";
		else
			StrValeur = fp.format(valeurRetour);
		return StrValeur;
	}

	public double getValeurMax() {
		return this.ValeurMax;
	}
	public double getValeurMin() {
		return this.ValeurMin;
	}
	public boolean getValeurNotNull(int NPage, int Index) {
		ClassValeurs PageEnCours = Page.get(NPage);
		return PageEnCours.getValeurNotNull(Index);
	}

	public ArrayList<Double> getValeurs(int NPage) {
		ClassValeurs PageEnCours = Page.get(NPage);
		return PageEnCours.getValeurs();
	}
	public boolean getVariableControle() {
		return this.VariableControle;
	}
	public void setCommentaire(String Texte) {
		this.Commentaire = Texte;
	}
	public void setCouleur(Color couleur) {
		this.Couleur=couleur;
	}

	public void setExpression(String Expr) {
		this.Expression = Expr;
	}
	public void setGenreVariable(int GenreV) {
		this.GenreVariable=GenreV;
	}
	public void setNomVariable(String NomV) {
		this.NomVariable = NomV;
	}
	public void setUniteVariable(String UniteVar) {
		this.UniteVariable = UniteVar;
	}
	public void setVariableControle(boolean boolVarControle) {
		this.VariableControle = boolVarControle;
	}
	/**
	 * Sets the range and count of a control variable together. The separate min and max setters
	 * below leave NombreValeur unchanged.
	 */
	public void setValeurVariableControle(double min, double max, int NbreValeur) {
		this.ValeurMin = min;
		this.ValeurMax = max;
		this.NombreValeur = NbreValeur;
	}
	public void setValeurMin(double ValeurMinimum) {
		this.ValeurMin = ValeurMinimum;
	}
	public void setValeurMax(double ValeurMaximale) {
		this.ValeurMax = ValeurMaximale;
	}

	public void setSource(int NroSource) {
		this.Source = NroSource;
	}
	public int getSource() {
		return this.Source;
	}

	final int getnroEcriture() {
		return this.nroEcriture;
	}
	final void setEcriture(int ecriture) {
		this.nroEcriture = ecriture;
	}


	/**
	 * Kind code read by getGenreVarStr. It defaults to 0.
	 */
	private int     GenreVariable=0;
	// 0 -> Variable exp
	// 1 -> Grandeur calculee
	// 2 -> derivee
	// 3 -> integrale
	// 4 -> lissage
	// 5 -> Parametre exp
	// 6 -> Variable texte
	// 7 -> Parametre texte


	private String  UniteVariable;
	/**
	 * Position in this list is the page index used by every per-page method. It is never empty
	 * after construction unless pages are removed.
	 */
	private ArrayList<ClassValeurs>  Page;
	private String  Commentaire;
	private String  Expression;
	private boolean VariableControle= false;
	private double  ValeurMin;
	private double  ValeurMax;
	private int     NombreValeur;
	private int     Source; // provenance de la variable
	private Color   Couleur;
	private int nroEcriture = 1; //    0 ->notation avel exponent, 1 -> notation decimale
	private 	int precisionVariable = 5; //precision du nombre de chiffre significatif, par defaut 5

}
