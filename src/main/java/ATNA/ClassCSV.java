package ATNA;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.JOptionPane;

/**
 * Writes the variables of the current window to the file set by setCheminEntree, one column per
 * variable; both setters must be called before any export.
 */
public class ClassCSV {
	private File cheminEntree;
	private ClassFenetreFichierATNA FichierFenetre;
	
	public void setCheminEntree(File NomCheminEntree) {
		cheminEntree=NomCheminEntree;
	}

	public void setFichierFenetre(ClassFenetreFichierATNA FichierEnCours) {
		FichierFenetre=FichierEnCours;
	}

	public void EnregistrementCSV() {
		// les fichiers sont fermés à la sortie du try, aussi en cas d'erreur
		try(FileWriter FluxEcritureTexte=new FileWriter(cheminEntree);
			BufferedWriter TamponSortie=new BufferedWriter(FluxEcritureTexte)){
			
			StringBuffer BufNom=new StringBuffer();
			int NbreVar=FichierFenetre.getInterfaceVariable().getNbreVariable();
			int NbreValeurMax=0;
			// recherche la ligne d'entete
			for(int i=0;i<NbreVar;i++) {
				ClassVariable Var=FichierFenetre.getInterfaceVariable().getElementVariable(i);
				if (i!=0) BufNom.append(";");
				BufNom.append(Var.getNomUniteVariable());
				// Only series 0 of each variable is counted; the row count is the longest series,
				// so with 3 variables of 10, 25 and 7 values, 25 data rows are written.
				NbreValeurMax=Math.max(NbreValeurMax, Var.getNbreValeur(0));
			}
			//ecriture de l'entete
			TamponSortie.write(BufNom.toString());
			TamponSortie.newLine();
			
			// recherche des valeur
			for(int nroValeur=0;nroValeur<NbreValeurMax;nroValeur++) {
				StringBuffer BufValeur=new StringBuffer();
				for (int i=0;i<NbreVar;i++) {
					if (i!=0) BufValeur.append(";");
					ClassVariable Var = FichierFenetre.getInterfaceVariable().getElementVariable(i);
					// A variable shorter than the longest one, or an empty cell (NaN), leaves an
					// empty cell, so the separators still keep every later column in place.
					if (nroValeur>=Var.getNbreValeur(0) || Double.isNaN(Var.getValeur(0, nroValeur))) {
						BufValeur.append("");
					} else {
						String ValeurStr=Var.getStrValeur(0, nroValeur);
						// le point décimal est remplacé par une virgule
						if (ValeurStr.contains(".")) ValeurStr=ValeurStr.replace(".", ",");
						BufValeur.append(ValeurStr);
					}
				}
				//ecriture de la ligne de valeurs
				TamponSortie.write(BufValeur.toString());
				TamponSortie.newLine();
			}

			// fermeture des fichiers
			TamponSortie.flush();
			TamponSortie.close();
		}
		catch (IOException ex) {
				JOptionPane.showMessageDialog(null, "Fichier: " + cheminEntree + "\n" + ex.toString(), "exportation impossible", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Same data as the CSV export, but with no header line, values separated by single spaces and
	 * dots kept as they are.
	 */
	public void EnregistrementXmgrace() {
		// les fichiers sont fermés à la sortie du try, aussi en cas d'erreur
		try(FileWriter FluxEcritureTexte=new FileWriter(cheminEntree);
			BufferedWriter TamponSortie=new BufferedWriter(FluxEcritureTexte)){
			
			int NbreVar=FichierFenetre.getInterfaceVariable().getNbreVariable();
			int NbreValeurMax=0;
			// recherche du nombre maximal de valeurs
			for(int i=0;i<NbreVar;i++) {
				ClassVariable Var=FichierFenetre.getInterfaceVariable().getElementVariable(i);
				NbreValeurMax=Math.max(NbreValeurMax, Var.getNbreValeur(0));
			}
			
			// recherche des valeur
			for(int nroValeur=0;nroValeur<NbreValeurMax;nroValeur++) {
				StringBuffer BufValeur=new StringBuffer();
				for (int i=0;i<NbreVar;i++) {
					if (i!=0) BufValeur.append(" ");
					ClassVariable Var = FichierFenetre.getInterfaceVariable().getElementVariable(i);
					// A short variable writes NaN, as an empty cell does, so every line holds one
					// field per variable.
					if (nroValeur>=Var.getNbreValeur(0)) {
						BufValeur.append("NaN");
					} else {
						String ValeurStr=Var.getStrValeur(0, nroValeur);
						BufValeur.append(ValeurStr);
					}
				}
				//ecriture de la ligne de valeurs
				TamponSortie.write(BufValeur.toString());
				TamponSortie.newLine();
			}
			
			// fermeture des fichiers
			TamponSortie.flush();
			TamponSortie.close();
		}
		catch (IOException ex) {
				JOptionPane.showMessageDialog(null, "Fichier: " + cheminEntree + "\n" + ex.toString(), "exportation impossible", JOptionPane.ERROR_MESSAGE);
		}
	}


}
