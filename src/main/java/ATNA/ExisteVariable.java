/*
 * Searches a list of variables for an exact name match and keeps the index and kind code of the
 * match for the two getters. The getters are meaningful only after a search that returned true.
 */
package ATNA;

import java.util.ArrayList;

public class ExisteVariable {
//	Contrôle l'existence d'une variable dans un tableau de variable	
	boolean VerificationExistenceVariable(String Var,
			ArrayList<ClassVariable> ArrayListe) {
		ListeVariable=ArrayListe;
		boolean ExisteDeja=false;
		// There is no break, so with duplicate names the last match wins. With no match, the
		// earlier results are kept.
		for (int i=0;i<ListeVariable.size();i++) {
			ClassVariable VarEnCours = ListeVariable.get(i);
			if (VarEnCours.getNomVariable().compareTo(Var)==0) {
				ExisteDeja = true;
				NroVariable = i;
				GenreVariable = VarEnCours.getGenreVariable();
				}
			}
		
		return  ExisteDeja;
	}
	
	int getNroVariable() {
		return NroVariable;
	}
	int getGenreVariable() {
		return GenreVariable;
	}
	private ArrayList<ClassVariable> ListeVariable;
	private int NroVariable;
	private int GenreVariable;
}
