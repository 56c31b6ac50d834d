package ATNA;

/**
 * Holds one channel's calibration and converts raw card counts into physical units.
 */
public class ClassModule {
    private String nom;           // Nom du canal
    private int nroPrise;         // Numéro de prise du canal
    private String unite;         // Unite en unité physique
    private double calibreMin=Double.NaN;    // Valeur calibre min correspondant à l'entrée min
    private double calibreMax=Double.NaN;    // Valeur calibre max correspondant à l'entrée max
    private double tensionMin=0.0; // Tension en tension correspondant à l'entrée min
    private double tensionMax=10.0;// Tension en tension correspondant à l'entrée max

    private double OffsetEtalon=Double.NaN;  // Offset d'un etalon entre 2 calibrages
    private double GainEtalon=Double.NaN; 
    private double OffsetZoom=Double.NaN; 
    private double GainZoom=Double.NaN;
    private int valeurNumerique;  // Valeur num lue sur la carte
    private double sensibilite;   // Valeur en Uphysique pour une 1 Volt
    
    
    // Calcul de la sensibilité du canal
    public void calculSensibilite() {
      // Physical units per volt; for example 0..100 over 0..10 V gives 10. If tensionMax equals
      // tensionMin the result is infinite or NaN. It also stays NaN until both calibre bounds are
      // set, because they start as NaN.
      sensibilite=((calibreMax-calibreMin)/(tensionMax-tensionMin));
    }
    
    // Get des propriétés des canaux
    public String getNom() {                            return(nom);}
    public int getNroPrise() {                          return(nroPrise); }
    public String getUnite() {                          return(unite);}
    public Double getCalibreMin() {                     return(calibreMin);}
    public Double getCalibreMax() {                     return(calibreMax);}
    public Double getTensionMin() {                     return(tensionMin);}
    public Double getTensionMax() {                     return(tensionMax); }
  
    public String getStrOffsetEtalon() { 
      String valeurStr=null;
      // An unset value (NaN) is shown as an empty string rather than the text "NaN".
      if(Double.isNaN(OffsetEtalon)) valeurStr="";
      else valeurStr=Double.toString(OffsetEtalon);
      return(valeurStr); }

    public String getStrGainEtalon() { 
      String valeurStr=null;
      if(Double.isNaN(GainEtalon)) valeurStr="";
      else valeurStr=Double.toString(GainEtalon);
      return(valeurStr);}

    public String getStrOffsetZoom() {
      String valeurStr=null;
      if(Double.isNaN(OffsetZoom)) valeurStr="";
      else valeurStr=Double.toString(OffsetZoom);
      return(valeurStr); }

    public String getStrGainZoom() {  
      String valeurStr=null;
      if(Double.isNaN(GainZoom)) valeurStr="";
      else valeurStr=Double.toString(GainZoom);
      return(valeurStr); }

    public Double getOffsetEtalon() {                   return(OffsetEtalon);}
    public Double getGainEtalon() {                     return(GainEtalon); }
    public Double getOffsetZoom() {                     return(OffsetZoom); }
    public Double getGainZoom() {                       return(GainZoom); }
    public int getValeurNumerique() {                   return(valeurNumerique);}
    
    // set des properiétés des canaux
    public void setNom(String Nom) {                            this.nom=Nom;}
    public void setNroPrise(int NroPrise) {                     this.nroPrise=NroPrise; }
    public void setUnite(String Unite) {                        this.unite=Unite;}
    /**
     * Auto-unboxing throws NullPointerException if null is passed. The same applies to every
     * Double setter below.
     */
    public void setCalibreMin(Double CalibreMin) {              this.calibreMin=CalibreMin;}
    public void setCalibreMax(Double CalibreMax) {              this.calibreMax=CalibreMax;}
    public void setTensionMin(Double TensionMin) {              this.tensionMin=TensionMin;}
    public void setTensionMax(Double TensionMax) {              this.tensionMax=TensionMax; }
    public void setOffsetEtalon(Double offset) {                this.OffsetEtalon=offset; }
    public void setGainEtalon(Double gain) {                    GainEtalon=gain; }
    public void setOffsetZoom(Double offset) {                  OffsetZoom=offset; }
    public void setGainZoom(Double gain) {                      GainZoom=gain; }
    public void setValeurNumerique(int Valeur) {                this.valeurNumerique=Valeur;}
    
    // Get de la valeur en cours
    public Double getValeurEnCours(double tension) {
      // Sensitivity is recomputed on every call, so changes to calibre or tension take effect
      // without an explicit calculSensibilite call. The result is a plain product with no offset:
      // calibreMin is not added back.
      calculSensibilite();
      return(sensibilite*tension);
    }

    // Get de la valeur analogique à partir de la valeur numérique lue
    public Double getValeurAnalogique() {
      calculSensibilite();
      double val;
      // Counts above 32767 are read as negative: subtracting 20 gives 32768 -> about -10.0 V and
      // 65535 -> 0.0 V. Counts up to 32767 scale by 20/65535, so 32767 -> about +10.0 V. The code
      // only computes this voltage and does not clamp it.
      if(valeurNumerique > 32767) val=-20+(double)valeurNumerique*20/65535;
      else val=((double)valeurNumerique*20/65535);
      return(sensibilite*val);
    }
  
}
