/*
 * Describes one measurement channel: a name, a unit, identifiers, a generation number, two
 * calibration ranges (0 and 1) with a sensor type text for each, and the raw reading last stored
 * with setValeurNumerique. Values are filled in through the setters and read back by display code.
 * Both conversion methods map a raw count onto range 0 by linear interpolation over 1024 steps.
 * Range 1 appears only in getCalibre_1, getListeCalibre and the getters for its bounds.
 */
package ATNA;

import java.text.DecimalFormat;

public class ClassCapsule {
	
	private int id_reco,id_micrelec;
	private String unite,nomVar;
	/**
	 * These are boxed Doubles with no initial value, so the calibre strings and both conversion
	 * methods throw NullPointerException on unboxing until the matching setters have been called.
	 */
	private Double calibreMin_0,calibreMax_0,calibreMin_1,calibreMax_1;
	private int generation;	
	private boolean useEF0=false, useEA4=false;	
	private String type_0,type_1;
	private int nroVoie,valeurNumerique;	
	
	/**
	 * Starts at 0 and is only stored and returned here; nothing in this class reads it.
	 */
	private int nroVoieActif=0;
	
	public String getCalibre_0() {
		return Double.toString(calibreMin_0)+" "+unite+" .. "+Double.toString(calibreMax_0)+" "+unite;
	}
	public String getCalibre_1() {
		return Double.toString(calibreMin_1)+" "+unite+" .. "+Double.toString(calibreMax_1)+" "+unite;
	}
	
	public Double getCalibreMin_0(){
		return calibreMin_0;
	}
	
	public Double getCalibreMin_1(){
		return calibreMin_1;
	}
	
	public Double getCalibreMax_0(){
		return calibreMax_0;
	}
	
	public Double getCalibreMax_1(){
		return calibreMax_1;
	}
	
	/**
	 * The array always has length 2, and slot 1 stays null unless the EA4 flag is set, so callers
	 * must test it for null before use.
	 */
	public String[] getListeCalibre() {
		String[] liste=new String[2];
		liste[0]=getCalibre_0();
		if (useEA4) liste[1]=getCalibre_1();
		return liste;
	}
	
	public int getGeneration() {
		return generation;
	}
	public int getID_micrelec() {
		return id_micrelec;
	}
	public int getID_reco(){
		return id_reco;
	}
	public String getNom(){
		return nomVar;
	}
	public int getNroVoie() {
		return nroVoie;
	}
	public int getNroVoieActif() {
		return nroVoieActif;
	}
	/**
	 * The <html> wrapper makes Swing labels render any markup in the type text; a null type gives
	 * the text "<html>null</html>".
	 */
	public String getType_0(){
		StringBuffer typeCapteur=new StringBuffer();
		typeCapteur.append("<html>");
		typeCapteur.append(type_0);
		typeCapteur.append("</html>");
		return typeCapteur.toString();
	}
	public String getType_1(){
		StringBuffer typeCapteur=new StringBuffer();
		typeCapteur.append("<html>");
		typeCapteur.append(type_1);
		typeCapteur.append("</html>");
		return typeCapteur.toString();
	}
	public String getUnite(){
		return unite;
	}
	public boolean isEA4Actif(){
		return useEA4;
	}
	
	public void setEA4Actif(boolean EA4Actif){
		useEA4=EA4Actif;
	}
		
	public void setCalibreMin_0(double CalibreMin_0){
		calibreMin_0=CalibreMin_0;
	}
	
	public void setCalibreMin_1(double CalibreMin_1){
		calibreMin_1=CalibreMin_1;
	}
	
	public void setCalibreMax_0(double CalibreMax_0){
		calibreMax_0=CalibreMax_0;
	}
	
	public void setCalibreMax_1(double CalibreMax_1){
		calibreMax_1=CalibreMax_1;
	}
	
	public void setGeneration(int Generation){
		generation=Generation;
	}
	public void setID_micrelec(int micrelec){
		id_micrelec=micrelec;
	}
	public void setID_reco(int reco){
		id_reco=reco;
	}
	public void setNom(String nom){
		nomVar=nom;
	}
	public void setNroVoie(int nro){
		nroVoie=nro;
	}
	public void setNroVoieActif(int nro){
		nroVoieActif=nro;
	}
	public void setType_0(String TypeCapteur){
		type_0=TypeCapteur;
	}
	public void setType_1(String TypeCapteur){
		type_1=TypeCapteur;
	}
	public void setUnite(String Unite){
		unite=Unite;
	}
	public void setValeurNumerique(int Valeur){
		valeurNumerique=Valeur;
	}
	
	// mise à l'échelle linéaire d'une valeur sur 1024 pas dans le calibre 0
	public double getValeurAnalogique(double Valeur){
		return calibreMin_0+(calibreMax_0-calibreMin_0)*Valeur/1024.0;
	}
	
	/**
	 * Worked example: with a range of -10 .. 10, unit V and a raw value of 768, the result is -10
	 * + 20*768/1024 = 5.0. The default-locale DecimalFormat then drops the empty fraction, giving
	 * "5 V".
	 */
	public String getStrValeurEnCours(){
		double val=calibreMin_0+(calibreMax_0-calibreMin_0)*valeurNumerique/1024.0;
		DecimalFormat fp=new DecimalFormat();
		fp.setMaximumFractionDigits(1);
		return fp.format(val)+" "+unite;
	
	}
	
	

}
