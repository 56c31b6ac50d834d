/*
 * Holds one displayed page: its number, a comment text, a list of variable objects and a separate
 * list of variable names. Nothing links the two lists, so renaming walks both by name, while the
 * membership check compares object identity.
 */
package ATNA;

import java.util.ArrayList;

/**
 * Classe de gestion des pages affichees.
 */
public class ClassPage {
    public ClassPage () {

    }

    public void addVariable (ClassVariable NelleVariable) {
	ListeVariable.add(NelleVariable);
    }

    public void addNomVariable (String NomVariable) {
	ListeNomVariable.add(NomVariable);
    }

    public String getCommentaire () {
	return (Commentaire);
    }

    /**
     * Every matching entry in both lists is renamed, not just the first: names [a, b, a] renamed
     * from a to c become [c, b, c].
     */
    public void ChangementNomVariable (String NouveauNom, String AncienNom) {

	// Modification dans la liste de nom de variable
	for (int i = 0; i < ListeNomVariable.size(); i++) {
	    if (ListeNomVariable.get(i).compareTo(AncienNom) == 0) {
		ListeNomVariable.set(i, NouveauNom);
	    }

	}

	// Modification dans la liste des variables
	for (int i = 0; i < ListeVariable.size(); i++) {
	    if (ListeVariable.get(i).getNomVariable().compareTo(AncienNom) == 0) {
		ListeVariable.get(i).setNomVariable(NouveauNom);
	    }
	}
    }

    /**
     * Returns the page's own list, so changes made by the caller show up in this page.
     */
    public ArrayList<String> getListeNomVariable () {
	return (ListeNomVariable);
    }

    public int getNombreListeNom () {
	return (ListeNomVariable.size());
    }

    /**
     * Retourne le nom de la variable.
     * 
     * <p>
     * >@param Index [entier] : Index de la variable dans la liste
     * 
     * <p>
     * Retour [Chaine de caractere]
     */

    public String getNomVariable (int Index) {
	return (ListeNomVariable.get(Index));
    }

    public int getNroPage () {
	return (NroPage);
    }

    /**
     * Only the variable objects are cleared; the name list keeps its entries.
     */
    public void removeVariable () {
	ListeVariable.clear();
    }

    public void setCommentaire (String Texte) {
	Commentaire = Texte;
    }

    /**
     * Stores the given list itself, so the caller and the page share it afterwards.
     */
    public void setListeNomVariable (ArrayList<String> ListeNom) {
	ListeNomVariable = ListeNom;
    }

    public void setListeVariable (ArrayList<ClassVariable> liste) {
	ListeVariable = liste;
    }

    public void setNroPage (int numeroPage) {
	NroPage = numeroPage;
    }

    /**
     * Uses ==, so only the same instance counts, not a different variable with an equal name.
     */
    public boolean isListe (ClassVariable NomVariable) {
	boolean Inclus = false;

	for (int i = 0; i < ListeVariable.size(); i++) {
	    if (NomVariable == ListeVariable.get(i)) {
		Inclus = true;
	    }
	}

	return (Inclus);
    }

    /**
     * Gives the same count as getNombreListeNom.
     */
    public int getNbreNomVariable () {
	return (ListeNomVariable.size());
    }

    public int getNbreVariable () {
	return (ListeVariable.size());
    }

    public ClassVariable getVariable (int Index) {
	return (ListeVariable.get(Index));
    }

    private int NroPage;
    private String Commentaire = new String();
    private ArrayList<ClassVariable> ListeVariable = new ArrayList<ClassVariable>();
    private ArrayList<String> ListeNomVariable = new ArrayList<String>();
}
