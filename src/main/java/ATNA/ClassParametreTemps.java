/*
 * Holds time settings; the defaults of 50 values every 40 give 50 × 40 = 2000, the default
 * duration, but the setters do not keep the three consistent.
 */
package ATNA;

public class ClassParametreTemps {

	int dt=40;
	int NbreValeur=50;
	int Duree=2000;
	int NbrePeriode=1;

	public int getNbrePeriode() {
		return NbrePeriode;
	}

	public int getdt() {
		return dt;
	}

	public int getDuree() {
		return Duree;
	}

	public int getNbreValeur() {
		return NbreValeur;
	}

	public void setdt(int delta_t) {
		dt = delta_t;
	}

	public void setNbrePeriode(int nombrePeriode) {
		NbrePeriode = nombrePeriode;
	}

	public void setDuree(int t) {
		Duree = t;
	}

	public void setNbreValeur(int nbre) {
		NbreValeur = nbre;
	}

}
