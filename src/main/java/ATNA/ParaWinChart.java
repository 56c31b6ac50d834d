/*
 * Keeps the curves and colours of one chart window, together with the window number and the
 * current ATNA file, and builds the internal graphics frame from them. Set the number and the file
 * before initialisation, because they are copied into the frame only when it is built. The list
 * accessors hand out and accept the live lists rather than copies.
 */
package ATNA;

import java.awt.Color;
import java.util.ArrayList;

public class ParaWinChart{
	private int NroFenetre;
	private ArrayList<ClassCourbe> ListeCourbe = new ArrayList<ClassCourbe> ();
	private ArrayList<Color> ListeCouleur= new ArrayList<Color>();
	private jInternalFrameGraphique FenetreGraphique;
	private ClassFenetreFichierATNA FichierEnCours;

	public ParaWinChart(){
	}

	public void addCouleur(Color NelleCouleur){
		this.ListeCouleur.add(NelleCouleur);
	}

	public void addCourbe(ClassCourbe NelleCourbe){
		this.ListeCourbe.add(NelleCourbe);
	}

	public Color getElementCouleur(int Index){
		return ListeCouleur.get(Index);
	}

	public ClassCourbe getElementCourbe(int Index){
		return ListeCourbe.get(Index);
	}

	public jInternalFrameGraphique getFenetreGraphique(){
		return FenetreGraphique;
	}

	public ArrayList<Color> getListeCouleur(){
		return ListeCouleur;
	}

	public ArrayList<ClassCourbe> getListeCourbe(){
		return ListeCourbe;
	}

	public int getNbreCourbe(){
		return ListeCourbe.size();
	}

	public int getNroFenetre() {
		return NroFenetre;
	}
	/**
	 * Creation de la fenetre de trace graphique.
	 */
	public void initialisation(){
		this.FenetreGraphique = new jInternalFrameGraphique();
		this.FenetreGraphique.setFichierEnCours(this.FichierEnCours);
		this.FenetreGraphique.setNroFenetreGraphique(this.NroFenetre);
		this.FenetreGraphique.initialisation();
		this.FenetreGraphique.setVisible(true);
		// Each window is offset 20 pixels per number, so window 3 opens at (60, 60) and successive
		// windows cascade instead of stacking.
		this.FenetreGraphique.setLocation(this.NroFenetre*20, this.NroFenetre*20);
		this.FenetreGraphique.setSize(580,520);
	}

	public void setFichierEnCours(ClassFenetreFichierATNA Fichier){
		this.FichierEnCours=Fichier;
	}

	/**
	 * The number is stored before the frame is built, so the frame's own number and its position
	 * both use the new value.
	 */
	public void initialisation(int Numero){
		this.NroFenetre = Numero;
		this.initialisation();
	}

	public void removeAllCouleur() {
		ListeCouleur.clear();
	}

	public void removeAllCourbe(){
		ListeCourbe.clear();
	}

	public void removeCouleur(int Index){
		ListeCouleur.remove(Index);
	}

	public void removeCourbe(int Index){
		ListeCourbe.remove(Index);
	}

	/**
	 * The passed list becomes the field itself, so later changes the caller makes to it show up
	 * here too.
	 */
	public void setListeCouleur(ArrayList<Color> TableauCouleur){
		this.ListeCouleur = TableauCouleur;
	}

	public void setListeCourbe(ArrayList<ClassCourbe> TableauCourbe){
		this.ListeCourbe = TableauCourbe;
	}

	public void setNroFenetre(int NumeroFenetre) {
		this.NroFenetre = NumeroFenetre;
	}
}
