package ATNA;

public class ClassCapteurGTS {
	
	private String Nom, Unite, Signification; 
	private int id;
	private String AffMin,AffMax;
	private String Aide=new String();
	private Double Offset,Pente;
	private String Expression= new String();
	private int NroVoie=0;
    private boolean Etalonnage=false,Alimentation=false,Alt=false,Lineaire=false,Amplificateur=false;
	/**
	 * @return Returns the id.
	 */
	public int getid() {
		return id;
	}
	/**
	 * @return Returns the nom.
	 */
	public String getNom() {
		return Nom;
	}
	
	/**
	 * @return Returns the Signification.
	 */
	public String getSignification() {
		return Signification;
	}
	/**
	 * @return Returns the unité.
	 */
	public String getUnite() {
		return Unite;
	}
	
	/**
	 * @return Returns the AffMax.
	 */
	public String getAffMax() {
		return AffMax;
	}
	
	public String getAffMin() {
		return AffMin;
	}
	
	public String getAide() {
		return Aide;
	}
	
	public String getCalibre() {
		return AffMin +" "+Unite+ " ... "+AffMax+" "+Unite;
	}

	
	public String getExpression() {
		return Expression;
	}
	
	public int getNroVoie() {
		return NroVoie;
	}
	public Double getOffset() {
		return Offset;
	}
	public Double getPente() {
		return Pente;
	}
	
	// code 16 bits converti en tension, les codes au-dessus de 32767 étant négatifs
	public Double getValeur(int valeurInt){
		double tension;
		if (valeurInt > 32767) {
			tension=-20.0 + valeurInt*20.0/65535.0;
		}else{
			tension=valeurInt*20.0/65535.0;
		}
		return tension*Pente+Offset;
	}
	
	/**
	 * Help counts as present only when its text is neither null nor empty.
	 */
	public boolean isAide() {
		if (Aide==null) return false;
		if (Aide.length()==0) return false;
		return true;
	}
	
	public boolean isAlimentation() {
		return Alimentation;
	}
	
	public boolean isAlt() {
		return Alt;
	}
	
	public boolean isAmplificateur() {
		return Amplificateur;
	}
	
	public boolean isEtalonnage() {
		return Etalonnage;
	}
	
	/**
	 * Throws if setExpression was given null, since only the length is checked.
	 */
	public boolean isExpression() {
		if(Expression.length()==0) return false;
		return true;
	}

	public boolean isLineaire() {
		return Lineaire;
	}
	
	/**
	 * @param nroId The id to set.
	 */
	public void setid(int nroId) {
		id = nroId;
	}
	/**
	 * @param Name The nom to set.
	 */
	public void setNom(String Name) {
		Nom = Name;
	}
	
	/**
	 * @param TexteSignification The Signification to set.
	 */
	public void setSignification(String TexteSignification) {
		Signification = TexteSignification;
	}
	/**
	 * @param Unit The unité to set.
	 */
	public void setUnite(String Unit) {
		Unite = Unit;
	}
	
	/**
	 * @param Max The AffMax to set.
	 */
	public void setAffMax(String Max) {
		AffMax = Max;
	}
	/**
	 * @param Min The AffMin to set.
	 */
	public void setAffMin(String Min) {
		AffMin = Min;
	}
	
	public void setAide(String aide) {
		Aide = aide;
	}
	
	public void setAlimentation(boolean alim) {
		Alimentation=alim;
	}
	
	public void setAlt(boolean alt) {
		Alt=alt;
	}
	
	public void setAmplificateur(boolean amplificateur) {
		Amplificateur=amplificateur;
	}
	
	public void setEtalonnage(boolean etalonnage) {
		Etalonnage=etalonnage;
	}
	
	public void setExpression(String expression) {
		Expression= expression;
	}
	
	public void setLineaire(boolean lineaire) {
		Lineaire=lineaire;
	}
	
	public void setNroVoie(int nroVoie) {
		NroVoie=nroVoie;
	}
	
	/**
	 * An empty string stores NaN, so every later getValeur result is NaN; a text that is not a
	 * number throws NumberFormatException.
	 */
	public void setOffset(String StrOffset) {
		if (StrOffset.length() == 0) {
			Offset=Double.NaN;
		} else {
			Offset=Double.parseDouble(StrOffset); 
		}
	}
	
	public void setOffset(Double offset) {
		Offset=offset;
	}

	/**
	 * Same rule as the offset: empty gives NaN, text that is not a number throws.
	 */
	public void setPente(String StrPente) {
		if (StrPente.length() == 0) {
			Pente=Double.NaN;
		}else{
			Pente=Double.parseDouble(StrPente);
		}
	}
	
	public void setPente(Double pente) {
		Pente=pente;
	}
}
