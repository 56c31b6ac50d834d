/*
 * Describes one analog input channel: its channel number, calibre index, interface and optional
 * module, capsule and GTS sensor. Name, unit and colour are not stored here but read from and
 * written to the ClassVariable held in VarEA.
 */
package ATNA;

import java.awt.Color;

public class ClassEntreeAnalogique{

    /**
     * A fresh ClassVariable is created so the name and unit accessors work before any setVarEA
     * call.
     */
    public ClassEntreeAnalogique() {

        VarEA=new ClassVariable();
    }

    public Color getCouleur() {
        return VarEA.getCouleur();
    }

    public String getNom() {
        return VarEA.getNomVariable();
    }

    public String getNomUniteVariable() {
        return VarEA.getNomUniteVariable();
    }

    public int getNroCalibre() {
        return NroCalibre;
    }

    public ClassInterface getInterface() {
        return Interface;
    }

    public int getNroVoie() {
        return NroVoie;
    }

    public String getUnite() {
        return VarEA.getUniteVariable();
    }

    public void setInterface(ClassInterface InterfaceEnCours) {
        Interface=InterfaceEnCours;
    }

    public void setNom(String name) {
        VarEA.setNomVariable(name);
    }

    public void setNroCalibre(int numeroCalibre) {
        NroCalibre=numeroCalibre;
    }

    public void setNroVoie(int numeroEA) {
        NroVoie=numeroEA;
    }

    public void setSymbole(int nroSymbole) {
        Symbole=nroSymbole;
    }

    public void setUnite(String unite) {
        VarEA.setUniteVariable(unite);
    }

    /**
     * The given variable replaces the default one, and later setNom and setUnite calls change that
     * same object.
     */
    public void setVarEA(ClassVariable variable) {
        VarEA=variable;
    }

    public ClassVariable getVarEA() {
        return VarEA;
    }

    public ClassCapsule getCapsule() {
        return capsule;
    }

    public ClassCapteurGTS getCapteurGTS() {
        return capteurGTS;
    }

    /**
     * False until setCapteurActif(true) is called.
     */
    public boolean isCapteurActif() {
        return capteurActif;
    }

    public void setCapteurActif(boolean actif) {
        this.capteurActif = actif;
    }

    public ClassModule getModule() {
        return module;
    }

    public void setCapsule(ClassCapsule Capsule) {
        capsule=Capsule;
    }

    public void setCapteurGTS(ClassCapteurGTS capteur) {
        capteurGTS = capteur;
    }

    public void setModule(ClassModule Module) {
        module=Module;
    }


    private int NroVoie;
    private int NroCarte;
    private int NroCalibre=0;
    private ClassVariable VarEA;
    private int Symbole;
    private ClassInterface Interface;
    private ClassModule module;
    private ClassCapsule capsule;
    /**
     * Stays null unless setCapteurGTS is called.
     */
    private ClassCapteurGTS capteurGTS=null;
    private boolean capteurActif=false;


}
